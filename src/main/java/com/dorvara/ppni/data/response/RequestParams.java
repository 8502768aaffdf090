/*
 * Body of an encrypted request, wrapped by ResultWrapper: the constructor fills act, username and
 * password, and each setter adds one more value. Gson writes only the fields that were set.
 * JSON keys: act, username, password, group_ref, param1, param2, param3, param4, customer_id,
 * nominal, transaction_ref, transaction_id, product_code, operator_code, phone_number,
 * reference_number, inquiry_key, source, transaction_code.
 */
package com.dorvara.ppni.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestParams {

    @Expose
    @SerializedName("act")
    private String act;

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * Goes out exactly as the caller passes it; nothing in this class hashes or hides it.
     */
    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("group_ref")
    private String groupRef;

    /**
     * param1 to param4 are generic slots; this class gives them no fixed meaning, so what each one
     * carries is set by the caller for the act in use.
     */
    @Expose
    @SerializedName("param1")
    private String param1;

    @Expose
    @SerializedName("param2")
    private String param2;

    @Expose
    @SerializedName("param3")
    private String param3;

    @Expose
    @SerializedName("param4")
    private String param4;

    @Expose
    @SerializedName("customer_id")
    private String customerId;

    /**
     * An amount kept as text; nothing here checks or formats it.
     */
    @Expose
    @SerializedName("nominal")
    private String nominal;

    @Expose
    @SerializedName("transaction_ref")
    private String transactionRef;

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("product_code")
    private String productCode;

    @Expose
    @SerializedName("operator_code")
    private String operatorCode;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("reference_number")
    private String referenceNumber;

    @Expose
    @SerializedName("inquiry_key")
    private String inquiryKey;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("transaction_code")
    private String transactionCode;

    /**
     * The argument order is username, password, act, while the JSON puts act first. All three are
     * strings, so arguments swapped at a call site still compile.
     */
    public RequestParams(String username, String password, String act) {
        this.act = act;
        this.username = username;
        this.password = password;
    }

    /**
     * Setters overwrite the field. Passing null removes that key again from the JSON that the
     * default Gson in ResultWrapper writes.
     */
    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setInquiryKey(String inquiryKey) {
        this.inquiryKey = inquiryKey;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }
}
