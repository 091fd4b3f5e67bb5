/*
 * Two static helpers. One hides the middle of a string behind asterisks; the other reports whether
 * today differs from a date kept in private shared preferences and saves today when it does.
 */
package com.calsalia.property.business.createreport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * ReportUtils
 * 判断工具类
 */
public class ReportUtils {

    /**
     * 将字符串以*号隐藏
     */
    public static String maskString(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        String str = String.valueOf(charSequence);
        char[] chars = str.toCharArray();
        int len = chars.length;
        int index = 0;
        // A string longer than two characters keeps its first and last, with stars between: "abcd"
        // -> "a**d". A two-character string keeps the first: "ab" -> "a*". One character is
        // returned unchanged.
        if (chars.length > 2) {
            for (char aChar : chars) {
                if (index != 0 && index != len - 1) {
                    chars[index] = "*".charAt(0);
                }
                index++;
            }
            str = String.valueOf(chars);
        } else if (chars.length == 2) {
            str = str.substring(0, 1) + "*";
        }
        return str;
    }

    /**
     * 记录的日期与今天不同时保存今天的日期并返回true
     */
    public static boolean updateAndCheckDate(Context context){
        boolean needPlugin = false;
        SharedPreferences sp = context.getSharedPreferences("popTime", Context.MODE_PRIVATE);
        // Missing keys read as 0, so the first call on a device returns true, because year 0 never
        // matches.
        int year = sp.getInt("year", 0);
        int month = sp.getInt("month", 0);
        int day = sp.getInt("day", 0);
        final Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and it is stored and compared the same way.
        int monthNow = c.get(Calendar.MONTH);
        int dayNow = c.get(Calendar.DAY_OF_MONTH);
        // A difference in any field has the same effect: today is saved and true returned. A
        // second call on the same day returns false.
        if (yearNow != year) {
            needPlugin = true;
            //日期不一样
            saveDate(sp,yearNow, monthNow, dayNow);
        } else if (monthNow != month) {
            //日期不一样
            needPlugin = true;
            saveDate(sp,yearNow, monthNow, dayNow);
        } else if (dayNow != day) {
            //日期不一样
            needPlugin = true;
            saveDate(sp,yearNow, monthNow, dayNow);
        }
        return  needPlugin;
    }

    private static void saveDate(SharedPreferences sp, int yearNow, int monthNow, int dayNow) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("year", yearNow);
        editor.putInt("month", monthNow);
        editor.putInt("day", dayNow);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }


}
