/*
 * Base activity for the blue-themed screens. It ties an MVP presenter to the activity lifecycle,
 * logs foreground and background analytics events, and keeps track of one loading dialog and one
 * action sheet. onCreate builds the presenter and attaches its view before the superclass runs,
 * and onDestroy dismisses the dialogs before detaching. Every show method clears the current
 * dialogs before storing the new one in loadingHud or actionSheet, which clearDialogs reads.
 */
package com.taldabex.guanjia.base.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpHost;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.business.push.UMPushManager;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.activity.NewBaseActivity;

public abstract class BlueBaseActivity<V extends MvpView, P extends BasePresenter> extends NewBaseActivity implements MvpHost<V, P> {

    private static final String TAG = "NewGJBaseActivity";

    protected KProgressHUD loadingHud;
    protected ActionSheet actionSheet;
    protected P presenter;

    /**
     * mContext is set first because the dialog helpers receive it. The theme must be in place
     * before any views are inflated, so it is applied ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        presenter = createPresenter();
        // createPresenter may return null; in that case no view is attached and onDestroy skips
        // detaching.
        if(presenter != null) presenter.attachView(createView());
        setTheme(R.style.BlueAppTheme);
        super.onCreate(savedInstanceState);

        UMPushManager.getInstance().onAppStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while the app counts as foreground. It logs the active event and,
        // on API 18 and above where getAccessControlList is allowed, syncs door limits.
        if(AppUtils2.isAppForeground()){
            QdStatistics.INSTANCE.onEvent("event_Active_appActive", "Active_appActive", null, null);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                getAccessControlList(getApplication());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs the background event only when this stop leaves the app out of the foreground.
        if(!AppUtils2.isAppForeground()){
            QdStatistics.INSTANCE.onEvent("event_Background_appEnterBackground", "Background_appEnterBackground", null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearDialogs();
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    public void showProgress() {
        clearDialogs();
        this.loadingHud = DialogUtil.showProgress(this.mContext);
    }

    public void showProgress(String message) {
        clearDialogs();
        this.loadingHud = DialogUtil.showProgress(this.mContext, message);
    }

    public void showLoading() {
        clearDialogs();
        this.loadingHud = DialogUtil.showLoading(this.mContext);
    }

    public void showLoading(String message) {
        clearDialogs();
        this.loadingHud = DialogUtil.showLoading(this.mContext, message);
    }

    public void showActionSheet(String[] otherList, ActionSheet.ItemClikListener listener) {
        clearDialogs();
        this.actionSheet = DialogUtil.showActionSheet(this.mContext, otherList, listener);
    }

    public void showActionSheet(String[] otherList, ActionSheet.ItemClikListener listener, String deletStr, ActionSheet.CancelClickListener cl) {
        clearDialogs();
        this.actionSheet = DialogUtil.showActionSheet(this.mContext, otherList, listener,
                deletStr, cl);
    }

    /**
     * Only dialogs that are currently showing are dismissed and their references cleared. A dialog
     * that is no longer showing keeps its reference and is not dismissed again.
     */
    public void clearDialogs() {
        if (actionSheet != null && actionSheet.isShown()) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        if (loadingHud != null && loadingHud.isShowing()) {
            loadingHud.dismiss();
            loadingHud = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void getAccessControlList(Context context) {
        OpenDoorManager.getInstance(context).syncDoorLimits(context.getApplicationContext());
    }
}
