/*
 * Maps one train of a schedule reply: number, name, departure and arrival times, duration and a
 * nested seat offer. Every value is kept in the server's text or number form, with no parsing or
 * time arithmetic here. A field missing from the JSON stays null.
 */
package com.dorvara.ppni.data.model.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainSchedule {

    @SerializedName("train_number")
    @Expose
    private String trainNumber;

    @SerializedName("train_name")
    @Expose
    private String trainName;

    @SerializedName("departure_time")
    @Expose
    private String departureTime;

    @SerializedName("arrival_time")
    @Expose
    private String arrivalTime;

    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * The JSON key is plural, but the value is a single Seat object, not a list.
     */
    @SerializedName("seats")
    @Expose
    private Seat seats;

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDuration() {
        return duration;
    }

    public Seat getSeats() {
        return seats;
    }

    /**
     * Seat offer of a schedule: grade code ("K" economy, "B" business, "E" executive), class,
     * seats left and price per adult.
     */
    public static class Seat {

        @SerializedName("grade")
        @Expose
        private String gradeCode;

        @SerializedName("class")
        @Expose
        private String className;

        /**
         * An Integer wrapper, so an absent value reads as null instead of 0; callers must check
         * for null before unboxing.
         */
        @SerializedName("availability")
        @Expose
        private Integer availability;

        /**
         * Also nullable; unboxing a missing price throws NullPointerException.
         */
        @SerializedName("price")
        @Expose
        private Integer price;

        public String getGradeCode() {
            return gradeCode;
        }

        public String getClassName() {
            return className;
        }

        public Integer getAvailability() {
            return availability;
        }

        public Integer getPrice() {
            return price;
        }
    }
}
