/*
 * Implements BleConnection.GattEventCallback with empty methods, so MTU changes, characteristic
 * notifications, write completions and state changes passed to it are ignored. Subclasses can
 * override only the events they need.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class GattEventHandler implements BleConnection.GattEventCallback {

    public GattEventHandler() {

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {


    }

    @Override
    public void onStateChange(int state) {

    }

}
