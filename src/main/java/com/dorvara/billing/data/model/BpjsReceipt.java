/*
 * Carries a BPJS premium-payment receipt that Gson decodes from JSON, and lets Android pass it as
 * a Parcelable. All values except adminFee stay strings as received, totalPayment included. The
 * Parcel constructor and writeToParcel handle all eighteen fields in the same fixed order, and the
 * getters return stored values unchanged.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Receipt model for BPJS premium payment.
 */
public class BpjsReceipt implements Parcelable {

    @Expose
    @SerializedName("session_id")
    private String sessionId;

    @Expose
    @SerializedName("TANGGAL")
    private String date;

    @Expose
    @SerializedName("TANGGAL_REPRINT")
    private String reprintDate;

    @Expose
    @SerializedName("TANGGAL_TRX")
    private String trxDate;

    @Expose
    @SerializedName("NOMOR_RESI")
    private String receiptNumber;

    @Expose
    @SerializedName("NO_PESERTA_BPJS")
    private String bpjsNumber;

    @Expose
    @SerializedName("NO_REFERENSI")
    private String reference;

    @Expose
    @SerializedName("NAMA_PESERTA")
    private String participantName;

    @Expose
    @SerializedName("NO_HANPHONE")
    private String phoneNumber;

    @Expose
    @SerializedName("JUMLAH_PREMI")
    private String premiumAmount;

    @Expose
    @SerializedName("JML_PESERTA")
    private String participantCount;

    @Expose
    @SerializedName("JUMLAH_TAGIHAN")
    private String billAmount;

    /**
     * The only boxed Integer in this class. A missing BIAYA_ADMIN key leaves null, and the Parcel
     * carries it through readValue and writeValue.
     */
    @Expose
    @SerializedName("BIAYA_ADMIN")
    private Integer adminFee;

    /**
     * A string here, unlike the Integer totalPayment in BillReceipt. Any sum or comparison must
     * parse it first.
     */
    @Expose
    @SerializedName("TOTAL_BAYAR")
    private String totalPayment;

    @Expose
    @SerializedName("TERBILANG")
    private String amountInWords;

    @Expose
    @SerializedName("STATUS")
    private String status;

    @Expose
    @SerializedName("KETERANGAN")
    private String description;

    @Expose
    @SerializedName("BILLER_REF")
    private String billerRef;

    public BpjsReceipt() {
    }

    /**
     * Reads in the exact order of writeToParcel. Changing one side without the other shifts later
     * values into the wrong fields.
     */
    protected BpjsReceipt(Parcel in) {
        sessionId = in.readString();
        date = in.readString();
        reprintDate = in.readString();
        trxDate = in.readString();
        receiptNumber = in.readString();
        bpjsNumber = in.readString();
        reference = in.readString();
        participantName = in.readString();
        phoneNumber = in.readString();
        premiumAmount = in.readString();
        participantCount = in.readString();
        billAmount = in.readString();
        // Returns null when null was written, because writeValue tags the value's type.
        adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPayment = in.readString();
        amountInWords = in.readString();
        status = in.readString();
        description = in.readString();
        billerRef = in.readString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDate() {
        return date;
    }

    public String getTrxDate() {
        return trxDate;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getBpjsNumber() {
        return bpjsNumber;
    }

    public String getReference() {
        return reference;
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public String getParticipantCount() {
        return participantCount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public Integer getAdminFee() {
        return adminFee;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getBillerRef() {
        return billerRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the Parcel layout the protected constructor expects, ending with billerRef.
        dest.writeString(sessionId);
        dest.writeString(date);
        dest.writeString(reprintDate);
        dest.writeString(trxDate);
        dest.writeString(receiptNumber);
        dest.writeString(bpjsNumber);
        dest.writeString(reference);
        dest.writeString(participantName);
        dest.writeString(phoneNumber);
        dest.writeString(premiumAmount);
        dest.writeString(participantCount);
        dest.writeString(billAmount);
        // writeValue instead of writeInt, so a null admin fee is kept rather than causing an
        // unboxing failure.
        dest.writeValue(adminFee);
        dest.writeString(totalPayment);
        dest.writeString(amountInWords);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(billerRef);
    }

    /**
     * Android looks up this field by name to recreate BpjsReceipt objects and typed arrays from a
     * Parcel.
     */
    public static final Creator<BpjsReceipt> CREATOR = new Creator<BpjsReceipt>() {
        @Override
        public BpjsReceipt createFromParcel(Parcel in) {
            return new BpjsReceipt(in);
        }

        @Override
        public BpjsReceipt[] newArray(int size) {
            return new BpjsReceipt[size];
        }
    };
}
