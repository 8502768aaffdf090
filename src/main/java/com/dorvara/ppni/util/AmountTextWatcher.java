/*
 * Reformats an amount field after every edit. It strips the commas, parses the digits as a long
 * and groups them again with US symbols, so typing "12345" turns the field into "12,345".
 */
package com.dorvara.ppni.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Groups the digits of an amount field with commas while the user types. */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** The field text without its grouping commas. */
    public static String removeCommas(String text) {
        return text.replace(",", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = removeCommas(s.toString());
        // An empty field is left empty, so the user can clear it.
        if (digits.isEmpty()) {
            return;
        }
        String formatted;
        try {
            formatted = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return;
        }
        if (!formatted.equals(s.toString())) {
            // Detaching first keeps setText from calling this watcher again.
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }
}
