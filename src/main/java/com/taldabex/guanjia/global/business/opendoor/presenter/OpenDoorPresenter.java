/*
 * Drives two separate door-opening flows. The MVP flow works through getView() and checks it again
 * for null at each step and inside the SDK callback, so a detached view just drops the step;
 * startOpenDoor is the step that follows the permission check. The shortcut flow uses the activity
 * and IOpenDoorView given to the three-argument constructor. Each unmet condition there launches a
 * system request and returns, and its result re-enters checkGpsAndBlueTooth, so the checks repeat
 * until all pass or the page closes.
 */
package com.taldabex.guanjia.global.business.opendoor.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.global.business.opendoor.GJShortcutOpenDoorActivity;
import com.taldabex.guanjia.global.business.opendoor.NewShortcutOpenDoorActivity;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorBlueToothManager;
import com.taldabex.guanjia.global.business.opendoor.view.IOpenDoorView;
import com.taldabex.guanjia.global.business.opendoor.view.OpenDoorView;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.v4.OpenDoorCallback;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.statistics.StatisticsHelper;

import java.util.List;

/**
 * 开门的Presenter。
 * 入口处开门（NewShortcutOpenDoorActivity，MVP）：GPS → 定位权限 → 调用v4开门SDK → 结果与开门记录交给View。
 * 快捷方式开门（GJShortcutOpenDoorActivity）：登录 → 定位权限 → GPS → 蓝牙 → 蓝牙开门，结果交给 OpenDoorBlueToothManager。
 */
