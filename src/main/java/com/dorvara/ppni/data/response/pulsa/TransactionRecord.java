/*
 * Carries one transaction row, which Gson reads from upper-case JSON keys and Android passes
 * between components as a Parcelable. writeToParcel and the Parcel constructor move the eight
 * string fields in one fixed order. CREATOR rebuilds instances from that stream.
 */
package com.dorvara.ppni.data.response.pulsa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRecord implements Parcelable {

    @Expose
    @SerializedName("KODEPRODUK")
    private String productCode;

    @Expose
    @SerializedName("WAKTU")
    private String time;

    @Expose
    @SerializedName("NOHP")
    private String phoneNumber;

    @Expose
    @SerializedName("SN")
    private String serialNumber;

    @Expose
    @SerializedName("REF1")
    private String reference1;

    @Expose
    @SerializedName("REF2")
    private String reference2;

    @Expose
    @SerializedName("STATUS")
    private String status;

    @Expose
    @SerializedName("KETERANGAN")
    private String description;

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so it is written out
     * here for code that builds an empty instance.
     */
    public TransactionRecord() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field in only one of the two methods shifts every later value into the wrong field.
     */
    protected TransactionRecord(Parcel in) {
        productCode = in.readString();
        time = in.readString();
        phoneNumber = in.readString();
        serialNumber = in.readString();
        reference1 = in.readString();
        reference2 = in.readString();
        status = in.readString();
        description = in.readString();
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTime() {
        return time;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to unparcel the class, so it must stay public,
     * static and keep that name.
     */
    public static final Creator<TransactionRecord> CREATOR = new Creator<TransactionRecord>() {
        @Override
        public TransactionRecord createFromParcel(Parcel in) {
            return new TransactionRecord(in);
        }

        @Override
        public TransactionRecord[] newArray(int size) {
            return new TransactionRecord[size];
        }
    };

    public String getReference1() {
        return reference1;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are fine here because writeString accepts null and readString returns it
        // unchanged.
        dest.writeString(productCode);
        dest.writeString(time);
        dest.writeString(phoneNumber);
        dest.writeString(serialNumber);
        dest.writeString(reference1);
        dest.writeString(reference2);
        dest.writeString(status);
        dest.writeString(description);
    }
}
