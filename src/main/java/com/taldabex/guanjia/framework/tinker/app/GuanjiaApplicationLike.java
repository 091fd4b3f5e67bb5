/*
 * An application delegate whose two hooks run in a fixed order. During base-context attach it
 * loads the extra dex files and installs hot patching before any app code runs. onCreate then
 * initializes the app through GJApplicationUtils and registers for connectivity changes. All
 * Context work goes through getApplication(), because the delegate is not a Context itself.
 */
package com.taldabex.guanjia.framework.tinker.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.tinker.util.TinkerManager;
import com.taldabex.guanjia.receiver.NetWorkStateReceiver;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * The application delegate that GJApplicationL (TinkerApplication) names: Tinker's loader creates
 * it by reflection with this constructor, and its lifecycle is the app's. Tinker is installed as the
 * base context is attached (patches then go through TinkerManager's listeners). onCreate sets up every
 * SDK and starts the plug-in modules through GJApplicationUtils.
 */
public class GuanjiaApplicationLike extends DefaultApplicationLike {

    /**
     * All six values go unchanged to DefaultApplicationLike, which keeps the application object
     * and the patch load results.
     */
    public GuanjiaApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // This runs before TinkerManager is touched, so classes outside the main dex file can load
        // from here on.
        MultiDex.install(base);
        TinkerManager.setApplicationLike(this);
        // Installing during attach rather than in onCreate lets patched code take effect before
        // the rest of the app starts; TinkerManager already holds this delegate from the line
        // above.
        TinkerManager.installTinker(this);
    }

    @Override
    public void onCreate() {
        // The base class finishes its own setup before any app SDK starts.
        super.onCreate();
        // The Application object comes from the delegate, since this class cannot serve as a
        // Context.
        GJApplicationUtils.getInstance().onCreate(getApplication());
        // Connectivity changes reach a receiver registered while the app runs (not a manifest one).
        getApplication().registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
