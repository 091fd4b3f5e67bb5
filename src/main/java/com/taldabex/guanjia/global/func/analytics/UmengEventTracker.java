/*
 * Sends Umeng analytics events through a single shared instance whose context is set by
 * withContext, so withContext must run before either track method. trackEvent reports a bare event
 * ID. trackEventWithArgs treats its first argument as the ID and the rest as numbered string
 * attributes.
 */
package com.taldabex.guanjia.global.func.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventTracker {

    private Context context;
    private static UmengEventTracker instance = null;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so a context
     * set once stays in place for later callers.
     */
    public static UmengEventTracker getInstance() {
        if (instance == null) {
            instance = new UmengEventTracker();
        }

        return instance;
    }

    /**
     * Stores the context used by every later onEvent call and returns the shared instance so a
     * track call can be chained.
     */
    public UmengEventTracker withContext(Context context) {
        this.context = context;
        return instance;
    }

    /**
     *  只有事件ID的单一事件统计
     */
    public void trackEvent(@NonNull String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 带参数的事件统计：第一个参数为事件ID，其余参数依次以 argu1、argu2… 为键上报
     *
     * @param argKeys
     */
    public void trackEventWithArgs(@NonNull String... argKeys) {
        Map<String, String> map = new HashMap<>();
        // Starts at 1 because index 0 is the event ID; for ("e", "a", "b") the map becomes
        // {argu1=a, argu2=b}. The array needs at least one element, since argKeys[0] is read
        // below.
        for(int i = 1; i < argKeys.length; i++) {
            map.put("argu" + i, argKeys[i]);
        }

        MobclickAgent.onEvent(context, argKeys[0], map);
    }

}
