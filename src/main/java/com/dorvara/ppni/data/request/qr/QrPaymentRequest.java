/*
 * Request body for a payment made through a scanned QR code: the API credentials, the scanned
 * content, the member's uid, a title and three money values. The class does no arithmetic and no
 * cross-check between amount, adminFee and grandAmount; each field holds exactly what the caller
 * set.
 */
package com.dorvara.ppni.data.request.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrPaymentRequest {

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("api_secret_key")
    @Expose
    private String apiSecretKey;

    @SerializedName("qr_scanner")
    @Expose
    private String qrScanner;

    /**
     * The money fields are Integer wrappers, so a value that was never set stays null and a
     * default Gson leaves it out instead of sending 0.
     */
    @SerializedName("admin_fee")
    @Expose
    private Integer adminFee;

    @SerializedName("uid")
    @Expose
    private String userId;

    @SerializedName("amount")
    @Expose
    private Integer amount;

    @SerializedName("grand_amount")
    @Expose
    private Integer grandAmount;

    @SerializedName("title")
    @Expose
    private String title;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiSecretKey(String apiSecretKey) {
        this.apiSecretKey = apiSecretKey;
    }

    public void setQrScanner(String qrScanner) {
        this.qrScanner = qrScanner;
    }

    public void setAdminFee(Integer adminFee) {
        this.adminFee = adminFee;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setGrandAmount(Integer grandAmount) {
        this.grandAmount = grandAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
