/*
 * Payload of the receive-QR reply: the address of the QR image and the encrypted agent id it holds.
 */
package com.dorvara.ppni.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileResult {

    @Expose
    @SerializedName("filename")
    private String filename;

    @Expose
    @SerializedName("encrypted")
    private String encrypted;

    public String getFilename() {
        return filename;
    }

    public String getEncrypted() {
        return encrypted;
    }
}
