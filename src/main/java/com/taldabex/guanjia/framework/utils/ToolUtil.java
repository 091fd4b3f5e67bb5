package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers of the older screens: a toast that reports when it is gone, the download folder,
 * whether WeChat is installed, and a list of texts kept as one comma-separated text.
 */
public class ToolUtil {

    public interface ToastDismissListener {
        void onToastDismiss();
    }

    /**
     * Shows a short toast and calls the listener once it has gone (about two seconds).
     */
    public static void toast(Context context, String text, final ToastDismissListener listener) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onToastDismiss();
                }
            }, 2000);
        }
    }

    public static String getDefaultDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String SceneList2String(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static List<String> String2SceneList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            list.addAll(Arrays.asList(text.split(",")));
        }
        return list;
    }
}
