/*
 * Holds one bank entry that Gson reads from JSON and that Android can pass between components as a
 * Parcelable. Seven string fields come from JSON keys. The selected flag has no @Expose, so a Gson
 * built to require @Expose neither reads nor writes it, yet it travels through the Parcel. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bank model.
 */
public class BankInfo implements Parcelable {

    @Expose
    @SerializedName("id")
    private String bankId;

    @Expose
    @SerializedName("bank_code")
    private String bankCode;

    @Expose
    @SerializedName("bank_name")
    private String bankName;

    @Expose
    @SerializedName("admin_cost")
    private String adminCost;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("link_guide")
    private String linkGuide;

    /**
     * Is false after JSON parsing and is changed later with setSelected. It is still written to
     * the Parcel and read back from it as one byte.
     */
    private boolean selected;

    public BankInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so adding or moving a field on only one side shifts every later value into the wrong field.
     */
    protected BankInfo(Parcel in) {
        bankId = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
        adminCost = in.readString();
        type = in.readString();
        logo = in.readString();
        linkGuide = in.readString();
        selected = in.readByte() != 0;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankCode(String code) {
        this.bankCode = code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankName(String name) {
        this.bankName = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setAdminCost(String cost) {
        this.adminCost = cost;
    }

    public String getAdminCost() {
        return adminCost;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getLinkGuide() {
        return linkGuide;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankId);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(adminCost);
        dest.writeString(type);
        dest.writeString(logo);
        dest.writeString(linkGuide);
        // True is stored as 1 and false as 0. The constructor maps any non-zero byte back to true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
