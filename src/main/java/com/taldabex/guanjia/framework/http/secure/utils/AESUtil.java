/*
 * Symmetric string encryption: encrypt turns UTF-8 text into Base64 cipher text, and decrypt with
 * the same key reverses it.
 */
package com.taldabex.guanjia.framework.http.secure.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) with a 16-character key; cipher text is Base64. */
public class AESUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are the raw AES key, so they must be 16, 24 or 32 bytes long; any
        // other length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        // NO_WRAP keeps the Base64 on one line, and decrypt reads it with the same flag.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        // Text that is not Base64 throws in decode, and a decoded length that is not a multiple of
        // 16 bytes makes doFinal throw.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF8);
    }
}
