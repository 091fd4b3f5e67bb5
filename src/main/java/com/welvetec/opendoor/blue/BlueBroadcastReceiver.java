/*
 * Builds a table that maps five Bluetooth adapter and device broadcast actions to integer codes 1
 * to 5, and the table is visible to subclasses. onReceive does nothing here, so intents delivered
 * to this receiver have no effect unless a subclass handles them.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class BlueBroadcastReceiver extends BroadcastReceiver {
    /**
     * Keys are broadcast action strings, so an intent's getAction() result can be looked up here
     * to get its code.
     */
    protected HashMap<String, Integer> actionCodes = new HashMap<>(5);

    public BlueBroadcastReceiver() {


        actionCodes.put(BluetoothAdapter.ACTION_STATE_CHANGED, 5);
        actionCodes.put(BluetoothDevice.ACTION_FOUND, 1);
        actionCodes.put(BluetoothDevice.ACTION_ACL_CONNECTED, 2);
        actionCodes.put(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED, 3);
        actionCodes.put(BluetoothDevice.ACTION_ACL_DISCONNECTED, 4);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
