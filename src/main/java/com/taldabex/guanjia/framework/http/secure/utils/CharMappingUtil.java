package com.taldabex.guanjia.framework.http.secure.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Carries the transport key in a header: the key's UTF-8 bytes in URL-safe Base64. */
public class CharMappingUtil {
    public static String encode(String source) throws UnsupportedEncodingException {
        return Base64.encodeToString(source.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String encoded) throws UnsupportedEncodingException {
        return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
    }
}
