/*
 * Checks phone number formats and offers a confirm dialog that opens the phone's dialer. Input is
 * trimmed before matching and before dialling.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.regex.Pattern;

public class CallPhoneUtils {
    /**
     * A 1, then a digit from 3 to 9, then nine more digits: 11 digits in all.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional area code (0 plus 2 or 3 digits, with an optional dash), then 7 or 8 digits not
     * starting with 0, then an optional extension of a dash and 1 to 6 digits. For example,
     * "010-12345678-123" matches.
     */
    private static final Pattern FIXED = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /** A fixed-line number, with or without area code and extension. */
    public static boolean isFixedPhone(String phone) {
        return !TextUtils.isEmpty(phone) && FIXED.matcher(phone.trim()).matches();
    }

    /** Asks to confirm, then opens the dialer with the number. */
    public static void showCallPhoneDialog(final Context context, final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        DialogUtil.showConfirm(context, phone, "呼叫", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
                // Needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, "取消", null);
    }
}
