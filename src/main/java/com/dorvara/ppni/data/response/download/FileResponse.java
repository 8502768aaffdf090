/*
 * Gson target for a download reply: the numeric "error" goes to errorCode, plus "message" and
 * "filename"; a missing key leaves its field null, so callers must null-check errorCode before
 * unboxing it.
 */
package com.dorvara.ppni.data.response.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileResponse {
    @Expose
    @SerializedName("error")
    private Integer errorCode;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("filename")
    private String filename;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getFilename() {
        return filename;
    }
}
