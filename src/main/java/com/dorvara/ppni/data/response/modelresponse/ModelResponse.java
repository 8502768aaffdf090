/*
 * Holds a JSON reply that Gson fills from two keys: "error" as a raw string and "data" as the
 * imported receipt model, each read through a getter.
 */
package com.dorvara.ppni.data.response.modelresponse;

import com.dorvara.billing.data.model.BpjsReceipt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private BpjsReceipt data;

  public String getError() {
    return error;
  }

  public BpjsReceipt getData() {
    return data;
  }
}
