/*
 * Converts pass records read from a device into UserPasslog rows, stores them in the userpasslog
 * table and answers queries over that table. savePassRecords builds the rows: it drops records
 * with pass method "12" but uses them to fill in the result code of "10" records that share a
 * create time. It then hands the rows to insertNewPasslogs, which trims the table, drops rows
 * already stored under the device key and batch-inserts the rest. The query methods share
 * fillFromCursor to map rows back, and every database call goes through DBManager.getInstance().
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDPassRecordEntity;

import java.util.ArrayList;
import java.util.List;

/** 开门记录管理器. */
public final class UserPasslogManager {
  private static final String TAG = "QC202/UserPasslogManager";


  /**
   * Nested holder class: it is initialized on the first getInstance call, so the single instance
   * is created lazily without locking.
   */
  private static final class UserPasslogManagerHolder {
    public static final UserPasslogManager INSTANCE = new UserPasslogManager();
  }

  public static UserPasslogManager getInstance() {
    return UserPasslogManagerHolder.INSTANCE;
  }

  private UserPasslogManager() {
  }

  /**
   * Null or empty input does nothing. macAddr is the fallback mac for records that carry none. It
   * is also the only key used for the duplicate check in insertNewPasslogs, even when a record
   * supplies its own mac.
   */
  public static void savePassRecords(String macAddr, List<QDPassRecordEntity> entities) {
    if (entities != null && !entities.isEmpty()) {
      ArrayList<UserPasslog> list = new ArrayList<UserPasslog>(entities.size());

      for (int i = 0; i < entities.size(); i++) {
        UserPasslog log = new UserPasslog();
        QDPassRecordEntity entity = entities.get(i);
        // "12" records are never stored themselves. findPairedRecord still scans the whole
        // entities list for them, so a "12" record placed after its "10" partner is still found.
        if ("12".equals(entity.passby_method)) {
          continue;
        }
        log.setIndex(entity.record_index);
        log.setAppUserID(entity.app_user_id);
        if (!TextUtils.isEmpty(entity.server_id)) {
          log.setServerID(entity.server_id);
        }
        if (!TextUtils.isEmpty(entity.room_id)) {
          log.setRoomID(entity.room_id);
        }
        String mac = macAddr;
        if (!TextUtils.isEmpty(entity.mac_addr)) {
          mac = entity.mac_addr;
        }

        log.setDeviceMac(mac);
        log.setCreateTime(entity.create_time);
        log.setPassMethod(entity.passby_method);
        // "new" is the status queryNewPasslogs selects; getUploadedRecordIndex looks only at rows
        // marked "uploaded".
        log.setStatus("new");
        // 开门方式为"10"时, 开门结果取自同一创建时间、开门方式为"12"的记录的app_user_id
        if ("10".equals(entity.passby_method)) {
          QDPassRecordEntity recordEntity = findPairedRecord(entity, entities);
          // For example, a paired app_user_id of "3" gives result code 3. An empty or non-digit
          // value leaves the result code as UserPasslog's default. A digit string too large for an
          // int makes Integer.valueOf throw.
          if (recordEntity != null && !TextUtils.isEmpty(recordEntity.app_user_id)
              && TextUtils.isDigitsOnly(recordEntity.app_user_id)) {
            log.setPass_result_code(Integer.valueOf(recordEntity.app_user_id));
          }
        } else {
          // 不需要特殊处理passresultcode
          log.setPass_result_code(entity.pass_result_code);
        }
        list.add(log);
      }
      // 数据入库
      insertNewPasslogs(macAddr, list);
    }
  }

  /** 查找开门方式为"12"且创建时间与给定记录相同的结果记录. */
  private static QDPassRecordEntity findPairedRecord(
      QDPassRecordEntity entity,
      List<QDPassRecordEntity> entities) {
    // The first "12" record in list order with an equal create time wins. If the given entity's
    // create_time is null, equals never matches and null is returned.
    for (QDPassRecordEntity item : entities) {
      if ("12".equals(item.passby_method)
          && item.create_time != null
          && item.create_time.equals(entity.create_time)) {
        return item;
      }
    }
    return null;
  }

