/*
 * Gson target for a reply with a string "error" and a "data" array of BillInquiry2 entries;
 * getData returns null when the reply has no "data" key.
 */
package com.dorvara.ppni.data.response.list;

import com.dorvara.billing.data.model.BillInquiry2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionListResponse {

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("data")
    @Expose
    private ArrayList<BillInquiry2> data = null;

    public String getError() {
        return error;
    }

    public ArrayList<BillInquiry2> getData() {
        return data;
    }
}
