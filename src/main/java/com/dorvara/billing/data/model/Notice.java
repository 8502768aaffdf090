/*
 * Gson target for a notice with a title, a content body and a file path, each mapped from a
 * lowercase JSON key and read through a getter; nothing here sets or checks the values.
 */
package com.dorvara.billing.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notice {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("filepath")
    private String filepath;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFilepath() {
        return filepath;
    }
}
