/*
 * Uses ActivityManager.getAppTasks() to bring the app's first task forward. Nothing happens if the
 * service is missing or the app has no task.
 */
package com.taldabex.guanjia.global.business.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Brings the app's task to the front (a tapped push while the app is in the background).
 */
public class DeviceUtil {

    public static void moveToFront(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        // getAppTasks lists only this app's own tasks; when there are several, the first one in
        // the list is taken.
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }
}
