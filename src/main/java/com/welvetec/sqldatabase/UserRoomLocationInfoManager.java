/*
 * Replaces a user's stored room locations. It deletes every userroomlocationinfo row for the
 * app_user_id of the first list item, then batch-inserts all items and logs whether the insert
 * succeeded.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;

import com.welvetec.opendoor.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/** 用户房间位置信息管理器. */
public final class UserRoomLocationInfoManager {
  private static final String TAG = "QC202/UserRoomLocationInfoManager";


  private static final class UserRoomLocationInfoManagerHolder {
    public static UserRoomLocationInfoManager INSTANCE =
        new UserRoomLocationInfoManager();
  }

  public static UserRoomLocationInfoManager getInstance() {
    return UserRoomLocationInfoManagerHolder.INSTANCE;
  }

  private UserRoomLocationInfoManager() {
  }

  /**
   * Synchronized on the singleton so two replacements cannot interleave their delete and insert
   * steps. Every item is assumed to share the first item's user: items for other users are
   * inserted without their older rows being removed. Null or empty input does nothing.
   */
  public synchronized void replaceRoomLocations(List<UserRoomLocationInfo> list) {
    if (list == null || list.size() <= 0) {
      return;
    }
    String appuserid = list.get(0).getApp_user_id();
    DBManager dbManager = DBManager.getInstance();
    dbManager.delete(
        "userroomlocationinfo",
        "app_user_id = ?",
        new String[]{appuserid});
    List<ContentValues> values = new ArrayList<ContentValues>();
    for (UserRoomLocationInfo item : list) {
      ContentValues value = new ContentValues();
      value.put("app_user_id", item.getApp_user_id());
      value.put("project_group_build_unit_id", item.getProject_group_build_unit_id());
      value.put("password_num", item.getPassword_num());
      values.add(value);
    }
    boolean result = dbManager.insertAll("userroomlocationinfo", values);
    LogUtil2.error(TAG, "insertUserRoomLocationInfos...result:" + result);
  }
}
