/*
 * Holds one IndiHome bill-payment record as Gson reads it from a JSON reply. The reply's keys are
 * uppercase Indonesian words, except the lowercase session_id. Every field is a String, amounts
 * included, so callers must parse NOMINAL_TAGIHAN, BIAYA_ADMIN or TOTAL_TAGIHAN before computing
 * with them. The class is Parcelable, so a record can travel in an Intent or Bundle. writeToParcel
 * and the Parcel constructor move the same fifteen strings in the same order, and CREATOR is what
 * Android calls to rebuild the object. Several getters have other names than the fields they
 * return.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndihomeBill implements Parcelable {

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

    @SerializedName("NO_JASTEL")
    @Expose
    private String serviceNumber;

    @SerializedName("NAMA")
    @Expose
    private String name;

    @SerializedName("JUMLAH_BULAN")
    @Expose
    private String monthCount;

    @SerializedName("PERIODE")
    @Expose
    private String period;

    @SerializedName("REF")
    @Expose
    private String reference;

    @SerializedName("NOMINAL_TAGIHAN")
    @Expose
    private String billAmount;

    @SerializedName("BIAYA_ADMIN")
    @Expose
    private String adminFee;

    @SerializedName("TOTAL_TAGIHAN")
    @Expose
    private String totalBill;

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
     * Gson creates the object through this constructor and then sets the private fields by
     * reflection, which is why the class has no setters.
     */
    public IndihomeBill() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Parcel stores no
     * names, so moving, adding or removing a field on one side shifts every later value into the
     * wrong field. A null written by writeString comes back as null.
     */
    protected IndihomeBill(Parcel in) {
        this.sessionId = in.readString();
        this.date = in.readString();
        this.transactionDate = in.readString();
        this.receiptNumber = in.readString();
        this.serviceNumber = in.readString();
        this.name = in.readString();
        this.monthCount = in.readString();
        this.period = in.readString();
        this.reference = in.readString();
        this.billAmount = in.readString();
        this.adminFee = in.readString();
        this.totalBill = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.billerRef = in.readString();
    }

    /**
     * Gives the session_id value, not REF, which getReference returns.
     */
    public String getReferenceId() {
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

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getName() {
        return name;
    }

    public String getMonthCount() {
        return monthCount;
    }

    public String getPeriod() {
        return period;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Gives the NOMINAL_TAGIHAN amount as the raw string from the reply.
     */
    public String getNominalTagihan() {
        return billAmount;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public String getTotalBill() {
        return totalBill;
    }

    /**
     * Gives the STATUS value as sent, without parsing it.
     */
    public String getStatusCode() {
        return status;
    }

    public String getMessage() {
        return description;
    }

    /**
     * Gives the BILLER_REF value.
     */
    public String getTrxId() {
        return billerRef;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeString(this.date);
        dest.writeString(this.transactionDate);
        dest.writeString(this.receiptNumber);
        dest.writeString(this.serviceNumber);
        dest.writeString(this.name);
        dest.writeString(this.monthCount);
        dest.writeString(this.period);
        dest.writeString(this.reference);
        dest.writeString(this.billAmount);
        dest.writeString(this.adminFee);
        dest.writeString(this.totalBill);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.billerRef);
    }

    public static final Creator<IndihomeBill> CREATOR = new Creator<IndihomeBill>() {
        @Override
        public IndihomeBill createFromParcel(Parcel in) {
            return new IndihomeBill(in);
        }

        @Override
        public IndihomeBill[] newArray(int size) {
            return new IndihomeBill[size];
        }
    };
}
