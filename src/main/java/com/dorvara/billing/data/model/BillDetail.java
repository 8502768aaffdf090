/*
 * Holds one line of a bill breakdown, a period and its amount, both kept as strings just as Gson
 * reads them.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillDetail {

    @SerializedName("PERIODE")
    @Expose
    private String period;

    @SerializedName("NOMINAL")
    @Expose
    private String amount;

    public String getPeriod() {
        return period;
    }
    public String getAmount() {
        return amount;
    }
}
