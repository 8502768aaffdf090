/*
 * Gson target pairing a string "error" with one BillPaymentReceipt object, not an array, under
 * "data"; both are null when the reply omits them.
 */
package com.dorvara.ppni.data.response.detail;

import com.dorvara.billing.data.model.BillPaymentReceipt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TelkomResponse {

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("data")
    @Expose
    private BillPaymentReceipt data;

    public String getError() {
        return error;
    }

    public BillPaymentReceipt getData() {
        return data;
    }
}
