/*
 * Stand-in for RePlugin host library 2.3 com.qihoo360.replugin.RePlugin (not served by any
 * registry). The plug-in modules of this app are compiled into it, so there is no class loading
 * here: install reads a downloaded APK's package name and version and records it, preload marks it
 * ready, getPluginInfo and uninstall read and drop the record. The compiled-in modules count as
 * installed from the start, as built-in plug-ins do.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RePlugin {
    private static Context appContext;
    private static final Map<String, PluginInfo> INSTALLED = new HashMap<>();
    private static final Set<String> PRELOADED = new HashSet<>();
    private static final List<String> BUILT_IN = Arrays.asList("com.calsalia.fm", "com.calsalia.property",
            "com.calsalia.quality", "com.calsalia.sc", "com.calsalia.punching");

    static void attach(Context context) {
        appContext = context;
    }

    public static PluginInfo install(String path) {
        if (appContext == null || path == null) {
            return null;
        }
        // Only the package name and version are read; the APK is not moved into a plug-in folder
        // as RePlugin does, so the record keeps the download path.
        PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null) {
            return null;
        }
        PluginInfo pluginInfo = new PluginInfo(info.packageName, info.versionCode, path);
        synchronized (INSTALLED) {
            INSTALLED.put(info.packageName, pluginInfo);
        }
        return pluginInfo;
    }

    public static boolean preload(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        synchronized (INSTALLED) {
            if (!INSTALLED.containsKey(pluginInfo.getName())) {
                return false;
            }
            PRELOADED.add(pluginInfo.getName());
            return true;
        }
    }

    public static PluginInfo getPluginInfo(String name) {
        synchronized (INSTALLED) {
            PluginInfo info = INSTALLED.get(name);
            return info == null && BUILT_IN.contains(name) ? new PluginInfo(name, 1, null) : info;
        }
    }

    public static boolean uninstall(String name) {
        synchronized (INSTALLED) {
            PRELOADED.remove(name);
            return INSTALLED.remove(name) != null;
        }
    }
}
