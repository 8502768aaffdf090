/*
 * Carries the receipt returned for an operator payment, filled by Gson from the JSON keys in each
 * @SerializedName and moved between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor share one positional field order, and CREATOR rebuilds instances from it.
 * Bill and total amounts are held as strings while the admin fee is a nullable Integer, so code
 * that adds them up has to parse the strings first.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperatorReceipt implements Parcelable {

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    @SerializedName("TANGGAL")
    @Expose
    private String date;

    @SerializedName("TANGGAL_REPRINT")
    @Expose
    private String reprintDate;

    @SerializedName("TANGGAL_TRX")
    @Expose
    private String transactionDate;

    @SerializedName("NO_RESI")
    @Expose
    private String receiptNumber;

    @SerializedName("NAMA_OPERATOR")
    @Expose
    private String operatorName;

    @SerializedName("NOMOR_TELEPON")
    @Expose
    private String phoneNumber;

    @SerializedName("NAMA")
    @Expose
    private String customerName;

    /**
     * Kept as a string, unlike adminFee; arithmetic on it needs parsing first and must handle a
     * null or non-numeric value.
     */
    @SerializedName("JUMLAH_TAGIHAN")
    @Expose
    private String billAmount;

    /**
     * Boxed so a missing ADMIN key stays null rather than zero.
     */
    @SerializedName("ADMIN")
    @Expose
    private Integer adminFee;

    @SerializedName("TOTAL_TAGIHAN")
    @Expose
    private String totalBill;

    @SerializedName("TERBILANG")
    @Expose
    private String amountInWords;

    @SerializedName("STATUS")
    @Expose
    private String status;

    @SerializedName("KETERANGAN")
    @Expose
    private String remarks;

    /**
     * Reads in the same order writeToParcel writes; the two methods must change together, since a
     * Parcel is read by position only.
     */
    protected OperatorReceipt(Parcel in) {
        sessionId = in.readString();
        date = in.readString();
        reprintDate = in.readString();
        transactionDate = in.readString();
        receiptNumber = in.readString();
        operatorName = in.readString();
        phoneNumber = in.readString();
        customerName = in.readString();
        billAmount = in.readString();
        // Read with readValue to match the writeValue call, so a null admin fee survives the round
        // trip.
        adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        totalBill = in.readString();
        amountInWords = in.readString();
        status = in.readString();
        remarks = in.readString();
    }

    /**
     * Used by Gson to create an empty instance before filling the fields from JSON.
     */
    public OperatorReceipt(){}

    public String getSessionId() {
        return sessionId;
    }
    public String getDate() {
        return date;
    }
    public String getTransactionDate() {
        return transactionDate;
    }
    public String getReceiptNumber() {
        return receiptNumber;
    }
    public String getOperatorName() {
        return operatorName;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public String getCustomerName() {
        return customerName;
    }
    public String getBillAmount() {
        return billAmount;
    }
    public Integer getAdminFee() {
        return adminFee;
    }
    public String getTotalBill() {
        return totalBill;
    }
    public String getStatus() {
        return status;
    }
    public String getRemarks() {
        return remarks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the Parcel layout: strings first, the admin fee as a tagged value, then the
        // remaining strings, mirrored one for one by the Parcel constructor.
        dest.writeString(sessionId);
        dest.writeString(date);
        dest.writeString(reprintDate);
        dest.writeString(transactionDate);
        dest.writeString(receiptNumber);
        dest.writeString(operatorName);
        dest.writeString(phoneNumber);
        dest.writeString(customerName);
        dest.writeString(billAmount);
        dest.writeValue(adminFee);
        dest.writeString(totalBill);
        dest.writeString(amountInWords);
        dest.writeString(status);
        dest.writeString(remarks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<OperatorReceipt> CREATOR = new Creator<OperatorReceipt>() {
        @Override
        public OperatorReceipt createFromParcel(Parcel in) {
            return new OperatorReceipt(in);
        }

        @Override
        public OperatorReceipt[] newArray(int size) {
            return new OperatorReceipt[size];
        }
    };
}
