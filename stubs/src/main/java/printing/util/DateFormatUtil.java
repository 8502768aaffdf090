/*
 * Stand-in for the date helper of the outside printer library "printing.*" used by
 * ConfigPrintActivity; no registry here serves that library.
 */
package printing.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
