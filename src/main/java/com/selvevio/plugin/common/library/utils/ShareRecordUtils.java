/*
 * Tracks share success per feature by day: saveShareSuccessTime stores today's date under the
 * given key in default shared preferences, and isShareEnable allows sharing again only when no
 * date is stored or the stored date is not today.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import com.selvevio.sdk.utils.DefaultSpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 分享记录工具类
 */
public class ShareRecordUtils {
    public static final String LEVY_FEES_PREFIX = "levyFees";
    public static void saveShareSuccessTime(String shareFunc){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar time = Calendar.getInstance();
        String timeStr=sdf.format(time.getTime());
        DefaultSpUtils.getInstance().putString(shareFunc, timeStr);
    }

    public static String getShareSuccessTime(String shareFunc){
        return DefaultSpUtils.getInstance().getString(shareFunc);
    }

    /**
     * 是否可以分享
     */
    public static boolean isShareEnable(String shareFunc){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar time = Calendar.getInstance();
        String timeStr=sdf.format(time.getTime());

        String lastShareTime = getShareSuccessTime(shareFunc);
        // Whole calendar-day strings are compared, so a share saved at any time today blocks until
        // the date changes.
        if(TextUtils.isEmpty(lastShareTime)||!lastShareTime.equals(timeStr)){
            return true;
        }
        return false;
    }
}
