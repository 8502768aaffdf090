/*
 * Carries a bill-payment receipt that Gson decodes from a response with mostly uppercase keys, and
 * lets Android pass it to other components as a Parcelable. Most amounts and identifiers stay
 * strings exactly as received. adminFee, adminCharge and totalPayment are Integer objects, so a
 * missing value stays null rather than zero. writeToParcel and the Parcel constructor walk all
 * forty fields in one fixed order, and the getters return stored values with no parsing or
 * formatting.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Receipt model for bill payment.
 */
public class BillReceipt implements Parcelable {

    @Expose
    @SerializedName("KODEPRODUK")
    private String productCode;

    @Expose
    @SerializedName("WAKTU")
    private String time;

    @Expose
    @SerializedName("TANGGAL_REPRINT")
    private String reprintDate;

    @Expose
    @SerializedName("TANGGAL_TRX")
    private String trxDate;

    @Expose
    @SerializedName("IDPELANGGAN1")
    private String customerId1;

    @Expose
    @SerializedName("IDPELANGGAN2")
    private String customerId2;

    @Expose
    @SerializedName("IDPELANGGAN3")
    private String customerId3;

    /**
     * Kept as a string, so a caller that needs a number must parse it and deal with null or
     * non-numeric text.
     */
    @Expose
    @SerializedName("NOMINAL")
    private String nominal;

    /**
     * Boxed Integer, so an absent key leaves null. Unboxing it into an int without a check would
     * throw a NullPointerException.
     */
    @Expose
    @SerializedName("BIAYAADMIN")
    private Integer adminFee;

    @Expose
    @SerializedName("REF1")
    private String ref1;

    @Expose
    @SerializedName("REF2")
    private String ref2;

    @Expose
    @SerializedName("REF3")
    private String ref3;

    @Expose
    @SerializedName("STATUS")
    private String status;

    @Expose
    @SerializedName("KETERANGAN")
    private String description;

    @Expose
    @SerializedName("SWITCHERID")
    private String switcherId;

    @Expose
    @SerializedName("BILLERCODE")
    private String billerCode;

    @Expose
    @SerializedName("CUSTOMERID")
    private String customerId;

    @Expose
    @SerializedName("BILLQUANTITY")
    private String billQuantity;

    @Expose
    @SerializedName("NOREF1")
    private String noRef1;

    @Expose
    @SerializedName("NOREF2")
    private String noRef2;

    @Expose
    @SerializedName("CUSTOMERNAME")
    private String customerName;

    @Expose
    @SerializedName("CUSTOMERADDRESS")
    private String customerAddress;

    @Expose
    @SerializedName("PRODUCTCATEGORY")
    private String productCategory;

    @Expose
    @SerializedName("BILLAMOUNT")
    private String billAmount;

    @Expose
    @SerializedName("PENALTY")
    private String penalty;

    @Expose
    @SerializedName("STAMPDUTY")
    private String stampDuty;

    @Expose
    @SerializedName("PPN")
    private String ppn;

    @Expose
    @SerializedName("ADMINCHARGE")
    private Integer adminCharge;

    @Expose
    @SerializedName("BILLERREFNUMBER")
    private String billerRefNumber;

    @Expose
    @SerializedName("PTNAME")
    private String ptName;

    @Expose
    @SerializedName("MISCFEE")
    private String miscFee;

    @Expose
    @SerializedName("MISCNUMBER")
    private String miscNumber;

    @Expose
    @SerializedName("PERIODE")
    private String period;

    @Expose
    @SerializedName("DUEDATE")
    private String dueDate;

    @Expose
    @SerializedName("CUSTOMINFO1")
    private String customInfo1;

    @Expose
    @SerializedName("CUSTOMINFO2")
    private String customInfo2;

    @Expose
    @SerializedName("CUSTOMINFO3")
    private String customInfo3;

    /**
     * This lowercase key sits among uppercase ones. Gson matches keys case-sensitively, so the
     * casing must match the response exactly.
     */
    @Expose
    @SerializedName("session_id")
    private String sessionId;

    /**
     * An Integer here, while BpjsReceipt stores TOTAL_BAYAR as a String. Code that handles both
     * receipts cannot treat this value the same way in each.
     */
    @Expose
    @SerializedName("TOTAL_BAYAR")
    private Integer totalPayment;

    @Expose
    @SerializedName("TERBILANG")
    private String amountInWords;

    /**
     * Gson can build the object through this no-arg constructor and then fill fields by
     * reflection. Every field stays null until then.
     */
    public BillReceipt() {
    }

