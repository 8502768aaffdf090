/*
 * Holds a virtual-account payment bill parsed by Gson, including a nested BankInfo, and carries it
 * across Android components as a Parcelable. The Parcel constructor reads the eight fields in the
 * same order that writeToParcel writes them, and the two must stay in step.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bill implements Parcelable {

    @SerializedName("bank")
    @Expose
    private BankInfo bank;

    @SerializedName("no_va")
    @Expose
    private String noVa;

    /**
     * Amount and admin fee are kept as the strings the JSON supplies, and nothing here parses
     * them.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("admin_fee")
    @Expose
    private String adminFee;

    @SerializedName("expired")
    @Expose
    private String expired;

    /**
     * Primitive booleans default to false when the JSON omits expired_state or is_paid.
     */
    @SerializedName("expired_state")
    @Expose
    private boolean expiredState;

    @SerializedName("time_limit")
    @Expose
    private String timeLimit;

    @SerializedName("is_paid")
    @Expose
    private boolean paid;

    public Bill() {
    }

    protected Bill(Parcel in) {
        // The nested parcelable is read with BankInfo's class loader so the framework can create
        // it, and a null bank written by writeParcelable reads back as null.
        this.bank = in.readParcelable(BankInfo.class.getClassLoader());
        this.noVa = in.readString();
        this.amount = in.readString();
        this.adminFee = in.readString();
        this.expired = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and on reading any
        // non-zero byte counts as true.
        this.expiredState = in.readByte() != 0;
        this.timeLimit = in.readString();
        this.paid = in.readByte() != 0;
    }

    public BankInfo getBank() {
        return bank;
    }

    public String getNoVa() {
        return noVa;
    }

    public String getAmount() {
        return amount;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public String getExpired() {
        return expired;
    }

    public boolean getExpiredState() {
        return expiredState;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public boolean isPaid() {
        return paid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags on lets the nested BankInfo write itself under the same flags.
        dest.writeParcelable(this.bank, flags);
        dest.writeString(this.noVa);
        dest.writeString(this.amount);
        dest.writeString(this.adminFee);
        dest.writeString(this.expired);
        dest.writeByte((byte) (this.expiredState ? 1 : 0));
        dest.writeString(this.timeLimit);
        dest.writeByte((byte) (this.paid ? 1 : 0));
    }

    public static final Creator<Bill> CREATOR = new Creator<Bill>() {
        @Override
        public Bill createFromParcel(Parcel in) {
            return new Bill(in);
        }

        @Override
        public Bill[] newArray(int size) {
            return new Bill[size];
        }
    };
}
