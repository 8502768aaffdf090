/*
 * Holds a parsed reply with an error string and one BillInquiry payload, which Gson fills from the
 * "error" and "data" keys.
 */
package com.dorvara.ppni.data.response.info;

import com.dorvara.billing.data.model.BillInquiry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private BillInquiry data;

    public String getError() {
        return error;
    }

    public BillInquiry getData() {
        return data;
    }

}