    /**
     * Mirrors writeToParcel field by field. An extra, missing or reordered read here corrupts
     * every value that follows it.
     */
    protected BillReceipt(Parcel in) {
        productCode = in.readString();
        time = in.readString();
        reprintDate = in.readString();
        trxDate = in.readString();
        customerId1 = in.readString();
        customerId2 = in.readString();
        customerId3 = in.readString();
        nominal = in.readString();
        // readValue returns the boxed Integer that writeValue stored, or null if null was written.
        adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        ref1 = in.readString();
        ref2 = in.readString();
        ref3 = in.readString();
        status = in.readString();
        description = in.readString();
        switcherId = in.readString();
        billerCode = in.readString();
        customerId = in.readString();
        billQuantity = in.readString();
        noRef1 = in.readString();
        noRef2 = in.readString();
        customerName = in.readString();
        customerAddress = in.readString();
        productCategory = in.readString();
        billAmount = in.readString();
        penalty = in.readString();
        stampDuty = in.readString();
        ppn = in.readString();
        adminCharge = (Integer) in.readValue(Integer.class.getClassLoader());
        billerRefNumber = in.readString();
        ptName = in.readString();
        miscFee = in.readString();
        miscNumber = in.readString();
        period = in.readString();
        dueDate = in.readString();
        customInfo1 = in.readString();
        customInfo2 = in.readString();
        customInfo3 = in.readString();
        sessionId = in.readString();
        totalPayment = (Integer) in.readValue(Integer.class.getClassLoader());
        // This last read pairs with the last write in writeToParcel. Both lists must end on the
        // same field.
        amountInWords = in.readString();
    }

    /**
     * Getters exist for only part of the fields. Fields without one are still decoded by Gson and
     * still travel through the Parcel.
     */
    public String getProductCode() {
        return productCode;
    }

    public String getTime() {
        return time;
    }

    public String getTrxDate() {
        return trxDate;
    }

    public String getCustomerId1() {
        return customerId1;
    }

    public String getNominal() {
        return nominal;
    }

    public Integer getAdminFee() {
        return adminFee;
    }

    public String getRef1() {
        return ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getNoRef1() {
        return noRef1;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getStampDuty() {
        return stampDuty;
    }

    public String getBillerRefNumber() {
        return billerRefNumber;
    }

    public String getPtName() {
        return ptName;
    }

    public String getPeriod() {
        return period;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCustomInfo3() {
        return customInfo3;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getTotalPayment() {
        return totalPayment;
    }

    /**
     * Returns 0 because the Parcel holds only strings and boxed integers, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the protected constructor reads back.
        dest.writeString(productCode);
        dest.writeString(time);
        dest.writeString(reprintDate);
        dest.writeString(trxDate);
        dest.writeString(customerId1);
        dest.writeString(customerId2);
        dest.writeString(customerId3);
        dest.writeString(nominal);
        // writeValue stores a type tag with the value, so a null Integer survives the round trip.
        // writeInt would need a non-null value.
        dest.writeValue(adminFee);
        dest.writeString(ref1);
        dest.writeString(ref2);
        dest.writeString(ref3);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(switcherId);
        dest.writeString(billerCode);
        dest.writeString(customerId);
        dest.writeString(billQuantity);
        dest.writeString(noRef1);
        dest.writeString(noRef2);
        dest.writeString(customerName);
        dest.writeString(customerAddress);
        dest.writeString(productCategory);
        dest.writeString(billAmount);
        dest.writeString(penalty);
        dest.writeString(stampDuty);
        dest.writeString(ppn);
        dest.writeValue(adminCharge);
        dest.writeString(billerRefNumber);
        dest.writeString(ptName);
        dest.writeString(miscFee);
        dest.writeString(miscNumber);
        dest.writeString(period);
        dest.writeString(dueDate);
        dest.writeString(customInfo1);
        dest.writeString(customInfo2);
        dest.writeString(customInfo3);
        dest.writeString(sessionId);
        dest.writeValue(totalPayment);
        dest.writeString(amountInWords);
    }

    /**
     * Android finds this static field by name to rebuild a BillReceipt from a Parcel. newArray
     * supplies typed arrays for lists of receipts.
     */
    public static final Creator<BillReceipt> CREATOR = new Creator<BillReceipt>() {
        @Override
        public BillReceipt createFromParcel(Parcel in) {
            return new BillReceipt(in);
        }

        @Override
        public BillReceipt[] newArray(int size) {
            return new BillReceipt[size];
        }
    };
}
