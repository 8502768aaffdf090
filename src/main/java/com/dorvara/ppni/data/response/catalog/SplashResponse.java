/*
 * Gson target holding only a "data" array of SplashSlide; getData returns the list as parsed, or
 * null when "data" is missing.
 */
package com.dorvara.ppni.data.response.catalog;

import com.dorvara.billing.data.model.SplashSlide;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SplashResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<SplashSlide> data = null;

    public ArrayList<SplashSlide> getData() {
        return data;
    }
}
