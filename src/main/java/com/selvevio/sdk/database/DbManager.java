/*
 * Provides one process-wide greenDAO session for the contact database. getInstance creates the
 * manager once, which builds a DevOpenHelper, opens the writable database into a DaoMaster and
 * starts a DaoSession. All three live in static fields shared by the static accessors.
 * clearInstance drops the manager, master and session, so the next getInstance builds new ones.
 */
package com.selvevio.sdk.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.database.daoentity.DaoMaster;
import com.selvevio.sdk.database.daoentity.DaoSession;
import com.selvevio.sdk.log.LogUtil;

public class DbManager {
    private static DbManager mDbManager;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private static DevOpenHelper mDevOpenHelper;
    private Context mContext;
    public static final String DB_NAME = "contact";
    public static String DB_LIST = "DbList";
    public static final boolean ENCRYPTED = true;
    private static final String TAG = "DbManager";

    private DbManager(String DBName) {

        mContext = ApplicationUtil.getContext();

        // The file name is DB_NAME plus DBName, so DBName "42" opens "contact42". The helper must
        // be assigned before getDaoMaster. Otherwise getWritableDatabase calls getInstance while
        // mDbManager is still null, which would construct another manager recursively.
        mDevOpenHelper = new DevOpenHelper(mContext, DB_NAME + DBName);

        getDaoMaster(DBName);
        getDaoSession(DBName);
    }

    public void clearInstance() {
        mDbManager = null;
        mDaoMaster = null;
        mDaoSession = null;
    }

    /**
     * Reads RONG_CLOUD_APP_KEY from the manifest meta-data. An empty value throws
     * IllegalArgumentException and an unknown package throws ExceptionInInitializerError.
     */
    private String getAppKey() {
        String appKey = null;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext
                    .getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                appKey = appInfo.metaData.getString("RONG_CLOUD_APP_KEY");
                LogUtil.d("DBManager RONG_CLOUD_APP_KEY:  " + appKey);
            }
            if (TextUtils.isEmpty(appKey)) {
                throw new IllegalArgumentException("can't find RONG_CLOUD_APP_KEY " + "in AndroidManifest.xml.");
            } else {
                return appKey;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new ExceptionInInitializerError("can't find packageName!");
        }
    }

    /**
     * Only the DBName of the first call after creation or clearInstance matters; later calls
     * return the existing manager whatever name they pass.
     */
    public static DbManager getInstance(String DBName) {
        if (mDbManager == null) {
            synchronized (DbManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DbManager(DBName);
                }
            }
        }
        return mDbManager;
    }

    private static SQLiteDatabase getReadableDatabase(String DBName) {
        if (mDevOpenHelper == null)
            getInstance(DBName);
        return mDevOpenHelper.getReadableDatabase();
    }

    private static SQLiteDatabase getWritableDatabase(String DBName) {
        if (mDevOpenHelper == null)
            getInstance(DBName);
        return mDevOpenHelper.getWritableDatabase();
    }

    private static DaoMaster getDaoMaster(String DBName) {
        if (mDaoMaster == null) {
            synchronized (DbManager.class) {
                if (mDaoMaster == null) {
                    mDaoMaster = new DaoMaster(getWritableDatabase(DBName));
                }
            }
        }
        return mDaoMaster;
    }


    /**
     * Reuses the session once made; the first call also creates the DaoMaster, and through it the
     * manager, if needed.
     */
    public static DaoSession getDaoSession(String DBName) {
        if (mDaoSession == null) {
            synchronized (DbManager.class) {
                mDaoSession = getDaoMaster(DBName).newSession();
            }
        }
        return mDaoSession;
    }


}
