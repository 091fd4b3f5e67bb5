/*
 * Wraps an open-door callback so each attempt is timed: construction starts a time-cost record for
 * the user, each progress section is recorded, and success or failure forwards to the wrapped
 * callback and then commits the record with code 100. onOpenDoorResult stores the MAC and trace id
 * and then routes to the success or failure path. When those paths are called directly instead,
 * the MAC is still null and the trace id is the configured pass type. A failure also saves and
 * uploads a one-entry pass record.
 */
package com.welvetec.opendoor.callback.timing;

import android.text.TextUtils;

import com.welvetec.opendoor.OpenDoorConfig;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.statistics.PassLogSaver;
import com.welvetec.statistics.StatisticsHelper;

import java.util.ArrayList;

/**
 * 带有计时信息的回调接口
 */
public final class TimedOpenDoorCallback extends OpenDoorCallBackImpl {
    private OpenDoorCallBackImpl delegate;
    private String macAddr;
    /**
     * Holds the configured pass type until onOpenDoorResult replaces it with the reported trace
     * id.
     */
    private String traceId = OpenDoorConfig.getPassType();
    private String appUserId;

    public TimedOpenDoorCallback(String appUserId, OpenDoorCallBackImpl callback) {
        StatisticsHelper.getInstance().startRecordTimeCost(appUserId);
        this.delegate = callback;
        this.appUserId = appUserId;
    }

    @Override
    public final void onOpenDoorResult(String macAddr, String traceId, QDAccessResult result) {
        super.onOpenDoorResult(macAddr, traceId, result);
        this.macAddr = macAddr;
        this.traceId = traceId;

        // Only QDAccessResult.OK counts as success; any other result goes to the failure path with
        // its error code and user tips.
        if (QDAccessResult.OK == result) {
            onOpenDoorSuc("", null);
        } else {
            onOpenDoorFail("", result.getErrCode(), result.getUserTips());
        }
    }

    @Override
    public final void onOpenDoorSuc(String type, byte[] msg) {
        this.delegate.onOpenDoorSuc(type, msg);
        StatisticsHelper.getInstance().commitTimeCostRecord(this.macAddr, 100, QDAccessResult.OK.getErrCode(), traceId);
    }

    @Override
    public final void onOpenDoorFail(String type, int errcode, String msg) {
        this.delegate.onOpenDoorFail(type, errcode, msg);
        StatisticsHelper.getInstance().commitTimeCostRecord(this.macAddr, 100, errcode, traceId);
        String connectedMacAddr = this.macAddr;
        String currAppUserId = this.appUserId;
        // With no user id given at construction, the stored outer app user id is used, defaulting
        // to an empty string.
        if (TextUtils.isEmpty(this.appUserId)) {
            currAppUserId = AppPreferences.getInstance().getString("outer_app_user_id", "");
        }
        // The outer user id serves as a preference key under which the inner numeric user id is
        // stored.
        long transInnerAppUserId = AppPreferences.getInstance().getLong(currAppUserId);
        // keep a pass record of the failed attempt
        QDPassRecordEntity entity = new QDPassRecordEntity();
        // Creation time in whole seconds, truncated by integer division, e.g. 12345678 ms becomes
        // "12345".
        entity.create_time = String.valueOf(System.currentTimeMillis() / 1000);
        entity.app_user_id = String.valueOf(transInnerAppUserId);
        entity.mac_addr = connectedMacAddr;
        entity.passby_method = "0";
        entity.pass_result_code = errcode;
        ArrayList<QDPassRecordEntity> tempRecords = new ArrayList<QDPassRecordEntity>();
        tempRecords.add(entity);
        // The record list is saved and uploaded under the MAC and the outer user id, while the
        // entry itself carries the inner id.
        PassLogSaver.saveAndUpload(connectedMacAddr, currAppUserId, tempRecords);
    }

    @Override
    public final void onProgress(StatisticsHelper.OpenDoorsection section) {
        this.delegate.onProgress(section);
        StatisticsHelper.getInstance().recordTimeCost(section);
    }
}
