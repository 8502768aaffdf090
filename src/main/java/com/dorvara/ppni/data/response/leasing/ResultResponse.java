/*
 * Holds a JSON reply that Gson fills from two keys: "error" as a raw string and "data" as the
 * imported leasing bill model, each read through a getter.
 */
package com.dorvara.ppni.data.response.leasing;

import com.dorvara.billing.data.model.AdiraLeasingBill;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private AdiraLeasingBill data;

  public String getError() {
    return error;
  }

  public AdiraLeasingBill getData() {
    return data;
  }
}
