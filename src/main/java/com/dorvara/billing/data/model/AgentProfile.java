/*
 * Holds an agent's account, company, linked-customer, receipt-header and deposit/commission
 * figures, all as strings. Gson fills them from the JSON keys named in @SerializedName. The class
 * also implements Parcelable so the object can pass between Android components: writeToParcel
 * writes every field as a string in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The two sequences must stay in
 * step field for field. Balances and deposits are kept as text and are never parsed here.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentProfile implements Parcelable {

    private String accountId;
    @SerializedName("uid")
    @Expose
    private String userId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("company_nm")
    @Expose
    private String companyName;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerPhoneNumber")
    @Expose
    private String customerPhone;
    @SerializedName("CustomerMail")
    @Expose
    private String customerEmail;
    @SerializedName("CustomerBank")
    @Expose
    private String customerBank;
    @SerializedName("CustomerFirstBalance")
    @Expose
    private String customerFirstBalance;
    @SerializedName("CustomerBalance")
    @Expose
    private String customerBalance;
    @SerializedName("CustomerImage")
    @Expose
    private String customerImage;
    @SerializedName("CustomerBornPlace")
    @Expose
    private String customerBornPlace;
    @SerializedName("CustomerBornDate")
    @Expose
    private String customerBornDate;
    @SerializedName("CustomerAddress")
    @Expose
    private String customerAddress;
    @SerializedName("CustomerTown")
    @Expose
    private String customerTown;
    @SerializedName("CustomerProvince")
    @Expose
    private String customerProvince;
    @SerializedName("CustomerPostCode")
    @Expose
    private String customerPostCode;
    @SerializedName("CustomerCreateDate")
    @Expose
    private String customerCreateDate;
    @SerializedName("CustomerUpdateDate")
    @Expose
    private String customerUpdateDate;
    @SerializedName("CustomerState")
    @Expose
    private String customerState;
    @SerializedName("struk_title")
    @Expose
    private String receiptTitle;
    @SerializedName("struk_loket")
    @Expose
    private String receiptCounter;
    @SerializedName("struk_telp")
    @Expose
    private String receiptPhone;
    @SerializedName("fax")
    @Expose
    private String fax;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Gson's string handling reads a JSON boolean or number here as its text, so true is stored as
     * "true" and any check on these flags is a text comparison.
     */
    @SerializedName("is_active")
    @Expose
    private String active;
    @SerializedName("is_premium")
    @Expose
    private String premium;
    @SerializedName("create_dt")
    @Expose
    private String createDate;
    /**
     * Deposit totals stay as the text the server sent, so 150000 is kept as "150000", and any
     * arithmetic on them needs parsing first.
     */
    @SerializedName("total_deposit")
    @Expose
    private String totalDeposit;
    @SerializedName("total_deposit_deduction")
    @Expose
    private String totalDepositDeduction;
    @SerializedName("current_deposit")
    @Expose
    private String currentDeposit;
    @SerializedName("start_transaction_dt")
    @Expose
    private String startTransactionDate;
    @SerializedName("last_transaction_dt")
    @Expose
    private String lastTransactionDate;
    @SerializedName("total_comission")
    @Expose
    private String totalCommission;
    @SerializedName("total_case")
    @Expose
    private String totalCase;

    /**
     * Gson can create instances through this no-arg constructor and then set the annotated fields
     * by reflection; the only other constructor needs a Parcel.
     */
    public AgentProfile() {

    }
    /**
     * Reads the 37 strings in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so moving, adding or removing one read without the matching write shifts every
     * later value into the wrong field. A null written for a field comes back as null.
     */
    protected AgentProfile(Parcel in) {
        this.accountId = in.readString();
        this.userId = in.readString();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.username = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.customerPhone = in.readString();
        this.customerEmail = in.readString();
        this.customerBank = in.readString();
        this.customerFirstBalance = in.readString();
        this.customerBalance = in.readString();
        this.customerImage = in.readString();
        this.customerBornPlace = in.readString();
        this.customerBornDate = in.readString();
        this.customerAddress = in.readString();
        this.customerTown = in.readString();
        this.customerProvince = in.readString();
        this.customerPostCode = in.readString();
        this.customerCreateDate = in.readString();
        this.customerUpdateDate = in.readString();
        this.customerState = in.readString();
        this.receiptTitle = in.readString();
        this.receiptCounter = in.readString();
        this.receiptPhone = in.readString();
        this.fax = in.readString();
        this.email = in.readString();
        this.active = in.readString();
        this.premium = in.readString();
        this.createDate = in.readString();
        this.totalDeposit = in.readString();
        this.totalDepositDeduction = in.readString();
        this.currentDeposit = in.readString();
        this.startTransactionDate = in.readString();
        this.lastTransactionDate = in.readString();
        this.totalCommission = in.readString();
        this.totalCase = in.readString();
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * This is the only setter in the class, so accountId is the one field a caller can change
     * after construction.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accountId);
        parcel.writeString(userId);
        parcel.writeString(companyId);
        parcel.writeString(companyName);
        parcel.writeString(username);
        parcel.writeString(customerId);
        parcel.writeString(this.customerName);
        parcel.writeString(customerPhone);
        parcel.writeString(customerEmail);
        parcel.writeString(customerBank);
        parcel.writeString(customerFirstBalance);
        parcel.writeString(customerBalance);
        parcel.writeString(customerImage);
        parcel.writeString(customerBornPlace);
        parcel.writeString(customerBornDate);
        parcel.writeString(customerAddress);
        parcel.writeString(customerTown);
        parcel.writeString(customerProvince);
        parcel.writeString(customerPostCode);
        parcel.writeString(customerCreateDate);
        parcel.writeString(customerUpdateDate);
        parcel.writeString(customerState);
        parcel.writeString(receiptTitle);
        parcel.writeString(receiptCounter);
        parcel.writeString(receiptPhone);
        parcel.writeString(fax);
        parcel.writeString(email);
        parcel.writeString(active);
        parcel.writeString(premium);
        parcel.writeString(createDate);
        parcel.writeString(totalDeposit);
        parcel.writeString(totalDepositDeduction);
        parcel.writeString(currentDeposit);
        parcel.writeString(startTransactionDate);
        parcel.writeString(lastTransactionDate);
        parcel.writeString(totalCommission);
        parcel.writeString(totalCase);
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel, for example
     * from Intent extras. createFromParcel hands the Parcel to the protected constructor, and
     * newArray allocates an array of the requested length with null elements.
     */
    public static final Creator<AgentProfile> CREATOR = new Creator<AgentProfile>() {
        @Override
        public AgentProfile createFromParcel(Parcel parcel) {
            return new AgentProfile(parcel);
        }

        @Override
        public AgentProfile[] newArray(int i) {
            return new AgentProfile[i];
        }
    };
}
