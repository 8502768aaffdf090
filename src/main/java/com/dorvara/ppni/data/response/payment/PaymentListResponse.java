/*
 * Reply of ApiService.postSecurePaymentList, which no screen calls yet. Only the envelope is
 * known: a string "error" ("0" = success) and a "message".
 */
package com.dorvara.ppni.data.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentListResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("message")
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
