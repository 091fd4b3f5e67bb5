/*
 * Base screen that attaches an optional presenter to its view, reports app-active and
 * app-background statistics events, and syncs door-access permissions whenever a screen resumes
 * while the app is in the foreground. It also holds the currently shown loading HUD and action
 * sheet. Every show call first dismisses whichever of them is on screen, so opening a new one
 * replaces the old. On destroy, dialogs are dismissed first and then the presenter is detached.
 */
package com.taldabex.guanjia.base.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpHost;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.business.push.UMPushManager;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.activity.NewBaseActivity;
import com.selvevio.sdk.utils.StatusBarUtil;

public abstract class NewGJBaseActivity<V extends MvpView, P extends BasePresenter> extends NewBaseActivity
        implements MvpHost<V, P> {
    private static final String TAG = "NewGJBaseActivity";
    protected P presenter;
    protected KProgressHUD loadingHud;
    protected ActionSheet actionSheet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the presenter is created and before super.onCreate, so the dialog and toast
        // helpers already have a context during setup.
        mContext = this;
        // createPresenter may return null, and then no view is attached and detach is skipped
        // later. Attaching happens before super.onCreate, so the presenter holds its view before
        // any setup the base class runs there.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
        super.onCreate(savedInstanceState);
        UMPushManager.getInstance().onAppStart(this);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only counts as activity when the app as a whole is in the foreground.
        if (AppUtils2.isAppForeground()) {
            QdStatistics.INSTANCE.onEvent("event_Active_appActive","Active_appActive",null,null);
            // The sync is restricted to API 18 and above, matching the @RequiresApi on
            // getAccessControlList.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                getAccessControlList(getApplication());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Moving between screens of the app keeps it in the foreground, so the background event is
        // recorded only when the whole app has left the screen.
        if (!AppUtils2.isAppForeground()) {
            QdStatistics.INSTANCE.onEvent("event_Background_appEnterBackground","Background_appEnterBackground",null,null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy, while the window still exists. The
        // presenter is detached only after the base teardown.
        clearDialogs();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void showProgress() {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext);
    }

    public void showProgress(String text) {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext, text);
    }

    public void showLoading() {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext);
    }

    public void showLoading(String text) {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext, text);
    }

    public void showActionSheet(String[] items, ActionSheet.ItemClikListener itemClikListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, items, itemClikListener);
    }

    public void showActionSheet(String[] items, ActionSheet.ItemClikListener itemClikListener,
                                String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, items, itemClikListener, cancelText, cancelClickListener);
    }

    /**
     * Only dialogs currently on screen are dismissed and cleared. A reference to a dialog that is
     * no longer showing is kept until the next show call overwrites it.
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

    public void showErrorCommonToast(String errMsg) {
        // Null or empty messages produce no toast.
        if (mContext != null && !TextUtils.isEmpty(errMsg)) {
            ToastHelper.showCustomToast(mContext, errMsg);
        }
    }

    /**
     * 同步门禁权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void getAccessControlList(Context context) {
        // The manager is looked up with the application passed from onResume, and the sync itself
        // gets the application context, so the activity is not handed on.
        OpenDoorManager
                .getInstance(context)
                .syncDoorLimits(context.getApplicationContext());
    }
}
