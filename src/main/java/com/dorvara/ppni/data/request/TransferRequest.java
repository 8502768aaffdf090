/*
 * Request body for a transfer: amount, number, bank and account number, plus API credentials, uid
 * and username. There are only setters, so the object is filled field by field and read back only
 * through serialization.
 */
package com.dorvara.ppni.data.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferRequest {

    /**
     * The amount is text, so its format is whatever the caller passes; nothing here parses it or
     * checks its range.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("bank")
    @Expose
    private String bank;

    @SerializedName("account_number")
    @Expose
    private String accountNumber;

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("api_secret_key")
    @Expose
    private String apiSecretKey;

    /**
     * A primitive int, so a uid that was never set goes out as 0 instead of being left out like
     * the null string fields.
     */
    @SerializedName("uid")
    @Expose
    private int userId;

    @SerializedName("username")
    @Expose
    private String username;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiSecretKey(String apiSecretKey) {
        this.apiSecretKey = apiSecretKey;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
