/*
 * Loads classes from one plugin dex file through a single process-wide loader. create installs the
 * crash handler, checks that the dex exists and, on first use, verifies the saved odex. A verified
 * dex is opened with its odex under the given directory; otherwise the loader is marked
 * unavailable and the odex is removed. A background thread then rechecks the files and may record
 * optimization info through DexUtils, while findClass serves classes from the opened DexFile and
 * caches each one.
 */
package com.zalnemex;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件类加载器
 */
class PluginClassLoader extends ClassLoader {
    private static boolean initialized = true;
    private static PluginClassLoader instance = null;
    /**
     * Per-loader class cache, emptied whenever a new dex file is opened.
     */
    private final Map<String, Class<?>> classCache;
    private final Context appContext;
    private DexFile dexFile = null;
    /**
     * Volatile because the background update thread can clear it while DexLoader reads it on
     * another thread; false means the odex failed verification.
     */
    volatile boolean available = true;
    /**
     * Odex path read from the saved DexOptInfo for this dex.
     */
    private String odexPath;
    private LoadRequest params;

    private PluginClassLoader(Context context, ClassLoader classLoader) {
        super(classLoader);
        classCache = new HashMap<>();
        appContext = context;
    }

    static synchronized PluginClassLoader create(final Context context, LoadRequest params, final String dex,
            final String odexDir,
            String libPath, ClassLoader parent) {
        if (TextUtils.isEmpty(dex) || TextUtils.isEmpty(odexDir)) {
            return null;
        }

        // The crash handler is installed even when the dex file turns out to be missing below.
        CrashHandler.getInstance(context, params);

        File dexFile = new File(dex);
        dexFile.getParentFile();
        if (!dexFile.exists()) {
            return null;
        }

        // Only the first successful call builds the loader; later calls return the same instance
        // whatever dex, directory or parent they pass.
        if (instance == null) {
            new Date().getTime();
            try {
                instance = new PluginClassLoader(context.getApplicationContext(), parent);
                instance.params = params;
                // verifyFile checks the odex in the per-version directory from getOdexDirFor,
                // whereas the load below places the odex under odexDir.
                if (instance.verifyFile(context, params, dexFile.getAbsolutePath())) {
                    String fileName = DexUtils.toOdexName(dexFile.getName());
                    String odex = odexDir + File.separator + fileName;
                    instance.loadDexFile(dex, odex);
                } else {
                    instance.available = false;
                    DexUtils.removeOdex(instance.appContext, dexFile.getName());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            new Date().getTime();

            // The update runs off the caller's thread, so available and the saved odex info can
            // change after create has returned.
            new Thread() {
                @Override
                public void run() {
                    try {
                        instance.updateDex(context, dex, odexDir);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        return instance;
    }

    private void closeDex() {
        if (dexFile != null) {
            try {
                dexFile.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the dex once so the runtime writes its odex into odexDir, closes it, then records
     * outDir as the odex path for that dex via optimizeDex.
     */
    static synchronized void prepareDex(Context context, LoadRequest params, final String dex, final String odexDir,
            String libPath, ClassLoader parent,
            String outDir) {
        if (TextUtils.isEmpty(dex) || TextUtils.isEmpty(odexDir)) {
            return;
        }

        try {
            File dexFile = new File(dex);
            String odexFileName = DexUtils.toOdexName(dexFile.getName());
            String resultOdex = odexDir + File.separator + odexFileName;
            DexFile df = DexFile.loadDex(dex, resultOdex, 0);
            if (df != null) {
                df.close();
                optimizeDex(context, new File(resultOdex), resultOdex, outDir, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread started by create: reloads the saved odex path, disables the
     * loader if verification fails, and when the odex exists but ensureOptimized returns false,
     * test-loads the dex and records it again.
     */
    private void updateDex(Context context, final String dex, final String odexDir) {
        new Date().getTime();
        try {
            File dexFile = new File(dex);
            String fileName = dexFile.getName();

            loadOdexInfo(context, fileName);
            if (!verifyFile(context, params, dexFile.getAbsolutePath())) {
                available = false;

                DexUtils.removeOdex(appContext, dexFile.getName());
            }

            if (!dexFile.exists()) {
                return;
            }

            String fullPath = odexDir + File.separator + DexUtils.toOdexName(dexFile.getName());
            File file = new File(fullPath);
            if (file.exists()) {
                if (!ensureOptimized(context, DexUtils.toOdexName(dexFile.getName()), odexPath)) {
                    testLoadDex(dex, odexDir + File.separator + DexUtils.toOdexName(dexFile.getName()));

                    optimizeDex(context, file, fullPath, odexPath, params);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        new Date().getTime();
    }

    /**
     * Nothing is recorded without a target odex path; otherwise a DexOptInfo with the md5
     * FileUtils2 gives for odexName, the plugin version and odexPath is saved in mode useodex.
     */
    private static void optimizeDex(Context context, File sourceFile, String odexName, String odexPath,
            LoadRequest params) {
        if (TextUtils.isEmpty(odexPath)) {
            return;
        }
        final String md5 = FileUtils2.md5(odexName);
        if (!TextUtils.isEmpty(md5)) {
            String fileName = sourceFile.getName();
            String pluginName = params.name;
            String pluginVersion = params.version;
            DexOptInfo temp = new DexOptInfo(md5, pluginVersion, odexPath);
            temp.optMode = "useodex";
            DexUtils.saveOdexInfo(context, temp);
        }
    }

    private void loadOdexInfo(Context context, String fileName) {
        DexOptInfo odexInfo = DexUtils.getOdexInfo(context, fileName);
        if (odexInfo != null) {
            odexPath = odexInfo.odexPath;
        }
    }

    /**
     * Clearing the cache and closing the old file first keeps classes from a previous dex from
     * being served.
     */
    private void loadDexFile(String dexFilePath, String odexFilePath) {
        try {
            classCache.clear();
            closeDex();
            dexFile = DexFile.loadDex(dexFilePath, odexFilePath, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean verifyFile(Context context, LoadRequest params, String path) {
        String odexName = DexUtils.toOdexName(new File(path).getName());
        return DexUtils.checkOdex(context, odexName,
                DexUtils.getOdexDirFor(appContext, params.version) + File.separator + odexName, params);
    }

    /**
     * Returns true when the odex passes checkOdex, false when it fails but a saved record already
     * exists, and otherwise true after saving a fresh record if an odex path is known.
     */
    private boolean ensureOptimized(Context context, String fileName, String odexPath) {
        String odexFullName = DexUtils.getOdexPath(appContext, fileName);
        if (DexUtils.checkOdex(context, fileName, odexFullName, params)) {
            return true;
        }

        DexOptInfo odexInfo = DexUtils.getOdexInfo(context, fileName);
        if (odexInfo != null) {
            return false;
        }

        if (!TextUtils.isEmpty(this.odexPath)) {
            final String md5 = FileUtils2.md5(odexFullName);
            DexOptInfo temp = new DexOptInfo(md5, params.version, odexPath);
            temp.optMode = "useodex";
            DexUtils.saveOdexInfo(context, temp);
        }

        return true;
    }

    /**
     * Opens and closes the dex so the odex at odexName gets produced, ignoring any failure.
     */
    private void testLoadDex(String dexName, String odexName) {
        try {
            DexFile df = DexFile.loadDex(dexName, odexName, 0);
            df.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    boolean hasDexFile() {
        return dexFile != null;
    }

    /**
     * Reached by ClassLoader.loadClass after the parent loader fails to find the class; any
     * failure, including a missing dex file, is rethrown as ClassNotFoundException.
     */
    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        try {
            if (dexFile == null) {
                throw new ClassNotFoundException(className);
            }

            Class<?> ret = classCache.get(className);
            if (ret == null) {
                ret = dexFile.loadClass(className, this);
                classCache.put(className, ret);
                if (ret == null) {
                    throw new ClassNotFoundException(className);
                }
            }

            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ClassNotFoundException(className);
        }

    }
}
