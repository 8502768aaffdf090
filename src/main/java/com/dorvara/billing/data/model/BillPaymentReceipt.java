/*
 * Receipt of a bill payment as Gson reads it from JSON. It carries dates, receipt and reference
 * numbers, customer name, month count, a list of BillDetail2 period lines, the bill amount, an
 * Integer admin fee and total, and status text. It is Parcelable: writeToParcel writes strings,
 * then the detail list, then the two Integers as tagged values, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that order. Any added field must be
 * written and read at the same position.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillPaymentReceipt implements Parcelable {

    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("TANGGAL_REPRINT")
    @Expose
    private String reprintDate;
    @SerializedName("TANGGAL_TRX")
    @Expose
    private String transactionDate;
    @SerializedName("TANGGAL")
    @Expose
    private String date;
    @SerializedName("NO_RESI")
    @Expose
    private String receiptNumber;
    @SerializedName("NO_JASTEL")
    @Expose
    private String jastelNumber;
    @SerializedName("NAMA")
    @Expose
    private String customerName;
    @SerializedName("JUMLAH_BULAN")
    @Expose
    private String monthCount;
    @SerializedName("REF")
    @Expose
    private String reference;
    /**
     * Starts null and stays null when the JSON has no RINCIAN_TAGIHAN key; only a receipt rebuilt
     * from a Parcel is sure to hold a non-null list.
     */
    @SerializedName("RINCIAN_TAGIHAN")
    @Expose
    private List<BillDetail2> billDetails = null;
    @SerializedName("NOMINAL_TAGIHAN")
    @Expose
    private String billAmount;
    /**
     * Unlike the string amounts these are Integer, so Gson needs a JSON number or numeric string
     * that fits an int. An absent key leaves null.
     */
    @SerializedName("BIAYA_ADMIN")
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

    public BillPaymentReceipt() {

    }

    /**
     * Mirrors writeToParcel step for step: nine strings, the detail list, the bill amount, two
     * Integer values, then four strings.
     */
    protected BillPaymentReceipt(Parcel in) {
        this.sessionId = in.readString();
        this.reprintDate = in.readString();
        this.transactionDate = in.readString();
        this.date = in.readString();
        this.receiptNumber = in.readString();
        this.jastelNumber = in.readString();
        this.customerName = in.readString();
        this.monthCount = in.readString();
        this.reference = in.readString();
        // A fresh list is created before readList appends into it, so billDetails is never null
        // after unparceling. The BillDetail2 class loader is what readList uses to resolve element
        // classes.
        billDetails = new ArrayList<BillDetail2>();
        in.readList(this.billDetails, BillDetail2.class.getClassLoader());
        this.billAmount = in.readString();
        // readValue and writeValue carry a type tag, so a null Integer round-trips as null, which
        // plain writeInt and readInt could not carry.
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

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getDate() {
        return date;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getJastelNumber() {
        return jastelNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMonthCount() {
        return monthCount;
    }

    public String getReference() {
        return reference;
    }

    public List<BillDetail2> getBillDetails() {
        return billDetails;
    }

    public String getBillAmount() {
        return billAmount;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sessionId);
        parcel.writeString(reprintDate);
        parcel.writeString(transactionDate);
        parcel.writeString(date);
        parcel.writeString(receiptNumber);
        parcel.writeString(jastelNumber);
        parcel.writeString(customerName);
        parcel.writeString(monthCount);
        parcel.writeString(this.reference);
        // writeList records the size and then each element through writeValue, matching the
        // readList call in the constructor.
        parcel.writeList(billDetails);
        parcel.writeString(billAmount);
        parcel.writeValue(adminFee);
        parcel.writeValue(totalBill);
        parcel.writeString(amountInWords);
        parcel.writeString(status);
        parcel.writeString(description);
        parcel.writeString(billerRef);
    }

    /**
     * Android looks up this static CREATOR to rebuild receipts from a Parcel.
     */
    public static final Parcelable.Creator<BillPaymentReceipt> CREATOR = new Parcelable.Creator<BillPaymentReceipt>() {
        @Override
        public BillPaymentReceipt createFromParcel(Parcel parcel) {
            return new BillPaymentReceipt(parcel);
        }

        @Override
        public BillPaymentReceipt[] newArray(int i) {
            return new BillPaymentReceipt[i];
        }
    };
}
