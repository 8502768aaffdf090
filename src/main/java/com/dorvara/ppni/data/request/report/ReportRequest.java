/*
 * Request body that carries only the API key, the API secret and the member's uid as a string;
 * each field is null until its setter runs.
 */
package com.dorvara.ppni.data.request.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportRequest {

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("api_secret_key")
    @Expose
    private String apiSecretKey;

    @SerializedName("uid")
    @Expose
    private String userId;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiSecretKey(String apiSecretKey) {
        this.apiSecretKey = apiSecretKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
