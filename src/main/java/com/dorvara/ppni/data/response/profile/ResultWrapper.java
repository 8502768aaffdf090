/*
 * Wraps a ProfileInfo under "result"; toString creates a fresh default Gson per call and returns
 * the JSON, skipping every null field inside.
 */
package com.dorvara.ppni.data.response.profile;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultWrapper {
    @Expose
    @SerializedName("result")
    private ProfileInfo result;


    public void setResult(ProfileInfo result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ResultWrapper.class);
    }
}
