/*
 * Contract every door driver implements so callers can open doors and handle cards without knowing
 * the transport. The user, mac-list and device-list setters and the stand-alone card call have
 * empty default bodies, so a driver that does not override them ignores those values.
 */
package com.welvetec.opendoor;

import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.v4.DeviceInfo;
import com.welvetec.opendoor.v4.StandaloneCardBundle;
import com.welvetec.opendoor.v4.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * What a door driver (Bluetooth v4, Wi-Fi, older Bluetooth) offers: open a door, write and read
 * cards. Drivers that take the user and devices another way leave the setters as they are.
 */
public interface IQDAccessBusiness {

    default void setUserInfo(UserInfo info) {
    }

    default void setDeviceMacList(List<String> deviceMacList) {
    }

    default void setDeviceList(List<DeviceInfo> deviceList) {
    }

    /**
     * Takes the concrete OpenDoorCallBackImpl, not IOpenDoorCallback, so callers pass that class
     * or a subclass of it.
     */
    void openDoor(String macAddress, OpenDoorCallBackImpl callBack);

    void writeCard(HashMap<String, String> cardInfo, int cardType, IWriteCardCallback callback);

    void cancelWriteCard();

    void readCard(int cardType, IReadCardCallback callback);

    /**
     * With this default body the callback is never called, so a stand-alone card operation gets no
     * answer from a driver that does not override it.
     */
    default void executeStandaloneCard(StandaloneCardBundle bundle, IStandaloneCardCallback callback) {
    }
}
