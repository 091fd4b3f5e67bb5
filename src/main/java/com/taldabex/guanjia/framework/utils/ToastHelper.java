/*
 * Shows centred toasts through two static Toast objects that are reused across calls: toast serves
 * the long, short and resource-string methods, and customToast serves the icon layout. Each call
 * updates one of these objects rather than making a new Toast. showToastOnUiThread sends text to
 * showShortToast on the main thread, posting it there when called from another thread.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;

/**
 * toast工具类
 */

public class ToastHelper {
    /**
     * Its duration is fixed when it is first created: if showLongToast creates it, later
     * showShortToast calls only change the text and keep LENGTH_LONG, and the reverse also holds.
     */
    private static Toast toast = null;
    private static Toast customToast = null;

    public static void showLongToast(Context context, String toastString) {
        if (TextUtils.isEmpty(toastString)) return;
        if (null == toast) {
            // Created from the application context, so the cached Toast does not keep a reference
            // to the caller's context.
            toast = Toast.makeText(context.getApplicationContext(), toastString, Toast.LENGTH_LONG);
        } else {
            toast.setText(toastString);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(Context context, String toastString) {
        if (TextUtils.isEmpty(toastString)) return;
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), toastString, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastString);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showResToast(Context context, int toastStringRes) {
        if (null == context || null == context.getResources()) return;
        String toastString = context.getResources().getString(toastStringRes);
        if (TextUtils.isEmpty(toastString)) return;


        if (null == toast) {
            // Unlike the other methods, this passes the given context itself to makeText, so a
            // toast first created here keeps that context.
            toast = Toast.makeText(context, context.getApplicationContext().getResources().getString(toastStringRes), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(toastStringRes));
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCustomToast(Context context, String toastString) {
        if (TextUtils.isEmpty(toastString)) return;
        if (null == customToast) {
            // Created once; every call then inflates a fresh pc_common_toast_with_icon view, sets
            // its text and forces LENGTH_SHORT.
            customToast = Toast.makeText(context.getApplicationContext(), toastString, Toast.LENGTH_SHORT);
        }

        View toastView = LayoutInflater.from(context).inflate(R.layout.pc_common_toast_with_icon, null);
        TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
        toastText.setText(toastString);

        customToast.setView(toastView);
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }

    public static void showToastOnUiThread(final Context context, final String text) {
        // Off the main thread, the call is posted to the main looper that GJApplicationUtils
        // provides.
        if (isMainThread()) {
            showShortToast(context, text);
        } else {
            Handler mainHandler = new Handler(GJApplicationUtils.getMainThreadLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showShortToast(context, text);
                }
            });
        }
    }

    private static boolean isMainThread() {
        // Compares the calling thread's id with the id GJApplicationUtils reports for the main
        // thread.
        return Process.myTid() == GJApplicationUtils.getMainThreadId();
    }



}
