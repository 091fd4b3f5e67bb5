/*
 * Stand-in for RePlugin host library 2.3 com.qihoo360.replugin.RePluginApplication (not served): the
 * host Application base; it hands its context to RePlugin.
 */
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

public class RePluginApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RePlugin.attach(this);
    }
}
