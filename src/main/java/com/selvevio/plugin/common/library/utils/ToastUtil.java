/*
 * Shows centered toasts. The two show overloads share one cached long-duration Toast built from
 * the application context; later calls replace its text, so messages don't stack. showErrorToast
 * builds a separate short toast with a custom layout on every call.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevio.plugin.common.library.R;

public class ToastUtil {
    /**
     * Created lazily by whichever show overload runs first; it is built from the application
     * context, not from the caller's context.
     */
    private static Toast toast;

    public static void show(Context context, String s) {
        if (context != null && !TextUtils.isEmpty(s)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_LONG);
            } else {
                // The reuse path only swaps the text, so the LENGTH_LONG duration set at creation
                // stays.
                toast.setText(s);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Unlike the String overload there is no emptiness check; the id is resolved through
     * context.getString on both branches.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), context.getString(resId), Toast.LENGTH_LONG);
            } else {
                toast.setText(context.getString(resId));
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The context is not null-checked here. An empty text shows nothing. The inflated layout must
     * contain a TextView with id toast_text.
     */
    public static void showErrorToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            // This local variable shadows the field, so an error toast never replaces the cached
            // toast used by show.
            Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(context).inflate(R.layout.pc_common_toast_with_icon, null);
            TextView tv = (TextView) view.findViewById(R.id.toast_text);
            tv.setText(text);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
