/*
 * Minimal product entry read by Gson from JSON: an id, a name and a publish date, each kept as the
 * string the server sent.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductListing {

    @SerializedName("id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("date_publish")
    @Expose
    private String publishDate;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
