/*
 * Gson target with only "error" and "message", both read as strings, unlike Status, which parses
 * "error" as an Integer.
 */
package com.dorvara.ppni.data.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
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
