/*
 * Abstract dialog base that keeps the creating Context for toasts and keyboard handling. It holds
 * a callback listener for subclasses to use, and logs onCreate, onStart and show under logTag.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * 通用对话框实现
 **/
public abstract class BaseDialog extends Dialog {

    protected Context context;

    @SuppressWarnings("FieldCanBeLocal")
    protected String logTag;

    // 回调接口
    protected OnDialogCallbackListener callbackListener;

    /**
     * Null text is skipped, so no toast appears.
     */
    protected void showToast(String text) {
        if (text != null) {
            ToastUtil.show(context, text);
        }
    }

    /**
     * The view must already be attached to a window, because its window token tells the input
     * method which window to hide the keyboard for.
     */
    protected void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    protected BaseDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(logTag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.e(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void show() {
        Log.e(logTag, "show");
        super.show();
    }
}
