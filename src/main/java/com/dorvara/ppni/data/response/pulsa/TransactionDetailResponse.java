/*
 * Holds a parsed reply with an error string and one TransactionRecord, which Gson fills from the
 * "error" and "data" keys.
 */
package com.dorvara.ppni.data.response.pulsa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetailResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private TransactionRecord data = null;

    public String getError() {
        return error;
    }

    public TransactionRecord getData() {
        return data;
    }

}
