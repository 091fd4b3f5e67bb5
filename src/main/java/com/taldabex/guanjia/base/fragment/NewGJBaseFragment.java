/*
 * Fragment counterpart of the base activity. It creates and attaches an optional presenter in
 * onAttach and detaches it in onDetach. It also holds up to one alert or confirm dialog, one
 * loading HUD and one action sheet. Every show call first dismisses whichever of these is
 * currently on screen, so showing one replaces any other. The lifecycle overrides other than
 * onAttach and onDetach only call through to the superclass.
 */
package com.taldabex.guanjia.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpHost;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.fragment.NewBaseFragment;

public abstract class NewGJBaseFragment<V extends MvpView, P extends BasePresenter> extends NewBaseFragment
        implements MvpHost<V, P> {
    protected P presenter;
    protected Dialog dialog;
    protected KProgressHUD loadingHud;
    protected ActionSheet actionSheet;

    public NewGJBaseFragment() {
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs each time the fragment attaches, so a new presenter is created and
        // attached on every attach. A null presenter leaves the fragment without one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
    }
    @Override
    public void onDetach() {
        // Dialogs are dismissed while the fragment still has its context, and only then is the
        // presenter detached, before super.onDetach.
        clearDialogs();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The alert, both confirm variants and the HUD and sheet helpers all share clearDialogs, so
     * any of them replaces any other currently on screen.
     */
    protected void showAlert(String title, String content, ColorDialog.OnPositiveListener positiveListener) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, title, content, positiveListener);
    }

    protected void showConfirm(String content, ColorDialog.OnPositiveListener positiveListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, content, positiveListener);
    }

    protected void showConfirm(String title, String content,
                               String sureText, ColorDialog.OnPositiveListener positiveListener,
                               String cancelText, ColorDialog.OnNegativeListener negativeListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, title, content,
                sureText, positiveListener, cancelText, negativeListener);
    }


    protected void showProgress() {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext);
    }

    protected void showProgress(String text) {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext, text);
    }

    protected void showLoading() {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext);
    }

    protected void showLoading(String text) {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext, text);
    }

    protected void showActionSheet(String[] items, ActionSheet.ItemClikListener itemClikListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, items, itemClikListener);
    }

    protected void showActionSheet(String[] items, ActionSheet.ItemClikListener itemClikListener,
                                   String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, items, itemClikListener, cancelText, cancelClickListener);
    }

    /**
     * Each of the three slots is dismissed and cleared only if it is currently showing. A
     * reference to a dialog that is not showing stays until the next show call overwrites it.
     */
    protected void clearDialogs() {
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

    public void showErrorCommonToast(String errMsg) {
        // No toast is shown when the context is null or the message is null or empty.
        if (mContext != null && !TextUtils.isEmpty(errMsg)) {
            ToastHelper.showCustomToast(mContext, errMsg);
        }
    }

}
