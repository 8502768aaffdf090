/*
 * Null counts as invalid; any other text must match Android's EMAIL_ADDRESS pattern.
 */
package com.dorvara.ppni.util;

import android.util.Patterns;

public class InputValidator {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
