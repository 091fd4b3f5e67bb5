/*
 * Implements the SDK's ISecureTransportService with AES for content and a character mapping for
 * the key. getSecretkey makes a random 16-character key, encodeContent and decodeContent run AES
 * with it, and encodeSecretKey and decodeSecretkey convert that key to and from its mapped form
 * through CharMappingUtil. All methods are synchronized on the single shared instance, so calls
 * from different threads run one at a time.
 */
package com.taldabex.guanjia.framework.http.secure;

import com.taldabex.guanjia.framework.http.secure.utils.AESUtil;
import com.taldabex.guanjia.framework.http.secure.utils.CharMappingUtil;
import com.taldabex.guanjia.framework.http.secure.utils.RandomStrUtil;
import com.selvevio.sdk.framework.http.secure.ISecureTransportService;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Secure Transport 将文本原文按照指定的密钥进行加密处理，生成一段密文同时返回对应的密钥字符串方法
 *
 */
public class SecureTransportService implements ISecureTransportService {

    private static SecureTransportService mInstance;

    /**
     * Creates the one instance on the first call; later calls return the same object.
     */
    public static SecureTransportService getInstance() {

        if (mInstance == null) {
            synchronized (SecureTransportService.class) {
                mInstance = new SecureTransportService();
            }
        }
        return mInstance;
    }

    /**
     * 加密原文
     *
     * @param originStr 原文
     * @param secretkey 密钥
     * @return 密文
     */
    @Override
    public synchronized String encodeContent(String originStr, String secretkey) throws Exception {
        // The key string is passed unchanged to AESUtil; encode and decode must be given the same
        // key.
        return AESUtil.encrypt(originStr, secretkey);
    }

    /**
     * 解密原文
     *
     * @param encodeStr 密文
     * @param secretkey 密钥
     * @return 原文
     */
    @Override
    public synchronized String decodeContent(String encodeStr, String secretkey) throws Exception {
        return AESUtil.decrypt(encodeStr, secretkey);
    }

    /**
     * 生成密钥
     *
     * @return 16位随机密钥
     */
    @Override
    public synchronized String getSecretkey() throws NoSuchAlgorithmException {
        // Fixed length 16; each call gives a new random key.
        return RandomStrUtil.getRandomString(16);
    }

    /**
     * 密钥加密
     *
     * @param secretkey 原密钥
     * @return 返回加密后密钥字符
     */
    @Override
    public synchronized String encodeSecretKey(String secretkey) {
        // An encoding failure is only printed, and the initial value of token is returned instead
        // of a mapped key.
        String token = "";
        try {
            token = CharMappingUtil.encode(secretkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 密钥解密
     *
     * @param encodeSecretkey 密钥密文
     * @return 返回解密后密钥原文
     */
    @Override
    public synchronized String decodeSecretkey(String encodeSecretkey) {

        // Mirrors encodeSecretKey: on an UnsupportedEncodingException the error is printed and the
        // initial value of secret is returned.
        String secret = "";
        try {
            secret = CharMappingUtil.decode(encodeSecretkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return secret;

    }
}
