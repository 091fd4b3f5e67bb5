/*
 * Checks one runtime permission at a time and, when it is missing, asks the platform for it
 * through an activity or a fragment. In the plain boolean overloads, true means the permission is
 * already held. False means a request was started, and the answer arrives later in the host's
 * onRequestPermissionsResult under the given code. The callback overloads first store the callback
 * on a BaseActivity or BaseFragment, so the host passed in must have that runtime type.
 * permissionsMessage maps a denied permission string to a toast that names its group.
 */
package com.selvevio.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.selvevio.image.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.fragment.BaseFragment;

/**
 * 6.0动态权限解决方案
 *
 */

public class MaterialPermissions implements DangerousPermissions, com.selvevio.sdk.permission.RequestCode {

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkDangerousPermissions(Activity activity, int code, @Permission String permission) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
            result = false;
        }
        return result;
    }

    /**
     * The request code is fixed at 100 here. If the permission is already held, the callback runs
     * at once (skipped when null); otherwise only the request is issued. If the activity is not a
     * BaseActivity, the cast throws, and the exception is logged with neither a callback nor a
     * request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkDangerousPermissions(Activity activity, @Permission String permission, IMaterialPermissionsResult materialPermissionsResult) {
        try {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setIMaterialPermissionsResult(materialPermissionsResult);
            if (ContextCompat.checkSelfPermission(baseActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(baseActivity, new String[]{permission}, 100);
            } else {
                if (null != materialPermissionsResult) {
                    materialPermissionsResult.onPermissionResultSuccess();
                }
            }
        } catch (ClassCastException e) {
            Log.e("MaterialPermissions", e.getMessage());
        }
    }

    /**
     * Returns true only when the permission is already held, and in that case it does not invoke
     * the callback. A failed cast to BaseFragment is logged and yields false, the same result as a
     * pending request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkDangerousPermissions(Fragment fragment, int code, @Permission String permission, IMaterialPermissionsResult materialPermissionsResult) {
        boolean result = false;
        try {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.setIMaterialPermissionsResult(materialPermissionsResult);
            if (ContextCompat.checkSelfPermission(baseFragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                baseFragment.requestPermissions(new String[]{permission}, code);
            } else {
                result = true;
            }
        } catch (ClassCastException e) {
            Log.e("MaterialPermissions", e.getMessage());
        }
        return result;
    }

    /**
     * Requests through the fragment itself, so the answer goes to that fragment's
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkDangerousPermissions(Fragment fragment, int code, @Permission String permission) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{permission}, code);
            result = false;
        }
        return result;
    }

    /**
     * Switching on a String throws NullPointerException for a null code. A string with no case,
     * such as READ_CALENDAR or WRITE_CALENDAR, shows nothing. Example: SEND_SMS and
     * READ_CELL_BROADCASTS both reach the SMS toast.
     */
    public static void permissionsMessage(Context context, String code) {
        switch (code) {
            case CALL_PHONE:
            case READ_PHONE_STATE:
            case PROCESS_OUTGOING_CALLS:
            case READ_CALL_LOG:
            case WRITE_CALL_LOG:
            case USE_SIP:
            case ADD_VOICEMAIL:
                ToastUtil.shortShow(context, "未授权手机通话相关权限,请设置应用允许访问该权限");
                break;
            case ACCESS_COARSE_LOCATION:
            case ACCESS_FINE_LOCATION:
                ToastUtil.shortShow(context, "未授权访问当前位置权限,请设置应用允许访问该权限");
                break;
            case CAMERA:
                ToastUtil.shortShow(context, "未授权相机权限,请设置应用允许访问该权限");
                break;
            case GET_ACCOUNTS:
            case WRITE_CONTACTS:
            case READ_CONTACTS:
                ToastUtil.shortShow(context, "未授权访问通讯录权限,请设置应用允许访问该权限");
                break;
            case RECORD_AUDIO:
                ToastUtil.shortShow(context, "未授权麦克风访问权限,请设置应用允许访问该权限");
                break;
            case WRITE_EXTERNAL_STORAGE:
            case READ_EXTERNAL_STORAGE:
                ToastUtil.shortShow(context, "未授权SD卡访问权限,请设置应用允许访问该权限");
                break;
            case SEND_SMS:
            case RECEIVE_SMS:
            case READ_SMS:
            case RECEIVE_MMS:
            case READ_CELL_BROADCASTS:
            case RECEIVE_WAP_PUSH:
                ToastUtil.shortShow(context, "未授权短信相关权限,请设置应用允许访问该权限");
                break;
        }
    }

    /**
     * Both annotations declare no members, retention or target, so they act only as markers and
     * nothing about them is checked.
     */
    public @interface RequestCode {
    }

    public @interface Permission {
    }
}
