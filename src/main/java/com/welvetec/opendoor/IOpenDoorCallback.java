/*
 * Listener for the whole course of one door opening, covering scanning (Bluetooth and Wi-Fi),
 * connecting, firmware file sending, progress stages and results. Results have more than one entry
 * point, so a caller should check which result methods its driver actually calls.
 */
package com.welvetec.opendoor;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.ScanResult;

import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.statistics.StatisticsHelper;

import java.util.List;

/**
 * Events of one door opening, from scanning and connecting to the result. OpenDoorCallBackImpl
 * gives them defaults, so a caller handles only the success and the failure.
 */
public interface IOpenDoorCallback {

    void onOpenDoorResult(String connectedMacAddr, String passType, QDAccessResult result);

    void onSuccess(String mac, byte[] data);

    void retryOrFailure(String mac, int errcode, String msg);

    void onOpenDoorSuc(String type, byte[] msg);

    void onOpenDoorFail(String type, int errcode, String msg);

    void onOpenBlueTimeOut();

    void onOpenScanTimeOut();

    void onDisconnect();

    void onConnectDevice(boolean isConnectSuc, String type);

    void onSendUpdateFileFinish(boolean isSuc);

    void onScanBlue(BluetoothDevice device, int rssi, String phoneNumber);

    void onRemoteBlueDisconection(String mac);

    /**
     * Receives android.net.wifi.ScanResult entries from a Wi-Fi scan, not the SDK's own
     * blue.scan.ScanResult.
     */
    void onScanWifi(List<ScanResult> onResultList);

    void onProgress(StatisticsHelper.OpenDoorsection section);
}
