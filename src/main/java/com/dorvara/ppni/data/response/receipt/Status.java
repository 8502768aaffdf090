/*
 * Gson model of a status reply: the JSON "error" number lands in errorCode and "message" in
 * message, both null when absent.
 */
package com.dorvara.ppni.data.response.receipt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {
    @Expose
    @SerializedName("error")
    private Integer errorCode;

    @Expose
    @SerializedName("message")
    private String message;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
