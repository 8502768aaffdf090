/*
 * Gson target for a reply with a string "error" and a "data" array of DepositInfo; getData hands
 * back the parsed list itself, or null if it is absent.
 */
package com.dorvara.ppni.data.response.list;

import com.dorvara.billing.data.model.DepositInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BalanceResponse {
    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("data")
    @Expose
    private ArrayList<DepositInfo> data = null;

    public String getError() {
        return error;
    }

    public ArrayList<DepositInfo> getData() {
        return data;
    }
}
