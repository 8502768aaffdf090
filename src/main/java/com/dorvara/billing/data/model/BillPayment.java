/*
 * Holds a bill payment result with the same JSON keys and field layout as BillInquiry3; Gson
 * parses it and it moves between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order: billerRef, sessionId, id, the four boxed Integers,
 * keterangan, noResi. Getters cover only the Integer amounts, status and noResi.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillPayment implements Parcelable {

    @Expose
    @SerializedName("BILLER_REF")
    private String billerRef;
    @Expose
    @SerializedName("session_id")
    private String sessionId;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("ADMIN")
    private Integer admin;
    @Expose
    @SerializedName("TAGIHAN")
    private Integer tagihan;
    @Expose
    @SerializedName("TOTAL_TAGIHAN")
    private Integer totalTagihan;
    /**
     * Boxed, so an absent STATUS key leaves null, and getStatus returns that null unchanged.
     */
    @Expose
    @SerializedName("STATUS")
    private Integer status;
    @Expose
    @SerializedName("KETERANGAN")
    private String keterangan;
    @Expose
    @SerializedName("NO_RESI")
    private String noResi;

    public Integer getAdmin() {
        return admin;
    }

    public Integer getTagihan() {
        return tagihan;
    }

    public Integer getTotalTagihan() {
        return totalTagihan;
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoResi() {
        return noResi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billerRef);
        dest.writeString(sessionId);
        dest.writeString(id);
        // writeValue writes a type tag before each Integer, so a null admin or tagihan is restored
        // as null rather than 0.
        dest.writeValue(admin);
        dest.writeValue(tagihan);
        dest.writeValue(totalTagihan);
        dest.writeValue(status);
        dest.writeString(keterangan);
        dest.writeString(noResi);
    }

    public static final Parcelable.Creator<BillPayment> CREATOR = new Parcelable.Creator<BillPayment>() {
        @Override
        public BillPayment createFromParcel(Parcel in) {
            return new BillPayment(in);
        }

        @Override
        public BillPayment[] newArray(int size) {
            return new BillPayment[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field; reordering either side shifts every value that
     * follows.
     */
    protected BillPayment(Parcel in) {
        billerRef = in.readString();
        sessionId = in.readString();
        id = in.readString();
        admin = (Integer) in.readValue(Integer.class.getClassLoader());
        tagihan = (Integer) in.readValue(Integer.class.getClassLoader());
        totalTagihan = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        keterangan = in.readString();
        noResi = in.readString();
    }

    /**
     * No-arg constructor used by Gson.
     */
    public BillPayment() {
    }
}
