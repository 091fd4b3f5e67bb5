/*
 * Date string helpers.
 */
package com.selvevio.plugin.common.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /** Re-formats a date string from one pattern to another; the caller decides what an unparsable date gives. */
    public static String ConvertDateFormat(String date, String fromPattern, String toPattern) throws ParseException {
        // New formatters are made on each call because SimpleDateFormat keeps parse state and is
        // not safe to share. For example, "yyyy-MM-dd HH:mm:ss" to "MM-dd" drops the year and
        // time.
        return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
    }
}
