/*
 * Handles the end of service discovery for a BleOpenDoorHelper. It scans every characteristic of
 * every service and stores those with three fixed UUIDs into the helper's fields, turning on
 * notifications for the read one. When a write characteristic was found, it sets the device
 * edition and calls the listener's onReady. Otherwise nothing further happens and the helper's
 * disconnect timer ends the session. Any exception during the scan is logged and not rethrown.
 */
package com.welvetec.opendoor.v4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.blue.BleConnection;

import java.util.List;

final class ServicesDiscoveredCallback implements BleConnection.ServicesDiscoveredCallback {
    /**
     * Its package-private connection, characteristic fields, deviceInfo and listener are read and
     * written directly.
     */
    final BleOpenDoorHelper helper;

    ServicesDiscoveredCallback(BleOpenDoorHelper bleHelper) {
        helper = bleHelper;
    }

    @Override
    public void onServicesDiscovered() {
        List<BluetoothGattService> gattServices = helper.bleConnection.getSupportedGattServices();
        // A null list returns without onReady, so the session ends only through the helper's
        // pending disconnect timer.
        if (gattServices == null) {
            return;
        }
        try {
            for (BluetoothGattService gattService : gattServices) {
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    String uuid = characteristic.getUuid().toString();
                    if ("0000ffe4-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                        LogUtil2.error("BleConnectOpenDoorHelper", "mBLE.displayGattServices read read read read : ");
                        // Notifications are enabled as soon as this characteristic is seen, so
                        // device replies reach the helper's onCharacteristicChanged.
                        helper.bleConnection.setCharacteristicNotification(characteristic, true);
                        helper.readCharacteristic = characteristic;
                    } else if ("0000ffe9-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                        LogUtil2.error("BleConnectOpenDoorHelper", "mBLE.displayGattServices write write write write:");
                        helper.writeCharacteristic = characteristic;
                    } else if ("0000ff89-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                        LogUtil2.error("BleConnectOpenDoorHelper", "mBLE.displayGattServices disconnect disconnect disconnect disconnect : ");
                        helper.disconnectCharacteristic = characteristic;
                    }
                }
            }
            if (helper.writeCharacteristic != null) {
                // devices whose write characteristic is also readable are V2
                Contants.DeviceEdition deviceEdition = Contants.DeviceEdition.V1;
                if ((helper.writeCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ)
                        == BluetoothGattCharacteristic.PROPERTY_READ) {
                    deviceEdition = Contants.DeviceEdition.V2;
                }
                helper.deviceInfo.setDeviceEdition(deviceEdition);
                // Called after the edition is stored, because OpenDoorHandler.onReady and the
                // helper's chunk delay both read it.
                helper.listener.onReady();
            }
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("BleConnectOpenDoorHelper", "displayGattServices...Exception;", e);
        }
    }
}
