/*
 * Static helpers that turn epoch values into formatted text, parse date strings back into epoch
 * seconds or milliseconds, and render a millisecond duration as days, hours and minutes in Chinese
 * units. Each formatting or parsing method builds a SimpleDateFormat from the caller's pattern and
 * stores it in the shared static dateFormat field before using it. parseDateToSeconds first
 * zero-pads the date and time halves through normalizeDateString, while parseDateToMillisString
 * parses the text as given. Parse failures are swallowed and reported as zero.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc 时间戳转换
 **/
public class DateUtils2 {
    private static SimpleDateFormat fallbackFormat = null;

    //获取当前13位的时间戳
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    //获取当前10位的时间戳
    public static String getCurrentTimeSeconds() {
        //System.currentTimeMillis() 为13位的毫秒数，除以1000得到秒数
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //根据模板形式要求获取当前的时间
    public static String formatCurrentTime(String pattern) {
        //获取当前时间
        String date = "";
        // Stored in the shared static field, replacing whatever formatter an earlier call of any
        // method here left there.
        dateFormat = new SimpleDateFormat(pattern);
        // new Date()为获取当前系统时间
        date = dateFormat.format(new Date());
        return date;
    }

    //格式化时间戳
    public static String formatTimestamp(String pattern, String migrate) {
        String timeStampString = null;
        // Null, empty or the literal text "null" returns this fixed string as it is; the pattern
        // is not applied to it.
        if (migrate == null || TextUtils.isEmpty(migrate) || "null".equals(migrate)) {
            timeStampString = "1970-1-1 08:00:00";
            return timeStampString;
        }
        //若后台传过来的是10位的时间戳则处理成13位
        if (migrate.length() == 10) {
            // Ten digits are taken as seconds and padded to milliseconds, e.g. "1600000000"
            // becomes "1600000000000"; other lengths are used unchanged as milliseconds.
            migrate += "000";
        }
        Long timeStamp = 0L;
        try {
            timeStamp = Long.valueOf(migrate);
        } catch (NumberFormatException ex) {
            // Non-numeric input becomes 0, so the epoch instant is formatted with the pattern.
            timeStamp = 0L;
        }

        dateFormat = new SimpleDateFormat(pattern);
        timeStampString = dateFormat.format(new Date(timeStamp));
        return timeStampString;
    }

    /**
     * 时间格式的规则化，传入2016-4-7或2016-04-7或2016-4-07，都规范成2016-04-07
     */
    private static String normalizeDateString(String strData) {
        String date = null;
        if (strData == null || TextUtils.isEmpty(strData) || "".equals(strData.trim())) {
            return date;
        } else {
            String str = "";
            // '-' wins over ':'; with neither, str stays empty and the final join inserts no
            // separators.
            if (strData.contains("-")) {
                str = "-";
            } else if (strData.contains(":")) {
                str = ":";
            }
            date = strData;
            String yearString = "";
            String monthString = "";
            String dayString = "";
            //各部分可能有小于10的情况两位数缺一位的情况要处理下
            String[] dateInfo = date.split(str);
            if (dateInfo == null || dateInfo.length == 0) {
                //若传入的时间有误，给一个默认的值
                yearString = "00";
                monthString = "00";
                dayString = "00";
            } else if (dateInfo.length == 1) {
                yearString = dateInfo[0];
                monthString = "00";
                dayString = "00";
            } else if (dateInfo.length == 2) {
                yearString = dateInfo[0];
                monthString = dateInfo[1];
                dayString = "00";
            } else if (dateInfo.length == 3) {
                yearString = dateInfo[0];
                monthString = dateInfo[1];
                dayString = dateInfo[2];
            }

            // Worked example: "2016-4-7" splits into "2016", "4", "7" and becomes "2016-04-07";
            // "8:5:3" becomes "08:05:03". Parts longer than one character are left as they are.
            if (yearString.length() == 1) {
                yearString = "0" + yearString;
            }
            if (monthString.length() == 1) {
                monthString = "0" + monthString;
            }
            if (dayString.length() == 1) {
                dayString = "0" + dayString;
            }
            date = yearString + str + monthString + str + dayString;
        }
        return date;
    }

    //格式化时间
    private static SimpleDateFormat dateFormat;

    public static long parseDateToSeconds(String pattern, String strData) {
        String date = "";
        long milliseconds = 0;
        // The trimmed text decides whether a space exists, then the original is split and only the
        // first two pieces are kept, so "2016-4-7 8:5:3" becomes "2016-04-07 08:05:03", which the
        // pattern must match.
        if (strData.trim().contains(" ")) {
            String[] newDate = strData.split(" ");
            String onePartString = newDate[0];
            String towPartString = newDate[1];
            date = normalizeDateString(onePartString) + " " + normalizeDateString(towPartString);
        } else {
            //没有空格则为纯日期或时间
            date = normalizeDateString(strData);
        }

        if (date != null) {
            //字符串转换成long类型的数据(秒数)
            //如果转换出错，返回0
            dateFormat = new SimpleDateFormat(pattern);
            try {
                // Milliseconds divided by 1000 give whole seconds; a ParseException leaves the
                // result at 0.
                milliseconds = dateFormat.parse(date).getTime() / 1000;
            } catch (ParseException e) {
            }
        }
        return milliseconds;
    }

    /**
     * 格式化持续时间
     */
    public static String formatDuration(long migrate) {
        String timeStampString = "";
        // Values under one minute, including negatives, match no branch and return an empty
        // string.
        if ((migrate / 1000 / 60 / 60) >= 24) {
            // The day branch drops minutes: 90000000 ms is 25 hours, so 1 day plus a 3600000 ms
            // remainder gives "1天1小时"; an exact multiple of a day prints only days.
            if (((migrate % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)) == 0) {
                timeStampString = (migrate / 1000 / 60 / 60 / 24) + "天";
            } else {
                timeStampString = (migrate / 1000 / 60 / 60 / 24) + "天" + (((migrate % (24 * 60 * 60 * 1000))) / (60 * 60 * 1000)) + "小时";
            }
        } else if (1 <= (migrate / 1000 / 60 / 60) && (migrate / 1000 / 60 / 60) < 24) {
            // The hour branch drops seconds: 5400000 ms gives 1 hour plus a 1800000 ms remainder,
            // i.e. "1小时30分钟".
            if (((migrate % (60 * 60 * 1000)) / (60 * 1000)) == 0) {
                timeStampString = (migrate / 1000 / 60 / 60) + "小时";
            } else {
                timeStampString = (migrate / 1000 / 60 / 60) + "小时" + ((migrate % (60 * 60 * 1000)) / (60 * 1000)) + "分钟";
            }
        } else if (1 <= (migrate / 1000 / 60) && (migrate / 1000 / 60) < 60) {
            timeStampString = (migrate / 1000 / 60) + "分钟";
        }
        return timeStampString;
    }

    /**
     * Parses strData unchanged, without normalizeDateString, and returns the milliseconds as
     * decimal text, or "0" when parsing fails.
     */
    public static String parseDateToMillisString(String pattern, String strData) {
        //格式化时间
        String date = strData;
        //字符串转换成long类型的数据(毫秒数)
        //如果转换出错，返回0
        long milliseconds = 0;
        dateFormat = new SimpleDateFormat(pattern);
        try {
            milliseconds = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
        }
        return milliseconds + "";
    }
}
