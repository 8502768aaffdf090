/*
 * One period/amount line of a bill, read by Gson from the PERIODE and NOMINAL keys; both values
 * stay strings.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillDetail2 {

    @SerializedName("PERIODE")
    @Expose
    private String period;
    @SerializedName("NOMINAL")
    @Expose
    private String nominal;

    public String getPeriod() {
        return period;
    }

    public String getNominal() {
        return nominal;
    }
}
