/*
 * Wraps a RegisterRequest under the JSON key "result"; toString serializes it with a default Gson,
 * which drops null fields, e.g. {"result":{"act":"x","username":"u","password":"p"}}.
 */
package com.dorvara.ppni.data.response.receipt;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterPayload {

    @Expose
    @SerializedName("result")
    private RegisterRequest result;

    public void setResult(RegisterRequest result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RegisterPayload.class);
    }

}
