/*
 * Maps firmware version records between the FirmwareVersionInfo table and
 * CheckVersionResult.VersionInfo objects, each wrapping a nested Version that holds the file and
 * version fields. Reads go through queryAll, which loads every row via parseCursor; writes go
 * through bean2ContentValues and then DBManager, either for one record or for a list. One shared
 * instance is reached through getInstance.
 */
package com.welvetec.sqldatabase.upgrade;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.qdaccess.upgrade.CheckVersionResult;
import com.welvetec.sqldatabase.DBManager;

import java.util.ArrayList;
import java.util.List;

public class FirmwareVersionInfoDao {
    private static final String TAG = FirmwareVersionInfoDao.class.getSimpleName();

    /**
     * Holder idiom: Inner, and so the single instance, is initialised by the JVM on the first call
     * to this method.
     */
    public static FirmwareVersionInfoDao getInstance(){
        return FirmwareVersionInfoDao.Inner.instance;
    }

    private static class Inner{
        static FirmwareVersionInfoDao instance=new FirmwareVersionInfoDao();
    }


    /**
     * Exceptions during the query or parsing are printed and the rows read so far are returned, so
     * callers get a possibly empty list, never null; the cursor is closed in every case.
     */
    public List<CheckVersionResult.VersionInfo> queryAll(){
        ArrayList<CheckVersionResult.VersionInfo> versionInfos=new ArrayList<>();
        DBManager dmbManager=DBManager.getInstance();
        Cursor cs=null;
        try {
            cs=dmbManager.query(FirmwareVersionInfoColumns.TABLE_NAME,null,null);
            parseCursor(versionInfos,cs);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cs != null){
                cs.close();
            }
        }
        Logdeal.D(TAG,"queryAll size == "+versionInfos.size());
        return versionInfos;
    }

    /**
     * Walks the cursor from the first row until past the last, building one VersionInfo with a
     * nested Version per row and appending it; a null or empty cursor adds nothing. Columns are
     * looked up by name, so their order in the result does not matter.
     */
    private void parseCursor(ArrayList<CheckVersionResult.VersionInfo> versionInfos, Cursor cs) {
        if (cs!=null && cs.moveToFirst()){
            while (!cs.isAfterLast()){
                CheckVersionResult.VersionInfo versionInfo=new CheckVersionResult.VersionInfo();
                versionInfo.setId(cs.getLong(cs.getColumnIndex(FirmwareVersionInfoColumns.ID)));
                versionInfo.setProject(cs.getString(cs.getColumnIndex(FirmwareVersionInfoColumns.PROJECT)));
                CheckVersionResult.Version versionRes=new CheckVersionResult.Version();
                versionRes.setFile_path(cs.getString(cs.getColumnIndex(FirmwareVersionInfoColumns.FILE_PATH)));
                versionRes.setFile_size(cs.getInt(cs.getColumnIndex(FirmwareVersionInfoColumns.FILE_SIZE)));
                versionRes.setFile_uri(cs.getString(cs.getColumnIndex(FirmwareVersionInfoColumns.FILE_URI)));
                versionRes.setMd5sum(cs.getString(cs.getColumnIndex(FirmwareVersionInfoColumns.MD5SUM)));
                versionRes.setVersion(cs.getString(cs.getColumnIndex(FirmwareVersionInfoColumns.VERSION)));
                versionRes.setVersion_code(cs.getInt(cs.getColumnIndex(FirmwareVersionInfoColumns.VERSION_CODE)));
                versionRes.setLowest_version_code(cs.getInt(cs.getColumnIndex(FirmwareVersionInfoColumns.LOWEST_VERSION_CODE)));
                versionInfo.setVersion_info(versionRes);
                versionInfos.add(versionInfo);
                cs.moveToNext();
            }
        }
        
    }

    /**
     * Relies on the table's UNIQUE(project) ON CONFLICT REPLACE rule for the replace part; the
     * result is whatever DBManager.insert returns.
     */
    public long insertOrReplace(CheckVersionResult.VersionInfo versionInfo){
        ContentValues contentValues=bean2ContentValues(versionInfo);
        return DBManager.getInstance().insert(FirmwareVersionInfoColumns.TABLE_NAME,contentValues);
    }

    /**
     * Entries without a nested Version are skipped, e.g. of two entries where one lacks a Version
     * only one row is written; returns false without touching the database when the list is null
     * or empty or every entry was skipped.
     */
    public boolean insertOrReplaceList(List<CheckVersionResult.VersionInfo> versionInfoList){
        boolean result=false;
        if (versionInfoList!=null && !versionInfoList.isEmpty()){
            List<ContentValues> contentValuesList = new ArrayList<>(versionInfoList.size());
            for (CheckVersionResult.VersionInfo dc : versionInfoList) {
                ContentValues contentValues=bean2ContentValues(dc);
                if (contentValues != null) contentValuesList.add(contentValues);
            }
            if (contentValuesList.size() > 0)
                result = DBManager.getInstance()
                        .insertOrReplaceAll(FirmwareVersionInfoColumns.TABLE_NAME, contentValuesList);
        }
        return result;
    }

    /**
     * Returns null when the nested Version is missing. The id is put only when set, so new records
     * get an AUTOINCREMENT id.
     */
    private ContentValues bean2ContentValues(CheckVersionResult.VersionInfo versionInfo) {
        ContentValues cv = new ContentValues();
        if(versionInfo.getVersionInfo()==null){
            return null;
        }
        if (versionInfo.getId()!=null){
            cv.put(FirmwareVersionInfoColumns.ID,versionInfo.getId());
        }
        cv.put(FirmwareVersionInfoColumns.LOWEST_VERSION_CODE,versionInfo.getVersionInfo().getLowest_version_code());
        cv.put(FirmwareVersionInfoColumns.FILE_PATH,versionInfo.getVersionInfo().getFile_path());
        cv.put(FirmwareVersionInfoColumns.FILE_SIZE,versionInfo.getVersionInfo().getFile_size());
        cv.put(FirmwareVersionInfoColumns.FILE_URI,versionInfo.getVersionInfo().getFile_uri());
        cv.put(FirmwareVersionInfoColumns.MD5SUM,versionInfo.getVersionInfo().getMd5sum());
        cv.put(FirmwareVersionInfoColumns.PROJECT,versionInfo.getProject());
        cv.put(FirmwareVersionInfoColumns.VERSION,versionInfo.getVersionInfo().getVersion());
        cv.put(FirmwareVersionInfoColumns.VERSION_CODE,versionInfo.getVersionInfo().getVersion_code());
        return cv;
    }
}
