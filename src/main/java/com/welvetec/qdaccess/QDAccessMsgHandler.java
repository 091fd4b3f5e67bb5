/*
 * Reassembles door frames from pieces pushed in per door and reports each finished frame to one
 * shared callback. QDAccessJNIPushData() appends bytes to that door's buffer and cuts out every
 * complete frame that ProtocolHelper.payloadOf() accepts. It keeps the unused tail for the next
 * push, then calls dispatch() for each frame. dispatch() picks the callback method from the
 * command byte. The buffer map and callback are static and guarded by the class lock, while
 * callbacks run outside it.
 */
package com.welvetec.qdaccess;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the notification bytes a door sends (one frame may come in several pieces), and hands
 * each whole frame, read, to the registered callback. Frame layout: see {@link ProtocolHelper}.
 */
public final class QDAccessMsgHandler {

    /**
     * One callback for the whole process; reads and writes go through the class lock.
     */
    private static IQDAccessMsgCallback callback;
    /**
     * One pending-byte buffer per door, so pieces from two doors never mix; pushes with a null mac
     * all share one buffer.
     */
    private static final Map<String, ByteArrayOutputStream> buffers = new HashMap<String, ByteArrayOutputStream>();

    private QDAccessMsgHandler() {
    }

    /** The callback that gets the door's messages from now on (it replaces the one before). */
    public static synchronized void registCallback(IQDAccessMsgCallback msgCallback) {
        callback = msgCallback;
    }

    /** Adds bytes received from the door with this mac and handles every frame they complete. */
    public static void QDAccessJNIPushData(String mac, byte[] data) {
        if (data == null) {
            return;
        }
        ArrayList<byte[]> frames = new ArrayList<byte[]>();
        synchronized (QDAccessMsgHandler.class) {
            String key = mac == null ? "" : mac;
            ByteArrayOutputStream buffer = buffers.get(key);
            if (buffer == null) {
                buffer = new ByteArrayOutputStream();
                buffers.put(key, buffer);
            }
            buffer.write(data, 0, data.length);
            byte[] pending = buffer.toByteArray();
            int start = 0;
            while (start < pending.length) {
                // Bytes before a head byte are dropped one at a time until a possible frame start
                // is found.
                if ((pending[start] & 0xFF) != ProtocolHelper.HEAD) {
                    start++;
                    continue;
                }
                // Not enough bytes yet for the length field, so stop and wait for the next push.
                if (pending.length - start < ProtocolHelper.HEADER_LENGTH) {
                    break;
                }
                // Example: length bytes 00 03 mean a 3-byte payload and a 14-byte frame. If only 6
                // bytes have arrived the loop stops here, and once 8 more come the frame
                // completes.
                int length = ((pending[start + 8] & 0xFF) << 8) | (pending[start + 9] & 0xFF);
                int frameLength = ProtocolHelper.HEADER_LENGTH + length + 1;
                if (pending.length - start < frameLength) {
                    break;
                }
                byte[] frame = new byte[frameLength];
                System.arraycopy(pending, start, frame, 0, frameLength);
                // If the candidate fails the checksum or length test, the scan moves one byte
                // ahead to look for the next head, instead of skipping the whole claimed length.
                if (ProtocolHelper.payloadOf(frame) != null) {
                    frames.add(frame);
                    start += frameLength;
                } else {
                    start++;
                }
            }
            // Whatever was not used, a partial frame or nothing, is kept as the start of the next
            // push.
            buffer.reset();
            buffer.write(pending, start, pending.length - start);
        }
        // Callbacks run after the lock is released, so a slow callback does not hold up pushes
        // from other doors.
        for (byte[] frame : frames) {
            dispatch(frame);
        }
    }

