/*
 * Static shortcuts to the application context, its Resources and a main-thread Handler, all
 * obtained through GJApplicationUtils.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;

/**
 * 扩展一些app上下文
 */

public class AppContextUtils {


    //获取应用上下文
    public static Context getContext(){
        return GJApplicationUtils.getContext();
    }

    //获取主线程的 Handler
    public static Handler getMainHandler(){
        // Builds a new Handler on every call, bound to the looper that GJApplicationUtils reports
        // as the main one.
        Looper mLooper = GJApplicationUtils.getMainThreadLooper();
        return new Handler(mLooper);
    }

    //发送 runnable message
    public static boolean postDelayed(Runnable runnable, long millon){
        // The delay is in milliseconds; the result is false when the message could not be queued,
        // for example because the looper is quitting.
        return getMainHandler().postDelayed(runnable, millon);
    }

    //获取上下文 Resources
    public static Resources getResources(){
        return getContext().getResources();
    }
    //获取string
    public static String getString(int resId){
        return getResources().getString(resId);
    }
    //获取Drawable
    public static Drawable getDrawable(int resDrawableId){
        return getResources().getDrawable(resDrawableId);
    }

    //获取 color
    public static int getColor(int resColorId){
        return getResources().getColor(resColorId);
    }



}
