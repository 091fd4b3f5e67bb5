/*
 * Base activity that sets the context, tells UMPushManager that the app started, and reports
 * resume and pause to MobclickAgent. It keeps the alert or confirm dialog, the action sheet and
 * the loading HUD in three fields. Every show helper calls clearDialogs first, so a new dialog
 * replaces whatever was showing. hideLoading and onDestroy also go through clearDialogs. A denied
 * permission result shows an explanation message for the first permission only.
 */
package com.taldabex.guanjia.framework.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taldabex.guanjia.global.business.push.UMPushManager;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */

public abstract class GJBaseActivity extends BaseActivity implements IBaseView{

    /**
     * Holds the alert or confirm ColorDialog shown last; the alert and confirm helpers share it.
     */
    protected Dialog dialog;
    protected ActionSheet actionSheet;
    /**
     * Shared by showLoading and showProgress, so only the latest HUD is tracked.
     */
    protected KProgressHUD  loadingHud;


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        mContext = this;
        UMPushManager.getInstance().onAppStart(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 友盟统计 Activity跳转统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    /**
     * 友盟统计 Activity跳转统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        // Dismisses open dialogs before the activity is torn down, so none outlives its window.
        clearDialogs();
        super.onDestroy();
    }

    // =======简单ColorDialog===========
    /**
     * 简单ColorDialog,只显示单独的一个按钮
     */
    @Override
    public void showAlert(String alertMsg) {
        // Dismisses any tracked dialog first, so only the new alert is stored in the field.
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, alertMsg);
    }


    /**
     * 单按钮ColorDialog
     * @param title
     * @param message
     * @param onPositiveListener
     */
    public void showAlert(String title, String message, ColorDialog.OnPositiveListener onPositiveListener) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, title, message, onPositiveListener);
    }

    /**
     * 双按钮ColorDialog
     * @param message
     * @param onPositiveListener
     */
    public void showConfirm(String message, ColorDialog.OnPositiveListener onPositiveListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, message, onPositiveListener);
    }

    /**
     * 双按钮ColorDialog
     * @param title
     * @param text
     * @param positiveTxt
     * @param positiveListener
     * @param negativeTxt
     * @param negativeLintener
     */
    public void showConfirm(String title, String text, String positiveTxt, ColorDialog.OnPositiveListener positiveListener, String negativeTxt, ColorDialog.OnNegativeListener negativeLintener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, title, text, positiveTxt, positiveListener, negativeTxt, negativeLintener);
    }

    //=======ProgressBar===============
    /**
     * 加载等待条,显示加载等待界面,注意与showProgress对应
     */
    @Override
    public void showLoading() {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext);
    }

    @Override
    public void showLoading(String text) {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext, text);
    }

    @Override
    public void hideLoading() {
        // Dismisses every tracked dialog, not only the loading HUD, so an open alert or action
        // sheet also closes.
        clearDialogs();
    }

    /**
     * 加载等待条
     */
    public void showProgress() {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext);
    }

    /**
     * 加载等待条,带提示文字
     */
    public void showProgress(String text) {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext, text);
    }

    /**
     * ActionSheet
     * @param items
     * @param itemClickListener
     */
    public void showActionSheet(String[] items, ActionSheet.ItemClikListener itemClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, items, itemClickListener);
    }

    /**
     * ActionSheet
     * @param items
     * @param itemClickListener
     * @param strTitle
     * @param cancleClickListener
     */
    public void showActionSheet(String[] items, ActionSheet.ItemClikListener itemClickListener, String strTitle, ActionSheet.CancelClickListener cancleClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, items, itemClickListener, strTitle, cancleClickListener);
    }

    /**
     * 清除所有的Dialogs
     */
    public void clearDialogs() {
        // Only a dialog that is still showing is dismissed and nulled; one the user already closed
        // keeps its reference until the next show call overwrites it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (actionSheet != null && actionSheet.isShown()) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        if (loadingHud != null && loadingHud.isShowing()) {
            loadingHud.dismiss();
            loadingHud = null;
        }
    }

    @Override
    public void showToast(String txt) {
        ToastUtil.show(this,txt);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request can return empty arrays; nothing is done then.
        if (grantResults.length == 0 || permissions.length==0){
            return;
        }
        // Only the first permission's result is checked; if camera and storage are requested
        // together, only the camera result decides whether a message appears.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED ){
            MaterialPermissions.permissionsMessage(this,permissions[0]);
        }
    }
}
