/*
 * Describes a purchasable product whose description Gson stores raw and getDescription cleans up
 * on each call.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductInfo {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("desc")
    @Expose
    private String description;

    @SerializedName("price")
    @Expose
    private Integer price;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        // Drop everything up to the last tab
        Pattern p = Pattern.compile("^.+\\t");
        // For "A\tB\tC" this returns "C"; without a tab, or when the only tab is the first
        // character, the text is returned unchanged; a null description throws
        // NullPointerException.
        Matcher m =  p.matcher(description);;

        return m.replaceAll("");

    }

    public Integer getPrice() {
        return price;
    }
}
