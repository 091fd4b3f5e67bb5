/*
 * Splits a byte array into slices of at most 20 bytes that callers pull one at a time with
 * nextChunk. chunkIndex is the cursor, and it never resets, so each instance goes through its data
 * once. The packet type is stored and returned unchanged.
 */
package com.welvetec.opendoor.bean;

import java.util.Arrays;

public final class PacketChunker {

    private int packetType;
    private byte[] data;

    private int chunkSize;
    private int chunkCount;
    private int chunkIndex;

    public PacketChunker(int packetType, byte[] data) {

        this.packetType = packetType;
        this.data = data;

        chunkSize = 20;
        // For 45 bytes this gives 45/20+1 = 3 chunks of 20, 20 and 5 bytes. For 40 bytes it also
        // gives 3, but the third start is 40, which is not below 40, so nextChunk returns null.
        // Empty data returns null on the first call.
        chunkCount = (data.length / chunkSize) + 1;
        chunkIndex = 0;
    }


    public final int getPacketType() {
        return this.packetType;
    }

    public final byte[] getData() {
        return this.data;
    }

    // Returns the next slice of at most chunkSize bytes, or null once all data has been returned
    public final byte[] nextChunk() {

        byte[] chunk = null;
        int start = chunkIndex * chunkSize;
        // Clamps the end of the last slice to the array length, so it can be shorter than
        // chunkSize.
        int end = (start + chunkSize) > data.length ? data.length : start + chunkSize;

        if (chunkIndex < chunkCount && start < data.length) {
            chunk = Arrays.copyOfRange(data, start, end);
            chunkIndex++;
        }

        return chunk;
    }
}
