/*
 * Declares the transport-security contract: making a secret key, encoding and decoding content
 * with it, encoding and decoding the key itself, and signing ordered post parameters when signing
 * is needed.
 */
package com.selvevio.sdk.framework.http3.secure;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;

public interface ISecureTransportService {

    String getSecretkey() throws NoSuchAlgorithmException;

    String encodeContent(String content, String secretKey) throws Exception;

    String encodeSecretKey(String secretKey);

    String decodeContent(String dataByteContent, String secretKey) throws Exception;

    String decodeSecretkey(String randomKeyByteContent);

    String getSignCode(LinkedHashMap<String, List<String>> postParams);

    boolean isNeedSign();
}
