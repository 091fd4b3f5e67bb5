/*
 * Hashes a phone number with Md5Util.md5 and returns an empty string for null or empty input
 * instead of hashing it.
 */
package com.selvevio.plugin.common.library.secure.utils;

import android.text.TextUtils;

import com.selvevio.sdk.utils.Md5Util;

/** The phone number as the reports identify a user by: its MD5, so the number itself is not sent. */
public class PhoneEncryUtil {
    public static String encrypPhone(String phone) {
        return TextUtils.isEmpty(phone) ? "" : Md5Util.md5(phone);
    }
}
