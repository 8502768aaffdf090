/*
 * Holds a parsed reply whose only field is a TokenPurchase read from the "data" key. It has no
 * error field, so any error sent in the reply is dropped.
 */
package com.dorvara.ppni.data.response.summary;

import com.dorvara.billing.data.model.TokenPurchase;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryItemResponse {

    @Expose
    @SerializedName("data")
    private TokenPurchase data;

    public TokenPurchase getData() {
        return data;
    }

}
