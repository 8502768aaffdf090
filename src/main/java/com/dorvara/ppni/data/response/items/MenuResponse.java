/*
 * Gson target holding only a "data" array of Notice; getData returns null if the key is absent.
 */
package com.dorvara.ppni.data.response.items;

import com.dorvara.billing.data.model.Notice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<Notice> data;

    public ArrayList<Notice> getData() {
        return data;
    }
}
