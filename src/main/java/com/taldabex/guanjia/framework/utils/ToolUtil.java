/*
 * Static helpers that share no state; the two scene-list methods are inverses, so a list written
 * by SceneList2String reads back with String2SceneList.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Small helpers of the older screens: a toast that reports when it is gone, the download folder,
 * whether WeChat is installed, and a list of texts kept as one serialized text.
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
            // The listener is run by a 2000 ms timer on the main thread, not by the toast itself;
            // with a null listener no timer is posted.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onToastDismiss();
                }
            }, 2000);
        }
    }

    public static String getDefaultDownloadPath(Context context) {
        // This is null when external storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // The fallback lies under internal storage, so a path is returned even without
            // external storage.
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            // This also creates missing parent folders; the same path is returned whether or not
            // creation succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // Flag 0 asks for no extra data, since only whether the package is known matters, and
            // that shows as either a result or the exception.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The list as one text: Java serialization in Base64. */
    public static String SceneList2String(List<String> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization writes the list's concrete class as well, so reading it back needs
        // that class available.
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(list);
        // Closing flushes the object stream into the byte buffer before its bytes are taken.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String text) throws IOException, ClassNotFoundException {
        // NO_WRAP matches the writer, and text that is not Base64 throws IllegalArgumentException.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            // Only the List type is checked at run time and the elements are not, so a list
            // holding other types fails later, when an element is read as a String.
            return (List<String>) in.readObject();
        } finally {
            // The finally block closes the stream both after a result and after an exception.
            in.close();
        }
    }
}
