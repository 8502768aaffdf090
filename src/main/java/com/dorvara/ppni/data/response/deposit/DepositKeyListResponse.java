/*
 * Holds a parsed reply with an error string and a list of TransactionSummary entries, which Gson
 * reads from the "error" and "data" keys.
 */
package com.dorvara.ppni.data.response.deposit;

import com.dorvara.billing.data.model.TransactionSummary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepositKeyListResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private ArrayList<TransactionSummary> data = null;

    public String getError() {
        return error;
    }

    public ArrayList<TransactionSummary> getData() {
        return data;
    }
}
