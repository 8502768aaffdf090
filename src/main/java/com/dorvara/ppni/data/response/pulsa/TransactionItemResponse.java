/*
 * Holds a parsed reply with an error string and one OperatorReceipt payload. Gson fills both from
 * the "error" and "data" keys, and data stays null when that key is absent.
 */
package com.dorvara.ppni.data.response.pulsa;

import com.dorvara.billing.data.model.OperatorReceipt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionItemResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private OperatorReceipt data = null;

    public String getError() {
        return error;
    }

    public OperatorReceipt getData() {
        return data;
    }

}
