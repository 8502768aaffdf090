/*
 * Holds a parsed reply with an error string and one PaymentReceipt payload. Gson fills both from
 * the "error" and "data" keys, and data stays null when that key is absent.
 */
package com.dorvara.ppni.data.response.summary;

import com.dorvara.billing.data.model.PaymentReceipt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryDetailResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private PaymentReceipt data;

    public String getError() {
        return error;
    }

    public PaymentReceipt getData() {
        return data;
    }

}
