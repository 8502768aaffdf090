/*
 * Puts a UserUpdateRequest under "result"; toString builds a default Gson on each call and emits
 * the JSON, so a null result yields just {}.
 */
package com.dorvara.ppni.data.response.receiptdetail;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestEnvelope {

    @Expose
    @SerializedName("result")
    private UserUpdateRequest result;

    public void setResult(UserUpdateRequest result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RequestEnvelope.class);
    }

}
