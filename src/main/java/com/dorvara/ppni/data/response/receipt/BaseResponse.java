/*
 * Gson target for a reply with string "error" and "message" and a single ErrorResponse object
 * under "data"; each getter returns null when its key is absent from the JSON.
 */
package com.dorvara.ppni.data.response.receipt;

import com.dorvara.billing.data.model.ErrorResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ErrorResponse data = null;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ErrorResponse getData() {
        return data;
    }
}
