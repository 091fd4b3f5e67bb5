/*
 * Maps each kind of task-list row to its detail screen by handing the row's IntentDetailBean to
 * the matching IntentLauncher call. The router holds no state and chooses nothing itself, so the
 * caller decides which method fits the row.
 */
package com.calsalia.quality.newquality.router;

import android.content.Context;

import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;

/**
 * Opens the detail screen that fits a task-list row.
 */
public class QmDetailRouter {

    public static void toInspectionDetail(Context context, IntentDetailBean data) {
        IntentLauncher.startTaskInspectionDetail(context, data);
    }

    public static void toConfigInspectionDetail(Context context, IntentDetailBean data) {
        // The configured inspection opens the second inspection-detail launcher, not the one used
        // by toInspectionDetail.
        IntentLauncher.startTaskInspectionDetail2(context, data);
    }

    public static void toStandardDetail(Context context, IntentDetailBean data) {
        IntentLauncher.startTaskStandardDetail(context, data);
    }
}
