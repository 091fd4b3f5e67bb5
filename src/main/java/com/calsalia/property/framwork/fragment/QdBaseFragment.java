/*
 * Base fragment that adds lifecycle logging, EventBus delivery, a loading dialog, toast helpers
 * and back-stack navigation on top of BaseFragment. onCreate registers the fragment on the default
 * EventBus and onDestroy unregisters it and clears pending posts on mHandler, so subclasses
 * receive events in between through onEventBusListener on the main thread. mProgress is created by
 * dialogOn and dismissed by dialogOff or dialogDelayOff through mHandler. forward adds or replaces
 * a fragment and records the transaction on the back stack, which backward pops.
 */
package com.calsalia.property.framwork.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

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
    /**
     * 打印log,类名
     */
    public final String TAG_ = this.getClass().getSimpleName();

    /**
     * 打印log标签
     */
    public static final String TAG = "QdBaseFragment";
    /**
     * Holds the most recent loading dialog; dialogOn replaces it only when no dialog is showing.
     */
    public KProgressHUD mProgress;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Declared final, so every subclass is registered on the EventBus here and cannot override
     * this step.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registEvent();
        Log.i(TAG_,"onCreate");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG_,"onViewCreated");
    }


    /* ===================================工具类======================================= */


    protected void showToast(String msg) {
        // A null message is ignored rather than passed to ToastUtil.
        if (msg != null){
            ToastUtil.show(mContext,msg);
        }

    }

    protected void showToast(int resId) {
        ToastUtil.show(mContext,resId);

    }


    protected void dialogOn() {
        // Same guard as the presenter version: a new dialog is created only when none is visible,
        // so repeated calls do not stack dialogs.
        if (mProgress == null ||
            (mProgress != null && !mProgress.isShowing())) {
            try {
                mProgress = DialogUtil.showLoading(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * close the loading dialog
     */
    protected void dialogOff() {

        if (mProgress != null && mProgress.isShowing()) {
            // The dismiss runs on the main looper, so this can be called from a non-UI callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e){

                    }
                }
            });
        }
    }

    protected void dialogDelayOff(long delayMillis) {
        if (mProgress != null && mProgress.isShowing()) {
            // Unlike dialogOff there is no try/catch around the delayed dismiss, and the post is
            // dropped if onDestroy runs before the delay ends.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgress.dismiss();
                }
            }, delayMillis);
        }
    }


    /**************************************事件监听*************************************/

    public void registEvent() {
        // EventBus throws when the same object is registered twice; such exceptions are printed
        // and ignored.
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
     * Every EventAction posted on the default bus reaches this fragment on the main thread while
     * it is registered; events with a null event or null type are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction event) {
        if (event == null || event.getType() == null)
            return;
        onEventBusListener(event);
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onEventBusListener(EventAction event){

    }

    @Override
    public void onDestroy() {
        unregisterEvent();
        // Clears runnables queued by dialogOff and dialogDelayOff so none run after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission's result is checked, and a message is shown for it when
        // denied; an empty result array, as after an interrupted request, does nothing.
        if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
            MaterialPermissions.permissionsMessage(getContext(),permissions[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG_,"onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG_,"onPause");

    }

    public void forward(Fragment newFragment, boolean isHideOthers) {
        // For a fragment added to a container, getId() is that container's view id, so the new
        // fragment goes into the same container with no back-stack name.
        forward(this.getId(), newFragment, null, isHideOthers);
    }

    public void forward(int mFlContainer, Fragment newFragment, String tag, boolean isHideOthers) {
        FragmentTransaction mft = this.getActivity().getSupportFragmentManager().beginTransaction();
        // Hiding and adding keeps this fragment in the manager under the new one, while replace
        // removes the fragments in the container; either way the back-stack entry lets backward
        // undo it.
        if (isHideOthers) {
            mft.hide(this);
            mft.add(mFlContainer, newFragment);
        } else {
            mft.replace(mFlContainer, newFragment);
        }
        mft.addToBackStack(tag);
        // Commits even after the activity has saved its state, at the cost that the transaction
        // may not be restored with that state.
        mft.commitAllowingStateLoss();
    }

    public void backward() {
        // Pops the latest back-stack entry, reversing the last forward transaction.
        this.getFragmentManager().popBackStack();
    }
}
