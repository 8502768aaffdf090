/*
 * Models an installment bill returned by the server. Gson maps upper-case JSON keys, plus
 * session_id, onto twenty private fields, and the class implements Parcelable so the parsed object
 * can be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor walk the
 * fields in the same declared order: seventeen strings go through writeString and readString, and
 * three Integers go through writeValue and readValue. The getters are read-only. tanggalReprint,
 * terbilang and billerRef have no getter, so they are carried only through parsing and parcelling.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentInvoice implements Parcelable {

    @Expose
    @SerializedName("session_id")
    private String sessionId;
    @Expose
    @SerializedName("TANGGAL")
    private String tanggal;
    @Expose
    @SerializedName("TANGGAL_REPRINT")
    private String tanggalReprint;
    @Expose
    @SerializedName("TANGGAL_TRX")
    private String tanggalTrx;
    @Expose
    @SerializedName("NO_RESI")
    private String noResi;
    @Expose
    @SerializedName("NAMA_KREDIT")
    private String namaKredit;
    @Expose
    @SerializedName("NO_KONTRAK")
    private String noKontrak;
    @Expose
    @SerializedName("NAMA")
    private String nama;
    @Expose
    @SerializedName("ID_REF")
    private String idRef;
    @Expose
    @SerializedName("NO_ANGSURAN")
    private String noAngsuran;
    @Expose
    @SerializedName("TENOR")
    private String tenor;
    @Expose
    @SerializedName("JATUH_TEMPO")
    private String jatuhTempo;
    /**
     * jumlahTagihan is a String while pinalty, admin and totalTagihan are Integers, so this class
     * does no arithmetic between them; a caller that combines them has to parse this one first.
     */
    @Expose
    @SerializedName("JUMLAH_TAGIHAN")
    private String jumlahTagihan;
    /**
     * These boxed Integers stay null when their keys are absent, and unboxing a null from
     * getPinalty or getAdmin throws NullPointerException.
     */
    @Expose
    @SerializedName("PINALTY")
    private Integer pinalty;
    @Expose
    @SerializedName("ADMIN")
    private Integer admin;
    @Expose
    @SerializedName("TOTAL_TAGIHAN")
    private Integer totalTagihan;
    @Expose
    @SerializedName("TERBILANG")
    private String terbilang;
    /**
     * status is a String in this model, unlike the Integer STATUS in the bill models, so checks
     * against it must use string equality.
     */
    @Expose
    @SerializedName("STATUS")
    private String status;
    @Expose
    @SerializedName("KETERANGAN")
    private String keterangan;
    @Expose
    @SerializedName("BILLER_REF")
    private String billerRef;

    /**
     * Gson creates instances through this constructor and then assigns the fields reflectively.
     */
    public InstallmentInvoice() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getTanggalTrx() {
        return tanggalTrx;
    }

    public String getNoResi() {
        return noResi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNamaKredit() {
        return namaKredit;
    }

    public String getNoKontrak() {
        return noKontrak;
    }

    public String getNama() {
        return nama;
    }

    public String getIdRef() {
        return idRef;
    }

    public String getNoAngsuran() {
        return noAngsuran;
    }

    public String getTenor() {
        return tenor;
    }

    public String getJatuhTempo() {
        return jatuhTempo;
    }

    public String getJumlahTagihan() {
        return jumlahTagihan;
    }

    public Integer getPinalty() {
        return pinalty;
    }

    public Integer getAdmin() {
        return admin;
    }

    public Integer getTotalTagihan() {
        return totalTagihan;
    }

    public String getStatus() {
        return status;
    }

    public String getKeterangan() {
        return keterangan;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(tanggal);
        dest.writeString(tanggalReprint);
        dest.writeString(tanggalTrx);
        dest.writeString(noResi);
        dest.writeString(namaKredit);
        dest.writeString(noKontrak);
        dest.writeString(nama);
        dest.writeString(idRef);
        dest.writeString(noAngsuran);
        dest.writeString(tenor);
        dest.writeString(jatuhTempo);
        dest.writeString(jumlahTagihan);
        // The three Integers go through writeValue, which prefixes a type tag, so a null pinalty
        // comes back as null rather than 0.
        dest.writeValue(pinalty);
        dest.writeValue(admin);
        dest.writeValue(totalTagihan);
        dest.writeString(terbilang);
        dest.writeString(status);
        dest.writeString(keterangan);
        dest.writeString(billerRef);
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<InstallmentInvoice> CREATOR = new Parcelable.Creator<InstallmentInvoice>() {
        @Override
        public InstallmentInvoice createFromParcel(Parcel in) {
            return new InstallmentInvoice(in);
        }

        @Override
        public InstallmentInvoice[] newArray(int size) {
            return new InstallmentInvoice[size];
        }
    };

    /**
     * Must read in exactly the order of writeToParcel. For example, swapping the admin and pinalty
     * reads would silently exchange the two amounts, because both entries are tagged Integers and
     * the reads still succeed.
     */
    protected InstallmentInvoice(Parcel in) {
        sessionId = in.readString();
        tanggal = in.readString();
        tanggalReprint = in.readString();
        tanggalTrx = in.readString();
        noResi = in.readString();
        namaKredit = in.readString();
        noKontrak = in.readString();
        nama = in.readString();
        idRef = in.readString();
        noAngsuran = in.readString();
        tenor = in.readString();
        jatuhTempo = in.readString();
        jumlahTagihan = in.readString();
        pinalty = (Integer) in.readValue(Integer.class.getClassLoader());
        admin = (Integer) in.readValue(Integer.class.getClassLoader());
        totalTagihan = (Integer) in.readValue(Integer.class.getClassLoader());
        terbilang = in.readString();
        status = in.readString();
        keterangan = in.readString();
        billerRef = in.readString();
    }
}
