/*
 * Holds a parsed reply with an error string and one PlnNonTaglistBill payload. Gson fills both
 * from the "error" and "data" keys, and data stays null when that key is absent.
 */
package com.dorvara.ppni.data.response.summary;

import com.dorvara.billing.data.model.PlnNonTaglistBill;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private PlnNonTaglistBill data;

    public String getError() {
        return error;
    }

    public PlnNonTaglistBill getData() {
        return data;
    }

}
