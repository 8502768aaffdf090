/*
 * Holds a JSON reply that Gson fills from two keys: "error" as a raw string and "data" as the
 * imported bill model, each read through a getter.
 */
package com.dorvara.ppni.data.response.simpleresponse;

import com.dorvara.billing.data.model.IndihomeBill;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private IndihomeBill data;

  public String getError() {
    return error;
  }

  public IndihomeBill getData() {
    return data;
  }
}
