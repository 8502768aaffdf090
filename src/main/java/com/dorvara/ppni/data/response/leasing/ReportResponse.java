/*
 * Holds a JSON reply that Gson fills from two keys: "error" as a raw string and "data" as an
 * installment bill, each exposed only through a getter.
 */
package com.dorvara.ppni.data.response.leasing;

import com.dorvara.billing.data.model.InstallmentBill;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private InstallmentBill data;

  public String getError() {
    return error;
  }

  public InstallmentBill getData() {
    return data;
  }
}
