/*
 * Abstract base fragment with the same helpers as QdBaseActivity: toasts, a loading dialog,
 * EventBus registration and a permission-denied message. It has no title bar and no orientation
 * lock. Registration happens in the final onCreate after super.onCreate. onDestroy unregisters and
 * dismisses the dialog before calling super, so the subscription lasts from creation to
 * destruction rather than following the view. Subclasses override onEventBusListener to handle
 * events that carry a type.
 */
package com.selvevio.plugin.common.library.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.permission.MaterialPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class QdBaseFragment extends BaseFragment {
    public static final String TAG = "QdBaseFragment";
    public final String TAG_ = getClass().getSimpleName();
    protected ViewGroup mTitleView;
    public KProgressHUD mProgress;
    /**
     * Main-looper handler, so dialogOff dismisses on the UI thread whatever thread calls it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity, registration comes after the superclass onCreate. Because onCreate
        // is final, a subclass cannot skip it.
        registEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void showToast(String msg) {
        if (msg != null) {
            ToastUtil.show(mContext, msg);
        }
    }

    protected void showToast(int msg) {
        ToastUtil.show(mContext, msg);
    }

    /**
     * Shows a new loading dialog only when there is none or the last one has closed; errors while
     * showing are printed.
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

    /**
     * The posted dismissal swallows any exception without logging it.
     */
    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

        }
    }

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
    public void onDestroy() {
        unregisterEvent();
        // onDestroy already runs on the main thread, so the dialog is dismissed directly rather
        // than through mHandler. This happens whether or not it is showing.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            MaterialPermissions.permissionsMessage(this.getContext(), permissions[0]);
        }
    }

    /**
     * 由子类实现是否使用公共导航条
     *
     * @return 是否有导航条，默认
     */
    protected boolean hasOwnNav() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
