/*
 * Wraps the Bluetooth adapter and a single BluetoothGatt client for the v4 door path. initialize
 * must run first: until then every call returns false or does nothing, because each one checks the
 * adapter. Scan results and GATT events arrive on the fixed leScanCallback and gattCallback
 * instances. Each event is forwarded to whichever listener field is set at the moment it arrives,
 * so listeners can be set or changed at any time. release ends the scan, restores the adapter name
 * and closes the link.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.blue.scan.BleScanner;

import java.util.List;
import java.util.UUID;

/**
 * The phone's side of one v4 door session: the adapter (on, scan, advertised name) and the GATT
 * link to one door, with its events handed to the callbacks set.
 */
public class BleConnection {
    private static final String TAG = "QC202/BleConnection";
    /**
     * Standard Client Characteristic Configuration descriptor. Writing ENABLE_NOTIFICATION_VALUE
     * to it asks the remote device to start sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    /**
     * Null until initialize finds an adapter; every method tests it before use.
     */
    private BluetoothAdapter adapter;
    /**
     * The one link this object owns. close sets it back to null, so the next connect builds a
     * fresh client.
     */
    private BluetoothGatt gatt;
    /**
     * Set once by release and never cleared. After it is set, startScan returns false.
     */
    private boolean released;
    /**
     * The adapter name saved before the first setAdvertiseName; null means no change is pending.
     */
    private String originalName;

    private BleScanner.ScanCallback scanCallback;
    private GattEventCallback gattEventCallback;
    private ConnectedCallback connectedCallback;
    private DisconnectedCallback disconnectedCallback;
    private ServicesDiscoveredCallback servicesDiscoveredCallback;

    /**
     * A single fixed instance, because stopLeScan finds the scan to stop by the callback object
     * passed to startLeScan.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Read into a local once per result, so a release that nulls the field mid-scan drops
            // the result instead of calling through null.
            BleScanner.ScanCallback callback = scanCallback;
            if (callback != null) {
                // The name in the advertisement is preferred; the device's own name is only the
                // fallback when the record has none.
                String name = BleScanner.parseLocalName(scanRecord);
                callback.onScanResult(device, name != null ? name : device.getName(), rssi, scanRecord);
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            LogUtil2.error(TAG, "onConnectionStateChange status:" + status + " newState:" + newState);
            // Only the connected and disconnected states are forwarded; connecting and
            // disconnecting are ignored. The status is not looked at, so an error disconnect still
            // reaches onDisconnected.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (connectedCallback != null) {
                    connectedCallback.onConnected();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (disconnectedCallback != null) {
                    disconnectedCallback.onDisconnected();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // A discovery whose status is not GATT_SUCCESS reaches no callback.
            if (status == BluetoothGatt.GATT_SUCCESS && servicesDiscoveredCallback != null) {
                servicesDiscoveredCallback.onServicesDiscovered();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (gattEventCallback != null) {
                gattEventCallback.onCharacteristicChanged(g, characteristic);
            }
        }

        // the door answers a read with its open result: handed on as onCharacteristicWrite
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (gattEventCallback != null) {
                gattEventCallback.onCharacteristicWrite(g, characteristic, status);
            }
        }

        // a written chunk arrived: the state that lets the next chunk go
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (gattEventCallback != null) {
                gattEventCallback.onStateChange(status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            if (gattEventCallback != null) {
                gattEventCallback.onMtuChanged(g, rssi, status);
            }
        }
    };

    public BleConnection(Context context) {
        // Keeps the application context when one exists, so this long-lived object does not hold
        // on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** False when the phone has no Bluetooth. */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean enableBluetooth() {
        // False with no adapter; otherwise whatever BluetoothAdapter.enable reports for the
        // request to turn Bluetooth on.
        return adapter != null && adapter.enable();
    }

    public void setScanCallback(BleScanner.ScanCallback callback) {
        this.scanCallback = callback;
    }

    /** Scans for devices offering the given services (all devices when null). */
    public boolean startScan(UUID[] serviceUuids) {
        if (adapter == null || released) {
            return false;
        }
        // Picks the unfiltered or the service-filtered startLeScan overload, both registered with
        // the same leScanCallback.
        return serviceUuids == null ? adapter.startLeScan(leScanCallback) : adapter.startLeScan(serviceUuids, leScanCallback);
    }

    public void stopScan() {
        if (adapter != null) {
            // Uses the same callback instance as startScan; that shared instance is what
            // identifies the scan to stop.
            adapter.stopLeScan(leScanCallback);
        }
    }

    /** Sets the adapter name the phone advertises; the phone's own name comes back with stopAdvertising. */
    public void setAdvertiseName(String name) {
        if (adapter != null) {
            // Saves the name only on the first change. Example: the phone is named P;
            // setAdvertiseName("A") saves P, setAdvertiseName("B") keeps P, and stopAdvertising
            // restores P and clears the field.
            if (originalName == null) {
                originalName = adapter.getName();
            }
            adapter.setName(name);
        }
    }

    public void stopAdvertising() {
        // Does nothing unless setAdvertiseName saved a name first.
        if (adapter != null && originalName != null) {
            adapter.setName(originalName);
            originalName = null;
        }
    }

    /** Ends the session: scan and advertising stop and the link closes. */
    public void release() {
        // released and the cleared scanCallback come first, so a scan result arriving while the
        // scan is stopping is dropped and no new scan can start.
        released = true;
        scanCallback = null;
        stopScan();
        stopAdvertising();
        close();
    }

    public boolean isReleased() {
        return released;
    }

    /** Connects to the door at this Bluetooth address (or reconnects the link there is). */
    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        // Reuses the existing client without comparing addresses. To switch to another door, call
        // close first, otherwise the old door is reconnected.
        if (gatt != null) {
            return gatt.connect();
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt to this device.
        gatt = device.connectGatt(context, false, gattCallback);
        return gatt != null;
    }

    public boolean discoverServices() {
        // Completion comes back through onServicesDiscovered. getSupportedGattServices returns the
        // discovered list only after that has fired.
        return gatt != null && gatt.discoverServices();
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return gatt == null ? null : gatt.getServices();
    }

    /** Turns the door's notifications of this characteristic on or off. */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (gatt == null) {
            return false;
        }
        boolean result = gatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        return result;
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The characteristic's value must already be set. The write completes in
        // onCharacteristicWrite, which forwards it as onStateChange.
        return gatt != null && gatt.writeCharacteristic(characteristic);
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && gatt.readCharacteristic(characteristic);
    }

    public void close() {
        // Disconnects, then releases the client, and nulls the field so connect creates a new one.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Each of these listener setters replaces the previous listener; passing null silences that
     * kind of event.
     */
    public void setGattEventCallback(GattEventCallback callback) {
        this.gattEventCallback = callback;
    }

    public void setConnectedCallback(ConnectedCallback callback) {
        this.connectedCallback = callback;
    }

    public void setDisconnectedCallback(DisconnectedCallback callback) {
        this.disconnectedCallback = callback;
    }

    public void setServicesDiscoveredCallback(ServicesDiscoveredCallback callback) {
        this.servicesDiscoveredCallback = callback;
    }

    /** Data events of the link (see GattEventHandler). */
    public interface GattEventCallback {
        void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onStateChange(int state);
    }

    public interface ConnectedCallback {
        void onConnected();
    }

    public interface DisconnectedCallback {
        void onDisconnected();
    }

    public interface ServicesDiscoveredCallback {
        void onServicesDiscovered();
    }
}
