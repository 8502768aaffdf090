/*
 * One transaction-history row that Gson parses from the transaction_dt, remarks and amount keys,
 * exposed as read-only strings.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Single item in Transaction History.
 */
public class TransactionHistory {

    @Expose
    @SerializedName("transaction_dt")
    private String transactionDate;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    /**
     * Stays a string, so any arithmetic or formatting must parse it and handle null or non-numeric
     * text.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAmount() {
        return amount;
    }
}
