/*
 * Carries a chosen train booking between screens and to or from JSON: route and stations, date,
 * adult count, train, grade, class, times, adult price and status, all as strings. It implements
 * Parcelable so it can travel in an Intent or a Bundle. writeToParcel and the Parcel constructor
 * go through the same fourteen fields in the same order. A field added to only one of them, or at
 * a different place, shifts every later value into the wrong field. Gson maps JSON through the key
 * on each declaration.
 */
package com.dorvara.ppni.data.model.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainTicket implements Parcelable {

    @SerializedName("origin")
    @Expose
    private String origin;

    @SerializedName("destination")
    @Expose
    private String destination;

    @SerializedName("departure_station")
    @Expose
    private String departureStation;

    @SerializedName("arrival_station")
    @Expose
    private String arrivalStation;

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Kept as a string; nothing here parses it or checks that it is a number.
     */
    @SerializedName("adult")
    @Expose
    private String adult;

    @SerializedName("train_number")
    @Expose
    private String trainNumber;

    @SerializedName("train_name")
    @Expose
    private String trainName;

    @SerializedName("grade")
    @Expose
    private String grade;

    /**
     * Named travelClass because class is a Java keyword; the JSON key stays "class".
     */
    @SerializedName("class")
    @Expose
    private String travelClass;

    @SerializedName("departure_time")
    @Expose
    private String departureTime;

    @SerializedName("arrival_time")
    @Expose
    private String arrivalTime;

    /**
     * A string, unlike Seat.getPrice, which is an Integer, so copying a schedule's price in needs
     * a conversion and a null check.
     */
    @SerializedName("price_adult")
    @Expose
    private String priceAdult;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Lets a ticket be built step by step through the setters, and lets Gson create one.
     */
    public TrainTicket() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. readString returns null for a
     * value written as null, so null fields survive the round trip.
     */
    protected TrainTicket(Parcel in) {
        this.origin = in.readString();
        this.destination = in.readString();
        this.departureStation = in.readString();
        this.arrivalStation = in.readString();
        this.date = in.readString();
        this.adult = in.readString();
        this.trainNumber = in.readString();
        this.trainName = in.readString();
        this.grade = in.readString();
        this.travelClass = in.readString();
        this.departureTime = in.readString();
        this.arrivalTime = in.readString();
        this.priceAdult = in.readString();
        this.status = in.readString();
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public void setDepartureStation(String departureStation) {
        this.departureStation = departureStation;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    /**
     * trainNumber, grade and travelClass have setters but no getters in this class, so once set
     * they are read back only through JSON or the Parcel.
     */
    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setTravelClass(String travelClass) {
        this.travelClass = travelClass;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getPriceAdult() {
        return priceAdult;
    }

    public void setPriceAdult(String priceAdult) {
        this.priceAdult = priceAdult;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.departureStation);
        dest.writeString(this.arrivalStation);
        dest.writeString(this.date);
        dest.writeString(this.adult);
        dest.writeString(this.trainNumber);
        dest.writeString(this.trainName);
        dest.writeString(this.grade);
        dest.writeString(this.travelClass);
        dest.writeString(this.departureTime);
        dest.writeString(this.arrivalTime);
        dest.writeString(this.priceAdult);
        dest.writeString(this.status);
    }

    /**
     * Parcelable requires this public static field named CREATOR; the framework finds it by that
     * name to rebuild single tickets and arrays of them.
     */
    public static final Creator<TrainTicket> CREATOR = new Creator<TrainTicket>() {
        @Override
        public TrainTicket createFromParcel(Parcel in) {
            return new TrainTicket(in);
        }

        @Override
        public TrainTicket[] newArray(int size) {
            return new TrainTicket[size];
        }
    };
}
