/*
 * Models a login reply holding an error string, a message and two profile objects read from the
 * separate keys "data" and "dataa"; each field stays null when its key is absent.
 */
package com.dorvara.ppni.data.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
  @Expose
  @SerializedName("error")
  private String error;
  @Expose
  @SerializedName("message")
  private String message;
  @Expose
  @SerializedName("data")
  private CustomerProfile customer;
  @Expose
  @SerializedName("dataa")
  private AccountProfile account;

  public String getError() {
    return error;
  }

  public String getMessage() {
    return message;
  }

  public CustomerProfile getCustomer() {
    return customer;
  }

  public AccountProfile getAccount() {
    return account;
  }
}
