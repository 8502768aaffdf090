/*
 * Holds one AES key and IV, read from system properties when the object is built. encrypt uses a
 * new CBC cipher on each call. encode and bytesToHex turn the resulting bytes into Base64 or hex
 * text.
 */
package com.dorvara.ppni.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request payloads with AES/CBC/PKCS5Padding. Key and IV (16 characters each) are the
 * system properties ppni.crypto.key and ppni.crypto.iv, with the defaults below.
 */
public class CryptoHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final String DEFAULT_KEY = "ppni-local-key16";
    public static final String DEFAULT_IV = "ppni-local-iv-16";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public CryptoHelper() {
        // AES takes a 16, 24 or 32 byte key and CBC a 16 byte IV, so the property values must have
        // that length in UTF-8 or init throws.
        key = new SecretKeySpec(System.getProperty("ppni.crypto.key", DEFAULT_KEY).getBytes(UTF_8), "AES");
        iv = new IvParameterSpec(System.getProperty("ppni.crypto.iv", DEFAULT_IV).getBytes(UTF_8));
    }

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(text.getBytes(UTF_8));
    }

    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Lower-case hex. */
    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking keeps negative bytes positive, so -1 prints as "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
