/*
 * Base adapter for open-door callbacks: most events only log or do nothing, so subclasses override
 * only what they need and supply onOpenDoorSuc and onOpenDoorFail. onSuccess forwards to
 * onOpenDoorSuc, passing the MAC in the type argument. retryOrFailure lets a registered
 * ModeSelector switch to its next mode and reports the failure only when no switch happens.
 */
package com.welvetec.opendoor.impl;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.ScanResult;

import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.ModeSelector;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.statistics.StatisticsHelper;

import java.util.List;

/** 
 * 回调方法包装类，简化开门回调的处理
 * 不关心的回调，可以不实现，只需要实现主要业务的回调接口。
 */
public abstract class OpenDoorCallBackImpl implements IOpenDoorCallback {
    private static final String TAG = "QC202/OpenDoorCallBackImpl";
    /**
     * Set through registsSelectMode; while it is null, every retryOrFailure call reports the
     * failure at once.
     */
    private ModeSelector mSelector;

    @Override
    public void onOpenDoorResult(String connectedMacAddr, String passType, QDAccessResult result) {
    }

    @Override
    public void onSuccess(String mac, byte[] data) {
        // The MAC goes into the first parameter, which onOpenDoorSuc calls type.
        onOpenDoorSuc(mac, data);
    }

    @Override
    public void retryOrFailure(String mac, int errcode, String msg) {
        LogUtil2.error(TAG, "OpenDoorCallBackImpl retryOrFailure type:" + mac + ",errcode:" + errcode + ",reason:" + msg);
        // the failure is reported only when the selector does not retry with another mode
        boolean retry = this.mSelector != null && this.mSelector.switchToNextMode();
        LogUtil2.error(TAG, "OpenDoorCallBackImpl retry:" + retry);
        if (!retry) {
            onOpenDoorFail(mac, errcode, msg);
        }
    }

    @Override
    public void onOpenBlueTimeOut() {
        LogUtil2.error(TAG, "onOpenBlueTimeOut ");
    }

    @Override
    public void onOpenScanTimeOut() {
        LogUtil2.error(TAG, "onOpenScanTimeOut ");
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onConnectDevice(boolean isConnectSuc, String type) {
        LogUtil2.error(TAG, "onConnectDevice ");
    }

    @Override
    public void onSendUpdateFileFinish(boolean isSuc) {
    }

    @Override
    public void onScanBlue(BluetoothDevice device, int rssi, String phoneNumber) {
        LogUtil2.error(TAG, "onScanBlue ");
    }

    @Override
    public void onRemoteBlueDisconection(String mac) {
        LogUtil2.error(TAG, "onRemoteBlueDisconection type:" + mac);
    }

    @Override
    public void onScanWifi(List<ScanResult> onResultList) {
        LogUtil2.error(TAG, "onScanWifi ");
    }

    @Override
    public void onProgress(StatisticsHelper.OpenDoorsection section) {
    }

    /**
     * A later call replaces the earlier selector, and passing null turns retries off.
     */
    public void registsSelectMode(ModeSelector selector) {
        this.mSelector = selector;
    }
}
