/*
 * Request body wrapped by RequestEnvelope, with the same JSON keys as RegisterRequest: act,
 * username and password come from the constructor, and the struk_* fields are optional and left
 * out by Gson while null.
 */
package com.dorvara.ppni.data.response.receiptdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUpdateRequest {

    @Expose
    @SerializedName("act")
    private String act;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("struk_title")
    private String strukTitle;

    @Expose
    @SerializedName("struk_loket")
    private String strukLoket;

    @Expose
    @SerializedName("struk_telp")
    private String strukTelp;

    @Expose
    @SerializedName("struk_fax")
    private String strukFax;

    @Expose
    @SerializedName("struk_email")
    private String strukEmail;


    /**
     * Takes act first, then username and password; RegisterRequest uses the order username,
     * password, act, so calls cannot be copied between the two unchanged.
     */
    public UserUpdateRequest(String act, String username, String password) {
        this.act = act;
        this.username = username;
        this.password = password;
    }

    /**
     * No setters exist for act, username or password, so those three are fixed once the object is
     * constructed.
     */
    public void setStrukTitle(String strukTitle) {
        this.strukTitle = strukTitle;
    }

    public void setStrukLoket(String strukLoket) {
        this.strukLoket = strukLoket;
    }

    public void setStrukTelp(String strukTelp) {
        this.strukTelp = strukTelp;
    }

    public void setStrukFax(String strukFax) {
        this.strukFax = strukFax;
    }

    public void setStrukEmail(String strukEmail) {
        this.strukEmail = strukEmail;
    }
}
