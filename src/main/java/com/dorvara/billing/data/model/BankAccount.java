/*
 * Describes one bank account (bank id, code, name, holder name, account number, logo) that Gson
 * reads from JSON. It is Parcelable so it can travel between Android components. writeToParcel
 * writes the six strings and the protected Parcel constructor, reached through CREATOR, reads them
 * back, and both must keep the same order.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccount implements Parcelable {

    @SerializedName("id")
    @Expose
    private String bankId;
    @SerializedName("bank_code")
    @Expose
    private String bankCode;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("on_name")
    @Expose
    private String accountHolderName;
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("logo")
    @Expose
    private String logo;

    /**
     * No-arg constructor for Gson, and for building an account in code before calling the setters.
     */
    public BankAccount() {

    }

    /**
     * Reads the six strings in the order writeToParcel writes them; reordering one side alone
     * would swap values such as bank name and holder name.
     */
    protected BankAccount(Parcel in) {
        this.bankId = in.readString();
        this.bankCode = in.readString();
        this.bankName = in.readString();
        this.accountHolderName = in.readString();
        this.accountNumber = in.readString();
        this.logo = in.readString();
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns 0 because only strings are parceled and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bankId);
        parcel.writeString(bankCode);
        parcel.writeString(bankName);
        parcel.writeString(accountHolderName);
        parcel.writeString(accountNumber);
        parcel.writeString(logo);
    }

    /**
     * Android uses this CREATOR to unparcel accounts; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BankAccount> CREATOR = new Parcelable.Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel parcel) {
            return new BankAccount(parcel);
        }

        @Override
        public BankAccount[] newArray(int i) {
            return new BankAccount[i];
        }
    };
}
