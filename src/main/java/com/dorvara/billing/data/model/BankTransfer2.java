/*
 * Holds one bank-transfer record that Gson reads from JSON and that can be passed between Android
 * components as a Parcelable. Gson fills the private fields by their serialized key names, the
 * getters expose some of them, and writeToParcel and the Parcel constructor copy all seventeen
 * fields in one fixed order. Both sides must list the fields in the same sequence, with matching
 * write and read calls, or values land in the wrong fields after unparcelling.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankTransfer2 implements Parcelable {

    /**
     * Boolean rather than boolean, so a missing "state" key stays null; it goes through writeValue
     * and readValue, which carry that null.
     */
    @Expose
    @SerializedName("state")
    private Boolean state;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("digit")
    private Integer digit;
    @Expose
    @SerializedName("id_ticket")
    private String idTicket;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("bank_type")
    private String bankType;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("hp")
    private String hp;
    @Expose
    @SerializedName("rek_no")
    private String rekNo;
    @Expose
    @SerializedName("rek_nm")
    private String rekNm;
    @Expose
    @SerializedName("trans_dt")
    private String transDt;
    /**
     * A numeric amount kept apart from the string amount field; each is parsed and parcelled on
     * its own, and this one is null when its key is absent.
     */
    @Expose
    @SerializedName("trans_amt")
    private Integer transAmt;
    @Expose
    @SerializedName("bank_code")
    private String bankCode;
    @Expose
    @SerializedName("bank_name")
    private String bankName;
    @Expose
    @SerializedName("on_name")
    private String onName;
    @Expose
    @SerializedName("account_number")
    private String accountNumber;
    @Expose
    @SerializedName("logo")
    private String logo;

    public Boolean getState() {
        return state;
    }

    public String getAmount() {
        return amount;
    }

    public Integer getDigit() {
        return digit;
    }

    public String getIdTicket() {
        return idTicket;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getTransAmt() {
        return transAmt;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getOnName() {
        return onName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields use writeValue, which writes a type tag before the value so null survives;
        // Strings use writeString, which also encodes null.
        dest.writeValue(state);
        dest.writeString(amount);
        dest.writeValue(digit);
        dest.writeString(idTicket);
        dest.writeString(subject);
        dest.writeString(bankType);
        dest.writeString(email);
        dest.writeString(hp);
        dest.writeString(rekNo);
        dest.writeString(rekNm);
        dest.writeString(transDt);
        dest.writeValue(transAmt);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(onName);
        dest.writeString(accountNumber);
        dest.writeString(logo);
    }

    /**
     * Android looks up this public static final field by name to rebuild instances;
     * createFromParcel hands the Parcel to the protected constructor below.
     */
    public static final Parcelable.Creator<BankTransfer2> CREATOR = new Parcelable.Creator<BankTransfer2>() {
        @Override
        public BankTransfer2 createFromParcel(Parcel in) {
            return new BankTransfer2(in);
        }

        @Override
        public BankTransfer2[] newArray(int size) {
            return new BankTransfer2[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. For example, moving the transAmt read after
     * bankCode on only one side would misalign every later field.
     */
    protected BankTransfer2(Parcel in) {
        state = (Boolean) in.readValue(Boolean.class.getClassLoader());
        amount = in.readString();
        digit = (Integer) in.readValue(Integer.class.getClassLoader());
        idTicket = in.readString();
        subject = in.readString();
        bankType = in.readString();
        email = in.readString();
        hp = in.readString();
        rekNo = in.readString();
        rekNm = in.readString();
        transDt = in.readString();
        transAmt = (Integer) in.readValue(Integer.class.getClassLoader());
        bankCode = in.readString();
        bankName = in.readString();
        onName = in.readString();
        accountNumber = in.readString();
        logo = in.readString();
    }

    /**
     * Public no-arg constructor that lets Gson create the instance before it assigns the fields by
     * reflection.
     */
    public BankTransfer2() {
    }
}
