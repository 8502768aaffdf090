/*
 * Holds a JSON reply that Gson fills from two keys: "error" as a raw string and "data" as an
 * installment invoice object, each read through a getter.
 */
package com.dorvara.ppni.data.response.leasing;

import com.dorvara.billing.data.model.InstallmentInvoice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private InstallmentInvoice data;

  public String getError() {
    return error;
  }

  public InstallmentInvoice getData() {
    return data;
  }
}
