/*
 * Carries a receipt for a paid bill, filled by Gson from the JSON keys in each @SerializedName and
 * moved between Android components as a Parcelable. The Parcel layout is set by the order of calls
 * in writeToParcel, not by declaration order, and the Parcel constructor has to read in that same
 * order. The admin fee and total paid are nullable Integers, while the bill amount, period, meter
 * reading and billed charge remain strings as received.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReceipt implements Parcelable {

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    /**
     * Declared second but written and read last in the Parcel; a new field placed next to it in
     * the stream would have to go at the end of both Parcel methods as well.
     */
    @SerializedName("BILLER_REF")
    @Expose
    private String billerRef;

    @SerializedName("TANGGAL")
    @Expose
    private String date;

    @SerializedName("NO_RESI")
    @Expose
    private String receiptNumber;

    @SerializedName("NO_METER")
    @Expose
    private String meterNumber;

    @SerializedName("NAMA")
    @Expose
    private String customerName;

    @SerializedName("TARIF_DAYA")
    @Expose
    private String tariffPower;

    @SerializedName("REF")
    @Expose
    private String reference;

    @SerializedName("JML_TAGIHAN")
    @Expose
    private String billAmount;

    /**
     * Period kept as the raw string from TH_BL; it is not parsed into a date here.
     */
    @SerializedName("TH_BL")
    @Expose
    private String periodYearMonth;

    @SerializedName("STAND_METER")
    @Expose
    private String meterReading;

    @SerializedName("RP_TAG_PLN")
    @Expose
    private String powerBill;

    /**
     * Boxed Integers, so an absent JSON key leaves null rather than zero; check for null before
     * unboxing.
     */
    @SerializedName("BIAYA_ADMIN")
    @Expose
    private Integer adminFee;

    @SerializedName("TOTAL_BAYAR")
    @Expose
    private Integer totalPaid;

    @SerializedName("STATUS")
    @Expose
    private String status;

    @SerializedName("KETERANGAN")
    @Expose
    private String remarks;

    @SerializedName("TANGGAL_REPRINT")
    @Expose
    private String reprintDate;

    @SerializedName("TANGGAL_TRX")
    @Expose
    private String transactionDate;

    /**
     * Mirrors writeToParcel call for call; reading one string too early or too late shifts every
     * later field and can make readValue fail on the following tagged value.
     */
    protected PaymentReceipt(Parcel in) {
        sessionId = in.readString();
        date = in.readString();
        reprintDate = in.readString();
        transactionDate = in.readString();
        receiptNumber = in.readString();
        meterNumber = in.readString();
        customerName = in.readString();
        tariffPower = in.readString();
        reference = in.readString();
        billAmount = in.readString();
        periodYearMonth = in.readString();
        meterReading = in.readString();
        powerBill = in.readString();
        // readValue returns the Integer or null exactly as writeValue stored it; the cast must
        // match the written type.
        adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPaid = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        remarks = in.readString();
        // Last read, to match billerRef being the last value written.
        billerRef = in.readString();
    }

    /**
     * No-argument constructor Gson uses before setting fields from JSON.
     */
    public PaymentReceipt(){}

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
    public String getMeterNumber() {
        return meterNumber;
    }
    public String getCustomerName() {
        return customerName;
    }
    public String getTariffPower() {
        return tariffPower;
    }
    public String getReference() {
        return reference;
    }
    public String getBillAmount() {
        return billAmount;
    }
    public String getPeriodYearMonth() {
        return periodYearMonth;
    }
    public String getMeterReading() {
        return meterReading;
    }
    public String getPowerBill() {
        return powerBill;
    }
    public Integer getAdminFee() {
        return adminFee;
    }
    public Integer getTotalPaid() {
        return totalPaid;
    }
    public String getStatus() {
        return status;
    }
    public String getRemarks() {
        return remarks;
    }
    public String getBillerRef() {
        return billerRef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls is the Parcel format; a change here needs the same change in
        // the Parcel constructor.
        dest.writeString(sessionId);
        dest.writeString(date);
        dest.writeString(reprintDate);
        dest.writeString(transactionDate);
        dest.writeString(receiptNumber);
        dest.writeString(meterNumber);
        dest.writeString(customerName);
        dest.writeString(tariffPower);
        dest.writeString(reference);
        dest.writeString(billAmount);
        dest.writeString(periodYearMonth);
        dest.writeString(meterReading);
        dest.writeString(powerBill);
        // writeValue rather than writeInt, so null charges are encoded instead of failing on
        // unboxing.
        dest.writeValue(adminFee);
        dest.writeValue(totalPaid);
        dest.writeString(status);
        dest.writeString(remarks);
        dest.writeString(billerRef);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<PaymentReceipt> CREATOR = new Creator<PaymentReceipt>() {
        @Override
        public PaymentReceipt createFromParcel(Parcel in) {
            return new PaymentReceipt(in);
        }

        @Override
        public PaymentReceipt[] newArray(int size) {
            return new PaymentReceipt[size];
        }
    };
}
