/*
 * Gson target for deposit summary data: four string fields mapped from JSON keys, each read
 * through a getter. It implements neither Parcelable nor Serializable, so it cannot travel as an
 * Intent extra as it stands.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositInfo {

    /**
     * Amounts are kept as the strings received; nothing here parses them as numbers.
     */
    @Expose
    @SerializedName("sisa_deposit")
    private String sisaDeposit;
    @Expose
    @SerializedName("deposit")
    private String deposit;
    @Expose
    @SerializedName("transaksi")
    private String transaksi;
    @Expose
    @SerializedName("last_trans_dt")
    private String lastTransDt;

    public String getSisaDeposit() {
        return sisaDeposit;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getTransaksi() {
        return transaksi;
    }

    public String getLastTransDt() {
        return lastTransDt;
    }
}
