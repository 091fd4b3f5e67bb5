/*
 * Stores a string encrypted in DefaultSpUtils preferences through two entries: the caller's key
 * maps to a secret key from SecureTransportService, and that secret key maps to the value
 * encrypted with the key's decoded form. loadEncrypted follows the same chain back. On any
 * exception the stack trace is printed; saving stops at that step, and loading returns null.
 */
package com.taldabex.guanjia.util;

import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.selvevio.sdk.utils.DefaultSpUtils;

/**
 * 加密储存数据
 */

public class EncryptedSpStore {
    private DefaultSpUtils prefs;

    public EncryptedSpStore() {
        prefs = com.selvevio.sdk.utils.DefaultSpUtils.getInstance();
    }

    public void saveEncrypted(String key, String value) {

        try {
            String secretKey = SecureTransportService.getInstance().getSecretkey();
            prefs.putString(key, secretKey);
            String decKey = SecureTransportService.getInstance().decodeSecretkey(secretKey);
            String encValue = SecureTransportService.getInstance().encodeContent(value, decKey);
            prefs.putString(secretKey, encValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String loadEncrypted(String key) {
        String secretKey = null;
        String encValue = null;
        String decValue = null;
        try {
            secretKey = prefs.getString(key);
            encValue = prefs.getString(secretKey);
            String decKey = null;
            decKey = SecureTransportService.getInstance().decodeSecretkey(secretKey);
            decValue = SecureTransportService.getInstance().decodeContent(encValue, decKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decValue;
    }
}
