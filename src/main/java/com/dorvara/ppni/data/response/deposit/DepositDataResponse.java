/*
 * Holds a parsed reply with an error string and one BankTransfer2 payload. Gson fills both from
 * the "error" and "data" keys, and the getters only read them back.
 */
package com.dorvara.ppni.data.response.deposit;

import com.dorvara.billing.data.model.BankTransfer2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositDataResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private BankTransfer2 data;

    public String getError() {
        return error;
    }

    public BankTransfer2 getData() {
        return data;
    }
}
