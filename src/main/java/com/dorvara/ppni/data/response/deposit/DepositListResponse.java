/*
 * Holds a parsed reply with an error string and a list of BankAccount entries, which Gson reads
 * from the "error" and "data" keys.
 */
package com.dorvara.ppni.data.response.deposit;

import com.dorvara.billing.data.model.BankAccount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepositListResponse {

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * This stays null when the reply has no "data" key, so check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<BankAccount> data = null;

    public String getError() {
        return error;
    }

    public ArrayList<BankAccount> getData() {
        return data;
    }
}
