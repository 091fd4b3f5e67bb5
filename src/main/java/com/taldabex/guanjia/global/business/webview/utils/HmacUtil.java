/*
 * Computes HMAC-SHA1 signatures and returns them as Base64 text. The signing key for the cookie
 * variant comes from a native method in the "GJJNIUtil" library, which the static block loads when
 * the class initializes. cookieHmacSha1ToBase64 fetches that key and delegates to
 * hmacSha1ToBase64.
 */
package com.taldabex.guanjia.global.business.webview.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hmac算法工具类
 *
 */
public class HmacUtil {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * 从本地库获取签名密钥
     */
    public static native String getHmacSha1Key();

    static {
        // The library must load before getHmacSha1Key can be called; if loading fails, the class
        // cannot initialize and every method is unavailable.
        System.loadLibrary("GJJNIUtil");
    }

    /**
     * 将数据编码为BASE64字符串
     *
     * @param bytes
     * @return
     */
    private static String toBase64String(byte[] bytes) {
        // With Base64.DEFAULT the output wraps lines and ends with a newline. A 20-byte SHA-1 MAC
        // therefore becomes 28 Base64 characters followed by "\n".
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 使用HMAC-SHA1签名方法对对encryptText进行摘要
     *
     * @param encryptText 被签名的字符串
     * @param encryptKey  密钥
     * @return
     * @throws SignatureException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static String hmacSha1ToBase64(String encryptText, String encryptKey)
            throws SignatureException, NoSuchAlgorithmException,
            InvalidKeyException {
        // getBytes() with no argument uses the platform default charset, so non-ASCII keys and
        // text are encoded by that charset.
        byte[] data = encryptKey.getBytes();
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, HMAC_SHA1_ALGORITHM);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes();
        // 完成 Mac 操作
        return toBase64String(mac.doFinal(text));
    }

    public static String cookieHmacSha1ToBase64(String encryptText) throws SignatureException, NoSuchAlgorithmException,
            InvalidKeyException {
        // The native key is fetched on every call, not cached.
        return hmacSha1ToBase64(encryptText, getHmacSha1Key());
    }

}
