/*
 * Checks runtime permissions and, when one is missing, asks the Activity to request it with a
 * fixed request code per permission. Most isHave methods use the application-level hasPermission
 * check and return true only when the permission is already granted. Otherwise they start an
 * asynchronous request and return false at once. The grant result arrives later in the Activity's
 * permission callback, where the request code and verifyPermissions tell the caller what happened.
 * findDeniedPermissions and isHavePhonePermission query the platform directly and never request.
 */
package com.selvevio.plugin.common.library.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Request codes passed to requestPermissions so the Activity's result callback can tell which
     * request answered; each value is distinct from the others.
     */
    public static final int ACCESS_FINE_LOCATION = 181;
    public static final int ALLPERMISSION = 179;
    public static final int CAMERA = 182;
    public static final int RECORD_AUDIO = 184;
    public static final int READ_EXTERNAL_STORAGE = 180;
    public static final int WRITE_EXTERNAL_STORAGE = 200;
    public static final int CALL_PHONE = 183;
    /**
     * Holds five permissions: coarse and fine location, read and write external storage, and phone
     * state.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE};

    /**
     * User-facing text saying that access was denied and that the user should enable it in the
     * system app settings or reinstall the app.
     */
    public static final String noPermissionMessage = "权限访问被拒绝，请到设置-应用程序-小丁管家手动开启权限或重新安装APP";

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHaveWritePermission(Activity activity) {
        boolean isGranted = false;

        // A missing permission always triggers a request here; there is no flag to check only.
        if (!ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
        } else {
            isGranted = true;
        }
        return isGranted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHaveAllPermission(Activity activity, boolean isRequest) {
        boolean isGranted = true;
        // If any one of the five permissions is missing, the whole check is false, and the request
        // then asks for all five together, including those already granted.
        if (!ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || !ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.CAMERA)
                || !ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.CALL_PHONE)
                || !ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.RECORD_AUDIO)
                ) {
            String[] permisssions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO,
            };

            // With isRequest false, this only reports the state and never shows a dialog.
            if (isRequest) {
                activity.requestPermissions(
                        permisssions
                        ,
                        ALLPERMISSION);
            }
            isGranted = false;
        } else {
            isGranted = true;
        }
        return isGranted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHaveReadPermission(Activity activity) {
        boolean isGranted = false;

        if (!ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            },
                    READ_EXTERNAL_STORAGE);
        } else {
            isGranted = true;
        }
        return isGranted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHaveLocationPermission(Activity activity, boolean isRequest) {
        boolean isGranted = false;

        if (!ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {

            if (isRequest) {
                activity.requestPermissions(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        ACCESS_FINE_LOCATION);
            }

        } else {
            isGranted = true;
        }
        return isGranted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHavePhotoPermission(Activity activity) {
        boolean isGranted = false;

        if (!ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.CAMERA)) {
            activity.requestPermissions(new String[]{
                            Manifest.permission.CAMERA
                    },
                    CAMERA);

        } else {
            isGranted = true;
        }
        return isGranted;
    }

    /**
     * Unlike the other checks, this one goes straight to ContextCompat and never requests, so it
     * only reports the current grant.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHavePhonePermission(Context context) {
        // 已经有了权限
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHaveMicrophonePermission(Activity activity) {
        boolean isGranted = false;

        if (!ApplicationProxy.getSingleInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            activity.requestPermissions(new String[]{
                            Manifest.permission.RECORD_AUDIO
                    },
                    RECORD_AUDIO);

        } else {
            isGranted = true;
        }
        return isGranted;
    }

    /**
     * 遍历所有请求的权限，找到需要开启的权限列表
     */
    public static List<String> findDeniedPermissions(Activity act, String[] permission) {
        // A permission is listed when it is not granted or when the system says a rationale should
        // be shown; the list keeps the order of the input array.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (ContextCompat.checkSelfPermission(act, value) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(act, value)) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * 是否已经被授权
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array gives false; otherwise the loop stops at the first entry that is
        // not granted. For example, GRANTED then DENIED gives false, and GRANTED alone gives true.
        boolean grantResult = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                grantResult = false;
                break;
            } else {
                grantResult = true;
            }
        }
        return grantResult;
    }

}
