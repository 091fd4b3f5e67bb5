/*
 * Holds the Application in a static field and initialises ApplicationUtil with it the first time
 * getInstance is called.
 */
package com.selvevio.sdk.base;

import android.app.Application;

/**
 * 保存Application实例并初始化ApplicationUtil
 */
public class BaseApplication {
    private static Application mApplication;
    private BaseApplication instance;

    private BaseApplication(Application app) {
        mApplication = app;
        ApplicationUtil.init(mApplication);
    }

    public static Application getInstance(Application app) {
        // Later calls ignore their argument and return the first stored Application.
        if (mApplication == null) {
            new BaseApplication(app);
        }
        return mApplication;
    }

    public static Application getApplication() {
        return mApplication;
    }
}
