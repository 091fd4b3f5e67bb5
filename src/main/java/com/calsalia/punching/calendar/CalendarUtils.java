/*
 * Month arithmetic for the calendar view, with months zero-based as in java.util.Calendar, so 0 is
 * January and 11 is December.
 */
package com.calsalia.punching.calendar;

import android.util.Log;

import java.util.Calendar;

public class CalendarUtils {


    //=============================Date 操作================================

    /**
     * 返回指定年份和月份的天数
     */
    public static int getDaysInMonth(int year, int month) {
        // month + 1 turns the zero-based month into 1–12, and anything else returns -1. February
        // has 29 days in years divisible by 4 but not by 100, and in years divisible by 400;
        // otherwise it has 28.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
            default:
                return -1;
        }
    }


    /**
     * 返回指定月份第一天是星期几(周日是1)
     */
    public static int getFirstWeekdayOfMonth(int year, int month) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, whatever the locale's first day of
        // the week is.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);  //月份从0开始0-11代表1-12月
        Log.d("DateView", "firstweek:" + calendar.getFirstDayOfWeek());
        int weekDay = calendar.get(calendar.DAY_OF_WEEK);
        return weekDay;
    }
}
