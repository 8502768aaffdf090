/*
 * Carries the result of a prepaid token purchase, filled by Gson from the JSON keys in each
 * @SerializedName and moved between Android components as a Parcelable. The field types vary:
 * energy, lighting tax and token value are nullable Doubles, stamp duty, VAT, installment and
 * amount paid are nullable Integers, and the admin fee and total payment are strings.
 * writeToParcel defines the Parcel layout and the Parcel constructor reads it back in the same
 * order, so the two methods must be changed together.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenPurchase implements Parcelable {

    @SerializedName("session_id")
    @Expose
    private String sessionId;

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

    /**
     * Double because the kWh figure can be fractional; boxed so a missing key stays null.
     */
    @SerializedName("JML_KWH")
    @Expose
    private Double kwhAmount;

    @SerializedName("METERAI")
    @Expose
    private Integer stampDuty;

    @SerializedName("PPN")
    @Expose
    private Integer vat;

    @SerializedName("PPJ")
    @Expose
    private Double publicLightingTax;

    @SerializedName("ANGSURAN")
    @Expose
    private Integer installment;

    /**
     * A string here, unlike the Integer admin fee on other receipts; totals that include it need
     * to parse it and handle null.
     */
    @SerializedName("BIAYA_ADMIN")
    @Expose
    private String adminFee;

    @SerializedName("RP_STROOM_TOKEN")
    @Expose
    private Double tokenAmount;

    /**
     * Boxed Integer; null when RP_BAYAR is absent from the JSON.
     */
    @SerializedName("RP_BAYAR")
    @Expose
    private Integer amountPaid;

    /**
     * The token text as delivered in the TOKEN key.
     */
    @SerializedName("TOKEN")
    @Expose
    private String token;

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
     * String, unlike the Integer amountPaid; getTotalPayment returns it as received.
     */
    @SerializedName("TOTAL_BAYAR")
    @Expose
    private String totalPayment;

    /**
     * Each read matches the write at the same position in writeToParcel; a mismatch puts values in
     * the wrong fields, or fails when readValue meets a value of another type.
     */
    protected TokenPurchase(Parcel in) {
        sessionId = in.readString();
        billerRef = in.readString();
        date = in.readString();
        receiptNumber = in.readString();
        meterNumber = in.readString();
        customerName = in.readString();
        tariffPower = in.readString();
        // The cast must match the type written at this position: Double here, Integer for the next
        // value.
        kwhAmount = (Double) in.readValue(Double.class.getClassLoader());
        stampDuty = (Integer) in.readValue(Integer.class.getClassLoader());
        vat = (Integer) in.readValue(Integer.class.getClassLoader());
        publicLightingTax = (Double) in.readValue(Double.class.getClassLoader());
        installment = (Integer) in.readValue(Integer.class.getClassLoader());
        // adminFee is a string, so it is read with readString between the tagged numeric values,
        // as it is written.
        adminFee = in.readString();
        tokenAmount = (Double) in.readValue(Double.class.getClassLoader());
        amountPaid = (Integer) in.readValue(Integer.class.getClassLoader());
        token = in.readString();
        status = in.readString();
        remarks = in.readString();
        reprintDate = in.readString();
        transactionDate = in.readString();
    }

    /**
     * No-argument constructor used by Gson before it sets fields from JSON.
     */
    public TokenPurchase(){}

    public String getSessionId() {
        return sessionId;
    }
    public String getBillerRef() {
        return billerRef;
    }
    public String getDate() {
        return date;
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
    public Double getKwhAmount() {
        return kwhAmount;
    }
    public Integer getStampDuty() {
        return stampDuty;
    }
    public Integer getVat() {
        return vat;
    }
    public Double getPublicLightingTax() {
        return publicLightingTax;
    }
    public Integer getInstallment() {
        return installment;
    }
    public String getAdminFee() {
        return adminFee;
    }
    public Double getTokenAmount() {
        return tokenAmount;
    }
    public Integer getAmountPaid() {
        return amountPaid;
    }
    public String getToken() {
        return token;
    }
    public String getStatus() {
        return status;
    }
    public String getRemarks() {
        return remarks;
    }
    public String getTransactionDate() {
        return transactionDate;
    }
    public String getTotalPayment() {
        return totalPayment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call order is the Parcel format shared with the Parcel constructor; a field added
        // to the stream must go in the same place in both.
        dest.writeString(sessionId);
        dest.writeString(billerRef);
        dest.writeString(date);
        dest.writeString(receiptNumber);
        dest.writeString(meterNumber);
        dest.writeString(customerName);
        dest.writeString(tariffPower);
        // writeValue stores a type tag and allows null, so both boxed Doubles and boxed Integers
        // keep null through the round trip.
        dest.writeValue(kwhAmount);
        dest.writeValue(stampDuty);
        dest.writeValue(vat);
        dest.writeValue(publicLightingTax);
        dest.writeValue(installment);
        dest.writeString(adminFee);
        dest.writeValue(tokenAmount);
        dest.writeValue(amountPaid);
        dest.writeString(token);
        dest.writeString(status);
        dest.writeString(remarks);
        dest.writeString(reprintDate);
        dest.writeString(transactionDate);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<TokenPurchase> CREATOR = new Creator<TokenPurchase>() {
        @Override
        public TokenPurchase createFromParcel(Parcel in) {
            return new TokenPurchase(in);
        }

        @Override
        public TokenPurchase[] newArray(int size) {
            return new TokenPurchase[size];
        }
    };
}
