/*
 * Holds an installment receipt that Gson fills from upper-case JSON keys plus session_id, and that
 * can be written to and rebuilt from an Android Parcel. The twenty fields go out in writeToParcel
 * and come back in the Parcel constructor in one shared order. Strings use writeString and
 * readString; the two Integers, angsuranPokok and totalTagihan, use writeValue and readValue so
 * that nulls survive. tanggalReprint, terbilang and billerRef have no getter and are carried only
 * through parsing and parcelling.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentReceipt implements Parcelable {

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
    /**
     * Keyed NOMOR_KONTRAK, not the NO_KONTRAK key that InstallmentInvoice uses, so JSON shaped for
     * one model leaves this field null in the other.
     */
    @Expose
    @SerializedName("NOMOR_KONTRAK")
    private String nomorKontrak;
    @Expose
    @SerializedName("NAMA")
    private String nama;
    @Expose
    @SerializedName("NAMA_KREDIT")
    private String namaKredit;
    @Expose
    @SerializedName("NO_POLISI")
    private String noPolisi;
    @Expose
    @SerializedName("TYPE_MOTOR")
    private String typeMotor;
    @Expose
    @SerializedName("JATUH_TEMPO")
    private String jatuhTempo;
    /**
     * angsuranKe and tenor are both kept as Strings, so comparing them numerically needs parsing
     * first.
     */
    @Expose
    @SerializedName("ANGSURAN_KE")
    private String angsuranKe;
    @Expose
    @SerializedName("TENOR")
    private String tenor;
    /**
     * angsuranPokok is an Integer but biayaTagihan is a String, so the class does not sum them;
     * totalTagihan is taken from the JSON as received.
     */
    @Expose
    @SerializedName("ANGSURAN_POKOK")
    private Integer angsuranPokok;
    @Expose
    @SerializedName("BIAYA_TAGIHAN")
    private String biayaTagihan;
    @Expose
    @SerializedName("TOTAL_TAGIHAN")
    private Integer totalTagihan;
    @Expose
    @SerializedName("TERBILANG")
    private String terbilang;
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
     * No-arg constructor used when Gson creates the object.
     */
    public InstallmentReceipt() {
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

    public String getNomorKontrak() {
        return nomorKontrak;
    }

    public String getNama() {
        return nama;
    }

    public String getNamaKredit() {
        return namaKredit;
    }

    public String getNoPolisi() {
        return noPolisi;
    }

    public String getTypeMotor() {
        return typeMotor;
    }

    public String getJatuhTempo() {
        return jatuhTempo;
    }

    public String getAngsuranKe() {
        return angsuranKe;
    }

    public String getTenor() {
        return tenor;
    }

    public Integer getAngsuranPokok() {
        return angsuranPokok;
    }

    public String getBiayaTagihan() {
        return biayaTagihan;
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
        dest.writeString(nomorKontrak);
        dest.writeString(nama);
        dest.writeString(namaKredit);
        dest.writeString(noPolisi);
        dest.writeString(typeMotor);
        dest.writeString(jatuhTempo);
        dest.writeString(angsuranKe);
        dest.writeString(tenor);
        // The two Integers sit at the 14th and 16th positions in the stream, separated by the
        // biayaTagihan string; the constructor must read them at the same positions.
        dest.writeValue(angsuranPokok);
        dest.writeString(biayaTagihan);
        dest.writeValue(totalTagihan);
        dest.writeString(terbilang);
        dest.writeString(status);
        dest.writeString(keterangan);
        dest.writeString(billerRef);
    }

    /**
     * Declared as Creator without the Parcelable prefix because implementing Parcelable brings the
     * nested interface into scope; Android still finds it by the field name CREATOR.
     */
    public static final Creator<InstallmentReceipt> CREATOR = new Creator<InstallmentReceipt>() {
        @Override
        public InstallmentReceipt createFromParcel(Parcel in) {
            return new InstallmentReceipt(in);
        }

        @Override
        public InstallmentReceipt[] newArray(int size) {
            return new InstallmentReceipt[size];
        }
    };

    /**
     * Mirrors writeToParcel. A read inserted on this side only, for example one added before
     * noResi, would take the receipt number and leave every later field off by one.
     */
    protected InstallmentReceipt(Parcel in) {
        sessionId = in.readString();
        tanggal = in.readString();
        tanggalReprint = in.readString();
        tanggalTrx = in.readString();
        noResi = in.readString();
        nomorKontrak = in.readString();
        nama = in.readString();
        namaKredit = in.readString();
        noPolisi = in.readString();
        typeMotor = in.readString();
        jatuhTempo = in.readString();
        angsuranKe = in.readString();
        tenor = in.readString();
        angsuranPokok = (Integer) in.readValue(Integer.class.getClassLoader());
        biayaTagihan = in.readString();
        totalTagihan = (Integer) in.readValue(Integer.class.getClassLoader());
        terbilang = in.readString();
        status = in.readString();
        keterangan = in.readString();
        billerRef = in.readString();
    }
}