    private static void dispatch(byte[] frame) {
        IQDAccessMsgCallback target;
        synchronized (QDAccessMsgHandler.class) {
            // The callback is read once under the lock, so a registCallback() during dispatch
            // cannot swap it halfway through.
            target = callback;
        }
        if (target == null) {
            return;
        }
        // The frame already passed payloadOf() when it was cut out, so the payload is not null
        // here.
        byte[] payload = ProtocolHelper.payloadOf(frame);
        // The first payload byte is the result code; an empty payload counts as 0.
        int result = payload.length > 0 ? payload[0] & 0xFF : 0;
        switch (frame[1] & 0xFF) {
            case ProtocolHelper.ACK:
                target.onReceiveAck(result, payload.length > 1 ? payload[1] : 0);
                break;
            case ProtocolHelper.CMD_OPEN_DOOR | ProtocolHelper.ACK:
            case ProtocolHelper.CMD_OPEN_DOOR_V2 | ProtocolHelper.ACK:
                target.onOpenDoorAck(result);
                // Pass records travel in the same answer after the result byte; onPassRecordsAck
                // is called only when at least one was read.
                ArrayList<QDPassRecordEntity> records = ProtocolHelper.readPassRecords(ProtocolHelper.macOf(frame), payload);
                if (!records.isEmpty()) {
                    target.onPassRecordsAck(records);
                }
                break;
            case ProtocolHelper.CMD_DISTRIBUTE_CARD | ProtocolHelper.ACK:
                // The card text is the payload after the result byte, read as UTF-8.
                target.onDistributeCardAck(result, new String(payload, 1, payload.length - 1, Charset.forName("UTF-8")));
                break;
            case ProtocolHelper.CMD_READ_CARD_UID | ProtocolHelper.ACK:
                StringBuilder uid = new StringBuilder();
                // The UID is every byte after the result byte as upper-case hex, so 04 A1 gives
                // 04A1.
                for (int i = 1; i < payload.length; i++) {
                    uid.append(String.format("%02X", payload[i] & 0xFF));
                }
                target.onReadCardAck(result, uid.toString());
                break;
            case ProtocolHelper.ACK_UPDATE_STATE:
                readUpdateState(target, payload);
                break;
            case ProtocolHelper.CMD_STANDALONE_READ_CARD | ProtocolHelper.ACK:
                // The card number is 4 big-endian bytes after the result byte, or 0 when the
                // payload is shorter than 5 bytes.
                target.onStandaloneReadCardAck(result, payload.length >= 5 ? ProtocolHelper.readUnsigned(payload, 1, 4) : 0L);
                break;
            case ProtocolHelper.CMD_STANDALONE_ADD_CARD | ProtocolHelper.ACK:
                target.onStandaloneAddCardAck(result);
                break;
            case ProtocolHelper.CMD_STANDALONE_DELETE_CARD | ProtocolHelper.ACK:
                target.onStandaloneDelCardAck(result);
                break;
            default:
                break;
        }
    }

    /** Firmware state: software and hardware version (length-prefixed text), version code, and the update in progress. */
    private static void readUpdateState(IQDAccessMsgCallback target, byte[] payload) {
        Charset utf8 = Charset.forName("UTF-8");
        int p = 0;
        // Each text is one length byte then that many UTF-8 bytes, followed by a 2-byte version
        // code, a 4-byte file position and a 2-byte version. With "1.0" and "A" the numbers start
        // at offset 6.
        int swLength = payload[p++] & 0xFF;
        String software = new String(payload, p, swLength, utf8);
        p += swLength;
        int hwLength = payload[p++] & 0xFF;
        String hardware = new String(payload, p, hwLength, utf8);
        p += hwLength;
        int versionCode = (int) ProtocolHelper.readUnsigned(payload, p, 2);
        int filePos = (int) ProtocolHelper.readUnsigned(payload, p + 2, 4);
        int updateVersion = (int) ProtocolHelper.readUnsigned(payload, p + 6, 2);
        target.onUpdateStateReportAck(software, hardware, versionCode, filePos, updateVersion);
    }

    /**
     * Messages from a door. The stand-alone card answers come only from card readers, so a door
     * handler may leave them out.
     */
    public interface IQDAccessMsgCallback {
        void onReceiveAck(int success, byte content);

        void onOpenDoorAck(int result);

        void onPassRecordsAck(ArrayList<QDPassRecordEntity> passRecords);

        void onDistributeCardAck(int result, String cardNumber);

        void onReadCardAck(int result, String data);

        void onUpdateStateReportAck(String software_version, String hardware_version, int current_version_code,
                                    int current_update_file_pos, int current_update_version_num);

        /**
         * Default bodies do nothing, so a callback needs to override only the reader answers it
         * cares about.
         */
        default void onStandaloneReadCardAck(int result, long cardNumber) {
        }

        default void onStandaloneAddCardAck(int result) {
        }

        default void onStandaloneDelCardAck(int result) {
        }
    }
}
