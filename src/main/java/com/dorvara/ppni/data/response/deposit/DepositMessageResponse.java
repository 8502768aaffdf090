/*
 * Holds a parsed reply that has two strings, an error and a message, which Gson reads from JSON
 * keys of the same names.
 */
package com.dorvara.ppni.data.response.deposit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositMessageResponse {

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
