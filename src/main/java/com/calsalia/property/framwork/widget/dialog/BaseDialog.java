/*
 * Abstract full-width dialog that builds and shows itself inside its constructor. The constructor
 * inflates the layout from getLayoutResId and lets the subclass bind views in initViews.
 * initWindow then installs the view, sets the animation and size, enables cancel on outside touch
 * and calls show. Both abstract methods run inside this constructor, before subclass field
 * initializers. A subclass field with an initializer would overwrite whatever initViews assigned
 * to it.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * Info: 弹窗基类
 */
public abstract class BaseDialog extends Dialog {

    protected final String logTag = BaseDialog.class.getSimpleName();

    protected Context context;
    protected OnDialogCallbackListener callback;
    protected View contentView;

    // 子类布局界面
    protected abstract int getLayoutResId();

    // 初始化View
    protected abstract void initViews();

    /**
     * 初始化弹窗
     *
     * @param context  上下文
     * @param callback 回调监听
     */
    public BaseDialog(Context context, OnDialogCallbackListener callback) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.callback = callback;
        // Inflated without a parent, so the layout params are supplied when initWindow sets the
        // content view.
        this.contentView = getLayoutInflater().inflate(getLayoutResId(), null);
        initViews();
        initWindow();
        Log.e(logTag, "BaseDialog");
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

    private void initWindow() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        this.setContentView(contentView, new LinearLayout.LayoutParams(-1, -2));
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); //设置动画效果
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -2;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true); // 触摸outside取消dialog
        // Every construction therefore displays the dialog, and callers need no separate show
        // call.
        show();
    }

    // 吐司
    protected void showToast(String content) {
        if (null != content) {
            ToastUtil.show(context, content);
        }
    }

    // 隐藏键盘
    protected void hideKeyboard(View anyView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anyView.getWindowToken(), 0);
    }

}
