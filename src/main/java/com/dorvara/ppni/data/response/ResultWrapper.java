/*
 * Puts a RequestParams under "result"; toString returns the JSON that callers encrypt and send as
 * the "data" field.
 */
package com.dorvara.ppni.data.response;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultWrapper {

    @Expose
    @SerializedName("result")
    private RequestParams result;

    public void setResult(RequestParams result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ResultWrapper.class);
    }
}
