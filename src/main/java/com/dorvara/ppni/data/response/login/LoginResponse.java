package com.dorvara.ppni.data.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("data")
  private CustomerProfile customer;
  @Expose
  @SerializedName("dataa")
  private AccountProfile account;

  public String getError() {
    return error;
  }

  public CustomerProfile getCustomer() {
    return customer;
  }

  public AccountProfile getAccount() {
    return account;
  }
}
