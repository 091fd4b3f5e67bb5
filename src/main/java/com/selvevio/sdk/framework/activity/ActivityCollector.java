/*
 * Keeps a static list of live activities in creation order and a count of started ones;
 * BaseStackActivty's lifecycle callbacks update both. The stack lookups check only the activities
 * before a given one that are not already finishing.
 */
package com.selvevio.sdk.framework.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理Activity栈：BaseStackActivty创建时加入，销毁时移除
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy so that changes to the list while activities finish cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 结束栈中当前页面之前的、类名为simpleName的页面
     */
    public static void removeBeforeStackActivity(Activity current, String simpleName) {
        int index = activities.indexOf(current);
        // If current is not in the list, the whole list is searched. For example, with [Main, Job,
        // Detail, current] and "Job", only Job is finished.
        int end = index < 0 ? activities.size() : index;
        for (Activity activity : new ArrayList<>(activities.subList(0, end))) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 栈中当前页面之前是否有类名为simpleName的页面
     */
    public static boolean isBeforeStackOverJobActivity(Activity current, String simpleName) {
        int index = activities.indexOf(current);
        int end = index < 0 ? activities.size() : index;
        for (Activity activity : activities.subList(0, end)) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static int getStartedCount() {
        return started;
    }

    /**
     * Counts activities between onStart and onStop; 0 means none of them is visible.
     */
    private static int started;

    static void onStart() {
        started++;
    }

    static void onStop() {
        started--;
    }
}
