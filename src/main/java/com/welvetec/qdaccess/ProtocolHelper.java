/*
 * Turns door operations into byte frames and checks and reads frames that come back. Each build_*
 * method writes its fields big-endian into a payload and hands it to frame(), which adds the head,
 * command, MAC, length and checksum. The open-door readers and QDAccessMsgHandler both go through
 * payloadOf() to reject broken frames, then macOf() and readPassRecords() to read them. Every
 * method is static and keeps no state, so calls may come in any order.
 */
package com.welvetec.qdaccess;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Builds the commands the phone sends to a door and reads the door's open-door answer.
 *
 * <p>Every message is one frame: head {@code 0xA5}, command, the 6-byte MAC of the door, the
 * payload length (2 bytes, big-endian), the payload, then a checksum byte (sum of all bytes after
 * the head, low 8 bits). A door answers with the command code plus {@code 0x80}.
 */
public final class ProtocolHelper {

    static final int HEAD = 0xA5;
    /**
     * Head, command, six MAC bytes and two length bytes add up to 10, so a whole frame is always
     * 10 + payload length + 1 checksum byte.
     */
    static final int HEADER_LENGTH = 10;

    static final int CMD_OPEN_DOOR = 0x05;
    static final int CMD_OPEN_DOOR_V2 = 0x06;
    static final int CMD_DISTRIBUTE_CARD = 0x12;
    static final int CMD_CANCEL_DISTRIBUTE_CARD = 0x13;
    static final int CMD_READ_CARD_UID = 0x14;
    static final int CMD_UPDATE_FILE_DESC = 0x15;
    static final int CMD_UPDATE_FILE_TRANSPORT = 0x17;
    static final int CMD_STANDALONE_READ_CARD = 0x30;
    static final int CMD_STANDALONE_ADD_CARD = 0x31;
    static final int CMD_STANDALONE_DELETE_CARD = 0x32;
    /** Answers the door sends of its own accord. */
    static final int ACK = 0x80;
    static final int ACK_UPDATE_STATE = 0x96;

    /** Size of one pass record in an open-door answer. */
    static final int RECORD_LENGTH = 12;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ProtocolHelper() {
    }

    /** Open command of a V1 door: the pass-record window to send back, the hold time and the user. */
    public static byte[] build_open_door_msg(int upload_record_index, int max_record_index, String mac,
                                             int open_keep_timer, String outer_app_user_id,
                                             String server_id, String room_id) {
        // V1 payload: three 2-byte numbers, then three length-prefixed UTF-8 strings, where a null
        // string goes out as a single zero length byte.
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        putShort(payload, upload_record_index);
        putShort(payload, max_record_index);
        putShort(payload, open_keep_timer);
        putString(payload, outer_app_user_id);
        putString(payload, server_id);
        putString(payload, room_id);
        return frame(CMD_OPEN_DOOR, mac, payload.toByteArray());
    }

    /** Open command of a V2 door: hold time in 500 ms steps and the door user id. */
    public static byte[] build_open_door_msg_v2(String mac, byte keep_time, long app_user_id) {
        return build_open_door_msg_with_cards_v2(mac, keep_time, app_user_id, new QDRFCardItem[0]);
    }

