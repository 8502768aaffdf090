/*
 * Builds the body of a deposit request, which Gson writes under the JSON keys given in the
 * annotations. The constructor sets the three values that every request carries. Optional setters
 * add contact, account, transaction and subject details. Any field left unset stays null.
 */
package com.dorvara.ppni.data.response.deposit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositRequest {

    @Expose
    @SerializedName("act")
    private String act;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("password")
    private String password;


    // user account/contact info
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("hp")
    private String phone;
    /**
     * The Java name and the JSON key differ here and in the next few fields, so rename only the
     * field and keep the annotation value.
     */
    @Expose
    @SerializedName("rek_no")
    private String accountNumber;
    @Expose
    @SerializedName("rek_nm")
    private String accountName;

    // transaction info
    @Expose
    @SerializedName("trans_dt")
    private String transactionDate;
    @Expose
    @SerializedName("trans_desc")
    private String transactionDescription;
    /**
     * The amount is sent as a string, so the caller does any number formatting first.
     */
    @Expose
    @SerializedName("trans_amt")
    private String transactionAmount;

    // other info
    @Expose
    @SerializedName("subject")
    private String subject;

    /**
     * No setters exist for act, username or password, so changing any of them needs a new
     * instance.
     */
    public DepositRequest(String act, String username, String password) {
        this.act = act;
        this.username = username;
        this.password = password;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
