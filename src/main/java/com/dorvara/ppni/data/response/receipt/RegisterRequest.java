/*
 * Request body wrapped by RegisterPayload: the constructor fills act, username and password, and
 * the optional struk_* setters add the rest. Gson writes each field under its @SerializedName key
 * and leaves out any field that is still null.
 */
package com.dorvara.ppni.data.response.receipt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequest {

    @Expose
    @SerializedName("act")
    private String act;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * The five struk fields stay null, and so are not sent, until their setter runs.
     */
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
     * Argument order is username, password, act, unlike UserUpdateRequest, which takes act first;
     * swapping them silently sends values under the wrong keys.
     */
    public RegisterRequest(String username, String password, String act){
        this.act = act;
        this.username = username;
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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
