/*
 * Reply whose "data" is a single string, such as the Base64 of the agent's photo.
 */
package com.dorvara.ppni.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @Expose
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
