/*
 * Fixed-price bill data as Gson reads it from JSON: date, operator, phone number and customer
 * name, plus a price and due date held as Integers. Only getters exist, so the values come from
 * deserialization.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedPriceBill {

    @SerializedName("TANGGAL")
    @Expose
    private String date;
    @SerializedName("NAMA_OPERATOR")
    @Expose
    private String operatorName;
    @SerializedName("NOMOR_TELEPON")
    @Expose
    private String phoneNumber;
    @SerializedName("NAMA")
    @Expose
    private String customerName;
    /**
     * This is an Integer, so a missing key gives null, and unboxing that into an int throws.
     */
    @SerializedName("fix_price")
    @Expose
    private Integer fixPrice;
    @SerializedName("fix_due_date")
    @Expose
    private Integer fixDueDate;

    public String getDate() {
        return date;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Integer getFixPrice() {
        return fixPrice;
    }

    public Integer getFixDueDate() {
        return fixDueDate;
    }
}
