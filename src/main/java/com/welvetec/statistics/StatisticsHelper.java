/*
 * Measures how long each stage of a door opening takes and uploads the results. A caller starts a
 * record with startRecordTimeCost, marks each new stage with recordTimeCost, then ends it with
 * commitTimeCostRecord or stopRecordTimeCost. Between these calls the singleton holds the record
 * in progress and the start time of the open stage. Finished records are checked, added to
 * TimeCostRecordCache on the background executor, and then the whole cache is sent through
 * TimeCostRecordUploader; the cache is cleared only after a successful upload.
 */
package com.welvetec.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvetec.http.ApiResponse2;
import com.welvetec.http.HttpCallback;
import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.executor.BackgroundExecutor;
import com.welvetec.opendoor.json.NetworkUtil2;
import com.welvetec.statistics.model.PassTimeCostRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 统计工具类
 *
 */
public final class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    private static final class StatisticsHelperHolder {
        static StatisticsHelper instance = new StatisticsHelper();
    }

    public static StatisticsHelper getInstance() {
        return StatisticsHelperHolder.instance;
    }

    // 当前开门记录
    private PassTimeCostRecord mCurrentRecord;
    // 当前记录开始时间
    private long mCurrentRecordStart;
    // 开始记录
    public final PassTimeCostRecord startRecordTimeCost(String outerAppUserId) {
        // Starting again discards any record in progress. This millisecond start time is later
        // used for the ALL total, while pass_time is stored in seconds.
        mCurrentRecordStart = System.currentTimeMillis();
        mCurrentRecord = new PassTimeCostRecord();
        PassTimeCostRecord.AppDeviceInfo appDeviceInfo = new PassTimeCostRecord.AppDeviceInfo();
        appDeviceInfo.setApp_version(getAppVersion(AppContextHolder.appContext));
        appDeviceInfo.setBrand(Build.BRAND);
        appDeviceInfo.setDevice_model(Build.MODEL);
        appDeviceInfo.setPlatform("android");
        appDeviceInfo.setPlatform_version(Build.VERSION.RELEASE);
        mCurrentRecord.setApp_device_info(appDeviceInfo);
        PassTimeCostRecord.PassInfo passInfo = new PassTimeCostRecord.PassInfo();
        passInfo.setPass_time(System.currentTimeMillis() / 1000);
        mCurrentRecord.setPass_info(passInfo);
        mCurrentRecord.setOuter_app_user_id(outerAppUserId);
        mCurrentRecord.setPass_time_cost(new LinkedHashMap<String, Integer>());
        // Clearing drops any stage left open from an earlier record, so its time is not counted in
        // this one.
        mSectionStartTime.clear();
        return mCurrentRecord;
    }

    /**
     * Start times in milliseconds of open stages. Each recordTimeCost closes all open stages
     * before adding one, so the map holds at most one entry.
     */
    private HashMap<OpenDoorsection, Long> mSectionStartTime = new HashMap<>();

    // 记录耗时
    public final void recordTimeCost(OpenDoorsection openDoorsection) {
        // Calls made before start or after stop are ignored with a log line.
        if (mCurrentRecord == null) {
            LogUtil2.error(TAG, "record time cost already stop or not start");
            return;
        }

        // 结束上一个阶段的统计
        if (!mSectionStartTime.isEmpty()) {
            Iterator<OpenDoorsection> iterator = mSectionStartTime.keySet().iterator();
            while (iterator.hasNext()) {
                endRecordTime(iterator.next());
            }
        }
        // Marking the same stage twice in a row stores its first span and then restarts it; the
        // later span overwrites the same key.
        mSectionStartTime.put(openDoorsection, System.currentTimeMillis());
    }

    private void endRecordTime(OpenDoorsection openDoorsection) {
        if (mCurrentRecord == null) {
            LogUtil2.error(TAG, "record time cost already stop or not start");
            return;
        }
        if (!mSectionStartTime.containsKey(openDoorsection)) {
            return;
        }

        // Removing the entry closes the stage, so a second call for it returns at the containsKey
        // check.
        long start = mSectionStartTime.remove(openDoorsection);
        if (start > 0) {
            int costTime = (int) (System.currentTimeMillis() - start);
            // Durations are clamped to at least 1 ms: a stage that starts and ends in the same
            // millisecond gives 0 and is stored as 1, and so is a negative span caused by a clock
            // change.
            costTime = costTime <= 0 ? 1 : costTime;
            mCurrentRecord.getPass_time_cost().put(openDoorsection.getKey(), costTime);
        }
    }

    // 以默认开门方式(100)和类型("0")提交记录
    public final void commitTimeCostRecord(String deviceMac, int passResultCode) {
        commitTimeCostRecord(deviceMac, 100, passResultCode, "0");
    }

    // 提供一个构造开门方式的快捷方法
    public final void commitTimeCostRecord(String deviceMac, int passMode, int passResultCode, String passTypeCode) {
        PassTimeCostRecord.PassInfo passInfo = new PassTimeCostRecord.PassInfo();
        passInfo.setPass_mode(passMode);
        passInfo.setPass_result_code(passResultCode);
        passInfo.setPass_type(passTypeCode);
        stopRecordTimeCost(deviceMac, passInfo);
    }

    // 停止记录耗时，并且上传结果
    public final void stopRecordTimeCost(String deviceMac, PassTimeCostRecord.PassInfo passInfo) {
        if (mCurrentRecord == null) {
            LogUtil2.error(TAG, "record time cost already stop or not start");
            return;
        }

        // 结束上一个阶段的统计
        if (!mSectionStartTime.isEmpty()) {
            // Iterates over a copy because endRecordTime removes keys from the map being walked.
            Set<OpenDoorsection> copySet = new HashSet<>();
            copySet.addAll(mSectionStartTime.keySet());
            Iterator<OpenDoorsection> iterator = copySet.iterator();
            while (iterator.hasNext()) {
                endRecordTime(iterator.next());
            }
        }
        // The ALL entry is the whole span since startRecordTimeCost; for example, a start at 1000
        // ms and a stop at 4500 ms give 3500.
        mCurrentRecord.getPass_time_cost().put(OpenDoorsection.ALL.getKey(), (int) (System.currentTimeMillis() - mCurrentRecordStart));
        mCurrentRecord.setMachine_mac(deviceMac);
        // Only mode, result code and type are taken from the given PassInfo; the pass_time set at
        // start is kept.
        mCurrentRecord.getPass_info().setPass_mode(passInfo.getPass_mode());
        mCurrentRecord.getPass_info().setPass_result_code(passInfo.getPass_result_code());
        mCurrentRecord.getPass_info().setPass_type(passInfo.getPass_type());

        final PassTimeCostRecord record = mCurrentRecord;
        // The field is cleared before validation, so even a rejected record ends the session, and
        // later stage calls are ignored until the next start.
        mCurrentRecord = null;
        if (!checkRecord(record)) {
            LogUtil2.error(TAG, "illegal open time cost record");
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The cache write and the upload run off the caller's thread.
                TimeCostRecordCache.CacheHolder.instance.addRecord(record);
                // 刷新
                uploadCacheTimeCostRecord();
            }
        });
    }

    private boolean checkRecord(PassTimeCostRecord record) {
        // Accepts only a non-empty map in which every value is non-null and at least 0. Stage
        // values are clamped to 1 or more, so here only a negative ALL total can fail, for example
        // after the clock was set back.
        if (record.getPass_time_cost() == null || record.getPass_time_cost().isEmpty()) {
            return false;
        }
        Iterator<String> iterator = record.getPass_time_cost().keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (record.getPass_time_cost().get(key) != null && record.getPass_time_cost().get(key) >= 0) {
                continue;
            }
            return false;
        }
        return true;
    }

    public final void uploadCacheTimeCostRecord() {
        // When offline, nothing is sent and cached records wait for a later call.
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder.appContext)) {
            // 网络不可用，不用刷新了
            return;
        }
        List<PassTimeCostRecord> recordList =
                TimeCostRecordCache.CacheHolder.instance.getRecords();
        if (recordList.isEmpty()) {
            return;
        }

        // The list is a copy taken from the cache. On success the whole cache is cleared; on error
        // the records stay cached for the next upload.
        TimeCostRecordUploader.UploaderHolder.instance.upload(recordList, new HttpCallback<ApiResponse2>(ApiResponse2.class) {

            @Override
            public void onSuccess() {
                LogUtil2.error(TAG, "uploadOpenTimeRecords success ");
                TimeCostRecordCache.CacheHolder.instance.clear();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil2.error(TAG, "uploadOpenTimeRecords onFail" + " erroCode = " + errorCode
                        + " errMsg = "
                        + errorMessage);
            }
        });
    }

    /**
     * Each stage's key is the map key under which its duration is stored; ALL holds the total.
     */
    public enum OpenDoorsection {
        ALL("0"),
        GET_DEVICE_LIST("10"),
        BLE_OPEN("11"),
        BLE_SCAN_DEVICE("12"),
        BLE_SEND_ADVERTISER("13"),
        BLE_RECEIVE_ADVERTISER_RESULT("14"),
        BLE_CONNECT_DEVICE("15"),
        BLE_SEND_OPENDOOR_COMMAND("16"),
        BLE_RECEIVE_OPENDOOR_RESULT("17"),
        WIFI_OPEN("20"),
        WIFI_SCAN("21"),
        WIFI_CONNECT("22"),
        WIFI_SEND_OPENDOOR_COMMAND("23"),
        WIFI_RECEIVE_RESULT("24"),

        WRITE_CARD_SEND_REQUEST("31"),
        WRITE_CARD_RECEIVE_ACK("32"),
        WRITE_CARD_RECEIVE_RESULT("33"),
        READ_CARD_SEND_REQUEST("41"),
        READ_CARD_RECEIVE_ACK("42"),
        READ_CARD_RECEIVE_RESULT("43");
        String key;

        OpenDoorsection(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    /**
     * Falls back to "0" when the package info cannot be found.
     */
    private static String getAppVersion(Context context) {
        String versionName = "0";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