public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {

    /**
     * Told apart from GJShortcutOpenDoorActivity.REQUEST_CODE_OPEN_GPS in
     * onBlueToothActivityResult, so the two values must stay different.
     */
    private static final int REQUEST_CODE_OPEN_BLUETOOTH = 102;

    private Activity mActivity;
    private boolean isShortCut;
    private IOpenDoorView mOpenDoorView;

    /**
     * Leaves mActivity and mOpenDoorView null, so only the MVP flow can run after this
     * constructor.
     */
    public OpenDoorPresenter() {
    }

    public OpenDoorPresenter(Activity activity, boolean isShortCut, IOpenDoorView openDoorView) {
        this.mActivity = activity;
        this.isShortCut = isShortCut;
        this.mOpenDoorView = openDoorView;
    }

    @Override
    protected void onDetach() {
    }

    // ---------------------------------------------------------------- 入口处开门

    /**
     * 开门：GPS未开时先去系统设置打开，已开时检查定位权限（通过后 startOpenDoor）
     */
    public void onOpenDoorClick() {
        OpenDoorView view = getView();
        if (view == null) {
            return;
        }
        // GPS on leads to the permission check; GPS off opens settings, and the outcome returns
        // through onActivityResult.
        if (isGpsEnabled(view.getLocationManager())) {
            view.checkGPSPermission();
        } else {
            view.startSettingGPS();
        }
    }

    public void startOpenDoor() {
        final OpenDoorView view = getView();
        if (view == null) {
            return;
        }
        view.onOpendoorProcess();
        view.openDoor(new OpenDoorCallback() {
            @Override
            public void onOpenDoorResult(String mac, String passType, QDAccessResult result) {
                // Fetched again rather than using the captured view, so a result that arrives
                // after detach is dropped.
                OpenDoorView v = getView();
                if (v == null) {
                    return;
                }
                // A null result counts as a failure with an empty tip. Success reports 1 to
                // updateResult and failure reports 0.
                boolean success = result != null && result.isSuccess();
                v.openDoorResult(success, result == null ? "" : result.getUserTips());
                v.updateResult(mac, success ? 1 : 0);
            }

            @Override
            public void onOpenDoorRecords(String mac, List<QDPassRecordEntity> records) {
            }

            @Override
            public void onProgress(StatisticsHelper.OpenDoorsection progress) {
            }
        });
    }

    /**
     * 从系统GPS设置回来：已打开则继续检查权限，否则关闭页面
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OpenDoorView view = getView();
        // Any other request code is ignored here.
        if (view == null || requestCode != NewShortcutOpenDoorActivity.REQUEST_CODE_OPEN_GPS) {
            return;
        }
        if (isGpsEnabled(view.getLocationManager())) {
            view.checkGPSPermission();
        } else {
            view.finishActivity();
        }
    }

    private static boolean isGpsEnabled(LocationManager locationManager) {
        // A null manager gives false, so the step is treated as GPS off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ---------------------------------------------------------------- 快捷方式开门

    /**
     * 检查登录，再依次检查定位权限、GPS、蓝牙，都满足后开门
     */
    public void VerifyUserInfoToOpenDoor() {
        // When not logged in it shows a toast, closes the page and runs no other check.
        if (!UserInfoUtil.getInstance().isLogin()) {
            Toast.makeText(mActivity, OpenDoorBlueToothManager.MSG_NOTLOGIN, Toast.LENGTH_SHORT).show();
            mOpenDoorView.closeOpenDoorPage();
            return;
        }
        // Runtime permission applies only from API 23. The flow stops here until the permission
        // result is reported back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    GJShortcutOpenDoorActivity.REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS);
            return;
        }
        checkGpsAndBlueTooth();
    }

    public void onRequestBlueToothPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant is read, because the request asks for one permission; requestCode
        // is not checked.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkGpsAndBlueTooth();
        } else {
            mOpenDoorView.closeOpenDoorPage();
        }
    }

    public void onBlueToothActivityResult(int requestCode, int resultCode, Intent data) {
        // For GPS the resultCode is ignored; the provider state read again here decides.
        if (requestCode == GJShortcutOpenDoorActivity.REQUEST_CODE_OPEN_GPS) {
            if (isGpsEnabled((LocationManager) mActivity.getSystemService(Activity.LOCATION_SERVICE))) {
                checkGpsAndBlueTooth();
            } else {
                mOpenDoorView.closeOpenDoorPage();
            }
        } else if (requestCode == REQUEST_CODE_OPEN_BLUETOOTH) {
            // For Bluetooth, RESULT_OK goes on to the checks; anything else closes the page.
            if (resultCode == Activity.RESULT_OK) {
                checkGpsAndBlueTooth();
            } else {
                mOpenDoorView.closeOpenDoorPage();
            }
        }
    }

    private void checkGpsAndBlueTooth() {
        // The GPS check runs only from API 23; older devices go straight to Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !isGpsEnabled((LocationManager) mActivity.getSystemService(Activity.LOCATION_SERVICE))) {
            mActivity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    GJShortcutOpenDoorActivity.REQUEST_CODE_OPEN_GPS);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter skips the enable request and goes straight to opening.
        if (adapter != null && !adapter.isEnabled()) {
            mActivity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE_OPEN_BLUETOOTH);
            return;
        }
        blueOpenDoor();
    }

    private void blueOpenDoor() {
        final OpenDoorBlueToothManager manager = OpenDoorBlueToothManager.getInstance();
        // The same tag goes to the open call and to both result handlers, so each result is filed
        // under the entry point that started it.
        final String tag = isShortCut ? OpenDoorBlueToothManager.TYPE_SHORTCUTENTER : OpenDoorBlueToothManager.TYPE_APPENTER;
        mOpenDoorView.ShowTextLoadingDialog("正在开门...");
        manager.onBlueOpenDoor(mActivity, UserInfoUtil.getInstance().getUserAccountID(), tag, new OpenDoorCallBackImpl() {
            @Override
            public void onOpenDoorSuc(String type, byte[] msg) {
                // Either outcome closes the page once the manager has handled the result.
                manager.handleOpenDoorBlueToothResultForSuc(mActivity, tag, OpenDoorBlueToothManager.SUCCESSCODE);
                mOpenDoorView.closeOpenDoorPage();
            }

            @Override
            public void onOpenDoorFail(String type, int errcode, String msg) {
                manager.handleOpenDoorBlueToothResultForFai(mActivity, tag, msg);
                mOpenDoorView.closeOpenDoorPage();
            }
        });
    }
}
