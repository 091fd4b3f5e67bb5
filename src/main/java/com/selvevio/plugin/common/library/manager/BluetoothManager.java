/*
 * Reads and switches the default Bluetooth adapter, and treats a device with no adapter as off.
 */
package com.selvevio.plugin.common.library.manager;

import android.bluetooth.BluetoothAdapter;

/** The device's Bluetooth switch. */
public class BluetoothManager {
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the adapter to switch on; false when there is no Bluetooth or it refuses. */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A true from enable means switching on has begun, not that it has finished; when the
        // adapter is already on, enable is skipped.
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }
}
