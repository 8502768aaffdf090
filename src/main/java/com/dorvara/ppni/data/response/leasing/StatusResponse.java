/*
 * Holds a JSON reply that Gson fills from two keys: "error" as a raw string and "data" as the
 * second installment receipt model, each read through a getter.
 */
package com.dorvara.ppni.data.response.leasing;

import com.dorvara.billing.data.model.InstallmentReceipt2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private InstallmentReceipt2 data;

  public String getError() {
    return error;
  }

  public InstallmentReceipt2 getData() {
    return data;
  }
}
