/*
 * Runs one BLE session with a door and passes its events to a BleEventListener. connect() opens
 * the link and starts a 10-second disconnect timer. The connected callback restarts that timer and
 * starts service discovery, and ServicesDiscoveredCallback fills the three characteristic fields
 * and calls the listener's onReady. sendCommand writes the first chunk of a PacketChunker; each
 * onStateChange with GATT_SUCCESS posts a write of the next chunk, and when no chunk is left the
 * listener's onWriteFailed runs. Timers and deferred writes share one Handler, and disconnect()
 * detaches callbacks, signals the device, and closes the connection. setBleConnection,
 * setDeviceInfo and setListener must be called before connect().
 */
package com.welvetec.opendoor.v4;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.blue.BleConnection;
import com.welvetec.opendoor.blue.GattEventHandler;
import com.welvetec.opendoor.packet.LooperProvider;
import com.welvetec.opendoor.v4.card.BaseDoorHandler;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleOpenDoorHelper {
    private static final String TAG = "BleConnectOpenDoorHelper";
    private static final boolean debugEnabled = true;
    /**
     * Bound to the LooperProvider looper. Chunk writes posted from GATT callbacks, the disconnect
     * timeout and forwarded notifications all run on that looper's thread.
     */
    private Handler handler;

    BleConnection bleConnection;
    DeviceInfo deviceInfo;
    private UserInfo userInfo;
    BleEventListener listener;
    /**
     * The command being written. writeData pulls its next chunk, so sendCommand must set it before
     * any write is scheduled.
     */
    protected PacketChunker command;
    private ConnectionListener connectionListener;
    /**
     * Reset by connect and raised on each unexpected disconnect. It limits a session to three
     * reconnect attempts.
     */
    private int reconnectCount;
    /**
     * Holds a StateCodes value. connect sets it to CONNECTING and the connected callback sets it
     * to DISCOVERING.
     */
    private int connectState;

    /**
     * Package-private so ServicesDiscoveredCallback can store what it finds. Each field stays null
     * unless discovery meets the matching UUID, and disconnect clears only the read one.
     */
    BluetoothGattCharacteristic readCharacteristic;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic disconnectCharacteristic;

    /**
     * Registered on the connection by setBleConnection. disconnect() removes it, so no GATT event
     * reaches the helper after teardown begins.
     */
    private BleConnection.GattEventCallback gattCallback=new GattEventHandler(){

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is taken before posting, so the posted task delivers the bytes from this
            // callback, not whatever the characteristic holds when the task later runs.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener !=null){
                        listener.onCharacteristicChanged(gatt,value);
                    }
                }
            });

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LogUtil2.error(TAG, " handleCharacteristicRead...status:" + status);
            // Only results for the write characteristic are forwarded, and they are forwarded as a
            // read result carrying the characteristic's current value.
            if(writeCharacteristic!=null&&writeCharacteristic.getUuid().equals(characteristic.getUuid())){
                byte[] value = characteristic.getValue();
                if(listener !=null){
                    listener.onCharacteristicRead(gatt,value,status);
                }
            }
        }

        @Override
        public void onStateChange(int status) {
            LogUtil2.error(TAG, " onCharacteristicWrite...status:" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // V1 devices get a 50 ms gap before the next chunk; any other edition is written
                // on the next handler turn (delay 0). deviceInfo must already carry an edition
                // here, and discovery sets one before onReady.
                int delay = 0;
                if (deviceInfo.getDeviceEdition().equals(Contants.DeviceEdition.V1)) {
                    delay = 50;
                }
                handler.sendEmptyMessageDelayed(MsgWhat.WRITE_CHARACTERISTIC_DELAY, delay);
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int rssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil2.error(TAG, "onReadRemoteRssi " + gatt.getDevice().getName() + " rssi " + rssi);
            } else {
                LogUtil2.error(TAG, "onReadRemoteRssi is not  GATT_SUCCESS status :" + status + "rssi" + rssi);
            }
        }
    };



    private static void log(String msg) {
        if (debugEnabled) LogUtil2.error(TAG, msg);
    }

    /**
     * The handler knows two messages: one writes the next chunk and one tears the session down.
     * Any other code is ignored.
     */
    public BleOpenDoorHelper(ConnectionListener listener) {
        this.handler = new Handler(LooperProvider.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtil2.error(TAG, "handleMessage " + msg.what);
                switch (msg.what) {
                    case MsgWhat.WRITE_CHARACTERISTIC_DELAY:
                        LogUtil2.error(TAG, "writeCharacteristic delay");
                        writeData();
                        break;
                    case MsgWhat.DISCONNECT:
                        disconnect();
                        break;
                    default:
                }
            }
        };
        this.connectionListener = listener;
    }





    /**
     * After this, neither disconnect nor a failed connection is reported to anyone.
     */
    public final void clearListener() {
        this.connectionListener = null;
    }

    /**
     * Registers this helper's GATT callback on the given connection. Without this call, connect()
     * only reports onDisconnect and returns false.
     */
    public final void setBleConnection(BleConnection bleConnection) {
        this.bleConnection = bleConnection;
        bleConnection.setGattEventCallback(gattCallback);
    }



    public final void setDeviceInfo(DeviceInfo device) {
        this.deviceInfo = device;
    }

    public final void setUserInfo(UserInfo userinfo) {
        this.userInfo = userinfo;
    }


    public final void setListener(BleEventListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns what bleConnection.connect returns, or false when there is no connection. The
     * listener must be a BaseDoorHandler because it is cast to one to receive this helper, and
     * deviceInfo must be set for its address.
     */
    public final boolean connect() {
        boolean done = false;
        reconnectCount = 0;
        if (bleConnection == null) {
            if (connectionListener != null) {
                connectionListener.onDisconnect();
            }
        } else {
            ((BaseDoorHandler) listener).setBleHelper(this);
            done = bleConnection.connect(deviceInfo.getAddress());
            connectState = StateCodes.CONNECTING;
            bleConnection.setConnectedCallback(new BleConnection.ConnectedCallback() {
                @Override
                public void onConnected() {
                    // Each successful connection restarts the 10-second timer, so discovery and
                    // the command get a full 10 s from this point.
                    scheduleDisconnect(10000);
                    LogUtil2.error(TAG, "discoverService...");
                    if (bleConnection != null) {
                        bleConnection.setServicesDiscoveredCallback(new ServicesDiscoveredCallback(BleOpenDoorHelper.this));
                        bleConnection.discoverServices();
                        connectState = StateCodes.DISCOVERING;
                    }
                }
            });
            bleConnection.setDisconnectedCallback(new BleConnection.DisconnectedCallback() {
                @Override
                public void onDisconnected() {
                    LogUtil2.error(TAG, "onDisconnect");
                    // With three retries allowed, disconnects one to three each start a reconnect
                    // (count 1, 2, 3). The fourth disconnect finds the count at 3 and reports
                    // onConnectFailed.
                    if (bleConnection != null && reconnectCount < 3) {
                        reconnectCount++;
                        LogUtil2.error(TAG, "reconnect = " + bleConnection.connect(deviceInfo.getAddress()));
                    } else if (connectionListener != null) {
                        connectionListener.onConnectFailed();
                    }
                }
            });
            // Armed at once, so a connection that never completes is still torn down after 10 s.
            scheduleDisconnect(10000);
        }
        return done;
    }



    



    /**
     * Replaces any command in progress and writes its first chunk on the caller's thread. Later
     * chunks follow on the handler as writes succeed.
     */
    public final void sendCommand(PacketChunker chunker) {
        this.command = chunker;
        writeData();
    }

    /**
     * Returns true only when a chunk was handed to the connection. When the chunker returns no
     * chunk, the listener's onWriteFailed runs and the result is false. Without a connection or
     * write characteristic it does nothing.
     */
    private boolean writeData() {
        boolean result = false;
        if (bleConnection != null && writeCharacteristic != null) {
            // a null chunk means the whole command has been written
            byte[] segment = command.nextChunk();
            if (segment != null) {
                writeCharacteristic.setValue(segment);
                result = bleConnection.writeCharacteristic(writeCharacteristic);
                if (result) LogUtil2.error(TAG, " mWrite is success length:" + writeCharacteristic.getValue().length);
            } else if (listener != null) {
                listener.onWriteFailed(command);
            }
        }
        log("writeCharacteristic result == " + result);
        return result;
    }



    /**
     * writeCharacteristic must be set before this is called. A read is issued only when that
     * characteristic has PROPERTY_READ, which discovery treats as a V2 device; otherwise the call
     * only logs.
     */
    public final void readData() {
        log("readCharacteristic...");
        if ((writeCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
            if (bleConnection != null && writeCharacteristic != null) {
                boolean result = bleConnection.readCharacteristic(writeCharacteristic);
                log("readCharacteristic result = " + result);
            }
        } else {
            log("can not readCharacteristic");
        }
    }

    /**
     * Removing the pending message first keeps only the newest timeout. For example,
     * scheduleDisconnect(1000) after a 10000 ms timer ends the session after 1 s, and 0 ends it on
     * the next handler turn.
     */
    public final void scheduleDisconnect(int timeoutMillis) {
        handler.removeMessages(MsgWhat.DISCONNECT);
        handler.sendEmptyMessageDelayed(MsgWhat.DISCONNECT, timeoutMillis);
    }



    /**
     * Steps run in this order. The connection listener is told once and then dropped. The GATT
     * callbacks are detached. The disconnect characteristic is written with 1. Notifications are
     * turned off. The thread waits, then the connection is closed.
     */
    private void disconnect() {
        LogUtil2.error(TAG, "disconnect");
        if (connectionListener != null) {
            connectionListener.onDisconnect();
            connectionListener = null;
        }
        int delay = 0;

        if (bleConnection != null) {
            bleConnection.setServicesDiscoveredCallback(null);
            bleConnection.setGattEventCallback(null);
            if (disconnectCharacteristic != null) {
                // ask the device to drop the link, then give it time to receive the write
                byte[] value = new byte[1];
                value[0] = 1;
                disconnectCharacteristic.setValue(value);
                if (bleConnection.writeCharacteristic(disconnectCharacteristic)) {
                    LogUtil2.error(TAG, " write is disconnect ");
                }
                delay = 100;
            }
            if (readCharacteristic != null) {
                bleConnection.setCharacteristicNotification(readCharacteristic, false);
                readCharacteristic = null;
            }
        }
        // Blocks the handler thread for 100 ms when a disconnect write was made, and for 0 ms
        // otherwise, so queued messages wait meanwhile.
        SystemClock.sleep(delay);

        if (bleConnection != null) {
            bleConnection.close();
            bleConnection.setConnectedCallback(null);
            // With the connection nulled, later writes, reads and reconnect attempts do nothing.
            bleConnection = null;
        }
    }

    /**
     * The codes only need to differ from each other within this handler.
     */
    private static final class MsgWhat {
        public static final int WRITE_CHARACTERISTIC_DELAY = 2016115;
        public static final int DISCONNECT = 20180411;
    }



    /**
     * onDisconnect comes from disconnect(), at most once per listener since the reference is then
     * dropped, or from connect() when there is no connection. onConnectFailed comes when
     * reconnects are used up.
     */
    public interface ConnectionListener {
        void onDisconnect();

        void onConnectFailed();
    }

    private static final class StateCodes {
        public static final int CONNECTING = 1;
        public static final int DISCOVERING = 2;
        public static final int CONNECTED = 3;
        public static final int READY = 4;
        private static final int[] VALUES = new int[] {CONNECTING, DISCOVERING, CONNECTED, READY};
    }




}
