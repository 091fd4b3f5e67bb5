package com.calsalia.property.crm.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.api.ReasonApi;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.cache.files.ReasonListCacheDao;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查并更新所有工单原因类型，更新时间按用户记录在本地
 */
public class ReasonUpdateManager {
  private Context context;
  private int failureCount = 0;


  public ReasonUpdateManager(Context context) {
    this.context = context;
  }

  /**
   * Decides whether to prompt for a full reason download or a since-last-time sync, or to go
   * straight to CrmDataService. Every branch eventually posts CRM_JOB_FRAGMENT_SHOW.
   */
  public void checkReasonUpdate() {
    //是否记录过更新所有工单原因类型的日期
    String updateDayTime = getUpdateDayTime();
    if (TextUtils.isEmpty(updateDayTime)) {
      //缓存的原因类型数据或更新时间为空：提示用户更新所有原因数据
      //否则按上次更新时间查询
      if (ReasonListCacheDao.readReasonList() == null || TextUtils.isEmpty(getAllReasonTime())) {
        EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
        EventBus.getDefault().post(eventAction);
        showUpdateAlert();
      } else {
        syncReasonsSince();
      }

    } else {
      //记录的更新日期不是今天：按上次更新时间查询
      //是今天：后面的按正常流程走
      boolean needUpdateToday = needsUpdateToday();
      if (needUpdateToday) {
        syncReasonsSince();
      } else {
        EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
        EventBus.getDefault().post(eventAction);
        new CrmDataService(context).start();
      }
    }
  }

  //按上次更新所有原因类型的时间查询
  private void syncReasonsSince() {
    //格式：yyyy-MM-dd HH:mm:ss
    String updateTime = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", getAllReasonTime());

    CrmCommunityApi.getInstance().queryDailyStats(updateTime, new HttpRequestAbstractCallBack() {

      @Override
      public void onStartCallBack() {

      }

      // Any successful response leads to the update prompt; the body is not inspected.
      @Override
      public void onSuccessCallBack(String t) {
        super.onSuccessCallBack(t);
        EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
        EventBus.getDefault().post(eventAction);
        showUpdateAlert();
      }

      @Override
      public void onFailureCallBack(HttpException exception, String result) {
        ToastUtil.show(context, result);
        EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
        EventBus.getDefault().post(eventAction);
        new CrmDataService(context).start();
      }
    });
  }

  private void showUpdateAlert() {
    String text = "0.95M";
    // %S prints the size in upper case, e.g. "0.95M".
    String message = String.format("工单原因类型有更新，需要更新后才能使用，本次下载大约%S", text);
    DialogUtil.showAlert(context, message, new ColorDialog.OnPositiveListener() {
      @Override
      public void onClick(ColorDialog dialog) {
        // ColorDialog leaves closing to a positive listener
        dialog.dismiss();
        downloadAllReasons();
      }
    }, "更新");
  }

  //获取所有的原因类型
  private void downloadAllReasons() {
    ReasonApi.getInstance().loadReasonsOfRoleOne(new HttpRequestAbstractCallBack() {

      @Override
      public void onStartCallBack() {
      }

      @Override
      public void onSuccessCallBack(String t) {
        // 保存更新时间
        saveAllReasonTime(String.valueOf(DateUtils2.getCurrentTimeMillis()));
        // 更新所有原因类型成功，记录更新日期
        saveUpdateDayTime();
        ToastUtil.show(context, "更新成功");
        EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
        EventBus.getDefault().post(eventAction);
        new CrmDataService(context).start();
      }

      @Override
      public void onFailureCallBack(HttpException exception, String result) {
        // failureCount is never reset, so one manager allows four attempts in total: the first
        // call plus three retries on counts 1 to 3. A later download through the same instance
        // stops after a single failure.
        failureCount++;
        if (failureCount < 4) {
          // 3次内；重试
          downloadAllReasons();
        } else {
          // 更新失败
          ToastUtil.show(context, result);

          EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
          EventBus.getDefault().post(eventAction);
          new CrmDataService(context).start();
        }
      }
    });
  }

  /**
   * Used as a key prefix. With no user id and no phone the result is null, and the string
   * concatenation in the callers turns the key into "null" plus the suffix.
   */
  public static String getSpKeyPrefix() {
    String userId = UserPrefs.getQdUserId();
    if (TextUtils.isEmpty(userId)) {
      userId = UserPrefs.getSecretLoginPhone();
      if (TextUtils.isEmpty(userId)) {
        userId = null;
      }
    }
    return userId;
  }

  public static void saveAllReasonTime(String time) {
    DefaultSpUtils.getInstance()
            .putString(getSpKeyPrefix() + "getAllReasonTime", time);
  }

  public static String getAllReasonTime() {
    return DefaultSpUtils.getInstance()
            .getString(getSpKeyPrefix() + "getAllReasonTime");
  }

  public static void clearAllReasonTime() {
    DefaultSpUtils.getInstance()
            .putString(getSpKeyPrefix() + "getAllReasonTime", "");
  }

  public static void saveUpdateDayTime() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String dateStr = simpleDateFormat.format(Calendar.getInstance().getTime());
    DefaultSpUtils.getInstance()
            .putString(getSpKeyPrefix() + "crmUpdateAllReasonDayTime", dateStr);
  }

  public static String getUpdateDayTime() {
    return DefaultSpUtils.getInstance()
            .getString(getSpKeyPrefix() + "crmUpdateAllReasonDayTime");
  }

  public static void clearUpdateDayTime() {
    DefaultSpUtils.getInstance()
            .putString(getSpKeyPrefix() + "crmUpdateAllReasonDayTime", "");
  }

  public static boolean needsUpdateToday() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String todayStr = simpleDateFormat.format(Calendar.getInstance().getTime());
    String updateTimeStr = getUpdateDayTime();
    // True only when a date was recorded and it differs from today. For example, a stored
    // "2019-03-01" compared with "2019-03-02" gives true, and an empty value gives false.
    return !TextUtils.isEmpty(updateTimeStr) && !updateTimeStr.equals(todayStr);
  }

}
