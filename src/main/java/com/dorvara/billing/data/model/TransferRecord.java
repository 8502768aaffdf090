/*
 * One transfer entry that Gson reads from JSON. Every value, including the amounts and the
 * timestamp, stays a raw string. The class offers getters only, so any total, fee or date logic
 * happens in the callers.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Single transfer record with bank, amounts and state.
 */
public class TransferRecord {

    @Expose
    @SerializedName("bank")
    private String bankName;

    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * admin and admin_fee are two separate JSON keys held in two fields. total is read as sent and
     * is not computed here from amount plus either fee.
     */
    @Expose
    @SerializedName("admin")
    private String adminCharge;

    @Expose
    @SerializedName("admin_fee")
    private String adminFee;

    @Expose
    @SerializedName("total")
    private String total;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("state")
    private String state;

    public String getBankName() {
        return bankName;
    }

    public String getAmount() {
        return amount;
    }

    public String getAdminCharge() {
        return adminCharge;
    }

    public String getTotal() {
        return total;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public String getState() {
        return state;
    }
}
