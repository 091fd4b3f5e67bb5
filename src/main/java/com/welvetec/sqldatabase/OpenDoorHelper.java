/*
 * Defines the local SQLite database "opendoor_taldabex.db" at schema version 13 through Android's
 * SQLiteOpenHelper. The framework calls onCreate when the file does not exist yet, which builds
 * all seven tables in their version-13 shape. It calls onUpgrade when the stored version is lower,
 * which walks an ascending ladder of version steps from the stored version up to 13. The two paths
 * must end in the same schema, so a new version needs its columns or tables added to onCreate, a
 * matching step at the end of onUpgrade, and the number in the constructor raised.
 */
package com.welvetec.sqldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvetec.opendoor.LogUtil2;

public final class OpenDoorHelper extends SQLiteOpenHelper {

    /**
     * Version 13 here is the target that decides whether onCreate or onUpgrade runs; it must equal
     * the last step handled in onUpgrade.
     */
    public OpenDoorHelper(Context context) {
        super(context, "opendoor_taldabex.db", null, 13);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtil2.error("QC202/OpenDoorHelper", " oncreate...version:13");
        // id INTEGER PRIMARY KEY aliases the rowid, so a null id on insert gets the next free
        // rowid; passresultcode is the column added by the version-13 step.
        db.execSQL("create table if not exists userpasslog( id INTEGER PRIMARY KEY," +
                "status TEXT,recordindex TEXT,appuserid TEXT,roomid TEXT,serverid TEXT," +
                "devicemac TEXT,createtime TEXT,passmethod TEXT,passresultcode INTEGER default 0 );");

        db.execSQL("create table if not exists userpassfailurelog( id INTEGER PRIMARY KEY," +
                "status TEXT,appuserid TEXT,phoneinfo TEXT,mac TEXT,type TEXT,timestamp TEXT,reason TEXT );");

        db.execSQL("create table if not exists userbluetoothdeviceinfo( id INTEGER PRIMARY KEY," +
                "roomid TEXT,mac TEXT,description TEXT,type TEXT,timer TEXT," +
                "wifirssi TEXT,bluetoothrssi TEXT,version TEXT,app_user_id TEXT default null," +
                "province TEXT default null,city TEXT default null,project TEXT default null );");

        db.execSQL("create table if not exists  userroomlocationinfo( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "app_user_id TEXT default null," +
                "project_group_build_unit_id INTEGER default 0," +
                "password_num INTEGER default 0 );");

        // The UNIQUE clause with ON CONFLICT REPLACE makes an insert with the same app_user_id,
        // card_no, card_state and card_timestamp delete the older row and store the new one with a
        // fresh id. Rows with a null app_user_id never clash, since SQLite treats nulls as
        // distinct in UNIQUE.
        db.execSQL("CREATE TABLE IF NOT EXISTS OpendoorRFCard (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "app_user_id TEXT DEFAULT NULL," +
                "card_no INTEGER DEFAULT 0," +
                "card_state INTEGER DEFAULT 0," +
                "card_timestamp INTEGER DEFAULT 0," +
                "UNIQUE(app_user_id, card_no,card_state,card_timestamp) ON CONFLICT REPLACE );");

        db.execSQL("CREATE TABLE IF NOT EXISTS OpendoorRFCardLog (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "app_user_id TEXT DEFAULT NULL," +
                "mac TEXT DEFAULT NULL," +
                "card_no INTEGER DEFAULT 0," +
                "card_state INTEGER DEFAULT 0," +
                "card_timestamp INTEGER DEFAULT 0," +
                "is_upload INTEGER DEFAULT 0," +
                "create_time INTEGER DEFAULT 0," +
                "UNIQUE(app_user_id,mac,card_no,card_state,card_timestamp) ON CONFLICT REPLACE );");

        // UNIQUE(project) keeps at most one row per non-null project: inserting firmware info for
        // a project already present replaces that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS FirmwareVersionInfo (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "project TEXT DEFAULT NULL ," +
                "file_uri TEXT DEFAULT NULL," +
                "version_code INTEGER DEFAULT 0," +
                "lowest_version_code INTEGER DEFAULT 0," +
                "version TEXT DEFAULT NULL," +
                "md5sum TEXT DEFAULT NULL," +
                "file_path TEXT DEFAULT NULL," +
                "file_size INTEGER DEFAULT 0, " +
                "UNIQUE(project) ON CONFLICT REPLACE" +
                " );");
    }

    /**
     * Each step runs only when oldv is below its version and then raises oldv, so later steps see
     * the updated value. From version 10, for example, the steps for 8, 9 and 10 are skipped and
     * those for 11, 12 and 13 run in order. The framework runs this inside a transaction, so a
     * thrown statement rolls back the whole upgrade and leaves the stored version unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        int oldv = oldversion;
        LogUtil2.error("QC202/OpenDoorHelper", "onUpgrade oldVersion = " + oldversion + " newVersion == " + newversion);

        // From a version below 8 this creates userroomlocationinfo, which the next step then drops
        // and recreates with the same columns.
        if(oldv<8) {
            oldv = 8;
            String sql = "create table if not exists  userroomlocationinfo( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "app_user_id TEXT default null," +
                    "project_group_build_unit_id INTEGER default 0," +
                    "password_num INTEGER default 0 );";
            db.execSQL(sql);
        }
        if (oldv < 9) {
            oldv = 9;
            // ALTER TABLE ADD COLUMN needs userbluetoothdeviceinfo to exist already and throws if
            // the column is already present.
            db.execSQL(" alter table userbluetoothdeviceinfo add column app_user_id text default null;");
            db.execSQL("drop table if exists userroomlocationinfo");
            String createsql = "create table if not exists  userroomlocationinfo( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "app_user_id TEXT default null," +
                    "project_group_build_unit_id INTEGER default 0," +
                    "password_num INTEGER default 0 );";
            db.execSQL(createsql);
        }
        if (oldv < 10) {
            oldv = 10;
            String createsql = "CREATE TABLE IF NOT EXISTS OpendoorRFCard (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "app_user_id TEXT DEFAULT NULL," +
                    "card_no INTEGER DEFAULT 0," +
                    "card_state INTEGER DEFAULT 0," +
                    "card_timestamp INTEGER DEFAULT 0," +
                    "UNIQUE(app_user_id, card_no,card_state,card_timestamp) ON CONFLICT REPLACE );";
            db.execSQL(createsql);

            createsql = "CREATE TABLE IF NOT EXISTS OpendoorRFCardLog (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "app_user_id TEXT DEFAULT NULL," +
                    "mac TEXT DEFAULT NULL," +
                    "card_no INTEGER DEFAULT 0," +
                    "card_state INTEGER DEFAULT 0," +
                    "card_timestamp INTEGER DEFAULT 0," +
                    "is_upload INTEGER DEFAULT 0," +
                    "create_time INTEGER DEFAULT 0," +
                    "UNIQUE(app_user_id,mac,card_no,card_state,card_timestamp) ON CONFLICT REPLACE );";
            db.execSQL(createsql);
        }
        // Adds the three location columns with null defaults; existing rows get null in each.
        if (oldv < 11) {
            oldv = 11;
            db.execSQL(" alter table userbluetoothdeviceinfo add column province text default null;");
            db.execSQL(" alter table userbluetoothdeviceinfo add column city text default null;");
            db.execSQL(" alter table userbluetoothdeviceinfo add column project text default null;");
        }
        if (oldv < 12) {
            oldv = 12;
            String createsql = "CREATE TABLE IF NOT EXISTS FirmwareVersionInfo (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "project TEXT DEFAULT NULL ," +
                    "file_uri TEXT DEFAULT NULL," +
                    "version_code INTEGER DEFAULT 0," +
                    "lowest_version_code INTEGER DEFAULT 0," +
                    "version TEXT DEFAULT NULL," +
                    "md5sum TEXT DEFAULT NULL," +
                    "file_path TEXT DEFAULT NULL," +
                    "file_size INTEGER DEFAULT 0, " +
                    "UNIQUE(project) ON CONFLICT REPLACE" +
                    " );";
            db.execSQL(createsql);
        }
        // Last step; existing userpasslog rows read 0 in the new column through its default.
        if (oldv < 13) {
            db.execSQL(" alter table userpasslog add column passresultcode INTEGER default 0;");
        }
    }
}
