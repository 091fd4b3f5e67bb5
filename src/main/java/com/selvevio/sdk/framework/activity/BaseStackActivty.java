/*
 * Registers every activity in ActivityCollector and keeps its count of started activities. When a
 * patch flag is set, the process ends once the app as a whole goes to the background.
 */
package com.selvevio.sdk.framework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 记录Activity栈的基类。mIsCloseApp为true（热修复补丁已合成）时，应用整体退到后台后关闭所有页面并结束进程，
 * 下次启动加载补丁。
 */
public abstract class BaseStackActivty extends AppCompatActivity {

    public static boolean mIsCloseApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityCollector.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityCollector.onStop();
        // When one activity opens another, the new one starts before the old one stops, so the
        // count only reaches 0 when the whole app is in the background. The flag is cleared first
        // so the shutdown runs only once.
        if (mIsCloseApp && ActivityCollector.getStartedCount() <= 0) {
            mIsCloseApp = false;
            ActivityCollector.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
