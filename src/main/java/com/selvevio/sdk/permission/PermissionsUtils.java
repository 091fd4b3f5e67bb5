/*
 * Requests several runtime permissions at once through a PermissionBaseActivity or NewBaseFragment
 * and reports the outcome to one IPermissionsResult. A check method stores the callback on the
 * shared singleton. It then either passes straight away (below API 23, or when everything is
 * granted) or starts a request under code 100. The host must forward its
 * onRequestPermissionsResult here. That handler passes on a full grant; otherwise, depending on
 * two static flags, it shows a settings dialog, shows a toast, or reports denial. Because the
 * callback lives on the singleton, a second check made before the first result replaces the first
 * callback.
 */
package com.selvevio.sdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvevio.image.utils.ToastUtil;
import com.selvevio.sdk.R;
import com.selvevio.sdk.framework.activity.PermissionBaseActivity;
import com.selvevio.sdk.framework.fragment.NewBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {


    /**
     * Every request made here uses this code, and onRequestPermissionsResult ignores any other
     * code.
     */
    private final int mRequestCode = 100;
    /**
     * Set by each chek call and read when a result or dialog button arrives, so only the latest
     * caller is told.
     */
    private IPermissionsResult mPermissionsResult;

    /**
     * These fields are not final, so unlike DangerousPermissions they are not compile-time
     * constants and cannot serve as case labels.
     */
    public static String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static String CALL_PHONE = "android.permission.CALL_PHONE";
    public static String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static String CAMERA = "android.permission.CAMERA";
    public static String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    public static String SEND_SMS = "android.permission.SEND_SMS";
    public static String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static String BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    public static String BLUETOOTH = "android.permission.BLUETOOTH";
    public static String READ_CALL_LOG = "android.permission.READ_CALL_LOG";

    /**
     * 是否进入手机设置打开权限
     */
    public static boolean showSystemSetting = true;
    /**
     * Read only when showSystemSetting is true: true shows the settings dialog, false shows a
     * toast and reports denial.
     */
    public static boolean isShowDialog = true;

    private PermissionsUtils() {
    }

    private static PermissionsUtils permissionsUtils;

    /**
     * Creates the instance on the first call and then returns that same one, so its state is
     * shared by all callers.
     */
    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null)
            permissionsUtils = new PermissionsUtils();
        return permissionsUtils;
    }

    public void chekPermissions(Activity activity, @NonNull IPermissionsResult permissionsResult, String... permissions) {
        mPermissionsResult = permissionsResult;
        // The cast runs before the version check, so a non-PermissionBaseActivity throws
        // ClassCastException even below API 23.
        PermissionBaseActivity mActivity = (PermissionBaseActivity) activity;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissons();
        } else {//6.0，进行动态权限申请
            List<String> requestPermissions = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {//如果没有权限
                    //添加到请求列表中去
                    requestPermissions.add(permission);
                }
            }
            if (requestPermissions.size() > 0) {
                // The whole permissions array is sent, not only the missing ones. Example: with
                // CAMERA granted and RECORD_AUDIO missing, both are requested and both results are
                // checked.
                ActivityCompat.requestPermissions(mActivity, permissions, mRequestCode);
            } else {
                permissionsResult.passPermissons();
            }
        }
    }

    public void chekPermissionsOnFragment(NewBaseFragment fragment, @NonNull IPermissionsResult permissionsResult, String... permissions) {
        mPermissionsResult = permissionsResult;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissons();
        } else {//6.0，进行动态权限申请
            List<String> requestPermissions = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {//如果没有权限
                    //添加到请求列表中去
                    requestPermissions.add(permission);
                }
            }
            if (requestPermissions.size() > 0) {
                // Requesting through the fragment routes the answer to the fragment's
                // onRequestPermissionsResult, which must call this class's handler.
                fragment.requestPermissions(permissions, mRequestCode);
            } else {
                permissionsResult.passPermissons();
            }
        }
    }

    private void requestPermission(String... permissions) {
    }


    /**
     * A single denial makes the whole request fail. An empty grantResults, which the platform
     * delivers when a request is interrupted, is treated as a denial.
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (mRequestCode == requestCode) {
            boolean hasDenied = grantResults.length == 0;
            // Example: grantResults {GRANTED, DENIED} sets hasDenied, so the denial branch runs.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    hasDenied = true;
                }
            }
            if (!hasDenied) {
                mPermissionsResult.passPermissons();
            } else {
                // If showSystemSetting is false, denial is reported directly. If true with
                // isShowDialog true, the report waits for the dialog. If true with isShowDialog
                // false, a toast is shown and then denial is reported.
                if (showSystemSetting) {//如果需要转到手机系统设置的界面
                    if (isShowDialog) {//弹出自定义的dialog
                        showSystemPermissionsSettingDialog(activity);
                    } else {//弹出没有权限的Toast
                        ToastUtil.shortShow(activity, "请您开启相关权限");
                        mPermissionsResult.forbitPermissons();
                    }
                } else {
                    mPermissionsResult.forbitPermissons();
                }
            }
        }
    }


    /**
     * Kept until a button or a cancel clears it, so repeated denials reuse one dialog bound to the
     * activity that built it.
     */
    AlertDialog mPermissionDialog;

    /**
     * 显示提示用户打开相关权限的弹窗
     */
    private void showSystemPermissionsSettingDialog(final Activity context) {
        final String mPackName = context.getPackageName();
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setTitle("尊敬的用户").setMessage("因相应权限未开启，为保证您的正常使用，请您开启相关权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cleared first so the next denial builds a fresh dialog; this button
                            // reports neither outcome to the callback.
                            cancelPermissionDialog();

                            // "package:" plus the app's package name forms the URI that
                            // ACTION_APPLICATION_DETAILS_SETTINGS needs to open this app's details
                            // page.
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            mPermissionsResult.forbitPermissons();

                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back or an outside touch lands here; the field is cleared without
                            // dismiss because the dialog is already closing.
                            mPermissionDialog = null;
                            mPermissionsResult.forbitPermissons();
                        }
                    }).create();
        }
        mPermissionDialog.show();
        // getButton is called after show() because AlertDialog creates its buttons only when the
        // dialog is shown; before that, it returns null.
        mPermissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.c_0084FF));
        mPermissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.c_0084FF));

    }

    /**
     * 取消
     */
    private void cancelPermissionDialog() {
        // The null check turns a second call into a no-op.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
    }


    public interface IPermissionsResult {

        /**
         * 权限通过
         */
        void passPermissons();

        /**
         * 权限禁止
         */
        void forbitPermissons();
    }

    /**
     * 定位服务（GPS或网络定位）是否开启
     */
    public static boolean isLocationEnabled(Context mContext) {
        // Returns true when either the GPS or the network provider is enabled; for example, GPS
        // off with network on still returns true.
        LocationManager locationManager;
        String contextService = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) mContext.getSystemService(contextService);
        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled || isNetworkEnabled) {
            return true;
        }
        return false;
    }
}
