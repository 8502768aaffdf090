/*
 * A town entry that Gson parses from the town_name key. toString returns that name, or null when
 * the key was absent.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Town model; shown by its name.
 */
public class Town {

    @Expose
    @SerializedName("town_name")
    private String townName;

    public String getTownName() {
        return townName;
    }

    @Override
    public String toString() {
        return getTownName();
    }
}