    /** Open command of a V2 door carrying card changes for the door to store. */
    public static byte[] build_open_door_msg_with_cards_v2(String mac, byte keep_time, long app_user_id,
                                                           QDRFCardItem[] cards) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // The hold time is one byte, and the user id takes 4 bytes, so only its low 32 bits reach
        // the door.
        payload.write(keep_time);
        putInt(payload, app_user_id);
        // The card count is one byte and each card adds 9 bytes (number 4, time 4, operation 1).
        // With two cards the payload is 1 + 4 + 1 + 18 = 24 bytes and the frame is 35.
        payload.write(cards.length);
        for (QDRFCardItem card : cards) {
            putInt(payload, card.card_no);
            putInt(payload, card.timestamp);
            payload.write(card.operate_type);
        }
        return frame(CMD_OPEN_DOOR_V2, mac, payload.toByteArray());
    }

    /**
     * Reads a V1 open-door answer into records.
     *
     * @return the door's result code (0x71 or 0x74 is opened), or -1 if data is no open-door answer
     */
    public static int analyse_opendoor_ack_packet(byte[] data, ArrayList<QDPassRecordEntity> records) {
        return analyseOpenDoorAck(null, data, records);
    }

    /** As {@link #analyse_opendoor_ack_packet}, for an answer that must come from the door mac. */
    public static int analyse_opendoor_ack_packet_v2(String mac, byte[] data, ArrayList<QDPassRecordEntity> records) {
        return analyseOpenDoorAck(mac, data, records);
    }

    private static int analyseOpenDoorAck(String mac, byte[] data, ArrayList<QDPassRecordEntity> records) {
        // A frame that fails the head, length or checksum test gives a null payload and the
        // command is treated as -1. Only 0x85 and 0x86 (each open command plus 0x80) get past the
        // test that follows.
        byte[] payload = payloadOf(data);
        int cmd = payload == null ? -1 : data[1] & 0xFF;
        if (cmd != (CMD_OPEN_DOOR | ACK) && cmd != (CMD_OPEN_DOOR_V2 | ACK)) {
            return -1;
        }
        String frameMac = macOf(data);
        // Both sides are in the same 12 upper-case hex digit form, so "aa:bb:cc:dd:ee:ff" matches
        // a frame from AABBCCDDEEFF. A null mac, as the V1 path passes, accepts any door.
        if (mac != null && !normalizeMac(mac).equals(frameMac)) {
            return -1;
        }
        // Records are appended to the caller's list, not put in place of what it already holds.
        records.addAll(readPassRecords(frameMac, payload));
        return payload[0] & 0xFF;
    }

    /**
     * The name the phone advertises to open a V2 door: "QP" and, Base64, the door MAC followed by
     * the low 24 bits of the user id.
     */
    public static String build_phone_advertise_msg_v2(String mac, long app_user_id) {
        // macBytes throws IllegalArgumentException unless the MAC gives exactly 6 bytes.
        byte[] macBytes = macBytes(mac);
        byte[] raw = new byte[9];
        System.arraycopy(macBytes, 0, raw, 0, 6);
        // The user id goes in low byte first, unlike the big-endian frames, so id 0x123456 gives
        // 56 34 12. Nine bytes are a multiple of three, so Base64 yields exactly 12 characters
        // without padding and the name is always 14 characters long.
        raw[6] = (byte) app_user_id;
        raw[7] = (byte) (app_user_id >>> 8);
        raw[8] = (byte) (app_user_id >>> 16);
        return "QP" + Base64.encodeToString(raw, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Asks the door to write data to the next card held to it, waiting up to the given seconds. */
    public static byte[] build_protocol_write_card_data_msg_v2(String mac, int wait_time, String data) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // The data text carries no length prefix of its own; the frame's length field tells where
        // it ends.
        putShort(payload, wait_time);
        byte[] bytes = data.getBytes(UTF8);
        payload.write(bytes, 0, bytes.length);
        return frame(CMD_DISTRIBUTE_CARD, mac, payload.toByteArray());
    }

    public static byte[] build_protocol_cancel_write_card_data_msg_v2(String mac) {
        return frame(CMD_CANCEL_DISTRIBUTE_CARD, mac, new byte[0]);
    }

    public static byte[] build_protocol_get_card_uid_msg_v2(String mac) {
        return frame(CMD_READ_CARD_UID, mac, new byte[0]);
    }

    /** Announces a firmware file: its version, length and MD5 (32 hex digits). */
    public static byte[] build_protocol_update_file_desc_msg_v2(String mac, int version, int file_len, String md5) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        putShort(payload, version);
        putInt(payload, file_len);
        // 32 hex digits make 16 bytes, so the payload is 2 + 4 + 16 = 22 bytes.
        byte[] md5Bytes = hexBytes(md5);
        payload.write(md5Bytes, 0, md5Bytes.length);
        return frame(CMD_UPDATE_FILE_DESC, mac, payload.toByteArray());
    }

    /** One piece of the firmware file, from the given file position. */
    public static byte[] build_protocol_transport_update_file_msg_v2(String mac, int seek_index, byte[] data, int data_len) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        putInt(payload, seek_index);
        // Exactly data_len bytes are copied from the start of data, and a data_len larger than
        // data.length makes the write throw IndexOutOfBoundsException.
        putShort(payload, data_len);
        payload.write(data, 0, data_len);
        return frame(CMD_UPDATE_FILE_TRANSPORT, mac, payload.toByteArray());
    }

    /** Asks a stand-alone reader for the number of the card held to it within the given seconds. */
    public static byte[] build_protocol_standalone_read_cardno_msg_v2(String mac, int keynumber) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        putShort(payload, keynumber);
        return frame(CMD_STANDALONE_READ_CARD, mac, payload.toByteArray());
    }

    /** Adds the card numbers from start to end (inclusive) to the given groups of a reader. */
    public static byte[] build_protocol_standalone_add_cardno_msg_v2(String mac, long card_start_no, long card_end_no, byte[] groups) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        putInt(payload, card_start_no);
        putInt(payload, card_end_no);
        // The group count is a single byte, followed by one byte per group.
        payload.write(groups.length);
        payload.write(groups, 0, groups.length);
        return frame(CMD_STANDALONE_ADD_CARD, mac, payload.toByteArray());
    }

    public static byte[] build_protocol_standalone_delete_cardno_msg_v2(String mac, long[] card_nos) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // One count byte, then 4 bytes for each card number.
        payload.write(card_nos.length);
        for (long cardNo : card_nos) {
            putInt(payload, cardNo);
        }
        return frame(CMD_STANDALONE_DELETE_CARD, mac, payload.toByteArray());
    }

    // ---- frame layout, shared with QDAccessMsgHandler ----

    static byte[] frame(int cmd, String mac, byte[] payload) {
        // The frame is filled in place: the header first, then the payload at offset 10, then the
        // checksum in the last slot. An empty payload gives an 11-byte frame with length bytes 00
        // 00.
        byte[] macBytes = macBytes(mac);
        byte[] frame = new byte[HEADER_LENGTH + payload.length + 1];
        frame[0] = (byte) HEAD;
        frame[1] = (byte) cmd;
        System.arraycopy(macBytes, 0, frame, 2, 6);
        frame[8] = (byte) (payload.length >>> 8);
        frame[9] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, HEADER_LENGTH, payload.length);
        // The sum covers every byte before the last slot, and checksum() skips the head by
        // starting at index 1.
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /** The payload of a whole, well-formed frame, or null. */
    static byte[] payloadOf(byte[] frame) {
        // Anything under 11 bytes cannot hold a header plus checksum. A first byte other than 0xA5
        // is refused as well.
        if (frame == null || frame.length < HEADER_LENGTH + 1 || (frame[0] & 0xFF) != HEAD) {
            return null;
        }
        int length = ((frame[8] & 0xFF) << 8) | (frame[9] & 0xFF);
        // The declared length must match the array exactly, so a frame with extra trailing bytes
        // is refused as firmly as a truncated one.
        if (frame.length != HEADER_LENGTH + length + 1 || frame[frame.length - 1] != checksum(frame, frame.length - 1)) {
            return null;
        }
        byte[] payload = new byte[length];
        System.arraycopy(frame, HEADER_LENGTH, payload, 0, length);
        return payload;
    }

    static byte checksum(byte[] data, int end) {
        int sum = 0;
        // Starts at index 1, so the head byte is never summed. The cast keeps the low 8 bits, so a
        // sum of 0x1F3 gives 0xF3.
        for (int i = 1; i < end; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    static String macOf(byte[] frame) {
        StringBuilder mac = new StringBuilder();
        for (int i = 2; i < 8; i++) {
            // Twelve upper-case hex digits with no separators, the same form normalizeMac() gives,
            // which is what the open-door check compares.
            mac.append(String.format("%02X", frame[i] & 0xFF));
        }
        return mac.toString();
    }

    /** Pass records after the result byte: count, then 12 bytes each. */
    static ArrayList<QDPassRecordEntity> readPassRecords(String mac, byte[] payload) {
        ArrayList<QDPassRecordEntity> records = new ArrayList<QDPassRecordEntity>();
        // The count byte sits right after the result byte. The loop stops at that count or at the
        // first record that does not fit whole: a 26-byte payload holds two records (2 + 24), so a
        // count of 3 still yields two.
        int count = payload.length > 1 ? payload[1] & 0xFF : 0;
        for (int i = 0; i < count && 2 + (i + 1) * RECORD_LENGTH <= payload.length; i++) {
            int p = 2 + i * RECORD_LENGTH;
            QDPassRecordEntity record = new QDPassRecordEntity();
            // Record layout from p: index 2 bytes, user id 4, time 4, method 1, result 1, all
            // big-endian.
            record.record_index = String.valueOf(readUnsigned(payload, p, 2));
            record.app_user_id = String.valueOf(readUnsigned(payload, p + 2, 4));
            record.create_time = String.valueOf(readUnsigned(payload, p + 6, 4));
            record.passby_method = String.valueOf(payload[p + 10] & 0xFF);
            record.pass_result_code = payload[p + 11] & 0xFF;
            record.mac_addr = mac;
            records.add(record);
        }
        return records;
    }

    static long readUnsigned(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Big-endian: bytes 01 02 read as 0x0102, that is 258.
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    static String normalizeMac(String mac) {
        // Separators are removed and letters raised, so "aa:bb-cc" becomes AABBCC.
        return mac.replace(":", "").replace("-", "").trim().toUpperCase();
    }

    private static byte[] macBytes(String mac) {
        byte[] bytes = hexBytes(normalizeMac(mac));
        if (bytes.length != 6) {
            throw new IllegalArgumentException("bad door mac " + mac);
        }
        return bytes;
    }

    private static byte[] hexBytes(String hex) {
        // Two hex digits make each byte; a pair that is not hex makes parseInt throw
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    private static void putShort(ByteArrayOutputStream out, int value) {
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so this writes the low 16
        // bits big-endian: 300 becomes 01 2C.
        out.write(value >>> 8);
        out.write(value);
    }

    private static void putInt(ByteArrayOutputStream out, long value) {
        // Writes the low 32 bits, high byte first.
        out.write((int) (value >>> 24));
        out.write((int) (value >>> 16));
        out.write((int) (value >>> 8));
        out.write((int) value);
    }

    private static void putString(ByteArrayOutputStream out, String value) {
        // One length byte, then the UTF-8 bytes.
        byte[] bytes = (value == null ? "" : value).getBytes(UTF8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
