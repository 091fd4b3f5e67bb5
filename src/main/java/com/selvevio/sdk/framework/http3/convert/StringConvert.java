/*
 * Turns a QDResponse into its body text. When debug mode is off and the server sent a
 * transport-security-token header, it first derives a key from that token and then decrypts the
 * text with the request's secure transport service. create() always hands out one shared instance,
 * kept in a holder class.
 */
package com.selvevio.sdk.framework.http3.convert;

import com.selvevio.sdk.framework.http3.response.QDResponse;

public class StringConvert {

    public static StringConvert create() {
        // The JVM initialises ConvertHolder once, on first access, so every call returns the same
        // instance.
        return ConvertHolder.convert;
    }

    public String convertSuccess(QDResponse response) throws Exception {

        // A null response, or one without an OkHttp response, yields this empty string.
        String original = "";

        if (response != null) {
            if (response.getOkResponse() != null) {
                // OkHttp's string() consumes the body, so the text is read once here and reused
                // below.
                original = response.getOkResponse().body().string();
            }
            // Debug mode is checked first, so a non-null response must have a base request with
            // settings even when it has no OkHttp response.
            if (!response.getBaseRequest().getSettings().getDebugMode() && response.getOkResponse() != null) {
                String securityToken = response.getOkResponse().header("transport-security-token");
                if (securityToken != null) {
                    String secretkey = response.getBaseRequest().getSettings()
                            .getSecureTransport()
                            .decodeSecretkey(securityToken);
                    original = response.getBaseRequest().getSettings().getSecureTransport()
                            .decodeContent(original, secretkey);
                }
            }
        }

        return original;
    }

    /**
     * 内部类
     */
    private static class ConvertHolder {
        private static StringConvert convert = new StringConvert();
    }
}
