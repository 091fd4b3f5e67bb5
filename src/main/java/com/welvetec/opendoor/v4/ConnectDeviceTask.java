/*
 * Runs on the helper's handler after scanCallback posts it, and connects to one matched device for
 * the current operation. It hands the device and the user to both the operation handler and the
 * connection manager, records door-open targets, and refuses reads and writes on devices whose
 * stored edition lacks card writing before it starts the connection.
 */
package com.welvetec.opendoor.v4;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.packet.UserBluetoothDeviceList;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.qdaccess.QDAccessResult;

final class ConnectDeviceTask implements Runnable {
    final DeviceInfo deviceInfo;
    final BleOpendoorHelper helper;

    ConnectDeviceTask(BleOpendoorHelper helper, DeviceInfo deviceInfo) {
        this.helper = helper;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void run() {
        boolean isSupportWriteCard = false;
        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "connectDevice...");
        helper.operation.setDeviceInfo(deviceInfo);
        helper.operation.setUserInfo(helper.userInfo);
        helper.connectionManager.setDeviceInfo(deviceInfo);
        helper.connectionManager.setUserInfo(helper.userInfo);
        // For door opening, the device is kept as connectedDevice for error reports and saved as
        // JSON under "last_device".
        if (helper.opType == BleOpendoorHelper.OpType.OPENDOOR) {
            String json = new Gson().toJson(deviceInfo);
            helper.connectedDevice = deviceInfo;
            AppPreferences.getInstance().putString("last_device", json);

        } else if (helper.opType != BleOpendoorHelper.OpType.STANDALONE_CARD) {
            String subUserId = helper.userInfo.getOuter_app_user_id();
            String mac = deviceInfo.getMac();
            String version = UserBluetoothDeviceList.getInstance().getVersion(subUserId, mac);
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "version == " + version);
            if (!TextUtils.isEmpty(version)) {
                Contants.DeviceEdition deviceEdition = Contants.DeviceEdition.getEdition(version);
                if (deviceEdition != null) {
                    if (deviceEdition.isSupportWrtieCard()) {
                        isSupportWriteCard = true;
                    } else {
                        isSupportWriteCard = false;
                    }
                } else {
                    isSupportWriteCard = false;
                }
            } else {
                isSupportWriteCard = false;
            }
            // Unsupported ends both reads and writes with WRITE_CARD_UNSUPPORT and nulls the
            // callback, so the disconnect path does not report again. If neither callback is set,
            // the connect goes ahead.
            if (!isSupportWriteCard) {
                if (helper.writeCardCallback != null) {
                    helper.writeCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_UNSUPPORT, "");
                    helper.writeCardCallback = null;
                    helper.stopAdvertiser();
                    helper.stopScan();
                    helper.bleController.release();
                    return;
                } else if (helper.readCardCallback != null) {
                    helper.readCardCallback.onReadCardResult(QDAccessResult.WRITE_CARD_UNSUPPORT, "");
                    helper.readCardCallback = null;
                    helper.stopAdvertiser();
                    helper.stopScan();
                    helper.bleController.release();
                    return;
                }
            }
        }
        // The operation handler becomes the connection listener, and the connection uses this
        // operation's controller.
        helper.connectionManager.setListener(helper.operation);
        helper.connectionManager.setBleConnection(helper.bleController);
        // A false return clears flag4 and connecting, so a later scan result can schedule another
        // attempt if scanning is still running.
        if (!helper.connectionManager.connect()) {
            helper.connectState.clearFlag4();
            helper.connecting.set(false);
        }
    }
}
