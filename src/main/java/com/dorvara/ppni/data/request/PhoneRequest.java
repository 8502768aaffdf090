/*
 * Request body that pairs the API credentials with a phone number and the member's uid. Every
 * field is null until its setter runs, and none of them is checked here.
 */
package com.dorvara.ppni.data.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneRequest {

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("api_secret_key")
    @Expose
    private String apiSecretKey;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    /**
     * A string, unlike the Integer uid of HistoryRequest.
     */
    @SerializedName("uid")
    @Expose
    private String userId;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiSecretKey(String apiSecretKey) {
        this.apiSecretKey = apiSecretKey;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
