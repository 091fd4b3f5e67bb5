/*
 * Calendar arithmetic for the month grid, with months 0-based as in java.util.Calendar: one helper
 * counts a month's days, applying the leap-year rule to February, and the other gives the weekday
 * of the 1st, with Sunday as 1.
 */
package com.calsalia.quality.newquality.calendar;

import android.util.Log;

import java.util.Calendar;

class CalendarUtils {

    public static int getDaysInMonth(int year, int month) {
        int days = -1;

        // The +1 maps the 0-based month to 1 to 12; any other value matches no case, and the
        // method returns -1.
        switch (month + 1) {
            case 1: // 31 days months
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4: // 30 days months
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2: // feb has 28 or 29 days
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        return days;
    }

    /**
     * 获取某月第一天是周几(周日为1);
     */
    public static int getFirstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, 1);

        Log.d("DateView", ("firstweek:" + c.getFirstDayOfWeek()));
        return c.get(Calendar.DAY_OF_WEEK);

    }
}
