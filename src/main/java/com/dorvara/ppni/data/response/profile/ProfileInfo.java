/*
 * Profile data sent inside ResultWrapper: every field is a String filled by its own setter, and
 * Gson writes only the ones that were set. There are no constructor arguments, so act, username
 * and password must also be set explicitly before serializing.
 */
package com.dorvara.ppni.data.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileInfo {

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
     * From here on the wire keys start with a capital letter, while act, username and password are
     * lowercase; each key must match the server's spelling exactly.
     */
    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("Mail")
    private String mail;

    @Expose
    @SerializedName("Bank")
    private String bank;

    @Expose
    @SerializedName("BornPlace")
    private String bornPlace;

    /**
     * BornDate is passed through as given; no date format is checked or applied here.
     */
    @Expose
    @SerializedName("BornDate")
    private String bornDate;

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("Town")
    private String town;

    @Expose
    @SerializedName("Province")
    private String province;

    @Expose
    @SerializedName("PostCode")
    private String postCode;


    /**
     * Setters only assign: nothing is trimmed or validated, and an empty string is sent as an
     * empty value rather than left out.
     */
    public void setAct(String act) {
        this.act = act;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBornPlace(String bornPlace) {
        this.bornPlace = bornPlace;
    }

    public void setBornDate(String bornDate) {
        this.bornDate = bornDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
