/*
 * Holds the parsed header fields and payload of one access message. getMinSize is the header's
 * byte size: 1 + 2 + 1 + 2 = 6.
 */
package com.welvetec.qdaccess.msg;

import java.util.Arrays;

public class QdAccessMsg {
    public byte frame_head;
    public short decrypt_key;
    public byte protocol_version;
    public short total_length;
    public byte[] content;

    public static int getMinSize() {
        return 6;
    }

    @Override
    public String toString() {
        // Integer.toHexString sign-extends frame_head, so a negative byte such as -1 prints as
        // ffffffff.
        return "QdAccessMsg{" +
                "frame_head=" + Integer.toHexString(frame_head) +
                ", decrypt_key=" + decrypt_key +
                ", protocol_version=" + protocol_version +
                ", total_length=" + total_length +
                ", content=" + Arrays.toString(content) +
                '}';
    }
}
