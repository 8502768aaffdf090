/*
 * Gson target for a reply carrying string "error" and "message" plus one BillReceipt object under
 * "data"; any key missing from the JSON leaves the matching getter returning null.
 */
package com.dorvara.ppni.data.response.single;

import com.dorvara.billing.data.model.BillReceipt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TvKabelResponse {
    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private BillReceipt data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public BillReceipt getData() {
        return data;
    }
}
