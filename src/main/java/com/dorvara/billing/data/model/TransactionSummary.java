/*
 * Holds a transaction's create_dt and trans_amt values as raw strings from Gson, with getters
 * only. Neither the date nor the amount is parsed here.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Transaction entry with its creation date and amount.
 */
public class TransactionSummary {

    @Expose
    @SerializedName("create_dt")
    private String createDate;

    @Expose
    @SerializedName("trans_amt")
    private String transAmount;

    public String getCreateDate() {
        return createDate;
    }

    public String getTransAmount() {
        return transAmount;
    }

}
