/*
 * Reads and writes plain-text NDEF records on NFC tags that arrive in Android intents, and turns a
 * tag's raw identifier into an uppercase hex string. Writing builds a text record with
 * createTextRecord. It then either writes that record to a tag that is already NDEF-formatted or
 * formats a blank formatable tag with it, and it shows a toast for every outcome. Reading goes
 * through decodeNdefText, which unpacks the same record layout: a status byte, then a language
 * code, then the text. The intent passed in must carry the tag or the NDEF messages as extras.
 */
package com.calsalia.sc.cache;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import com.calsalia.sc.R;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * NFC标签内容读写帮助类
 */
public class NfcTagHelper {

    /**
     * 解析NFC标签中的文本
     */
    public static String readNfcText(Intent intent) {
        // Returns an empty string when the intent carries no NDEF messages; decodeNdefText
        // describes the layout it expects.
        return decodeNdefText(intent);
    }

    /**
     * 写入文本到NFC标签
     */
    public static boolean writeNfcTag(Context context, Intent intent, String text) {
        // Stays false unless a write or format call completes; the outer catch returns it
        // unchanged.
        boolean writeResult = false;
        // A missing context, intent or tag extra stops the method before any tag I/O and shows the
        // bind prompt toast.
        if (context == null || intent == null || intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) == null) {
            ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_bind));
            return false;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        NdefMessage ndefMessage;
        // The message is built once so that its serialized byte length can be checked against the
        // tag's capacity before writing.
        ndefMessage = new NdefMessage(new NdefRecord[]{createTextRecord(text)});
        int size = ndefMessage.toByteArray().length;
        try {
            // Ndef.get returns null for tags that are not yet NDEF-formatted; those go to the
            // NdefFormatable branch below.
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                if (!ndef.isWritable()) {
                    ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_read_only));
                    return false;
                }
                // For example, a tag that reports 40 bytes of capacity rejects a 45-byte message
                // with the no-space toast.
                if (ndef.getMaxSize() < size) {
                    ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_no_space));
                    return false;
                }
                ndef.writeNdefMessage(ndefMessage);
                ndef.close();
                writeResult = true;
                ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_success));
            } else {
                // Formatting with the message both prepares a blank tag and writes the text in one
                // step.
                NdefFormatable format = NdefFormatable.get(tag);
                if (format != null) {
                    try {
                        format.connect();
                        format.format(ndefMessage);
                        writeResult = true;
                        ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_success));
                    } catch (Exception e) {
                        ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_ndef_failure));
                    }
                } else {
                    ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_not_support_ndef));
                    return false;
                }
            }
        } catch (Exception e) {
            // Connection or I/O failures land here and return false, because writeResult is set
            // only after the write or format call returns.
            e.printStackTrace();
            ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_failure));
        }
        return writeResult;
    }

    /**
     * 解析Nfc标签内容
     */
    private static String decodeNdefText(Intent intent) {
        // Only the first record of the first message is decoded; any further messages and records
        // are ignored.
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null) {
            NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
            String ndefCode = "";
            if (msgs != null && msgs.length > 0) {
                NdefRecord record = msgs[0].getRecords()[0];
                byte[] payload = record.getPayload();
                // Bit 7 of the status byte selects UTF-16 when set and UTF-8 otherwise; bits 0 to
                // 5 give the length of the language code.
                String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
                int languageCodeLength = payload[0] & 0x3F;
                try {
                    // The text starts after the status byte and the language code. For example,
                    // status 0x02 means UTF-8 with a 2-byte code, so the text runs from index 3 to
                    // the end.
                    ndefCode = new String(payload, languageCodeLength + 1,
                            payload.length - languageCodeLength - 1, textEncoding);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return ndefCode;
        } else {
            return "";
        }
    }

    /**
     * 获取NFC标签uid
     */
    public static String readTagId(Intent intent) {
        // Returns an empty string rather than null when there is no tag.
        if (intent == null || intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) == null) {
            return "";
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Two hex characters per id byte, so an id of bytes 0x04, 0xA1 becomes "04A1".
        String NfcId = bytesToHex(tag.getId());
        return NfcId;
    }

    /**
     * 将字节数组变成16进制字符串
     */
    private static String bytesToHex(byte[] src) {
        String chars = "0123456789ABCDEF";
        String stringBuilder = "";
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes to 0-255 so that the shifts pick the right
            // nibbles; for example, byte -1 becomes 255 and gives "FF".
            int v = src[i] & 0xFF;
            int vHighBits = (v >> 4) & 0xF;
            int vLowBits = v & 0xF;
            stringBuilder += chars.substring(vHighBits, vHighBits + 1);
            stringBuilder += chars.substring(vLowBits, vLowBits + 1);
        }
        return stringBuilder;
    }

    /**
     * Payload layout is the status byte, then the language code bytes, then the UTF-8 text, which
     * is exactly what decodeNdefText parses.
     */
    private static NdefRecord createTextRecord(String payload) {
        byte[] langBytes = Locale.CHINA.getLanguage().getBytes(Charset.forName("UTF-8"));
        byte[] textBytes = payload.getBytes(Charset.forName("UTF-8"));
        // A zero encoding bit marks the text as UTF-8, so the status byte equals the language code
        // length, which has to fit in the low six bits.
        int utfBit = 0;
        char status = (char) (utfBit + langBytes.length);
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        // Well-known TNF with the text record type and an empty id.
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,
                NdefRecord.RTD_TEXT, new byte[0], data);
        return record;
    }
}
