/*
 * Checks login input. A phone must be non-empty, start with "1" and be 11 characters long after
 * trimming. A password must be non-empty and at most 30 characters. The check methods show a toast
 * when validation fails; the is methods only return the result.
 */
package com.taldabex.guanjia.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;

public class ValidationUtils {

    /**
     * 校验手机号有效
     *
     * @param context
     * @param phone
     * @return
     */
    public static boolean checkPhoneValid(Context context, CharSequence phone) {
        // The "1" test uses the untrimmed text, while the length test uses trimmed text. So
        // "13800000000 " passes, but " 13800000000" fails on its leading space. Only the first
        // character and the length are tested, not whether the rest are digits.
        if (TextUtils.isEmpty(phone.toString()) || !phone.toString().startsWith("1") ||
                phone.toString().trim().length() != 11) {
            ToastHelper.showLongToast(context, AppContextUtils.getString(R.string.login_tip_phone));
            return false;
        }
        return true;
    }

    /**
     * 校验手机号有效
     *
     * @param phone
     * @return
     */
    public static boolean isPhoneValid(CharSequence phone) {
        if (TextUtils.isEmpty(phone.toString()) || !phone.toString().startsWith("1") ||
                phone.toString().trim().length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * 校验密码有效性
     *
     * @param context
     * @param password
     * @return
     */
    public static boolean checkPasswordValid(Context context, CharSequence password) {
        // Length counts the raw characters, spaces included: 30 characters pass and 31 fail.
        if (TextUtils.isEmpty(password) || password.length() > 30) {
            ToastHelper.showCustomToast(context, AppContextUtils.getString(R.string.login_tip_password));
            return false;
        }
        return true;
    }

    /**
     * 校验手机号和密码有效性
     *
     * @param phone
     * @param password
     * @return
     */
    public static boolean isPhoneAndPasswordValid(CharSequence phone, CharSequence password){
        boolean isPhoneValid = true;
        boolean isPasswordValid = true;
        // Applies the same phone and password rules as the other methods without showing a toast.
        // Both are evaluated even when the phone check already failed.
        if (TextUtils.isEmpty(phone) || !phone.toString().startsWith("1") || phone.toString().trim().length() != 11) {
            isPhoneValid = false;
        }
        if (TextUtils.isEmpty(password) || password.length() > 30) {
            isPasswordValid = false;
        }

        if (isPhoneValid && isPasswordValid) {
            return true;
        } else {
            return false;
        }
    }
}
