package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.qdaccess.QDAccessResult;

/**
 * Receives the steps of one door-open exchange over the device's Wi-Fi link: init, scan match,
 * start of send, then either the response bytes or an error result.
 */
public interface IWifiBusinnessHandler {
    /**
     * call back method when finished init
     */
    void onInit(String ip);


    /**
     * callback method when wifi scanned
     *
     */
    void onScanResult(String ssidKeyword, Contants.DeviceEdition deviceEdition);

    /**
     * callback method when start send data
     */
    void onStartSendData();

    /**
     * set the open callback
     *
     * @param callback
     */
    void setOpenCallBack(IOpenDoorCallback callback);


    /**
     * callback method when got response
     *
     * @param result
     */
    void onReceive(byte[] result);

    /**
     * callback method when got error
     *
     * @param result
     */
    void onErrorStatus(QDAccessResult result);
}
