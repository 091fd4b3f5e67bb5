/*
 * Tells whether a text is a phone number and starts a call or the dialler for a contact. Both
 * public methods go through start, which checks the contact and its mobile number with
 * isPhoneNumber first, so a null contact or a bad number does nothing.
 */
package com.taldabex.guanjia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvevio.sdk.database.bean.ContactsInfo;

/**
 * Phone numbers of contacts: whether a text is a mobile or landline number, and calling or dialling
 * a contact (the source says which list the call came from, for the statistics).
 */
public class PhoneUtils {

    public static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // Dashes and spaces are removed first, so "138-1234 5678" becomes "13812345678", which
        // matches the first pattern: a 1 followed by ten digits.
        String digits = number.replace("-", "").replace(" ", "");
        return digits.matches("1\\d{10}") || digits.matches("0\\d{9,11}") || digits.matches("\\d{7,8}");
    }

    /**
     * Places the call (the caller has the CALL_PHONE permission).
     */
    public static void callContact(Context context, ContactsInfo contact, int source) {
        start(context, Intent.ACTION_CALL, contact);
    }

    /**
     * Opens the dialer with the contact's number.
     */
    public static void dialContact(Context context, ContactsInfo contact, int source) {
        start(context, Intent.ACTION_DIAL, contact);
    }

    private static void start(Context context, String action, ContactsInfo contact) {
        if (contact == null || !isPhoneNumber(contact.getUserMobile())) {
            return;
        }
        Intent intent = new Intent(action, Uri.parse("tel:" + contact.getUserMobile()));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
