/*
 * String helpers: reading string resources through the application context, treating empty or
 * literal "null" text as missing, checking whether text names an existing file or starts like a
 * web address, and parsing a percentage string into an integer passed to a callback.
 */
package com.selvevio.plugin.common.library.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.io.File;

import rx.functions.Action1;

public class StringUtils {
    /**
     * 获取String资源
     */
    public static String getString(@StringRes int resId){
        // Without an application context the resource cannot be read, so an empty string is
        // returned instead.
        if(ApplicationProxy.getSingleInstance().getContext()!=null){
            return ApplicationProxy.getSingleInstance().getContext().getResources().getString(resId);
        }else {
            return "";
        }
    }

    public static boolean isNull(String str) {

        if (TextUtils.isEmpty(str))
            return true;
        else if ("null".equals(str)) {
            return true;
        }
        return false;

    }

    /**
     * 是否是文件路径
     */
    public static boolean isPath(String str) {
        if (isNull(str)) {
            return false;
        } else {
            File file = new File(str);
            return file.exists();
        }

    }

    /**
     * 非文件路径
     */
    public static boolean NotPath(String str) {
        return !isPath(str);

    }

    /**
     * 是否是网络路径
     */
    public static boolean isUrl(String str) {
        if (isNull(str)) {
            return false;
        }
        String urlStr = str.toLowerCase();
        // Only a case-insensitive prefix match, so any text starting with http counts.
        if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
            return true;
        }
        return false;
    }

    /**
     * 分佣比例
     * @param rate 以%结尾的比例字符串
     */
    public static void transformPaymentRate2Int(String rate, Action1<Integer> action) {
        if (!TextUtils.isEmpty(rate)) {
            // Rates not ending in % produce no callback at all, while null or empty input reports
            // 0.
            if ("%".equals(rate.substring(rate.length() - 1))) {
                rate = rate.substring(0, rate.length() - 1);
                if (!TextUtils.isEmpty(rate)) {
                    int rateInt = 0;
                    String temp = rate;
                    if (rate.contains(".")) {
                        // The fraction is truncated, not rounded: "12.5%" becomes "12", giving 12.
                        temp = rate.substring(0, rate.indexOf("."));
                    }
                    try {
                        rateInt = Integer.valueOf(temp);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                   // A lone "%" leaves nothing to parse and produces no callback; unparseable text
                   // such as "ab%" reports 0.
                   if(action!=null)
                    action.call(rateInt);
                }
            }
        } else {
            if(action!=null)
            action.call(0);
        }
    }
}
