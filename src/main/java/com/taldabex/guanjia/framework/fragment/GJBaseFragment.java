/*
 * Base fragment that ties network request tags and popup dialogs to the fragment's attach/detach
 * lifecycle and reports resume and pause to MobclickAgent analytics. onAttach creates the tag list
 * that addHttp fills, and onDetach cancels every recorded tag through GJHttpClientAPI, dismisses
 * any open popup, then notifies the optional GJFragmentListener. Every show method first calls
 * clearDialogs, so at most one of the dialog, action sheet or loading HUD tracked here is on
 * screen at a time. mContext comes from BaseFragment.
 */
package com.taldabex.guanjia.framework.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class GJBaseFragment extends BaseFragment implements IBaseView {

    /**
     * Tags of requests started while attached; a new list is made in onAttach and clearHttps sets
     * it to null on detach, so addHttp may only be called between attach and detach.
     */
    private List<String> httpQueue;

    /**
     * FragmentCallBack
     */
    protected GJFragmentListener gjFragmentListener;

    public GJFragmentListener getGjFragmentListener() {
        return gjFragmentListener;
    }

    /**
     * Must be set before onAttach for onFragmentAttached to fire, since the listener is only
     * checked at that moment.
     */
    public void setGjFragmentListener(GJFragmentListener gjFragmentListener) {
        this.gjFragmentListener = gjFragmentListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Recreated on every attach because clearHttps leaves the field null after the previous
        // detach.
        httpQueue = new ArrayList<>();
        if (gjFragmentListener != null) {
            gjFragmentListener.onFragmentAttached();
        }
    }

    /**
     * Records a tag so clearHttps can cancel it on detach; the tag is the string returned by the
     * GJHttpClientAPI request methods.
     */
    protected void addHttp(String httpTag) {
        httpQueue.add(httpTag);
    }

    @Override
    public void onDetach() {
        // Requests are cancelled and popups closed before super.onDetach, while the fragment still
        // holds its context.
        clearHttps();
        clearDialogs();
        super.onDetach();
        if (gjFragmentListener != null) {
            gjFragmentListener.onFragmentDetached();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is paired: onResume here and onPause below, both with mContext.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void showAlert(String content) {
        // Each show method dismisses whatever is open first, so a new popup never leaves the old
        // one behind on screen.
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, content);
    }

    protected void showAlert(String title, String content, ColorDialog.OnPositiveListener onOnPositiveListener) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, title, content, onOnPositiveListener);
    }

    protected void showConfirm(String content, ColorDialog.OnPositiveListener onPositiveListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, content, onPositiveListener);
    }

    protected void showConfirm(String title, String content, String comfirmStr,
                               ColorDialog.OnPositiveListener onPositiveListener, String canelStr,
                               ColorDialog.OnNegativeListener onNegativeListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, title, content, comfirmStr, onPositiveListener, canelStr,
                onNegativeListener);
    }

    @Override
    public void showLoading() {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext);
    }

    @Override
    public void showLoading(String label) {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext, label);
    }

    @Override
    public void hideLoading() {
        // Hiding the loading HUD goes through clearDialogs, so it also closes any alert, confirm
        // or action sheet that is showing.
        clearDialogs();
    }

    protected void showProgress() {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext);
    }

    protected void showProgress(String label) {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext, label);
    }

    protected void showActionSheet(String[] menus, ActionSheet.ItemClikListener itemClikListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, menus, itemClikListener);
    }

    protected void showActionSheet(String[] menus, ActionSheet.ItemClikListener itemClikListener, String cancelStr,
                                   ActionSheet.CancelClickListener cancelClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, menus, itemClikListener, cancelStr, cancelClickListener);
    }

    /**
     * dialogs
     */
    protected ActionSheet actionSheet;
    protected KProgressHUD loadingHud;
    protected Dialog dialog;

    /**
     * Each popup is dismissed and forgotten only if it is currently showing; a reference to one
     * the user already closed stays set until the next show replaces it.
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

    /**
     * Cancels every recorded tag through the shared GJHttpClientAPI, then drops the list; onAttach
     * must run again before addHttp or clearHttps can be used.
     */
    protected void clearHttps() {
        for (String httpTag : httpQueue) {
            GJHttpClientAPI.getInstance().cancelTag(httpTag);
        }
        httpQueue = null;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * FragmentCallBack
     */
    public interface GJFragmentListener {
        /**
         * Called at the end of onAttach, after the tag list exists.
         */
        public void onFragmentAttached();

        /**
         * Called after super.onDetach, once requests are cancelled and popups closed.
         */
        public void onFragmentDetached();
    }
}
