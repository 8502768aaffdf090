/*
 * Holds one PLN non-taglist payment record as Gson reads it from a JSON reply with uppercase
 * Indonesian keys and a lowercase session_id. Most fields are Strings, but BIAYA_ADMIN and
 * TOTAL_BAYAR are Integers, so Gson needs whole numbers there. BIAYA_PLN stays a string that
 * callers must parse themselves. As a Parcelable it travels in an Intent or Bundle: writeToParcel
 * and the Parcel constructor move the fifteen values in one shared order, and CREATOR rebuilds the
 * object on the receiving side. Several getters have other names than the fields they return.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlnNonTaglistBill implements Parcelable {

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    @SerializedName("TANGGAL")
    @Expose
    private String date;

    @SerializedName("TANGGAL_TRX")
    @Expose
    private String transactionDate;

    @SerializedName("TRANSAKSI")
    @Expose
    private String transactionType;

    @SerializedName("NO_REGISTRASI")
    @Expose
    private String registrationNumber;

    @SerializedName("TGL_REGISTRASI")
    @Expose
    private String registrationDate;

    @SerializedName("IDPEL")
    @Expose
    private String customerId;

    @SerializedName("NAMA")
    @Expose
    private String name;

    @SerializedName("BIAYA_PLN")
    @Expose
    private String plnFee;

    @SerializedName("REF")
    @Expose
    private String reference;

    /**
     * Gson fills this from a JSON number or a numeric string. A value that is not a whole number,
     * or one above Integer.MAX_VALUE (2147483647), makes the whole parse fail. If the key is
     * missing, the field stays null.
     */
    @SerializedName("BIAYA_ADMIN")
    @Expose
    private Integer adminFee;

    @SerializedName("TOTAL_BAYAR")
    @Expose
    private Integer totalPayment;

    @SerializedName("STATUS")
    @Expose
    private String status;

    @SerializedName("KETERANGAN")
    @Expose
    private String description;

    @SerializedName("BILLER_REF")
    @Expose
    private String billerRef;

    public PlnNonTaglistBill() {
    }

    /**
     * Reads in the same order writeToParcel writes, since Parcel keeps no names. A change to one
     * list must be made to the other at the same position.
     */
    protected PlnNonTaglistBill(Parcel in) {
        this.sessionId = in.readString();
        this.date = in.readString();
        this.transactionDate = in.readString();
        this.transactionType = in.readString();
        this.registrationNumber = in.readString();
        this.registrationDate = in.readString();
        this.customerId = in.readString();
        this.name = in.readString();
        this.plnFee = in.readString();
        this.reference = in.readString();
        // readValue reads the type tag that writeValue stored, so a null fee comes back as null.
        // The cast holds as long as the writer passed an Integer.
        this.adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalPayment = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.description = in.readString();
        this.billerRef = in.readString();
    }

    /**
     * Gives the session_id value.
     */
    public String getRequestToken() {
        return sessionId;
    }

    public String getDate() {
        return date;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives BIAYA_PLN as the raw string, unlike the Integer admin fee and total.
     */
    public String getPlnFee() {
        return plnFee;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Can be null when the reply lacked BIAYA_ADMIN, so unboxing it directly would throw.
     */
    public Integer getAdminFee() {
        return adminFee;
    }

    public Integer getTotalPayment() {
        return totalPayment;
    }

    /**
     * Gives the STATUS value as sent.
     */
    public String getResultCode() {
        return status;
    }

    public String getMessage() {
        return description;
    }

    /**
     * Gives BILLER_REF, not REF, which getReference returns.
     */
    public String getRefNo() {
        return billerRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeString(this.date);
        dest.writeString(this.transactionDate);
        dest.writeString(this.transactionType);
        dest.writeString(this.registrationNumber);
        dest.writeString(this.registrationDate);
        dest.writeString(this.customerId);
        dest.writeString(this.name);
        dest.writeString(this.plnFee);
        dest.writeString(this.reference);
        // writeValue stores a type tag before the number so that null can be written. It must stay
        // paired with the readValue calls in the Parcel constructor, since a writeInt here would
        // not match them.
        dest.writeValue(this.adminFee);
        dest.writeValue(this.totalPayment);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.billerRef);
    }

    public static final Creator<PlnNonTaglistBill> CREATOR = new Creator<PlnNonTaglistBill>() {
        @Override
        public PlnNonTaglistBill createFromParcel(Parcel in) {
            return new PlnNonTaglistBill(in);
        }

        @Override
        public PlnNonTaglistBill[] newArray(int size) {
            // Android uses this to allocate typed arrays when a list of these records is read from
            // a Parcel.
            return new PlnNonTaglistBill[size];
        }
    };
}
