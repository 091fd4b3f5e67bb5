/*
 * Decodes the text from an NDEF well-known text record. fromRecord returns null for any other
 * record type. For a text record it reads the status byte to choose the encoding and the
 * language-code length, then decodes the bytes after the language code as the text. Only the text
 * is kept, through the private constructor.
 */
package com.taldabex.guanjia.global.func.nfc.ndef;

import android.nfc.NdefRecord;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * nfc text 类型格式
 */
public class NfcTextPayload {

    private final String text;

    private NfcTextPayload(String text) {
        this.text = text;
    }

    /**
     * Returns the Text
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Non-text records give null, and callers such as GJNFCReadActivity skip them. An empty
     * payload would throw at payload[0].
     */
    public static NfcTextPayload fromRecord(NdefRecord cardRecord) {

        NfcTextPayload record = null;
        if (cardRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(cardRecord.getType(), NdefRecord.RTD_TEXT)) {
            // 状态字节：最高位为编码标志，低 6 位为语言代码长度
            try {
                byte[] payload = cardRecord.getPayload();
                // Octal 0200 is 128, the encoding bit; status 0x02 gives UTF-8, and 0x82 gives
                // UTF-16.
                String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8"
                        : "UTF-16";
                int languageCodeLength = payload[0] & 0077;
                String languageCode = new String(payload, 1, languageCodeLength,
                        "US-ASCII");
                // With a language length of 2 the text starts at index 3 and runs to the end of
                // the payload.
                String text = new String(payload, languageCodeLength + 1,
                        payload.length - languageCodeLength - 1, textEncoding);
                record = new NfcTextPayload(text);
            } catch (UnsupportedEncodingException e) {
                // Wrapped as an unchecked exception so that callers need no try block.
                throw new IllegalArgumentException(e);
            }
        }
        return record;
    }
}
