/*
 * Singleton wrapper over MobclickAgent analytics calls that also exposes the event-ID constants of
 * the six interfaces it implements. onCreate must store a Context before any onEvent, since each
 * onEvent passes it on; onDestroy drops both the context and the instance.
 */
package com.taldabex.guanjia.global.func.umeng;

import android.content.Context;
import android.support.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GJUmengAnalysis implements GJAppUmengEvents,GJMessageEvents,GJTaskEvents,GJQuickEvents,GJServiceEvents,GJMineEvents{

    private static GJUmengAnalysis instance;
    private Context context;


    public static GJUmengAnalysis getInstance() {
        if (instance == null) {
            instance = new GJUmengAnalysis();
        }
        return instance;
    }

    public GJUmengAnalysis onCreate(final Context context) {
        this.context = context;
        return instance;
    }

    /**
     *  普通统计
     */
    public void onEvent(@NonNull String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    /**
     *  计算统计：第一个参数为事件ID，其余参数依次记为argu1、argu2……
     */
    public void onEvent(@NonNull String... strings) {
        // Fixed-arity overloads win, so one or three strings never reach here; ("e", "x", "y",
        // "z") records e with argu1=x, argu2=y, argu3=z.
        Map<String, String> map = new HashMap<>();
        for(int i = 1; i < strings.length; i++)
        {
           map.put("argu"+i,strings[i]);
        }
        MobclickAgent.onEvent(context, strings[0], map);
    }

    public void onEvent(String eventStr, String arguKey, String argValue) {
        Map<String, String> map = new HashMap<>();
        map.put(arguKey,argValue);
        MobclickAgent.onEvent(context, eventStr, map);
    }

    /**
     * A later getInstance builds a new object that needs onCreate again.
     */
    public void onDestroy() {
        context = null;
        instance = null;
    }
}
