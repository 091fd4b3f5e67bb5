/*
 * Opens the greenDAO database under a given name and, when the schema version increases, migrates
 * the ContactsInfoDao table through MigrationHelper.
 */
package com.selvevio.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selvevio.sdk.database.daoentity.ContactsInfoDao;
import com.selvevio.sdk.database.daoentity.DaoMaster;
import com.selvevio.sdk.log.LogUtil;

import org.greenrobot.greendao.database.Database;

public class DevOpenHelper extends DaoMaster.DevOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);

    }

    public DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtil.d("oldVersion===" + oldVersion + "==newVersion===" + newVersion);
        // Only an increase triggers migration; the log line records both versions either way.
        if (newVersion > oldVersion)
            MigrationHelper.getInstance().migrate(db, ContactsInfoDao.class);
    }
}
