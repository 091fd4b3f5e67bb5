/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.utilities.PermissionCheckUtil (vendor SDK, not
 * served): whether every given runtime permission is granted.
 */
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (permissions == null || Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
