/*
 * Holds a fee reply: the final amount and the admin fee as whole numbers read from the JSON keys.
 */
package com.dorvara.ppni.data.response.fee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeResponse {
    /**
     * As a boxed Integer this stays null when the key is absent, and unboxing it to int then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("final_amount")
    private Integer finalAmount;

    @Expose
    @SerializedName("admin_fee")
    private Integer adminFee;

    public Integer getFinalAmount() {
        return finalAmount;
    }

    public Integer getAdminFee() {
        return adminFee;
    }
}
