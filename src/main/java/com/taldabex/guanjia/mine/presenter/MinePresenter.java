/*
 * Drives the "mine" screen: two plain requests load the page data and the region list into the
 * MineDataContract view, and openDoor runs a one-tap door-opening flow. openDoor checks the OS
 * level, the room ids known to OpenDoorManager and location permission. It then either opens the
 * shortcut page or turns Bluetooth on in the background and reports progress through a
 * MineFragmentHandler. permissionGranted, permissionPending and pendingFragment are shared by
 * openDoor, requestLocationPermission and onPermissionAnswered, so that a permission answer
 * arriving after the check has returned can restart openDoor.
 */
package com.taldabex.guanjia.mine.presenter;

import android.app.Activity;
import android.os.Build;
import android.os.Message;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.bean.MineFragDataBean;
import com.taldabex.guanjia.mine.bean.RegionListResponse;
import com.taldabex.guanjia.mine.contract.MineDataContract;
import com.taldabex.guanjia.mine.fragment.GjMineFragment;
import com.taldabex.guanjia.mine.fragment.MineFragmentHandler;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.plugin.common.library.manager.BluetoothManager;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.thread.ThreadHelper;

import java.util.List;

/**
 * 我的
 */

public class MinePresenter extends MineDataContract.MineDataPresenter {
    /**
     * Outcome of the most recent permission answer; false until the first answer arrives.
     */
    private boolean permissionGranted;
    /**
     * True from the permission request until either callback runs; openDoor reads it to tell a
     * request that is still open from a synchronous denial.
     */
    private boolean permissionPending;
    /**
     * Fragment to resume openDoor with when the permission answer comes later; non-null only while
     * such a request is outstanding.
     */
    private GjMineFragment pendingFragment;

    @Override
    protected void onDetach() {
        // Dropping the pending fragment means a permission answer after detach does nothing,
        // instead of restarting the door flow on a fragment that is gone.
        pendingFragment = null;
    }

    /**
     * 一键开门
     */
    public void openDoor(final Activity ac,final GjMineFragment fragment) {
        // The handler is built first so the background Bluetooth task below can post to it; its
        // message codes are interpreted by MineFragmentHandler.
        final MineFragmentHandler mHandler =new MineFragmentHandler(fragment);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {//系统版本必须大于等于18(Android4.3)
            ToastHelper.showShortToast(ac, AppContextUtils.getString(R.string.open_door_use_high_verison));
            return;
        }
        List<String> roomIds =  OpenDoorManager.getInstance(GJApplicationUtils.getContext()).loadRoomIds(ac);
        // An empty room id list stops the flow with a toast before any permission is asked.
        if(roomIds.size()<=0){//没有开门权限
            ToastHelper.showShortToast(ac, AppContextUtils.getString(R.string.open_door_none_authorization));
            return;
        }
        // If chekPermissions does not answer at once, the flow stops here and resumes from the
        // permission callback.
        pendingFragment = fragment;
        // There are three outcomes. Answered and granted goes on. Answered and denied clears the
        // fragment and shows a toast. Still pending returns and leaves pendingFragment set, so
        // onPermissionAnswered can call openDoor again.
        if(!requestLocationPermission(ac)){
            if (permissionPending) {
                return;
            }
            pendingFragment = null;
            ToastHelper.showShortToast(ac, AppContextUtils.getString(R.string.accept_blue_authorization));
            return;
        }
        // Cleared before continuing, so a late callback for this request cannot start a second
        // run.
        pendingFragment = null;
        if (!BluetoothManager.isBluetoothEnabled()) {
            // turnOnBluetooth runs on the single thread pool, off the caller's thread. The handler
            // receives code 999 before the attempt, then code 1000 one second later on success, or
            // code 1001 at once on failure.
            ThreadHelper.getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    Message loadAuth = Message.obtain();
                    loadAuth.what = 999;
                    mHandler.sendMessage(loadAuth);
                    if(BluetoothManager.turnOnBluetooth()){
                        Message hideAuth = Message.obtain();
                        hideAuth.what = 1000;
                        mHandler.sendMessageDelayed(hideAuth,1000);
                    }else{
                        Message hideAuth = Message.obtain();
                        hideAuth.what = 1001;
                        mHandler.sendMessage(hideAuth);
                    }
                }
            });

        } else {
            // With Bluetooth already on, the door button is made clickable again and the shortcut
            // page opens directly.
            fragment.ivOpenDoor.setClickable(true);
            PageNavigator.openShortcutOpenDoor(ac);
        }
    }

    public void loadMineData() {
        EasyHttp.post(ApiUrls.myPageUrl).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                MineFragDataBean bean = (MineFragDataBean) o;
                handleResponse(bean);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().getMineDataFailure(e);
                }
            }

            public void handleResponse(MineFragDataBean bean) {
                if (getView() != null) {
                    // A null bean on success is ignored, so the view then gets neither a success
                    // nor a failure callback.
                    if (bean != null) {
                        getView().getMineDataSuccess(bean);
                    }
                }
            }

        });
    }

    public void loadRegionListData() {
        EasyHttp.post(ApiUrls.regionListUrl).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                RegionListResponse bean = (RegionListResponse) o;
                handleResponse(bean);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().getRegionListDataFailure(e);
                }
            }

            public void handleResponse(RegionListResponse bean) {
                if (getView() != null) {
                    // Only the project list of the response reaches the view.
                    getView().getRegionListDataSuccess(bean.getProjectList());
                }
            }

        });
    }
    /**
     * 检查定位权限
     *
     */
    private boolean requestLocationPermission(final Activity activity) {
        // Both callbacks store the outcome in permissionGranted; a later answer resumes opening.
        final boolean[] returned = {false};
        // returned[0] is still false while chekPermissions runs. A callback made inside that call
        // therefore counts as synchronous, and its result is read from permissionGranted by the
        // return below. A callback after this method has returned sees true and resumes openDoor.
        // If the answer is deferred, the method returns whatever permissionGranted holds from an
        // earlier answer, which is false on the first request.
        permissionPending = true;
        PermissionsUtils.getInstance().chekPermissions(activity, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                permissionGranted = true;
                onPermissionAnswered(activity, returned[0]);
            }

            @Override
            public void forbitPermissons() {
                permissionGranted = false;
                onPermissionAnswered(activity, returned[0]);
            }
        }, PermissionsUtils.ACCESS_FINE_LOCATION, PermissionsUtils.ACCESS_COARSE_LOCATION);
        // Set after the request, so any later callback is marked as late.
        returned[0] = true;
        return permissionGranted;
    }

    private void onPermissionAnswered(Activity activity, boolean later) {
        // later is false for a synchronous answer, which openDoor handles itself. With no pending
        // fragment, because of a detach or an earlier answer that already consumed it, a late
        // answer only clears the pending flag.
        permissionPending = false;
        if (!later || pendingFragment == null) {
            return;
        }
        GjMineFragment fragment = pendingFragment;
        pendingFragment = null;
        if (permissionGranted) {
            // A late grant re-enters openDoor from the top, so the OS and room id checks run again
            // before Bluetooth is handled.
            openDoor(activity, fragment);
        } else {
            ToastHelper.showShortToast(activity, AppContextUtils.getString(R.string.accept_blue_authorization));
        }
    }
}
