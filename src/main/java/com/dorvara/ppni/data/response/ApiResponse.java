/*
 * Reply envelope of the REST endpoints: an integer "error" (0 = success), a "message" and a "data"
 * payload whose type each ApiService method names.
 */
package com.dorvara.ppni.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @Expose
    @SerializedName("error")
    private Integer error;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private T data;

    public Integer getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
