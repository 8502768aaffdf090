/*
 * Read-only record of a bank transfer as returned in JSON: target bank id, account number and
 * holder, grand amount, creation time and state. All of them are strings set by Gson through
 * reflection.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankTransfer {

    @SerializedName("bank_id")
    @Expose
    private String bankId;
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("on_name")
    @Expose
    private String accountHolderName;
    /**
     * The amount stays as the server's text, so a JSON number such as 250000 is stored as
     * "250000".
     */
    @SerializedName("grand_amount")
    @Expose
    private String grandAmount;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("state")
    @Expose
    private String state;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getGrandAmount() {
        return grandAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getState() {
        return state;
    }

    public String getBankId() {
        return bankId;
    }
}
