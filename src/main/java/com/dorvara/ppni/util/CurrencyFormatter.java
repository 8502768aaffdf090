package com.dorvara.ppni.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyFormatter {

    /** Whole rupiah with Indonesian grouping, e.g. 1250000 -> "1.250.000"; callers add any "Rp". */
    public static String format(double amount) {
        return new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("in", "ID"))).format(amount);
    }
}
