/*
 * The "mine" page shows the cached user's avatar, a greeting with the name, and the mobile number,
 * and routes taps to avatar crop-and-upload, door opening, mobile change, role and settings pages.
 * Views bound in initView are used by setListener, onProcess, MineHandler and openBlueBooth.
 * Avatar upload goes through PortraitPresenter, which reports back through updatePortraitSuccess
 * or updatePortraitFailure. Door opening first checks the API level, the rooms that can be opened
 * and location permission, then turns Bluetooth on in a worker thread and reports the outcome to
 * MineHandler. onResume, onPause and onHiddenChanged share isPageEnd so that page statistics are
 * not sent while the fragment is hidden.
 */
package com.taldabex.guanjia.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.func.GlobalFuncHelper;
import com.taldabex.guanjia.mine.contract.UpdatePortraitContract;
import com.taldabex.guanjia.mine.activity.AuthorizationRoleActivity;
import com.taldabex.guanjia.mine.activity.MineModifyMobileActivity;
import com.taldabex.guanjia.mine.activity.SettingActivity;
import com.taldabex.guanjia.mine.presenter.PortraitPresenter;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.manager.BluetoothManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.thread.ThreadHelper;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.lang.ref.WeakReference;

/**
 * @description:我的 Fragment
 */

public class MineFragment extends NewGJBaseFragment<UpdatePortraitContract.UpdatePortraitView,PortraitPresenter>
        implements View.OnClickListener,UpdatePortraitContract.UpdatePortraitView{

    /**
     * Used as both the placeholder and the error image in every circular avatar display call.
     */
    private static final int DEFAULT_HEADIMG = R.drawable.common_img_head_empty_circle;
    private ImageView mIvPortrait;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private Button mTvOpenDoor;
    private RelativeLayout mRlAuthStatus;
    private TextView mTvAuthStatus;
    private RelativeLayout mRlModifyMobile;
    private RelativeLayout mRlModifyPassword;
    private RelativeLayout mRlClearCache;
    private RelativeLayout mRlLogout;
    private UserInfoBean userInfoBean;
    private String mUserName;
    /**
     * True while the fragment is hidden; onHiddenChanged has already sent onPageEnd then, so
     * onResume and onPause skip their statistics calls to avoid an extra start/end pair.
     */
    private boolean isPageEnd = false;

    public MineFragment() {
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_mine_new;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        //注册网络监听
        IntentFilter intentFilter = new IntentFilter();
        // These are custom action strings, not system connectivity broadcasts; the receiver acts
        // only on "network_available".
        intentFilter.addAction("network_unavailable");
        intentFilter.addAction("network_available");
        if (getActivity()!=null){
            getActivity().registerReceiver(receiver,intentFilter);
        }

        //用来接收蓝牙开门相关异步的消息
        myHandler = new MineHandler(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        //页面统计
        if(!isPageEnd){
            QdStatistics.INSTANCE.onPageStart("Mine", null);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages, including the success message
     * delayed by one second, do not keep the fragment alive; messages that arrive after the
     * fragment is gone or detached are dropped.
     */
    static class MineHandler extends Handler {
        WeakReference<MineFragment> fragmentRef;
        MineHandler(MineFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message message) {
            if (fragmentRef.get()!=null && fragmentRef.get().getActivity()!=null){
                switch (message.what){
                    // Sent before turnOnBluetooth runs, so repeated taps cannot queue another
                    // worker task while Bluetooth is still switching on.
                    case START_OPEN_BLUEBOOTH:
                        //开启蓝牙期间禁止点击开门按钮
                        fragmentRef.get().mTvOpenDoor.setClickable(false);
                        break;
                    case OPEN_BLUEBOOTH_SUCESS:
                        //蓝牙开启成功
                        fragmentRef.get().mTvOpenDoor.setClickable(true);
                        GlobalFuncHelper.PageNavigator.openShortcutOpenDoor(fragmentRef.get().getActivity());
                        break;
                    case OPEN_BLUEBOOTH_FATURE:
                        //蓝牙开启失败
                        fragmentRef.get().mTvOpenDoor.setClickable(true);
                        ToastHelper.showShortToast(fragmentRef.get().getActivity(), AppContextUtils.getString(R.string.accept_blue_authorization));
                        break;
                }
            }
            super.handleMessage(message);

        }
    }


    @Override
    protected void initView() {
        mIvPortrait = (ImageView) findViewById(R.id.iv_portrait);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvOpenDoor = (Button) findViewById(R.id.tv_open_door);
        mRlAuthStatus = (RelativeLayout) findViewById(R.id.rl_auth_status);
        mTvAuthStatus = (TextView) findViewById(R.id.tv_auth_status);
        mRlModifyMobile = (RelativeLayout) findViewById(R.id.rl_modify_mobile);
        mRlModifyPassword = (RelativeLayout) findViewById(R.id.rl_modify_password);
        mRlClearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        mRlLogout = (RelativeLayout) findViewById(R.id.rl_logout);        //我要开门是否显示
        // The open-door button is shown or hidden only when the whole chain (config, my-page,
        // open-door) is present.
        AppConfigBean.CustomConfig customConfig = UserInfoUtils.getInstance().getAppCustomConfig();
        if(customConfig != null && customConfig.getMyPage() != null
                && customConfig.getMyPage().getOpenDoor() != null){
            // A config without the open-door entry also leaves the layout's visibility as it is.
            if(customConfig.getMyPage().getOpenDoor().getDisplay()){
                mTvOpenDoor.setVisibility(View.VISIBLE);
            }else{
                mTvOpenDoor.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        mIvPortrait.setOnClickListener(this);
        mTvOpenDoor.setOnClickListener(this);
        mRlModifyMobile.setOnClickListener(this);
        mRlModifyPassword.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlLogout.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {
        // Reads the cached user; if it is null, the avatar, name and mobile keep their layout
        // defaults.
        userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        if (userInfoBean != null) {
            ImageManager.displayCircleImage(mContext, userInfoBean.getAvatar(), mIvPortrait, DEFAULT_HEADIMG, DEFAULT_HEADIMG);
            // A null name becomes "", because string concatenation would otherwise print "null"
            // after the greeting.
            mUserName = userInfoBean.getName()!=null ? userInfoBean.getName():"";
            //设置问候语 + 用户名
            mTvUserName.setText(DateUtil.getTimeQuantum() + mUserName);
            mTvMobile.setText(userInfoBean.getMobile());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart in onResume and is skipped under the same hidden condition.
        if(!isPageEnd){
            QdStatistics.INSTANCE.onPageEnd("Mine");
        }

    }
    /**
     * 显示或隐藏时记录页面统计，显示时刷新问候语
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // The greeting is rebuilt every time the page is shown, so the prefix from
            // DateUtil.getTimeQuantum is current; mUserName is null here if onProcess found no
            // user.
            mTvUserName.setText(DateUtil.getTimeQuantum() + mUserName);
        }
        if(hidden){
            QdStatistics.INSTANCE.onPageEnd("Mine");
            isPageEnd = true;
        } else{
            QdStatistics.INSTANCE.onPageStart("Mine", null);
            isPageEnd = false;
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_portrait:
                QdStatistics.INSTANCE.onEvent("event_Mine_avatarClick","Mine_avatarClick",null, null);
                // The crop callback shows the loading dialog before uploading; the presenter's
                // success or failure callback then clears it through clearDialogs.
                PhotoManager.getInstance().openPhoto2Crop(mContext, new PhotoManager.ICropPhotoCallBack() {
                    @Override
                    public void onCropPhoto(String photoPath) {
                        showLoading();
                        presenter.uploadPortrait(photoPath);
                    }
                });
                break;
            case R.id.tv_open_door:
                QdStatistics.INSTANCE.onEvent("event_Mine_opentheDoorClick","Mine_opentheDoorClick",null, null);
                //我要开门(蓝牙开门)
                openBlueBooth();
                break;
            case R.id.rl_modify_mobile:
                //修改手机号
                GlobalFuncHelper.PageNavigator.startPage(mContext,MineModifyMobileActivity.class);
                break;
            // This row records the role event and opens AuthorizationRoleActivity.
            case R.id.rl_modify_password:
                QdStatistics.INSTANCE.onEvent("event_Mine_myRoleClick","Mine_myRoleClick",null, null);
                GlobalFuncHelper.PageNavigator.startPage(mContext, AuthorizationRoleActivity.class);
                break;
            // This row opens SettingActivity.
            case R.id.rl_logout:
                QdStatistics.INSTANCE.onEvent("event_Mine_settingsClick","Mine_settingsClick",null, null);
                //设置页
                GlobalFuncHelper.PageNavigator.startPage(mContext,SettingActivity.class);
                break;
        }
    }

    @Override
    public UpdatePortraitContract.UpdatePortraitView createView() {
        return this;
    }

    @Override
    public PortraitPresenter createPresenter() {
        return new PortraitPresenter();
    }

    @Override
    public void updatePortraitSuccess(String portrait) {
        clearDialogs();

        // Without a cached user, the uploaded avatar is neither shown nor stored.
        if (userInfoBean != null) {
            userInfoBean.setAvatar(portrait);
            // Writes the new avatar back to the cache, so a later onProcess shows it.
            UserInfoUtils.getInstance().setUserInfo(userInfoBean);
            //显示新头像
            ImageManager.displayCircleImage(mContext, userInfoBean.getAvatar(), mIvPortrait, DEFAULT_HEADIMG, DEFAULT_HEADIMG);
            //更新Rong云用户头像缓存
            RongCloudEvent.getInstance(mContext).updateUserInfo(userInfoBean.getId(), userInfoBean.getName(), portrait);
        }
    }

    @Override
    public void updatePortraitFailure(String errMessage) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, errMessage);
    }

    public void logoutSuccess(ToastResponse toastResponse){
        clearDialogs();
        // Shows the server's toast text, then returns to the main page in the logged-out state.
        ToastHelper.showLongToast(mContext, toastResponse.getToast());
        GlobalFuncHelper.PageNavigator.getInstance().openMainAfterLogout(mContext);
    }
    public void logoutFailure(ApiException e){
        clearDialogs();
        // Only error code 614 is handled like a success, with a local toast and the same
        // navigation; any other code just dismisses the dialog without a message.
        if(e.getCode() == 614){
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.mine_logout_success_toast));
            GlobalFuncHelper.PageNavigator.getInstance().openMainAfterLogout(mContext);
        }
    }
    @Override
    public void onDestroy() {
        // Paired with the registration in onQdCreated; skipped when the fragment has no activity.
        if(receiver!=null && getActivity()!=null){
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    //是否拥有定位权限(蓝牙开门需要)
    private boolean returnFlag;
    // Set when the check had to ask the user; the answer then opens the door or shows the toast.
    private boolean permissionAsked;
    /**
     * Returns the answer when chekPermissions calls back before returning; otherwise it returns
     * false with permissionAsked set, and the later answer carries on from openBlueBooth.
     */
    private boolean isPermissionBluetooth(){
        // These are one-element arrays so the anonymous callback can write them. Example: if
        // permission is already granted, passPermissons runs inside chekPermissions while checking
        // is true, so it does not call openBlueBooth again; answered becomes true, permissionAsked
        // false, and the method returns true. If a dialog is shown, the method returns false with
        // permissionAsked true; a later pass finds checking false and calls openBlueBooth again.
        final boolean[] checking = {true};
        final boolean[] answered = {false};
        PermissionsUtils.getInstance().chekPermissions(getActivity(), new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                returnFlag = true;
                answered[0] = true;
                // isAdded keeps a late answer from acting on a fragment that is no longer
                // attached.
                if (!checking[0] && isAdded()) {
                    openBlueBooth();
                }
            }
            @Override
            public void forbitPermissons() {
                returnFlag = false;
                answered[0] = true;
                if (!checking[0] && isAdded()) {
                    ToastHelper.showShortToast(getActivity(), AppContextUtils.getString(R.string.accept_blue_authorization));
                }
            }
        }, PermissionsUtils.ACCESS_FINE_LOCATION, PermissionsUtils.ACCESS_COARSE_LOCATION);
        // Must come after chekPermissions returns; any callback from then on counts as a late
        // answer.
        checking[0] = false;
        permissionAsked = !answered[0];
        return answered[0] && returnFlag;
    }
    /**
     * These are the message codes that the worker thread in openBlueBooth sends to MineHandler.
     */
    private static final int START_OPEN_BLUEBOOTH = 999;
    private static final int OPEN_BLUEBOOTH_SUCESS = 1000;
    private static final int OPEN_BLUEBOOTH_FATURE= 1001;
    private MineHandler myHandler;
    //蓝牙开门跳转
    private void openBlueBooth() {
        // JELLY_BEAN_MR2 is API 18, the level the receiver's comment ties to Bluetooth 4.0
        // support; older devices only get the upgrade toast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            //有可开门的房间时才继续
            if (OpenDoorManager.getInstance(getActivity()).loadRoomIds(mContext).size()>0) {
                if(isPermissionBluetooth()){
                    // When Bluetooth is off, it is switched on off the main thread, and every UI
                    // change goes back through myHandler.
                    if(!BluetoothManager.isBluetoothEnabled()){
                        ThreadHelper.getSinglePool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.what=START_OPEN_BLUEBOOTH;
                                myHandler.sendMessage(message);
                                // On success, the door page opens one second later through the
                                // delayed message; on failure, the failure message is sent at
                                // once, re-enabling the button and showing the authorization
                                // toast.
                                if(BluetoothManager.turnOnBluetooth()){
                                    Message message1 = Message.obtain();
                                    message1.what=OPEN_BLUEBOOTH_SUCESS;
                                    myHandler.sendMessageDelayed(message1,1000);
                                }else {
                                    Message message1 = Message.obtain();
                                    message1.what=OPEN_BLUEBOOTH_FATURE;
                                    myHandler.sendMessage(message1);
                                }
                            }
                        });
                    }
                    else {
                        // Bluetooth is already on, so the button is re-enabled and the door page
                        // opens directly.
                        mTvOpenDoor.setClickable(true);
                        GlobalFuncHelper.PageNavigator.openShortcutOpenDoor(getActivity());
                    }
                }else if(!permissionAsked){
                    ToastHelper.showShortToast(getActivity(), AppContextUtils.getString(R.string.accept_blue_authorization));
                }
            }else {
                ToastHelper.showShortToast(getActivity(),AppContextUtils.getString(R.string.open_door_none_authorization));
            }
        }else {
            ToastHelper.showShortToast(getActivity(),AppContextUtils.getString(R.string.open_door_use_high_verison));
        }

    }

    //======================监听网络变化============================

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("network_available".equals(action)){
                // android 4.3 以上支持蓝牙4.0
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    if (getActivity()!=null){
                        OpenDoorManager.getInstance(getActivity()).uploadPendingLogs(getActivity());
                    }
                }
            }
        }
    };
}
