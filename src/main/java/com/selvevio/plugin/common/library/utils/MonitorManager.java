/*
 * Enables an observer view only while every registered view reports GREEN. Each status change
 * recomputes the product of all stored statuses and makes the observer clickable and selected when
 * that product equals 1. addObserver must be called before setCurrentStatus on a registered view,
 * because watcher uses the observer directly.
 */
package com.selvevio.plugin.common.library.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MonitorManager {
    private boolean DEBUG = true;

    private Map<View, Integer> lights = new HashMap<View, Integer>();

    private final int GREEN = 1;
    private final int RED = 0;

    private View observer;

    public void register(View tv) {
        if (!lights.containsKey(tv)) {
            // New views start RED, so registering one disables the observer at the next recompute.
            lights.put(tv, RED);
        }
    }

    public void unRegister(View tv) {
        if (lights.containsKey(tv)) {
            lights.remove(tv);
        }
    }

    public void addObserver(View observer) {
        this.observer = observer;
    }

    public void setCurrentStatus(View tv, int status) {
        if (lights.containsKey(tv)) {
            lights.put(tv, status);
            watcher();
        }
    }

    public void watcher() {
        Iterator<Map.Entry<View, Integer>> iter = lights.entrySet().iterator();
        int ret = 1;
        while (iter.hasNext()) {
            Map.Entry<View, Integer> entry = iter.next();
            // Any 0 makes the product 0: statuses 1, 1, 0 give 0 and disable the observer, while
            // an empty map leaves 1 and enables it.
            ret *= entry.getValue();
            QdLog.e("MonitorManager", entry.getKey().getClass().getSimpleName() + "  :  " + entry.getValue());
        }
        if (!iter.hasNext()) {
            if (ret == GREEN) {
                observer.setClickable(true);
                observer.setSelected(true);
            } else {
                observer.setClickable(false);
                observer.setSelected(false);
            }
        }
    }

}
