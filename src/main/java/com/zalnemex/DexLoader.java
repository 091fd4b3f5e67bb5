/*
 * Creates objects from classes in a plugin dex through the shared PluginClassLoader, and starts
 * installing a described plugin when its package, apk and dex paths are all set.
 */
package com.zalnemex;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class DexLoader {
    public static <T> T createInstance(Context ctx, LoadRequest params, String className, Class []ps, Object []pv) throws Exception {

        PluginClassLoader loader = null;
        // Loader failures are swallowed here and end in the generic exception below.
        try {
            loader = PluginClassLoader.create(ctx, params, DexUtils.getDexPath(ctx, params.name, params.version),
                    DexUtils.getOdexDir(ctx), null, ctx.getClassLoader());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            if (loader != null && loader.hasDexFile() && loader.available) {
                Class<T> ret = (Class<T>) loader.loadClass(className);
                if (ret != null) {
                    // getConstructor finds only a public constructor whose parameter types exactly
                    // match ps, and pv must supply arguments in that same order.
                    Constructor<T> constructor = ret.getConstructor(ps);
                    return constructor.newInstance(pv);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        throw new Exception("获取对象错误");
    }

    public static void startInstall(final Context context, final PluginInfo dex, final LoadRequest request) {
        if (dex == null || TextUtils.isEmpty(dex.packageName)
                || TextUtils.isEmpty(dex.apkPath) || TextUtils.isEmpty(dex.dexPath)) {
            return;
        }

        // run() is called directly, so the task executes on the caller's thread.
        new DexInstallTask(context, dex, request).run();
    }
}
