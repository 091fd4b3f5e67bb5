package com.welvetec.opendoor.v4;

import android.bluetooth.BluetoothGatt;

import com.welvetec.opendoor.bean.PacketChunker;

/**
 * Events the helper delivers to a door handler over one BLE session.
 */
public interface BleEventListener {

    /**
     * called after the connection is made and the write characteristic was found.
     */
    void onReady();

    /**
     * called when a notification arrives.
     * @param gatt server
     * @param bytes notification data.
     */
    void onCharacteristicChanged(BluetoothGatt gatt, byte[] bytes);

    /**
     * Delivered for completed writes to the write characteristic, with the write status.
     */
    void onCharacteristicRead(BluetoothGatt gatt, byte[] bytes, int status);

    /**
     * called when a command has no more chunks left to write.
     * @param chunker command info
     */
    void onWriteFailed(PacketChunker chunker);

    /**
     * Whether the door was reported open during this session.
     */
    boolean isDoorOpened();


}
