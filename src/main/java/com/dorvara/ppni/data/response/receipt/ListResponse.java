/*
 * Gson target for a reply whose "error" is a string and whose "data" is an array of Town; getData
 * returns null when "data" is missing.
 */
package com.dorvara.ppni.data.response.receipt;

import com.dorvara.billing.data.model.Town;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse {

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("data")
    @Expose
    private ArrayList<Town> data = null;

    public String getError() {
        return error;
    }

    public ArrayList<Town> getData() {
        return data;
    }
}
