/*
 * Result of a bill inquiry as Gson reads it from JSON: biller and product references, two
 * subscriber ids, product group, outstanding amount, admin fee, commission, deposit deduction and
 * remarks. There are no setters or constructors, so the values come only from deserialization and
 * are read through getters. Any key missing from the JSON leaves its field null.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillInquiry2 {

    @SerializedName("biller_ref")
    @Expose
    private String billerRef;
    @SerializedName("idpel1")
    @Expose
    private String subscriberId1;
    @SerializedName("idpel2")
    @Expose
    private String subscriberId2;
    @SerializedName("create_dt")
    @Expose
    private String createDate;
    @SerializedName("product_ref")
    @Expose
    private String productRef;
    @SerializedName("product_nm")
    @Expose
    private String productName;
    @SerializedName("group_ref")
    @Expose
    private String groupRef;
    @SerializedName("group_nm")
    @Expose
    private String groupName;
    /**
     * Gson matches keys exactly, so this field is filled only when the JSON uses the spelling
     * given in the annotation.
     */
    @SerializedName("oustanding")
    @Expose
    private String outstanding;
    /**
     * Fee, commission and deduction stay strings, so any total built from them needs parsing
     * first.
     */
    @SerializedName("admin_fee")
    @Expose
    private String adminFee;
    @SerializedName("comission")
    @Expose
    private String commission;
    @SerializedName("deposit_deduction")
    @Expose
    private String depositDeduction;
    @SerializedName("remarks")
    @Expose
    private String remarks;

    public String getBillerRef() {
        return billerRef;
    }

    public String getSubscriberId1() {
        return subscriberId1;
    }

    public String getSubscriberId2() {
        return subscriberId2;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getProductRef() {
        return productRef;
    }

    public String getProductName() {
        return productName;
    }

    public String getGroupRef() {
        return groupRef;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public String getCommission() {
        return commission;
    }

    public String getDepositDeduction() {
        return depositDeduction;
    }

    public String getRemarks() {
        return remarks;
    }
}
