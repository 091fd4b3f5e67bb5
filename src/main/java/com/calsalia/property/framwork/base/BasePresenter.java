/*
 * Base for presenters that gives subclasses one loading dialog, a main-looper Handler and toast
 * helpers, all bound to the Context passed in. showLoading keeps the dialog it creates in
 * progressDialog, and hideLoading dismisses that same instance, so the two calls are meant to be
 * paired.
 */
package com.calsalia.property.framwork.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;

public abstract class BasePresenter {

    protected Context context;
    protected Handler handler = new Handler(Looper.getMainLooper());
    public KProgressHUD progressDialog;

    public BasePresenter(Context context) {
        this.context = context;
    }

    protected void showLoading() {
        // A new dialog replaces the field only when none is showing, so repeated calls while
        // loading do not stack dialogs.
        if (progressDialog == null ||
                (progressDialog != null && !progressDialog.isShowing())) {
            try {
                // A failure to show the dialog is printed and leaves progressDialog as it was.
                progressDialog = DialogUtil.showLoading(context);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    protected void hideLoading() {

        if (progressDialog != null && progressDialog.isShowing()) {
            // The dismiss is posted to the main looper, so hideLoading can be called from a
            // callback that does not run on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    protected void showToast(String msg) {
        // A null message is ignored rather than passed to ToastUtil.
        if (msg != null) {
            ToastUtil.show(context, msg);
        }
    }

    protected void showToastResId(final int msgId) {
        ToastUtil.show(context, msgId);
    }

}
