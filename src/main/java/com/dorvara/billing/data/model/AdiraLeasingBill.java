/*
 * Holds one leasing bill parsed by Gson from the JSON keys named in each @SerializedName, and
 * carries it between Android components as a Parcelable. Gson sets the private fields after
 * calling the no-argument constructor, and the getters only read them. writeToParcel and the
 * Parcel constructor walk the same seventeen fields in the same order. The Parcel stream holds no
 * field names, so that order is its whole layout and both sides must change together.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdiraLeasingBill implements Parcelable {

    /**
     * The class has no setters, so the fields change only through Gson or the Parcel constructor.
     */
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    @SerializedName("TANGGAL")
    @Expose
    private String date;

    @SerializedName("TANGGAL_TRX")
    @Expose
    private String transactionDate;

    @SerializedName("NO_RESI")
    @Expose
    private String receiptNumber;

    @SerializedName("NAMA_KREDIT")
    @Expose
    private String creditName;

    @SerializedName("NOMOR_KONTRAK")
    @Expose
    private String contractNumber;

    @SerializedName("NAMA")
    @Expose
    private String name;

    @SerializedName("ID_REF")
    @Expose
    private String reference;

    @SerializedName("NO_ANGSURAN")
    @Expose
    private String installmentNumber;

    @SerializedName("NO_POLISI")
    @Expose
    private String policeNumber;

    /**
     * The four amounts are boxed Integer, so a key missing from the JSON leaves null rather than
     * 0, and callers that unbox them must check for null first.
     */
    @SerializedName("JUMLAH_TAGIHAN")
    @Expose
    private Integer billAmount;

    @SerializedName("PINALTI")
    @Expose
    private Integer penalty;

    @SerializedName("ADMIN")
    @Expose
    private Integer adminFee;

    @SerializedName("TOTAL_TAGIHAN")
    @Expose
    private Integer totalBill;

    @SerializedName("STATUS")
    @Expose
    private String status;

    @SerializedName("KETERANGAN")
    @Expose
    private String description;

    @SerializedName("BILLER_REF")
    @Expose
    private String billerRef;

    /**
     * Gson calls this constructor and then sets each field reflectively.
     */
    public AdiraLeasingBill() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a field on one side only would shift every later read onto the wrong value.
     */
    protected AdiraLeasingBill(Parcel in) {
        this.sessionId = in.readString();
        this.date = in.readString();
        this.transactionDate = in.readString();
        this.receiptNumber = in.readString();
        this.creditName = in.readString();
        this.contractNumber = in.readString();
        this.name = in.readString();
        this.reference = in.readString();
        this.installmentNumber = in.readString();
        this.policeNumber = in.readString();
        // readValue pairs with writeValue, which records the value's type and allows null, so a
        // missing amount comes back as null instead of becoming 0.
        this.billAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.penalty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalBill = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.description = in.readString();
        this.billerRef = in.readString();
    }

    /**
     * Returns the value of the session_id key.
     */
    public String getInquiryToken() {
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

    public String getCreditName() {
        return creditName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public String getInstallmentNumber() {
        return installmentNumber;
    }

    public String getNoPolisi() {
        return policeNumber;
    }

    public Integer getBillAmount() {
        return billAmount;
    }

    public Integer getPinalti() {
        return penalty;
    }

    public Integer getAdminFee() {
        return adminFee;
    }

    public Integer getTotalBill() {
        return totalBill;
    }

    /**
     * Returns the value of the STATUS key; getResponseMessage below returns the KETERANGAN value.
     */
    public String getResponseCode() {
        return status;
    }

    public String getResponseMessage() {
        return description;
    }

    public String getBillerRef() {
        return billerRef;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the Parcel layout and must mirror the reads in the Parcel
        // constructor.
        dest.writeString(this.sessionId);
        dest.writeString(this.date);
        dest.writeString(this.transactionDate);
        dest.writeString(this.receiptNumber);
        dest.writeString(this.creditName);
        dest.writeString(this.contractNumber);
        dest.writeString(this.name);
        dest.writeString(this.reference);
        dest.writeString(this.installmentNumber);
        dest.writeString(this.policeNumber);
        dest.writeValue(this.billAmount);
        dest.writeValue(this.penalty);
        dest.writeValue(this.adminFee);
        dest.writeValue(this.totalBill);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.billerRef);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances from a Parcel, and
     * uses newArray to size arrays of them.
     */
    public static final Creator<AdiraLeasingBill> CREATOR = new Creator<AdiraLeasingBill>() {
        @Override
        public AdiraLeasingBill createFromParcel(Parcel in) {
            return new AdiraLeasingBill(in);
        }

        @Override
        public AdiraLeasingBill[] newArray(int size) {
            return new AdiraLeasingBill[size];
        }
    };
}
