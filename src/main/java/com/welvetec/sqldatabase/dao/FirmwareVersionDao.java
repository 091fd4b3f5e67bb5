/*
 * Stores and loads firmware version records in the FirmwareVersionInfo table through the shared
 * DBManager. Each record is a VersionInfo holding an id, a project name and a nested Version with
 * file path, size, URI, MD5 sum, version name, version code and lowest version code, and each of
 * these is kept in a column of the same name. queryAll reads every row and maps it into that shape
 * through readRecords. insert and insertAll go the other way through toContentValues. All data
 * methods are static, so the instance from getInstance carries no state.
 */
package com.welvetec.sqldatabase.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.upgrade.CheckVersionResult;
import com.welvetec.sqldatabase.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件版本信息dao
 *
 */
public class FirmwareVersionDao {

    private static final String TAG = FirmwareVersionDao.class.getSimpleName();

    private static final class DaoHolder {
        static FirmwareVersionDao instance = new FirmwareVersionDao();
    }

    public static FirmwareVersionDao getInstance() {
        return DaoHolder.instance;
    }

    /**
     * Returns every row in a new list. On any exception it prints the stack trace and returns the
     * rows read so far, possibly none. The cursor is closed in both cases.
     */
    public static List<CheckVersionResult.VersionInfo> queryAll() {
        Cursor cursor = null;
        ArrayList<CheckVersionResult.VersionInfo> resultList = new ArrayList<>();
        DBManager dbManager = DBManager.getInstance();
        try {
            cursor = dbManager.query("FirmwareVersionInfo", null, null);
            readRecords(resultList, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil2.error(TAG, "queryAll size == " + resultList.size());
        return resultList;
    }


    /**
     * Walks the cursor from the first row until it passes the last, building one VersionInfo per
     * row; a null or empty cursor adds nothing. Values are looked up by column name, so the
     * table's column order does not matter.
     */
    private static void readRecords(ArrayList<CheckVersionResult.VersionInfo> resultList, Cursor cursor) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    CheckVersionResult.VersionInfo obj = new CheckVersionResult.VersionInfo();
                    obj.setId(cursor.getLong(cursor
                            .getColumnIndex("id")));
                    obj.setProject(cursor.getString(cursor
                            .getColumnIndex("project")));
                    CheckVersionResult.Version version = new CheckVersionResult.Version();
                    version.setFile_path(cursor.getString(cursor
                            .getColumnIndex("file_path")));
                    version.setFile_size(cursor.getInt(cursor
                            .getColumnIndex("file_size")));
                    version.setFile_uri(cursor.getString(cursor
                            .getColumnIndex("file_uri")));
                    version.setMd5sum(cursor.getString(cursor
                            .getColumnIndex("md5sum")));
                    version.setVersion(cursor.getString(cursor
                            .getColumnIndex("version")));
                    version.setVersion_code(cursor.getInt(cursor
                            .getColumnIndex("version_code")));
                    version.setLowest_version_code(cursor.getInt(cursor
                            .getColumnIndex("lowest_version_code")));
                    obj.setVersion_info(version);
                    resultList.add(obj);
                    cursor.moveToNext();
                }
            }
        }
    }

    /**
     * Converts and inserts a single record and returns DBManager's insert result; unlike
     * insertAll, it does not filter out a record whose nested Version is null.
     */
    public static long insert(CheckVersionResult.VersionInfo versionInfo) {
        ContentValues values = toContentValues(versionInfo);
        return DBManager.getInstance().insert("FirmwareVersionInfo", values);
    }

    /**
     * Returns false for a null or empty list, or when no entry has a nested Version. Entries
     * without one are dropped, and the rest are written in one insertOrReplaceAll call, whose
     * result is returned.
     */
    public static boolean insertAll(List<CheckVersionResult.VersionInfo> list) {
        boolean res = false;
        if (list != null && !list.isEmpty()) {
            List<ContentValues> valuesList = new ArrayList<>(list.size());
            ContentValues values;
            for (CheckVersionResult.VersionInfo versionInfo : list) {
                values = toContentValues(versionInfo);
                if (values != null) {
                    valuesList.add(values);
                }
            }
            if (valuesList.size() > 0) {
                res = DBManager.getInstance().insertOrReplaceAll("FirmwareVersionInfo", valuesList);
            }
        }
        return res;
    }

    /**
     * Returns null when the nested Version is missing, which is how insertAll filters records. The
     * id column is only put when the id is non-null.
     */
    private static ContentValues toContentValues(CheckVersionResult.VersionInfo versionInfo) {
        ContentValues values = new ContentValues();
        if (versionInfo.getVersionInfo() == null) {
            return null;
        }
        if (versionInfo.getId() != null) {
            values.put("id", versionInfo.getId());
        }
        values.put("lowest_version_code", versionInfo.getVersionInfo().getLowest_version_code());
        values.put("file_path", versionInfo.getVersionInfo().getFile_path());
        values.put("file_size", versionInfo.getVersionInfo().getFile_size());
        values.put("file_uri", versionInfo.getVersionInfo().getFile_uri());
        values.put("md5sum", versionInfo.getVersionInfo().getMd5sum());
        values.put("project", versionInfo.getProject());
        values.put("version", versionInfo.getVersionInfo().getVersion());
        values.put("version_code", versionInfo.getVersionInfo().getVersion_code());
        return values;
    }


}
