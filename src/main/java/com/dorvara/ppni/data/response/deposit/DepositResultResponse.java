/*
 * Wraps a DepositRequest under a "result" key and renders it as JSON text through toString.
 */
package com.dorvara.ppni.data.response.deposit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositResultResponse {

    @Expose
    @SerializedName("result")
    private DepositRequest result;

    public void setResult(DepositRequest result) {
        this.result = result;
    }

    @Override
    public String toString() {

        // A Gson built with no options ignores @Expose and leaves out null fields, so only the
        // request fields that were set appear in the output.
        Gson gson = new GsonBuilder()
                .create();

        return gson.toJson(this, DepositResultResponse.class);
    }

}
