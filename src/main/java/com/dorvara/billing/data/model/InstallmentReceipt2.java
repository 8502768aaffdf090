/*
 * Carries the fields of an installment receipt parsed from JSON and makes them passable between
 * Android components as a Parcel. Gson assigns each private field from the JSON key given in its
 * @SerializedName annotation. The Parcel format is an ordered list of twenty values with no names:
 * writeToParcel appends them and the Parcel constructor reads them back in that same order. Text
 * uses writeString/readString, and the four Integer amounts use writeValue/readValue so that nulls
 * are preserved. Android rebuilds objects on the receiving side through CREATOR.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentReceipt2 implements Parcelable {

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

    @SerializedName("NAMA_KREDIT")
    @Expose
    private String creditName;

    @SerializedName("CABANG")
    @Expose
    private String branch;

    @SerializedName("NOMOR_KONTRAK")
    @Expose
    private String contractNumber;

    @SerializedName("NAMA")
    @Expose
    private String name;

    @SerializedName("NO_POLISI")
    @Expose
    private String policeNumber;

    @SerializedName("ANGSURAN_KE")
    @Expose
    private String installmentNumber;

    @SerializedName("JATUH_TEMPO")
    @Expose
    private String dueDate;

    /**
     * Amounts are boxed Integer so that JSON without, say, ADMIN leaves adminFee null instead of
     * defaulting to 0. Callers need a null check before unboxing any of the four amount getters.
     */
    @SerializedName("JUMLAH_TAGIHAN")
    @Expose
    private Integer billAmount;

    @SerializedName("PENALTI")
    @Expose
    private Integer penalty;

    @SerializedName("ADMIN")
    @Expose
    private Integer adminFee;

    @SerializedName("TOTAL_TAGIHAN")
    @Expose
    private Integer totalBill;

    @SerializedName("TERBILANG")
    @Expose
    private String amountInWords;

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
     * Gson instantiates the class through this empty constructor and then fills the fields by
     * reflection, so missing keys leave their fields null.
     */
    public InstallmentReceipt2() {
    }

    /**
     * The read sequence must mirror writeToParcel exactly. A field inserted in only one of the two
     * methods misaligns every value after it.
     */
    protected InstallmentReceipt2(Parcel in) {
        this.sessionId = in.readString();
        this.date = in.readString();
        this.reprintDate = in.readString();
        this.transactionDate = in.readString();
        this.receiptNumber = in.readString();
        this.creditName = in.readString();
        this.branch = in.readString();
        this.contractNumber = in.readString();
        this.name = in.readString();
        this.policeNumber = in.readString();
        this.installmentNumber = in.readString();
        this.dueDate = in.readString();
        // readValue returns null for a value written as null, so a receipt with no JUMLAH_TAGIHAN
        // comes back with billAmount null and not 0.
        this.billAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.penalty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalBill = (Integer) in.readValue(Integer.class.getClassLoader());
        this.amountInWords = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.billerRef = in.readString();
    }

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

    /**
     * Returns 0 because the parceled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreditName() {
        return creditName;
    }

    public String getBranch() {
        return branch;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getName() {
        return name;
    }

    public String getPoliceNumber() {
        return policeNumber;
    }

    public String getInstallmentNumber() {
        return installmentNumber;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Integer getBillAmount() {
        return billAmount;
    }

    public Integer getPenalty() {
        return penalty;
    }

    public Integer getAdminFee() {
        return adminFee;
    }

    public Integer getTotalBill() {
        return totalBill;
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

    /**
     * flags is ignored, since only strings and boxed integers are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeString(this.date);
        dest.writeString(this.reprintDate);
        dest.writeString(this.transactionDate);
        dest.writeString(this.receiptNumber);
        dest.writeString(this.creditName);
        dest.writeString(this.branch);
        dest.writeString(this.contractNumber);
        dest.writeString(this.name);
        dest.writeString(this.policeNumber);
        dest.writeString(this.installmentNumber);
        dest.writeString(this.dueDate);
        // writeValue records a type tag before the value, so a null Integer can be written.
        // Passing the same null to writeInt would fail on unboxing.
        dest.writeValue(this.billAmount);
        dest.writeValue(this.penalty);
        dest.writeValue(this.adminFee);
        dest.writeValue(this.totalBill);
        dest.writeString(this.amountInWords);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.billerRef);
    }

    /**
     * Android reads this public static field by the name CREATOR to unparcel instances, so the
     * name and modifiers must not change.
     */
    public static final Creator<InstallmentReceipt2> CREATOR = new Creator<InstallmentReceipt2>() {
        @Override
        public InstallmentReceipt2 createFromParcel(Parcel access) {
            return new InstallmentReceipt2(access);
        }

        @Override
        public InstallmentReceipt2[] newArray(int size) {
            return new InstallmentReceipt2[size];
        }
    };
}
