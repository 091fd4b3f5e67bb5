/*
 * Hosts the open-door screen: onQdCreate sets the layout and builds an OpenDoorPresenter, and
 * getData asks that presenter to verify the user and start opening the door, so getData relies on
 * onQdCreate having run first. The presenter then drives the page through the IOpenDoorView
 * callbacks: it shows or closes the waiting dialog and closes the page. Permission results and
 * activity results come back through this Activity and are passed on to the presenter. The current
 * instance and its dialog are kept in static fields, which these callbacks share.
 */
package com.taldabex.guanjia.global.business.opendoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.GJUIHelper;
import com.taldabex.guanjia.framework.widget.dialog.ACProgressFlower;
import com.taldabex.guanjia.global.business.opendoor.presenter.OpenDoorPresenter;
import com.taldabex.guanjia.global.business.opendoor.view.IOpenDoorView;

/**
 * 开门Activity
 */
public class GJShortcutOpenDoorActivity extends GJBaseActivity implements IOpenDoorView, View.OnClickListener{

    private RelativeLayout rootRl;
    //直接开门
    public final static String TAG_EXECUTETYPE_0 = "0";
    //类似按住一键开门
    public final static String TAG_EXECUTETYPE_1 = "1";
    private OpenDoorPresenter mOpenDoorPresenter;   // 开门的Presenter

    /**
     * Static so the presenter's callbacks can reach the live page and its dialog; onDestroy clears
     * both fields.
     */
    public static Activity mActivity;
    private boolean isShortCut = false;
    public static final int REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS = 100;  // 高版本系统蓝牙权限处理
    public static final int REQUEST_CODE_OPEN_GPS = 101;    // 高版本系统蓝牙打开GPS请求码
    public static ACProgressFlower mProgressFlower;  //   等待Dialog

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_opendoor);
        mActivity = this;
        // isShortCut is never set in this class, so the presenter always receives false here.
        mOpenDoorPresenter = new OpenDoorPresenter(mActivity, isShortCut, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only when they still point at this instance, so destroying an older
        // instance cannot wipe out a newer page's references.
        if (mActivity == this) {
            mActivity = null;
            mProgressFlower = null;
        }
    }

    @Override
    protected void initView() {
        rootRl = (RelativeLayout) findViewById(R.id.rootRl);
    }

    @Override
    protected void setListener() {
        rootRl.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // 检测蓝牙可用性并开始摇一摇
        mOpenDoorPresenter.VerifyUserInfoToOpenDoor();
    }

    @Override
    public void closeOpenDoorPage() {
        GJUIHelper.runInMainThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingDialog();
                // The null and isFinishing checks keep a late callback from finishing a page that
                // is already gone or already closing.
                if(mActivity != null && !mActivity.isFinishing())
                    mActivity.finish();
            }
        });
    }

    @Override
    public void ShowTextLoadingDialog(final String msg) {
        GJUIHelper.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Asks for the current dialog to be dismissed before a new one is created, because
                // the static field can track only one dialog.
                closeLoadingDialog();
                mProgressFlower = showLoadingDialog(mActivity, msg);
            }
        });
    }

    @Override
    public void closeLoadingDialog() {
        GJUIHelper.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from cancelling, for example when the window is gone, is printed
                // and swallowed so the callback cannot crash the page.
                try {
                    if(mProgressFlower != null && mProgressFlower.isShowing()){
                        mProgressFlower.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 6.0权限后回调方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the location-permission request code is sent to the presenter's Bluetooth
            // handler; every other code goes to the base class.
            case REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS:
                mOpenDoorPresenter.onRequestBlueToothPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 开启蓝牙与GPS请求code
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the presenter, which checks the request code, such as the
        // Bluetooth or GPS code, itself.
        mOpenDoorPresenter.onBlueToothActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootRl:
                // A tap on the background closes the page only once a dialog exists and is no
                // longer showing; while the dialog is up, or before any dialog was created, the
                // tap does nothing.
                if (mProgressFlower != null && !mProgressFlower.isShowing())
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * 展示开门等待Dialog
     * @param msg
     * @return
     */
    public ACProgressFlower showLoadingDialog(Context mContext, String msg) {
        // The dialog has white text, a 16dp text size converted to pixels and a dark-gray fade,
        // and is shown before it is returned to the caller.
        ACProgressFlower dialog = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .themeColor(Color.WHITE)
                .text(msg)
                .textSize(GJUIHelper.dip2px(16))
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        return dialog;
    }
}