  private static void insertNewPasslogs(String key, List<UserPasslog> list) {
    LogUtil2.error(TAG, "insertUserPasslogs count == " + list.size());
    DBManager dbManager = DBManager.getInstance();
    int count = dbManager.countTable("userpasslog");
    LogUtil2.error(TAG, "count == " + count);
    // With 201 rows, the 100 oldest by createtime are deleted, leaving 101, and the batch is
    // inserted afterwards. Trimming happens once per call, so a large batch can push the table
    // well past 200.
    if (count > 200) {
      ArrayList<UserPasslog> oldList = queryOldestPasslogs();
      deletePasslogs(oldList);
    }
    // The loop runs backwards so that list.remove(i) does not shift items not yet visited.
    // contains relies on UserPasslog's own equality.
    List<UserPasslog> tempList = queryByDeviceMac(key);
    for (int i = list.size() - 1; i >= 0; i--) {
      UserPasslog item = list.get(i);
      if (tempList.contains(item)) {
        list.remove(i);
      }
    }
    LogUtil2.error(TAG, "insertUserPasslogs count == " + list.size());
    dbManager = DBManager.getInstance();
    List<ContentValues> values = new ArrayList<ContentValues>();
    for (UserPasslog item : list) {
      values.add(toContentValues(item));
    }
    dbManager.insertAll("userpasslog", values);
  }

  private static ContentValues toContentValues(UserPasslog entity) {
    ContentValues values = new ContentValues();
    // The id is only set when positive, so fresh rows leave it to the database. Rows read back
    // through fillFromCursor keep their ids, which is what updatePasslogs needs.
    if (entity.getId() > 0) {
      values.put("id", entity.getId());
    }
    values.put("status", entity.getStatus());
    values.put("recordindex", entity.getIndex());
    values.put("appuserid", entity.getAppUserID());
    values.put("roomid", entity.getRoomID());
    values.put("serverid", entity.getServerID());
    values.put("devicemac", entity.getDeviceMac());
    values.put("createtime", entity.getCreateTime());
    values.put("passmethod", entity.getPassMethod());
    values.put("passresultcode", entity.getPass_result_code());
    return values;
  }

  /** 转义SQL字符串字面量中的单引号. */
  private static String escapeSql(String value) {
    // Doubling each quote keeps a value from closing the hand-built SQL literal early. A null
    // result is concatenated by Java as the text null.
    return value == null ? null : value.replace("'", "''");
  }

