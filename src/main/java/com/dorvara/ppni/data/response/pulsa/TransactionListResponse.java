/*
 * Holds a parsed reply with an error string and a list of ProductInfo entries, which Gson reads
 * from the "error" and "data" keys.
 */
package com.dorvara.ppni.data.response.pulsa;

import com.dorvara.billing.data.model.ProductInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionListResponse {

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * This stays null when the reply has no "data" key, so check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<ProductInfo> data = null;

    public String getError() {
        return error;
    }

    public List<ProductInfo> getData() {
        return data;
    }

}
