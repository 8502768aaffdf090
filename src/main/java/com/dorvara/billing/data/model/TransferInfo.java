/*
 * Carries the details of a bank transfer between Android components as a Parcelable. The
 * constructor fixes the amount, account number and onName, while the bank name and BankAccount are
 * set later through setters and stay null until then. The five fields are written and read in one
 * shared order.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferInfo implements Parcelable {

    private String amount;

    private String accountNumber;

    private String onName;

    private String bankName;

    private BankAccount bank;

    public TransferInfo(String amount, String accountNumber, String onName) {
        this.amount = amount;
        this.accountNumber = accountNumber;
        this.onName = onName;
    }

    /**
     * Field order here mirrors writeToParcel. The nested BankAccount is read with its own class
     * loader and comes back null if none was set.
     */
    protected TransferInfo(Parcel in) {
        this.amount = in.readString();
        this.accountNumber = in.readString();
        this.onName = in.readString();
        this.bankName = in.readString();
        this.bank = in.readParcelable(BankAccount.class.getClassLoader());
    }

    public String getAmount() {
        return amount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getOnName() {
        return onName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public BankAccount getBank() {
        return bank;
    }

    public void setBank(BankAccount bank) {
        this.bank = bank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.accountNumber);
        dest.writeString(this.onName);
        dest.writeString(this.bankName);
        // writeParcelable records the object's class before its contents, so the reader can
        // rebuild a BankAccount, and a null bank is written as null.
        dest.writeParcelable(this.bank, flags);
    }

    public static final Creator<TransferInfo> CREATOR = new Creator<TransferInfo>() {
        @Override
        public TransferInfo createFromParcel(Parcel in) {
            return new TransferInfo(in);
        }

        @Override
        public TransferInfo[] newArray(int size) {
            return new TransferInfo[size];
        }
    };
}
