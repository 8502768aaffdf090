/*
 * Carries a user account record that Gson fills from JSON keys named by @SerializedName, and that
 * Android can pass between components as a Parcelable. writeToParcel emits all 26 string fields in
 * one fixed sequence, and the Parcel constructor reads them back in exactly that sequence, so the
 * two lists must be edited together or values land in the wrong fields. Only a handful of getters
 * exist; the other fields are set only by Gson or by the parcel constructor.
 */
package com.dorvara.ppni.data.response.login;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountProfile implements Parcelable {
  /**
   * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
   * allocate typed arrays of them.
   */
  public static final Creator<AccountProfile> CREATOR = new Creator<AccountProfile>() {
    @Override public AccountProfile createFromParcel(Parcel in) {
      return new AccountProfile(in);
    }

    @Override public AccountProfile[] newArray(int size) {
      return new AccountProfile[size];
    }
  };
  @Expose
  @SerializedName("uid")
  private String uid;
  @Expose
  @SerializedName("login_state")
  private String loginState;
  @Expose
  @SerializedName("CustomerId")
  private String customerId;
  @Expose
  @SerializedName("is_active")
  private String isActive;
  @Expose
  @SerializedName("CustomerName")
  private String customerName;
  @Expose
  @SerializedName("CustomerPhoneNumber")
  private String customerPhoneNumber;
  @Expose
  @SerializedName("CustomerMail")
  private String customerMail;
  @Expose
  @SerializedName("CustomerBank")
  private String customerBank;
  /**
   * Both balance values are kept as raw strings, so any arithmetic on them needs parsing by the
   * caller.
   */
  @Expose
  @SerializedName("CustomerFirstBalance")
  private String customerFirstBalance;
  @Expose
  @SerializedName("CustomerBalance")
  private String customerBalance;
  @Expose
  @SerializedName("CustomerImage")
  private String customerImage;
  @Expose
  @SerializedName("CustomerBornPlace")
  private String customerBornPlace;
  @Expose
  @SerializedName("CustomerBornDate")
  private String customerBornDate;
  @Expose
  @SerializedName("CustomerAddress")
  private String customerAddress;
  @Expose
  @SerializedName("CustomerTown")
  private String customerTown;
  @Expose
  @SerializedName("CustomerProvince")
  private String customerProvince;
  @Expose
  @SerializedName("CustomerPostCode")
  private String customerPostCode;
  @Expose
  @SerializedName("CustomerCreateDate")
  private String customerCreateDate;
  @Expose
  @SerializedName("CustomerUpdateDate")
  private String customerUpdateDate;
  @Expose
  @SerializedName("CustomerState")
  private String customerState;
  @Expose
  @SerializedName("struk_title")
  private String strukTitle;
  @Expose
  @SerializedName("struk_loket")
  private String strukLoket;
  @Expose
  @SerializedName("struk_telp")
  private String strukTelp;
  @Expose
  @SerializedName("fax")
  private String fax;
  @Expose
  @SerializedName("email")
  private String email;

  /**
   * Gson can use this no-arg constructor; every field stays null until a matching key is found in
   * the JSON.
   */
  public AccountProfile() {
  }

  /**
   * Each readString call consumes the next value, so this order must mirror writeToParcel one for
   * one; a null written there comes back as null here.
   */
  protected AccountProfile(Parcel in) {
    uid = in.readString();
    loginState = in.readString();
    customerId = in.readString();
    isActive = in.readString();
    customerName = in.readString();
    customerPhoneNumber = in.readString();
    customerMail = in.readString();
    customerBank = in.readString();
    customerFirstBalance = in.readString();
    customerBalance = in.readString();
    customerImage = in.readString();
    customerBornPlace = in.readString();
    customerBornDate = in.readString();
    customerAddress = in.readString();
    customerTown = in.readString();
    customerProvince = in.readString();
    customerPostCode = in.readString();
    customerCreateDate = in.readString();
    customerUpdateDate = in.readString();
    customerState = in.readString();
    strukTitle = in.readString();
    strukLoket = in.readString();
    strukTelp = in.readString();
    fax = in.readString();
    email = in.readString();
    // isPremium is read last because writeToParcel writes it last, even though the field is
    // declared after the getters.
    isPremium = in.readString();
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getCustomerPhoneNumber() {
    return customerPhoneNumber;
  }

  public String getCustomerMail() {
    return customerMail;
  }

  public String getCustomerBornPlace() {
    return customerBornPlace;
  }

  /**
   * Returning 0 declares that the parcel holds no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * The flags argument is ignored; every field is written as a string, nulls included, in the
   * order the Parcel constructor expects.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(uid);
    dest.writeString(loginState);
    dest.writeString(customerId);
    dest.writeString(isActive);
    dest.writeString(customerName);
    dest.writeString(customerPhoneNumber);
    dest.writeString(customerMail);
    dest.writeString(customerBank);
    dest.writeString(customerFirstBalance);
    dest.writeString(customerBalance);
    dest.writeString(customerImage);
    dest.writeString(customerBornPlace);
    dest.writeString(customerBornDate);
    dest.writeString(customerAddress);
    dest.writeString(customerTown);
    dest.writeString(customerProvince);
    dest.writeString(customerPostCode);
    dest.writeString(customerCreateDate);
    dest.writeString(customerUpdateDate);
    dest.writeString(customerState);
    dest.writeString(strukTitle);
    dest.writeString(strukLoket);
    dest.writeString(strukTelp);
    dest.writeString(fax);
    dest.writeString(email);
    dest.writeString(isPremium);
  }

  public String getCustomerBornDate() {
    return customerBornDate;
  }

  public String getCustomerAddress() {
    return customerAddress;
  }

  public String getCustomerProvince() {
    return customerProvince;
  }

  /**
   * Declared at the end of the class but still part of the parcel, as its final entry; no getter
   * exposes it.
   */
  @SerializedName("is_premium")
  @Expose private String isPremium;
}
