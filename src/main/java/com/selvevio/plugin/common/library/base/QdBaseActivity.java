/*
 * Abstract base activity that locks every screen to portrait and keeps each instance subscribed to
 * the default EventBus while it exists. It also wires an optional shared title bar and wraps
 * toasts and a loading dialog. onCreate is final, so its order holds for every subclass: context,
 * orientation, EventBus registration, then the superclass onCreate. Events arrive on the main
 * thread through onDataSynEvent, which passes only events with a non-null type to
 * onEventBusListener for subclasses to override. onDestroy unregisters and dismisses any dialog
 * that is still showing.
 */
package com.selvevio.plugin.common.library.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.permission.MaterialPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class QdBaseActivity extends BaseActivity {
    protected static final String TAG = "QdBaseActivity";
    /**
     * The subclass's simple name, so log lines show which screen wrote them.
     */
    protected final String TAG_ = getClass().getSimpleName();


    protected ImageView mBtnBack;
    protected TextView mTextTitle;

    protected LinearLayout mLayoutSearch;
    protected ImageView mBtnSearch;
    protected EditText mEditSearch;

    protected ImageView mImageMenu;
    protected TextView mTextMenu;
    /**
     * The last loading dialog shown; dialogOn checks it so a second dialog does not stack on a
     * visible one.
     */
    public KProgressHUD mProgress;
    /**
     * Bound to the main looper, so dialogOff dismisses on the UI thread even when it is called
     * from a background callback.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Log.i(TAG_, "onCreate");
        // mContext is set before super.onCreate, so the superclass setup, toasts and dialogs all
        // see this activity.
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // EventBus accepts this registration because the class declares the @Subscribe method
        // onDataSynEvent. Registering before super.onCreate means events posted during the
        // superclass setup are already delivered.
        registEvent();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvent();
        // The dismissal is posted to mHandler, so it runs after onDestroy returns.
        dialogOff();
    }

    /**
     * Call this after the layout is set, because it looks the title-bar views up by id. Views
     * missing from the layout stay null, and the setters below then do nothing.
     */
    protected void initTitleView(String titleText) {
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        mTextTitle = (TextView) findViewById(R.id.content_title);
        if (mTextTitle != null && titleText != null) {
            mTextTitle.setText(titleText);
        }
        mLayoutSearch = (LinearLayout) findViewById(R.id.container_search);
        mBtnSearch = (ImageView) findViewById(R.id.search_btn_title);
        mEditSearch = (EditText) findViewById(R.id.search_edit_title);
        mImageMenu = (ImageView) findViewById(R.id.menu_title);
        mTextMenu = (TextView) findViewById(R.id.menu_text_title);
        // The back button finishes the activity by default; a subclass can replace this listener
        // after calling initTitleView.
        setDefaultLeftClickListener();
    }

    private void setDefaultLeftClickListener() {
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Does nothing when the layout has no right-hand menu image.
     */
    public void setHeaderRightImgAndListener(int resId, View.OnClickListener listener) {
        if (mImageMenu != null) {
            mImageMenu.setImageResource(resId);
            mImageMenu.setOnClickListener(listener);
        }
    }

    //设置顶部的标题控件的右边的文字或者图标能被点击
    public void setHeaderRightTvAndListener(int resId, View.OnClickListener listener) {
        if (mTextMenu != null) {
            mTextMenu.setText(resId);
            mTextMenu.setOnClickListener(listener);
        }
    }

    public void setMiddleTitle(int resId) {
        if (mTextTitle != null) {
            mTextTitle.setText(resId);
        }
    }

    /**
     * A null message is ignored; the int overload passes a string resource id through unchanged.
     */
    protected void showToast(String msg) {
        if (msg != null) {
            ToastUtil.show(mContext, msg);
        }
    }

    protected void showToast(int msg) {
        ToastUtil.show(mContext, msg);
    }

    /**
     * Shows a loading dialog only when none exists or the previous one is no longer showing, so
     * repeated calls during one load do not stack. If showing throws, the error is printed and
     * mProgress keeps its old value.
     */
    protected void dialogOn() {
        if (mProgress == null) {
            try {
                mProgress = DialogUtil.showLoading(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!mProgress.isShowing()) {
            try {
                mProgress = DialogUtil.showLoading(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dialogOn(String msg) {
        if (mProgress == null) {
            try {
                mProgress = DialogUtil.showLoading(mContext, msg, null, .7f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!mProgress.isShowing()) {
            try {
                mProgress = DialogUtil.showLoading(mContext, msg, null, .7f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Works like dialogOff but delays the dismissal by duration milliseconds. The isShowing check
     * runs now, not when the delay ends.
     */
    protected void dialogOff(long duration) {
        if (mProgress != null && mProgress.isShowing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, duration);
        }
    }

    /**
     * EventBus throws when the same object registers twice; that error is caught and printed here
     * instead of crashing the screen.
     */
    public void registEvent() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterEvent() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在主线程接收EventBus事件
     *
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction action) {
        // Events with a null type are dropped before they reach subclasses.
        if (action != null && action.getType() != null) {
            onEventBusListener(action);
        }
    }

    /**
     * 处理事件的响应
     */
    protected void onEventBusListener(EventAction action) {

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Android passes empty arrays when a permission request is interrupted, so there is
        // nothing to report then. Only the first permission of a multi-permission request is
        // checked below.
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            MaterialPermissions.permissionsMessage(this, permissions[0]);
        }
    }

    /**
     * 设置文本，为空时显示空字符串
     *
     * @param view
     * @param content
     */
    public void setText(TextView view, String content) {
        // A null content shows as an empty string; the view itself must not be null.
        if (content == null) {
            content = "";
        }
        view.setText(content);
    }

}
