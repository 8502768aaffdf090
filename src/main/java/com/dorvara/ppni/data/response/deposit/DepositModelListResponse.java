/*
 * Holds a parsed reply with an error string and a list of TransactionHistory entries, which Gson
 * reads from the "error" and "data" keys.
 */
package com.dorvara.ppni.data.response.deposit;

import com.dorvara.billing.data.model.TransactionHistory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepositModelListResponse {

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * This stays null when the reply has no "data" key, so check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<TransactionHistory> data = null;

    public String getError() {
        return error;
    }

    public ArrayList<TransactionHistory> getData() {
        return data;
    }
}
