/*
 * Formats timestamps into fixed Chinese-locale patterns and picks a relative form for list display
 * by comparing against the current time. A new SimpleDateFormat is made on every call, so no
 * formatter is shared between threads.
 */
package com.selvevio.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 毫秒时间戳按"yyyy-MM-dd HH:mm"格式化
     */
    public static String formatDatetime(long millis) {
        return formatDatetime(millis, DEFAULT_PATTERN);
    }

    public static String formatDatetime(long millis, String pattern) {
        // millis is milliseconds since the epoch, rendered in the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * "yyyyMMdd"
     */
    public static String getFormatDateyyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm"
     */
    public static String currDate() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA);
        // Returns the current time cut to the minute in the default pattern. parse can throw
        // ParseException, hence the throws clause.
        return format.format(format.parse(format.format(new Date())));
    }

    /**
     * 消息列表时间：今天显示"HH:mm"，昨天显示"昨天 HH:mm"，今年显示"MM-dd HH:mm"，更早显示"yyyy-MM-dd"
     */
    public static String getCreateAt(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Days are compared by year and day of year, not by a 24-hour window. A time of 23:50
        // yesterday is not today, even if it was only ten minutes ago.
        if (isSameDay(now, then)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        // add rolls over year boundaries. On the first day of a year, yesterday lands on the last
        // day of the previous year and isSameDay still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Future dates within the current year, other than today, also take this branch.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 会话列表时间，规则同getCreateAt
     */
    public static String getMessageTime(long millis) {
        return getCreateAt(new Date(millis));
    }

    /**
     * 按当前时段的问候语
     */
    public static String getTimeQuantum() {
        // The hour ranges are 0–5, 6–11, 12–13, 14–17 and 18–23. For example, 13 gives the noon
        // greeting and 18 the evening one.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return "凌晨好，";
        } else if (hour < 12) {
            return "上午好，";
        } else if (hour < 14) {
            return "中午好，";
        } else if (hour < 18) {
            return "下午好，";
        }
        return "晚上好，";
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