  private static List<UserPasslog> queryByDeviceMac(String deviceMac) {
    ArrayList<UserPasslog> results = new ArrayList<UserPasslog>();
    DBManager dbManager = DBManager.getInstance();
    Cursor cursor = null;
    try {
      cursor = dbManager.rawQuery("select * from userpasslog where devicemac = '" + escapeSql(deviceMac) + "'");
      fillFromCursor(results, cursor);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    return results;
  }

  /** 查询所有新记录. */
  public static ArrayList<UserPasslog> queryNewPasslogs(String limitCount) {
    ArrayList<UserPasslog> results = new ArrayList<UserPasslog>();
    DBManager dbManager = DBManager.getInstance();
    Cursor cursor = null;
    try {
      String tempSql = "select * from userpasslog where status = 'new'";
      tempSql += " order by createtime desc ";
      // A non-numeric limitCount makes parseInt throw inside the try, so the method returns an
      // empty list. Results are newest first.
      tempSql += " limit 0, " + Integer.parseInt(limitCount);
      LogUtil2.error(TAG, "SQL == " + tempSql);
      cursor = dbManager.rawQuery(tempSql);
      fillFromCursor(results, cursor);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    return results;
  }

  private static ArrayList<UserPasslog> queryOldestPasslogs() {
    ArrayList<UserPasslog> results = new ArrayList<UserPasslog>();
    DBManager dbManager = DBManager.getInstance();
    Cursor cursor = null;
    try {
      String tempSql = "select * from userpasslog";
      tempSql += " order by createtime asc ";
      // Returns at most 100 rows, oldest first, which insertNewPasslogs then deletes by id.
      tempSql += " limit 0, " + 100;
      cursor = dbManager.rawQuery(tempSql);
      fillFromCursor(results, cursor);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    return results;
  }

  public static int getUploadedRecordIndex(String deviceMac) {
    String index = null;
    Cursor cursor = null;
    DBManager dbManager = DBManager.getInstance();
    try {
      // Only rows with status 'uploaded' count. The method returns 0 when the device has none.
      String tempSql = "select recordindex from userpasslog where devicemac = '" + escapeSql(deviceMac) + "' AND status = 'uploaded' " + "order by CAST(recordindex AS INTEGER) desc ";
      LogUtil2.error(TAG, " getUploadRecordIndexbyDeviceMac: " + tempSql);
      cursor = dbManager.rawQuery(tempSql);
      if (cursor != null && cursor.moveToFirst()) {
        index = cursor.getString(cursor
            .getColumnIndex("recordindex"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    // The sort casts recordindex to an integer, so "10" sorts above "9" even when it is stored as
    // text, and the first row is the numeric maximum.
    return index != null ? Integer.parseInt(index) : 0;
  }

  public static int getCachedRecordIndex(String deviceMac) {
    String index = null;
    Cursor cursor = null;
    DBManager dbManager = DBManager.getInstance();
    try {
      // Like getUploadedRecordIndex but with no status filter, so rows still marked "new" count
      // too. The result is therefore at least the uploaded index.
      String tempSql = "select recordindex from userpasslog where devicemac = '" + escapeSql(deviceMac) + "' order by CAST(recordindex AS INTEGER) desc ";
      LogUtil2.error(TAG, " getCacheRecordIndexbyDeviceMac: " + tempSql);
      cursor = dbManager.rawQuery(tempSql);
      if (cursor != null && cursor.moveToFirst()) {
        index = cursor.getString(cursor.getColumnIndex("recordindex"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    return index != null ? Integer.parseInt(index) : 0;
  }

  private static void fillFromCursor(ArrayList<UserPasslog> results, Cursor cursor) {
    // A cursor starts before its first row, so moveToNext visits every row starting from the
    // first.
    if (cursor == null || cursor.getCount() <= 0) {
      return;
    }
    while (cursor.moveToNext()) {
      // Each row has its own try, so one unreadable row is skipped while the rest are still
      // collected.
      try {
        UserPasslog log = new UserPasslog();
        log.id = cursor.getLong(cursor.getColumnIndex("id"));
        log.status = cursor.getString(cursor
            .getColumnIndex("status"));
        log.index = cursor.getString(cursor
            .getColumnIndex("recordindex"));
        log.app_user_id = cursor.getString(cursor
            .getColumnIndex("appuserid"));
        log.room_id = cursor.getString(cursor
            .getColumnIndex("roomid"));
        log.server_id = cursor.getString(cursor
            .getColumnIndex("serverid"));
        log.device_mac = cursor.getString(cursor
            .getColumnIndex("devicemac"));
        log.create_time = cursor.getString(cursor
            .getColumnIndex("createtime"));
        log.pass_method = cursor.getString(cursor
            .getColumnIndex("passmethod"));
        log.pass_result_code = cursor.getInt(cursor
            .getColumnIndex("passresultcode"));
        results.add(log);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Writes through updateAll, so items are expected to carry their existing ids; an empty or null
   * list does nothing.
   */
  public static void updatePasslogs(List<UserPasslog> list) {
    if (list == null || list.isEmpty()) {
      return;
    }
    List<ContentValues> values = new ArrayList<ContentValues>(list.size());
    for (UserPasslog item : list) {
      values.add(toContentValues(item));
    }
    DBManager.getInstance().updateAll("userpasslog", values);
  }

  /**
   * Returns false for null or empty input; otherwise it returns DBManager's result for deleting
   * those ids, passed as strings.
   */
  private static boolean deletePasslogs(List<UserPasslog> list) {
    if (list == null || list.isEmpty()) {
      return false;
    }
    List<String> ids = new ArrayList<String>(list.size());
    for (UserPasslog item : list) {
      ids.add(String.valueOf(item.getId()));
    }
    return DBManager.getInstance().deleteByIds(ids, "userpasslog");
  }
}
