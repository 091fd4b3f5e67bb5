/*
 * Contract for producing a secret key, encoding and decoding that key, and encoding and decoding
 * content text with a key.
 */
package com.selvevio.sdk.framework.http.secure;

import java.security.NoSuchAlgorithmException;

public interface ISecureTransportService {

    public String getSecretkey() throws NoSuchAlgorithmException;

    public String encodeSecretKey(String encodeString);

    public String decodeSecretkey(String decodeString);

    public String encodeContent(String data, String secretKey)
            throws Exception;

    public String decodeContent(String data, String secretKey)
            throws Exception;
}
