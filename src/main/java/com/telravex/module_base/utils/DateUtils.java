/*
 * Formats a millisecond timestamp with the caller's pattern in the default locale and time zone; a
 * new formatter on each call shares no state between threads.
 */
package com.telravex.module_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 按 pattern（如 "yyyy-MM-dd"）格式化时间戳
     */
    public static String getStandardDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
