/*
 * Product-list reply with a string error code and a list of ProductItem under "data". The list
 * stays null when the JSON has no "data" key, so callers must check it before iterating.
 */
package com.dorvara.ppni.data.response.product;

import com.dorvara.billing.data.model.ProductItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductResponse {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("data")
    private List<ProductItem> data = null;

    public String getError() {
        return error;
    }

    public List<ProductItem> getData() {
        return data;
    }

}
