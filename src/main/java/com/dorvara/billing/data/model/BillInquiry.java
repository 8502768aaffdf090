/*
 * Carries the result of a bill inquiry, filled by Gson from the JSON keys named in each
 * @SerializedName and then passed between Android components as a Parcelable. A Parcel holds no
 * field names, so writeToParcel and the Parcel constructor must walk the fields in one shared
 * order, and CREATOR is what Android calls to rebuild an instance from that stream. Charges other
 * than the per-period breakdown are nullable Integers, while dates, meter reading and usage stay
 * strings exactly as received.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillInquiry implements Parcelable {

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

    @SerializedName("NAMA_PAM")
    @Expose
    private String customerName;

    @SerializedName("NO_PELANGGAN")
    @Expose
    private String customerNumber;

    @SerializedName("STAND_METER")
    @Expose
    private String meterReading;

    @SerializedName("KODE_TARIF")
    @Expose
    private String tariffCode;

    @SerializedName("JATUH_TEMPO")
    @Expose
    private String dueDate;

    @SerializedName("NAMA")
    @Expose
    private String name;

    @SerializedName("ALAMAT")
    @Expose
    private String address;

    @SerializedName("PEMAKAIAN")
    @Expose
    private String usage;

    @SerializedName("RINCIAN_TAGIHAN")
    @Expose
    private ArrayList<BillDetail> details = null;

    /**
     * Boxed Integer rather than int, so a key missing from the JSON leaves null instead of a
     * misleading zero; callers must check for null before unboxing.
     */
    @SerializedName("DENDA")
    @Expose
    private Integer penalty;

    @SerializedName("ADMIN")
    @Expose
    private Integer adminFee;

    @SerializedName("RETRIBUSI")
    @Expose
    private Integer levy;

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
    private String remarks;

    @SerializedName("TANGGAL_REPRINT")
    @Expose
    private String reprintDate;

    @SerializedName("TANGGAL_TRX")
    @Expose
    private String transactionDate;

    /**
     * Reads in exactly the order writeToParcel writes, including billerRef before sessionId even
     * though the fields are declared the other way round; a read out of step shifts every later
     * value into the wrong field or fails on a type mismatch.
     */
    protected BillInquiry(Parcel in) {
        billerRef = in.readString();
        sessionId = in.readString();
        date = in.readString();
        receiptNumber = in.readString();
        customerName = in.readString();
        customerNumber = in.readString();
        meterReading = in.readString();
        tariffCode = in.readString();
        dueDate = in.readString();
        name = in.readString();
        address = in.readString();
        usage = in.readString();
        // readList appends into the list it is given, so a fresh list is needed here; it also
        // means a list written as null is restored as empty.
        details = new ArrayList<>();
        in.readList(details, BillDetail.class.getClassLoader());
        // readValue returns null where writeValue stored null, keeping these charges nullable;
        // each cast must match the type that was written at this position.
        penalty = (Integer) in.readValue(Integer.class.getClassLoader());
        adminFee = (Integer) in.readValue(Integer.class.getClassLoader());
        levy = (Integer) in.readValue(Integer.class.getClassLoader());
        totalBill = (Integer) in.readValue(Integer.class.getClassLoader());
        amountInWords = in.readString();
        status = in.readString();
        remarks = in.readString();
        reprintDate = in.readString();
        transactionDate = in.readString();
    }

    /**
     * No-argument constructor for Gson, which creates the object this way and then sets the fields
     * from JSON.
     */
    public BillInquiry(){}

    public String getBillerRef() {
        return billerRef;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getDate() {
        return date;
    }
    public String getReceiptNumber() {
        return receiptNumber;
    }
    public String getCustomerName() {
        return customerName;
    }
    public String getCustomerNumber() {
        return customerNumber;
    }
    public String getMeterReading() {
        return meterReading;
    }
    public String getTariffCode() {
        return tariffCode;
    }
    public String getDueDate() {
        return dueDate;
    }
    public String getName() {
        return name;
    }
    public String getAddress() {
        return address;
    }
    public String getUsage() {
        return usage;
    }
    public ArrayList<BillDetail> getDetails() {
        return details;
    }
    public Integer getPenalty() {
        return penalty;
    }
    public Integer getAdminFee() {
        return adminFee;
    }
    public Integer getLevy() {
        return levy;
    }
    public Integer getTotalBill() {
        return totalBill;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel format itself; a new field has to be added at the same
        // position here and in the Parcel constructor.
        dest.writeString(billerRef);
        dest.writeString(sessionId);
        dest.writeString(date);
        dest.writeString(receiptNumber);
        dest.writeString(customerName);
        dest.writeString(customerNumber);
        dest.writeString(meterReading);
        dest.writeString(tariffCode);
        dest.writeString(dueDate);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(usage);
        // writeList records the list length, or a null marker, before the elements, which is what
        // readList in the constructor reads back.
        dest.writeList(details);
        // writeValue tags the type and accepts null, where writeInt would fail on a null Integer.
        dest.writeValue(penalty);
        dest.writeValue(adminFee);
        dest.writeValue(levy);
        dest.writeValue(totalBill);
        dest.writeString(amountInWords);
        dest.writeString(status);
        dest.writeString(remarks);
        dest.writeString(reprintDate);
        dest.writeString(transactionDate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<BillInquiry> CREATOR = new Creator<BillInquiry>() {
        @Override
        public BillInquiry createFromParcel(Parcel in) {
            return new BillInquiry(in);
        }

        @Override
        public BillInquiry[] newArray(int size) {
            return new BillInquiry[size];
        }
    };
}
