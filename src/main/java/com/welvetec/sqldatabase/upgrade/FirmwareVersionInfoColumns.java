/*
 * Table name, CREATE TABLE statement and column names for cached firmware version records, one row
 * per project.
 */
package com.welvetec.sqldatabase.upgrade;

public class FirmwareVersionInfoColumns {


    public static final String TABLE_NAME = "FirmwareVersionInfo";

    /**
     * UNIQUE(project) ON CONFLICT REPLACE makes inserting a row whose project already exists
     * delete the old row and keep the new one, so there is at most one row per non-null project;
     * id comes from AUTOINCREMENT when not supplied.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME +
            " ("
            + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "project" + " TEXT DEFAULT NULL ,"
            + "file_uri" + " TEXT DEFAULT NULL,"   //文件下载地址 整条链接
            + "version_code" + " INTEGER DEFAULT 0,"  //固件版本编码 
            + "lowest_version_code" + " INTEGER DEFAULT 0,"  //最低依赖版本
            + "version" + " TEXT DEFAULT NULL,"
            + "md5sum" + " TEXT DEFAULT NULL,"
            + "file_path" + " TEXT DEFAULT NULL,"
            + "file_size" + " INTEGER DEFAULT 0, UNIQUE(project)" +
            " ON CONFLICT REPLACE " + ");";

    public static final String ID = "id";
    public static final String PROJECT = "project";
    public static final String FILE_URI = "file_uri";
    public static final String VERSION_CODE = "version_code";
    public static final String LOWEST_VERSION_CODE = "lowest_version_code";
    public static final String VERSION = "version";
    public static final String MD5SUM= "md5sum";
    public static final String FILE_PATH = "file_path";
    public static final String FILE_SIZE = "file_size";
}
