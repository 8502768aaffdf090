/*
 * Request body for a report over a date range: API key and secret, uid as a string, and start and
 * end dates as strings. It has the same shape as ReportRequest plus the two dates; nothing here
 * checks the date format or order.
 */
package com.dorvara.ppni.data.request.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportDateRequest {

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("api_secret_key")
    @Expose
    private String apiSecretKey;

    @SerializedName("uid")
    @Expose
    private String userId;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiSecretKey(String apiSecretKey) {
        this.apiSecretKey = apiSecretKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
