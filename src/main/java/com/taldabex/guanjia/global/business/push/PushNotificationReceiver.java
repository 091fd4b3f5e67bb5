/*
 * Receives the broadcast that PushMessageReceiver attaches to each notification. When the action
 * equals PUSH_NOTIFY_ACTION, it reads the raw push body from the extra, records a click event with
 * Umeng analytics and hands the body to PageNavigator. isRunning is a separate helper that scans
 * the running processes for a given name.
 */
package com.taldabex.guanjia.global.business.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;

import java.util.List;

/**
 * 信鸽消息广播接收器 <p/>
 * <p/>
 * <pre>
 * 接收通知后，建议在应用里维护一个广播接收器，并提供一个更新UI界面的接口，
 * 刷新UI挂上通知的内容， 在消息点击时响应用户点击事件。
 * </pre>
 */
public class PushNotificationReceiver extends BroadcastReceiver {

    public static final String PUSH_NOTIFY_ACTION = "com.taldabex.guanjia.PUSH_NOTIFY_ACTION";
    private static final String PACKAGENAME = "com.taldabex.guanjia";

    public PushNotificationReceiver() {

    }

    @Override
    public void onReceive(Context mContext, Intent intent) {
        if (intent != null
                && intent.getAction().equals(PUSH_NOTIFY_ACTION)) {
            String message = intent
                    .getStringExtra(PushMessageReceiver.INTENT_CONTENT);
            GJUmengAnalysis.getInstance().onEvent("event_push_notificationClick");
            // The newer host's router: the login check, the main screen and the push's skip model.
            PageNavigator.getInstance().onPushNotificationClick(mContext, message);
        }
    }

    /** 判断某个应用进程是否在运行 */
    public boolean isRunning(Context context, String packageName) {

        boolean isAppRunning = false; ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true on the first process whose name equals packageName exactly; a secondary
        // process such as "com.example:remote" does not match "com.example".
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : list) {
            if (appInfo.processName.equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }
}
