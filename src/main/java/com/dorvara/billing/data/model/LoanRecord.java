/*
 * Holds one loan entry that Gson maps from the uid, amount, period, created_at and state keys, and
 * moves between Android components as a Parcel. All five values are strings, so amount and period
 * arrive as text and must be parsed before any arithmetic.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanRecord implements Parcelable {
    @SerializedName("uid")
    @Expose
    private String userId;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("period")
    @Expose
    private String period;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("state")
    @Expose
    private String state;

    public LoanRecord() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, with userId first and state
     * last.
     */
    protected LoanRecord(Parcel in) {
        this.userId = in.readString();
        this.amount = in.readString();
        this.period = in.readString();
        this.createdAt = in.readString();
        this.state = in.readString();
    }

    public String getAmount() {
        return amount;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.amount);
        dest.writeString(this.period);
        dest.writeString(this.createdAt);
        dest.writeString(this.state);
    }

    /**
     * Android finds this field by name when rebuilding a LoanRecord from a Parcel.
     */
    public static final Creator<LoanRecord> CREATOR = new Creator<LoanRecord>() {
        @Override
        public LoanRecord createFromParcel(Parcel in) {
            return new LoanRecord(in);
        }

        @Override
        public LoanRecord[] newArray(int size) {
            return new LoanRecord[size];
        }
    };
}
