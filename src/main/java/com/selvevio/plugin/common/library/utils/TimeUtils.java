/*
 * Static helpers that convert between epoch timestamps, date strings in SimpleDateFormat patterns
 * and Date objects, and that build Chinese relative-time labels. Most conversion methods create a
 * new SimpleDateFormat, store it in the shared static formatBuilder, and use it at once, so
 * nothing depends on what an earlier call left there. The label methods measure the distance to
 * System.currentTimeMillis and sort it into minutes, hours or days. They use changeTampToDate and
 * calculateTotalTime to tell whether two instants fall on the same calendar day. Bad numeric or
 * date input mostly yields 0, an empty string or fixed text, but changeStringToDate and
 * getTimeData let their exceptions propagate.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static final String FORMAT_ALL = "yyy年MM月dd日 HH:mm";

    public static final String FORMAT_YMD = "yyyyMMdd";
    public static final String FORMAT_YM_ = "yyyy-MM";
    public static final String FORMAT_M = "MM";
    public static final String FORMAT_HOUR = "HH";
    public static final String FORMAT_DD_ = "dd";
    public static final String FORMAT_YMDHM_ = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMDHMS_ = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YEAR_MONTH_DAY = "yyy年MM月dd日";
    public static final String FORMAT_MONTH_DAY_HOUR = "MM/dd HH:mm";
    public static final String FORMAT_MONTH_DAY = "MM/dd";
    public static final String FORMAT_MDHMS_ = "MM-dd HH:mm:ss";
    public static final String FORMAT_MDHM_ = "MM-dd HH:mm";
    public static final String FORMAT_Y = "yyyy";
    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_HMS = "HH:mm:ss";
    public static final String FORMAT_YMD_ = "yyyy-MM-dd";
    public static final String FORMAT_YMDHMS = "yyyyMMddHHmmss";
    public static final String FORMAT_YMD_DOT = "yyyy.MM.dd";
    /**
     * Shared by most static methods below. Each one assigns a fresh formatter here right before
     * parsing or formatting, so no method reads a value left by another.
     */
    private static SimpleDateFormat formatBuilder;
    /**
     * Only checkTime writes and reads this field, and it always sets strict (non-lenient) parsing
     * first.
     */
    private static SimpleDateFormat dateFormat = null;

    /**
     * 获取当前时间的时间戳(毫秒级)
     *
     * @return
     */
    public static long getTimeTamp() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间的时间戳(秒级)
     *
     */
    public static String getTimeTampString() {
        // Integer division drops the milliseconds, so 1700000000999 gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获得 需要的 时间 格式
     *
     * @param formatStr
     * @return
     */
    public static String getDate(String formatStr) {
        // The formatter uses the default locale and time zone, so the same instant can print
        // differently on differently configured devices.
        formatBuilder = new SimpleDateFormat(formatStr);
        return formatBuilder.format(new Date());
    }

    /**
     * 把时间戳转换为需要的时间
     *
     * @param formatStr
     * @param Tamp
     * @return
     */
    public static String changeTampToDate(String formatStr, String Tamp) {
        String date;
        // Null, empty or the literal text "null" skip formatting entirely and return this fixed
        // text, whatever formatStr asks for.
        if (Tamp == null || TextUtils.isEmpty(Tamp) || "null".equals(Tamp)) {
            date = "1970-1-1 08:00:00";
        } else {
            // A 10-digit value is read as seconds and scaled to milliseconds, so "1700000000"
            // becomes "1700000000000". Any other length is taken as milliseconds unchanged.
            if (Tamp.length() == 10) {
                Tamp = Tamp + "000";
            }
            Long tampl = 0L;
            try {
                // A non-numeric value keeps tampl at 0, so the epoch instant is formatted in the
                // local zone instead of raising an error.
                tampl = Long.valueOf(Tamp);
            } catch (NumberFormatException e) {
            }
            formatBuilder = new SimpleDateFormat(formatStr);
            date = formatBuilder.format(new Date(tampl));
        }
        return date;
    }

    /**
     * 正则化yyyy-mm-dd或者mm:ss:hh
     *
     * @param date
     * @return
     */
    private static String regularTime(String date) {
        // Returns null for null, empty or whitespace-only text. Callers treat that null as "no
        // usable date".
        if (date == null || TextUtils.isEmpty(date) || "".equals(date.trim())) {
            return null;
        }
        // A dash takes priority over a colon. A piece with neither is split on the empty string.
        String split = "";
        if (date.contains("-")) {
            split = "-";
        } else if (date.contains(":")) {
            split = ":";
        }
        String[] dateArr = date.split(split);

        String left = "";
        String middle = "";
        String right = "";
        if (dateArr == null || dateArr.length == 0) {
            left = "00";
            middle = "00";
            right = "00";
        } else if (dateArr.length == 1) {
            left = dateArr[0];
            middle = "00";
            right = "00";
        } else if (dateArr.length == 2) {
            left = dateArr[0];
            middle = dateArr[1];
            right = "00";
        } else if (dateArr.length == 3) {
            left = dateArr[0];
            middle = dateArr[1];
            right = dateArr[2];
        }

        // Single-digit parts get a leading zero, so "2014-4-4" becomes "2014-04-04" and "0:0:0"
        // becomes "00:00:00". Two pieces such as "10:5" get a zero third part: "10:05:00". More
        // than three pieces match no branch, so all three parts stay empty and only the separators
        // remain.
        left = left.length() == 1 ? "0" + left : left;
        middle = middle.length() == 1 ? "0" + middle : middle;
        right = right.length() == 1 ? "0" + right : right;
        date = left + split + middle + split + right;
        return date;
    }

    /**
     * 把需要的时间转换为时间戳
     *
     * @param formatStr
     * @param date      ex:2014-4-4 0:0:0
     * @return
     */
    public static long changeDateToTamp(String formatStr, String date) {
        long Tamp = 0;
        String d;
        // Only the first two space-separated pieces are used. "2014-4-4 0:0:0" is normalized to
        // "2014-04-04 00:00:00" and then parsed with formatStr.
        if (date.trim().contains(" ")) {
            String[] split = date.split(" ");
            String front = split[0];
            String behind = split[1];
            front = regularTime(front);
            behind = regularTime(behind);
            d = front + " " + behind;
        } else {
            d = regularTime(date);
        }

        if (d != null) {
            formatBuilder = new SimpleDateFormat(formatStr);
            try {
                // Returns seconds, not milliseconds. A parse failure or blank input leaves the
                // result at 0.
                Tamp = formatBuilder.parse(d).getTime() / 1000;
            } catch (ParseException e) {
            }
        }

        return Tamp;
    }

    /**
     * 把需要的时间转换为Date
     *
     * @param formatStr
     * @param date      ex:2014-4-4 0:0:0
     * @return
     */
    public static Date changeStringToDate(String formatStr, String date)
            throws ParseException {
        Date date_return;
        String d;

        if (date.trim().contains(" ")) {
            String[] split = date.split(" ");
            String front = split[0];
            String behind = split[1];
            front = regularTime(front);
            behind = regularTime(behind);
            d = front + " " + behind;
        } else {
            d = regularTime(date);
        }
        // Blank input yields the current time instead of an error, while a string that fails to
        // parse throws ParseException to the caller.
        if (d == null) {
            date_return = new Date();
        } else {
            formatBuilder = new SimpleDateFormat(formatStr);
            date_return = formatBuilder.parse(d);
        }
        return date_return;
    }

    /**
     * 日期转时间戳
     *
     * @param date2
     * @return
     */
    public static String changeYMDToTamp(String date2) {
        // Needs at least three dash-separated parts. "2014-4-4" becomes "20140404" and returns the
        // seconds of local midnight on that day. A parse failure returns the fixed error text
        // instead of a number.
        String[] dat = date2.split("-");
        String year = dat[0];
        String month = dat[1];
        String day = dat[2];
        month = month.length() == 1 ? "0" + month : month;
        day = day.length() == 1 ? "0" + day : day;
        String d = year + month + day;
        formatBuilder = new SimpleDateFormat("yyyyMMdd");
        Date date;
        try {
            date = formatBuilder.parse(d);
            return date.getTime() / 1000 + "";
        } catch (ParseException e) {
         }
        return "出错！";
    }

    /**
     * 日期转时间戳
     *
     * @param dateFormat
     * @param date
     * @return
     */
    public static String changeStringToTamp(String dateFormat, String date) {
        // Unlike most converters here, this one returns milliseconds as text, and "0" when parsing
        // fails.
        formatBuilder = new SimpleDateFormat(dateFormat);
        long stamp = 0;
        Date date2;
        try {
            date2 = formatBuilder.parse(date);
            stamp = date2.getTime();
        } catch (ParseException e) {
         }
        return stamp + "";
    }

    public static long changeYMDHSToTamp(String date) {

        // Returns seconds, and 0 on failure. The formatter is lenient by default, so out-of-range
        // fields roll over instead of failing.
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long stamp = 0;
        Date date2;
        try {
            date2 = formatBuilder.parse(date);
            stamp = date2.getTime() / 1000;
        } catch (ParseException e) {
        }
        return stamp;
    }

    public static long changeYMDToTamp1(String date) {

        // Same as changeYMDHSToTamp but date-only. The result is the seconds at local midnight,
        // and 0 on failure.
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd");
        long stamp = 0;
        Date date2;
        try {
            date2 = formatBuilder.parse(date);
            stamp = date2.getTime() / 1000;
        } catch (ParseException e) {
        }
        return stamp;
    }

    /**
     * 获取当月第一天
     *
     * @param dateFormat
     * @return
     */
    public static String getFirstDayOfMonth(String dateFormat) {
        formatBuilder = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        // Adding zero months leaves the calendar unchanged. Only the day is moved to 1, so any
        // time fields in the pattern still show the current time of day.
        cal.add(Calendar.MONTH, 0);
        // 设为当月1号
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return formatBuilder.format(cal.getTime());
    }

    /**
     * 获取几天前的时间
     *
     * @param day
     * @return
     */
    public static String getPastDate(String dateFormat, int day) {
        formatBuilder = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        // The calendar is lenient by default, so a day-of-year below 1 rolls into the previous
        // year. For example, 3 January minus 5 days gives 29 December. The time of day is kept.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - day);
        Date today = cal.getTime();
        String result = formatBuilder.format(today);
        return result;
    }

    /**
     * 获取几天后的时间
     *
     * @param day
     * @return
     */
    public static String getFutureDate(String dateFormat, int day) {
        formatBuilder = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        // Rolls forward past year end the same way: 30 December plus 5 days gives 4 January of the
        // next year.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + day);
        Date today = cal.getTime();
        String result = formatBuilder.format(today);
        return result;
    }

    /**
     * 根据时间判断是周几
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        // Calendar numbers DAY_OF_WEEK from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
        // this array from 0 to 6. A null date uses the current day.
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }

    /**
     * 根据时间戳判断是周几
     *
     * @param timeStamp
     * @return
     */
    public static String getWeekOfDate(long timeStamp) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"};
        Calendar cal = Calendar.getInstance();
        // The value -1 stands for "now". Every other value, including 0, is used as epoch
        // milliseconds.
        if (timeStamp != -1) {
            cal.setTimeInMillis(timeStamp);
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday. A null date uses today.
     */
    public static int getWeekFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0)
            week = 0;
        return week;
    }

    /**
     * 判断字符串是都是合法的日期格式
     *
     * @param str_input 日期字符串，例"2010-07-01"
     * @return 是合法日期返回一true，否则false
     */
    public static boolean isValidDate(String str_input) {
        try {
            // A strict yyyy-MM-dd formatter is used, so a value such as month 13 gives false.
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMD_);
            format.setLenient(false);
            // parse(String) only has to succeed on a leading part of the text, so trailing
            // characters after a valid date still give true. Null input throws, and the catch
            // turns that into false.
            format.parse(str_input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 根据上面写的方法判断是否为日期
     *
     * @return
     */
    public static boolean checkTime(String start_time) {
        // The input is expected as yyyy-MM-dd HH:mm. Appending seconds lets the strict full
        // pattern check it, so "2020-02-30 10:00" returns false. Null input becomes "null:01" and
        // also returns false.
        start_time += ":01";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setLenient(false);

        try {
            dateFormat.parse(start_time);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // 根据当前时间，判断传入的时间是否超过一个月
    public static boolean judgeMoreThanOneMonth(long date) {
        long currentTimeStamp = getTimeTamp();
        // The argument is in milliseconds, and whole days are truncated. An age of 30 days 23
        // hours gives 30 and returns false, so at least 31 full days are needed. A future date
        // gives a negative count and false.
        long day = (currentTimeStamp - date) / (1000 * 60 * 60 * 24);
        return day > 30;
    }

    // 根据当前时间，判断传入的时间是否超过一个礼拜
    public static boolean judgeMoreThanOneWeek(long date) {
        long currentTimeStamp = getTimeTamp();
        // The same rule with a 7-day limit: true only from 8 full days ago.
        long day = (currentTimeStamp - date) / (1000 * 60 * 60 * 24);
        return day > 7;
    }

    /**
     * @param dateFormat pattern
     * @param date
     * @return 把date换成字符串
     */
    public static String changeDateFormat(String dateFormat, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    /**
     * 获取格式化的 月/日 时:分 (周几)
     *
     * @param date
     * @return 05/02 15:41 (周三)
     */
    public static String getFormatMdhmw(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // A non-numeric date still yields a formatted epoch time here, and the parse below then
        // returns it without a weekday.
        String time = changeTampToDate("MM/dd HH:mm", date);
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(time);
        Long timeStamp = 0L;
        try {
            // A 10-digit seconds value is scaled to milliseconds as in changeTampToDate.
            timeStamp = Long.valueOf(date.length() == 10 ? date + "000" : date);
        } catch (NumberFormatException e) {
            return time;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeStamp));
        // DAY_OF_WEEK is always one of the seven constants, so exactly one suffix is appended. For
        // example, "05/02 15:41" becomes "05/02 15:41 (周三)" on a Wednesday.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                builder.append(" (周日)");
                break;
            case Calendar.MONDAY:
                builder.append(" (周一)");
                break;
            case Calendar.TUESDAY:
                builder.append(" (周二)");
                break;
            case Calendar.WEDNESDAY:
                builder.append(" (周三)");
                break;
            case Calendar.THURSDAY:
                builder.append(" (周四)");
                break;
            case Calendar.FRIDAY:
                builder.append(" (周五)");
                break;
            case Calendar.SATURDAY:
                builder.append(" (周六)");
                break;
        }
        return builder.toString();
    }

    /**
     * 时间段
     *
     * @param start
     * @param end
     * @return
     */
    public static String getRangeDate(String start, String end) {
        // An empty start returns end untouched. A start with an empty end returns the raw start
        // value unformatted. With both present the result reads like "05/02 15:41 至 05/03 09:00".
        if (!TextUtils.isEmpty(start)) {
            if (TextUtils.isEmpty(end)) {
                end = start;
            } else {
                start = changeTampToDate("MM/dd HH:mm", start);
                end = changeTampToDate("MM/dd HH:mm", end);
                end = start + " 至 " + end;
            }
        }
        return end;
    }

    /**
     * 报单时间剩余信息
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static String getRemainTimeInfo(String beginTime, String endTime) {
        // Both values are epoch milliseconds. Before the start, minutes are floored and 0 is shown
        // as 1. For example, 90 minutes gives "1小时后开始" and 1500 minutes (25 hours) gives "1天后开始".
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime))
            return "";
        try {
            long startLong = Long.valueOf(beginTime);
            long endLong = Long.valueOf(endTime);
            long time = System.currentTimeMillis();
            long distance = 0;
            if (time < startLong) {
                distance = (startLong - time) / 60000;
                return (distance < 60 ? (distance == 0 ? 1 : distance)
                        + "分钟" : distance / 60 < 24 ? distance / 60 + "小时"
                        : distance / 60 / 24 + "天")
                        + "后开始";
            } else {
                distance = endLong - time;
                if (distance >= 0) {
                    // Up to and including 24 hours, the label depends on the calendar day. If the
                    // due time is on today's date the label says due today, otherwise it says due
                    // tomorrow.
                    boolean isLessThanOneDay = distance / (1000 * 60 * 60) <= 24;
                    if (isLessThanOneDay) {
                        String today = changeTampToDate(FORMAT_YMD_,
                                String.valueOf(endLong));
                        String time_now = changeTampToDate(FORMAT_YMD_,
                                String.valueOf(time));
                        return (TextUtils.isEmpty(time_now) || time_now
                                .equals(today)) ? "今天到期" : "明天到期";
                    } else {
                        // Whole days are truncated, so 30 hours gives 1 and shows due tomorrow,
                        // while 50 hours gives "2天后到期".
                        long dis = distance / (1000 * 60 * 60 * 24);
                        return (dis < 2 ? "明天到期" : dis + "天后到期");
                    }
                } else {
                    // Overdue time is flipped to positive minutes and uses the same minute, hour
                    // and day buckets as the not-started case.
                    distance = -distance / 60000;
                    return "已逾期"
                            + (distance < 60 ? (distance == 0 ? 1 : distance)
                            + "分钟" : distance / 60 < 24 ? distance / 60
                            + "小时" : distance / 60 / 24 + "天");
                }
            }
        } catch (NumberFormatException e) {

        }
        return "";
    }

    /**
     * 报单时间剩余信息 CRM
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static String getCrmRemainTimeInfo(String beginTime, String endTime) {
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime))
            return "";
        try {
            long startLong = Long.valueOf(beginTime);
            long endLong = Long.valueOf(endTime);
            long time = System.currentTimeMillis();
            long distance = 0;
            if (time < startLong) { //未到开始时间
                distance = (startLong - time) / 60000;
                if (distance < 60) { // 1小时内
                    return (distance == 0 ? 1 : distance) + "分钟后开始";
                } else if ((distance / 60) < 24) { // 1天之内
                    return distance / 60 + "小时后开始";
                } else { //多天之内
                    return distance / 60 / 24 + "天后开始";
                }
            } else {
                distance = endLong - time;
                if (distance >= 0) { //未逾期
                    long minutes = distance / (1000 * 60);
                    if (minutes < 60) { //1小时以内
                        long resultM = minutes == 0 ? 1 : minutes;
                        return resultM + "分钟后逾期";
                    } else {
                        long hours = minutes / 60;
                        // This branch is for strictly more than 24 hours, so exactly 24 hours goes
                        // to the same-day check below. For example, if it is 22:00 now and the due
                        // time is 25 hours away, the due date is one calendar day ahead, so the
                        // result is "明天23点逾期". If it is 23:00 and the due time is 30 hours away,
                        // the due date is two days ahead and the result is "1天后逾期".
                        if (hours > 24) { // 多天之内
                            long days = hours / 24;
                            String dueDay = changeTampToDate(FORMAT_YMD_, String.valueOf(endLong));
                            String nowDay = changeTampToDate(FORMAT_YMD_, String.valueOf(time));
                            if (days == 1 && calculateTotalTime(dueDay, nowDay) == 1) {
                                return "明天" + changeTampToDate(FORMAT_HOUR, String.valueOf(endLong)) + "点逾期";
                            }
                            return days + "天后逾期";
                        } else { // 1天之内
                            String today = changeTampToDate(FORMAT_YMD_, String.valueOf(endLong));
                            String time_now = changeTampToDate(FORMAT_YMD_, String.valueOf(time));
                            // Within 24 hours, the same calendar day shows whole hours. A due time
                            // on the next date shows tomorrow plus its hour.
                            return (TextUtils.isEmpty(time_now) || time_now.equals(today)) ? hours + "小时后逾期" :
                                    "明天" + changeTampToDate(FORMAT_HOUR, String.valueOf(endLong)) + "点逾期";
                        }
                    }
                } else { //已逾期
                    distance = -distance;
                    long minutes = distance / (1000 * 60);
                    if (minutes < 60) { //1小时以内
                        long resultM = minutes == 0 ? 1 : minutes;
                        return "已逾期" + resultM + "分钟";
                    } else {
                        long hours = minutes / 60;
                        // Unlike the not-yet-due side, exactly 24 overdue hours already counts as
                        // one day.
                        if (hours >= 24) { // 多天之内
                            long days = hours / 24;
                            return "已逾期" + days + "天";
                        } else { // 1天之内
                            return "已逾期" + hours + "小时";
                        }
                    }

                }
            }
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 小区处理 处理时间信息
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static String getScProcessTimeInfo(String beginTime, String endTime) {
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime))
            return "";
        try {
            long startLong = Long.valueOf(beginTime);
            long endLong = Long.valueOf(endTime);
            long time = System.currentTimeMillis();
            long distance = 0;
            // Only minutes are used, with no hour or day grouping, so 3 hours ahead reads
            // "180分钟后开始".
            if (time < startLong) { //未到开始时间
                distance = (startLong - time) / 60000;
                distance = distance == 0 ? 1 : distance;
                return distance + "分钟后开始";
            } else {
                distance = endLong - time;
                if (distance >= 0) { //未逾期
                    distance = distance / (1000 * 60);
                    distance = distance == 0 ? 1 : distance;
                    return distance + "分钟后逾期";
                } else { //已逾期
                    // Once the end time has passed, the label switches to voided instead of
                    // counting overdue time.
                    return "已作废";
                }
            }
        } catch (NumberFormatException e) {
            return "";
        }
    }


    /**
     * 小区处理 受理时间信息
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static String getScAcceptTimeInfo(String beginTime, String endTime) {
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime))
            return "";
        try {
            long endLong = Long.valueOf(endTime);
            long time = System.currentTimeMillis();
            long distance = 0;
            // Only endTime drives the result. Remaining time is floored to minutes, with 0 shown
            // as 1.
            distance = endLong - time;
            if (distance >= 0) { //未逾期
                distance = distance / (1000 * 60);
                distance = distance == 0 ? 1 : distance;
                return distance + "分钟后作废";
            } else { //已逾期
                return "已作废";
            }
        } catch (NumberFormatException e) {
            return "";
        }
    }


    /**
     * 网格巡检 上报时间处理
     *
     * @param reportTime
     * @return
     */
    public static String getReportTimeInfo(long reportTime) {
        long currentTime = System.currentTimeMillis();
        // The absolute difference is used, so a report time in the future is labelled the same as
        // one equally far in the past.
        long distance = Math.abs((currentTime - reportTime)) / 60000;
        if (distance < 60) { //一小时内
            distance = distance == 0 ? 1 : distance;
            return distance + "分钟前";
        } else {
            long date_distance = distance / 60; //相差的小时跨度
            String time = changeTampToDate(FORMAT_YMD_, String.valueOf(reportTime));
            String time_now = changeTampToDate(FORMAT_YMD_, String.valueOf(currentTime));
            // Under 24 hours but on a different calendar date, the label is yesterday instead of
            // an hour count.
            if (date_distance < 24) { //昨天以内
                return (TextUtils.isEmpty(time_now) || time_now.equals(time)) ?
                        date_distance + "小时前" : "昨天";
            } else { //大于昨天
                // Gives the whole days from the report date back to today. Days 1 to 3 get a word,
                // and anything further shows the full date and time.
                int date_distance2 = calculateTotalTime(time_now, time);
                if (date_distance2 == 1) {
                    return "昨天";
                } else if (date_distance2 == 2) {
                    return "前天";
                } else if (date_distance2 == 3) {
                    return "3天前";
                }
                return changeTampToDate(FORMAT_YMDHMS_, String.valueOf(reportTime));
            }
        }
    }

    /**
     * 预约时间处理
     *
     * @param reserveTime
     * @return
     */
    public static String getReserveTimeInfo(long reserveTime) {
        long currentTime = System.currentTimeMillis();
        // A positive distance means the reservation time has already passed. A negative one means
        // it is still ahead.
        long distance = currentTime - reserveTime;
        if (distance >= 0) { //预约时间已到
            distance = distance / 60000;
            if (distance < 60) { //一小时内
                distance = distance == 0 ? 1 : distance;
                return distance + "分钟前";
            } else {
                distance = distance / 60;
                String time = changeTampToDate(FORMAT_YMD_,String.valueOf(reserveTime));
                String time_now = changeTampToDate(FORMAT_YMD_,String.valueOf(currentTime));
                // Under 24 hours past: the same date shows hours, a different date shows
                // yesterday.
                if (distance < 24) {//今天以内
                    return (TextUtils.isEmpty(time_now) || time_now.equals(time))?
                            distance+"小时前":"昨天";
                } else {//大于今天
                    // Today's date minus the reservation date gives the days elapsed. Beyond 3
                    // days the full timestamp is shown.
                    int days = calculateTotalTime(time_now,time);
                    if(days == 1){
                        return "昨天";
                    }else if(days == 2){
                        return "前天";
                    }else if(days == 3){
                        return "3天前";
                    }
                    return changeTampToDate(FORMAT_YMDHMS_, String.valueOf(reserveTime));
                }
            }
        } else { //预约时间未到
            distance = -distance;
            distance = distance / 60000;
            // Minutes until the reservation, floored, with 0 shown as 1.
            if (distance < 60) { //一小时内
                distance = distance == 0 ? 1 : distance;
                return distance + "分钟后";
            } else {
                distance = distance / 60;
                String time = changeTampToDate(FORMAT_YMD_,String.valueOf(reserveTime));
                String time_now = changeTampToDate(FORMAT_YMD_,String.valueOf(currentTime));
                if (distance < 24) {//今天以内
                    // Under 24 hours ahead: the same date shows hours, otherwise tomorrow.
                    return (TextUtils.isEmpty(time_now) || time_now.equals(time))?
                            distance+"小时后":"明天";
                } else {//大于今天
                    // Called with (reserveDay, today) while reserveDay is ahead, so the difference
                    // is a positive count of days ahead.
                    int days = calculateTotalTime(time,time_now);
                    if(days == 1){
                        return "明天";
                    }else if(days == 2){
                        return "后天";
                    }else if(days == 3){
                        return "3天后";
                    }
                    return changeTampToDate(FORMAT_YMDHMS_, String.valueOf(reserveTime));
                }
            }
        }
    }

    /**
     * 计算两个日期(yyyy-MM-dd)之间相差的天数
     *
     * @param endTime
     * @param nowTime
     */
    public static int calculateTotalTime(String endTime, String nowTime) {
        // Both dates parse to local midnight. The millisecond difference divided by a day gives
        // endTime minus nowTime in days, so ("2024-03-05", "2024-03-02") gives 3 and the reverse
        // gives -3. A parse failure prints the stack trace and returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long time = 0l;
        try {
            Date d1 = sdf.parse(endTime);
            Date d2 = sdf.parse(nowTime);
            long diff = d1.getTime() - d2.getTime();
            time = diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.intValue();
    }


    public static String getTimeData(String os_time) {
        Date date = new Date();

        String str = "";

        // Empty input shows the current time. Otherwise os_time is parsed as epoch milliseconds,
        // and a non-numeric value throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(os_time))
            str = getWeekOfDate(date) + "  "
                    + changeTampToDate("yyyy-MM-dd HH:mm",
                    String.valueOf(date.getTime()));
        else
            str = getWeekOfDate(Long.parseLong(os_time)) + "  "
                    + changeTampToDate("yyyy-MM-dd HH:mm", os_time);

        return str;
    }

    /**
     * 将yyyy-MM-dd转换为M月dd日 周几
     *
     * @param dateStr
     * @return
     */
    public static String getDateForFormat(String dateStr) {
        // Splits year, month and day like changeYMDToTamp, so at least three dash parts are
        // needed. For example, "2024-5-1" gives "5月01日 周三": only the month loses its leading zero,
        // while the padded day keeps it.
        if (!TextUtils.isEmpty(dateStr) && dateStr.contains("-")) {
            String[] dat = dateStr.split("-");
            String year = dat[0];
            String month = dat[1];
            String day = dat[2];
            month = month.length() == 1 ? "0" + month : month;
            day = day.length() == 1 ? "0" + day : day;
            String d = year + month + day;
            formatBuilder = new SimpleDateFormat(FORMAT_YMD);
            Date date;
            try {
                date = formatBuilder.parse(d);
                String[] weekOfDays = {"周日", "周一", "周二", "周三",
                        "周四", "周五",
                        "周六"};
                Calendar cal = Calendar.getInstance();
                if (date != null) {
                    cal.setTime(date);
                }
                // Same Sunday-first indexing as getWeekOfDate, so index 0 is "周日".
                int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
                if (w < 0)
                    w = 0;
                StringBuilder builder = new StringBuilder();
                builder.append(month.startsWith("0")?month.substring(1):month)
                        .append("月")
                        .append(day)
                        .append("日")
                        .append(" ")
                        .append(weekOfDays[w]);
                return builder.toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Input without a dash, or one whose digits fail to parse, returns an empty string.
        return "";
    }


}
