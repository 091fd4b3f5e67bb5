/*
 * Declares the events a Wi-Fi door session reports: errors, device discovery, socket readiness,
 * user binding, received UDP payloads and the bound open-door callback.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.qdaccess.QDAccessResult;

public interface WifiDoorCallback {
    void onError(QDAccessResult error);

    void onDeviceFound(String macAddress, Contants.DeviceEdition deviceEdition);

    void onReady();

    void onUserBound(String userId);

    void onMessage(byte[] result);

    void onCallbackBound(IOpenDoorCallback callback);
}
