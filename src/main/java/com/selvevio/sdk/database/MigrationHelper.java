/*
 * Runs greenDAO schema changes in four passes over all given DAO classes: copy each existing table
 * to a temporary table, drop it, recreate it, and copy the shared columns back. The temporary
 * tables are the only state carried between the first and last passes. Drop and create run through
 * reflection on each DAO class, and their failures are logged, not thrown. Columns new in the
 * schema get their defaults, and columns no longer in it are lost.
 */
package com.selvevio.sdk.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.selvevio.sdk.log.LogUtil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级时保留数据：把旧表数据存入临时表，按新结构重建表，再把两边都有的列复制回来
 */
public class MigrationHelper {

    /**
     * Lazily created without locking; the helper itself holds no state.
     */
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // The copies must exist before dropTable runs. dropTable is called with ifExists true, so
        // a missing table is no error, and createTable with ifNotExists false.
        generateTempTables(db, daoClasses);
        invoke(db, "dropTable", true, daoClasses);
        invoke(db, "createTable", false, daoClasses);
        restoreData(db, daoClasses);
    }

    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            // An entity without an old table has nothing to keep; restoreData then finds no
            // temporary table for it and leaves the new table empty.
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + "_TEMP";
            // A leftover copy of the same name would make CREATE TABLE ... AS fail, so it is
            // dropped first.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            // A temporary table belongs to this connection only and disappears when the connection
            // closes.
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            String tempTableName = tableName + "_TEMP";
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            // Only columns in both layouts are copied. For example, an old table with A, B and C
            // and a new entity with A, C and D gives "A","C", so D gets its default and B is
            // dropped.
            List<String> tempColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            for (int i = 0; i < config.properties.length; i++) {
                String column = config.properties[i].columnName;
                if (tempColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // With no shared columns no rows are copied, but the temporary table is still dropped.
            if (columns.size() > 0) {
                String columnSql = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnSql + ") SELECT " + columnSql
                        + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private void invoke(Database db, String methodName, boolean flag, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // Looks up the static dropTable or createTable(Database, boolean) that greenDAO
                // generates in each DAO; the null receiver works because the method is static.
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                // The loop continues after a failure. If a drop fails, the following createTable
                // with ifNotExists false fails on the existing table and is logged too.
                LogUtil.e("MigrationHelper " + methodName + " " + daoClass.getSimpleName() + ": " + e);
            }
        }
    }

    private boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // The first query counts tables with this name in sqlite_master; temporary tables are
            // listed in sqlite_temp_master, which the second query checks.
            cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type IN ('table','temp') AND name = ?",
                    new String[]{tableName});
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                return true;
            }
            cursor.close();
            cursor = db.rawQuery("SELECT count(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns the column names without reading any rows.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return cursor == null ? new ArrayList<String>() : Arrays.asList(cursor.getColumnNames());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
