/*
 * Runs the avatar step of a profile-completion flow. It reads an HkAccountLabelBean from the
 * launching intent, shows a gender-based default picture, and lets the user crop a photo that the
 * presenter uploads. A successful upload stores the returned URL on the bean. The next button
 * sends the whole bean to the presenter; on success the main page opens and the bean is posted on
 * EventBus, which also reaches this activity's own subscriber. The activity is registered on
 * EventBus from onQdCreated until onDestroy, so logout prompts and flow-closing events reach it
 * while it is alive.
 */
package com.taldabex.guanjia.login.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.bean.FinishAddInfoProcessBean;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.login.contract.UserInfoContract;
import com.taldabex.guanjia.login.presenter.UserInfoPresenterImpl;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.LogoutBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 修改头像
 */
public class AvatarChooseActivity extends NewGJTitleAbsBaseActivity<UserInfoContract.UserInfoView,
        UserInfoContract.UserInfoPresenter> implements View.OnClickListener, UserInfoContract.UserInfoView {

    private RoundedImageView mUserAvatar;
    private TextView mUserAvatarLocal;
    private TextView mAvatarNextBtn;
    private Dialog logoutDialog;
    /**
     * Profile data carried through the flow; it is null when the intent has no "hk_account_label"
     * extra, and then the step label, default image and URL updates are all skipped.
     */
    private HkAccountLabelBean hkAccountLabelBean;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_avatar_choose;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without this registration none of the three
        // @Subscribe handlers below would fire.
        EventBusManager.getInstance().register(this);
        hkAccountLabelBean = (HkAccountLabelBean) getIntent().getSerializableExtra("hk_account_label");
    }

    @Override
    public UserInfoContract.UserInfoView createView() {
        return this;
    }

    @Override
    public UserInfoContract.UserInfoPresenter createPresenter() {
        return new UserInfoPresenterImpl();
    }

    @Override
    protected void initView() {
        mIvBack.setImageResource(R.drawable.icon_back_black);
        mTvTitle.setVisibility(View.GONE);
        mUserAvatar = (RoundedImageView) findViewById(R.id.user_avatar);
        mUserAvatarLocal = (TextView) findViewById(R.id.user_avatar_local);
        mAvatarNextBtn = (TextView) findViewById(R.id.avatar_tv_next);
        if (hkAccountLabelBean != null) {
            // A tag of 7 shows the three-step label and any other value the four-step one.
            if (hkAccountLabelBean.getHkAccountTag() == 7) {
                mAvatarNextBtn.setText("(3/3) 进入首页");
            } else {
                mAvatarNextBtn.setText("(4/4) 进入首页");
            }
        }
    }

    @Override
    protected void setListener() {
        mUserAvatar.setOnClickListener(this);
        mUserAvatarLocal.setOnClickListener(this);
        mAvatarNextBtn.setOnClickListener(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_HeadPortrait_returnClick");
                finish();
            }
        });
    }

    @Override
    protected void onProcess() {
        if (hkAccountLabelBean != null) {
            // Gender 0 selects the female default drawable; every other value falls back to the
            // male drawable.
            if (hkAccountLabelBean.getGender() == 0) {
                mUserAvatar.setImageResource(R.drawable.icon_default_female);
            } else {
                mUserAvatar.setImageResource(R.drawable.icon_default_male);
            }
            // Clears any URL the bean arrived with, so unless an upload succeeds the account
            // update is sent with an empty head portrait URL.
            hkAccountLabelBean.setHeadPortraitUrl("");
            // The next button is enabled here without any upload, so choosing an avatar is
            // optional.
            mAvatarNextBtn.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
            case R.id.user_avatar_local:
                QDAnalysisManager.getInstance().onEvent("event_HeadPortrait_AddHeadPortraitClick");
                // Both the avatar and the text link open the same crop picker; the loading dialog
                // shown in the callback is cleared by either uploadAvatarSuccess or
                // uploadAvatarFailure.
                PhotoManager.getInstance().openPhoto2Crop((mContext), new PhotoManager.ICropPhotoCallBack() {

                    @Override
                    public void onCropPhoto(String avatarPath) {
                        showLoading();
                        presenter.uploadAvatar(avatarPath);
                    }
                });
                break;
            case R.id.avatar_tv_next:
                QDAnalysisManager.getInstance().onEvent("event_HeadPortrait_EnterhomePage");
                showLoading();
                // Sends the bean as it stands, holding either the uploaded URL or the empty one
                // set in onProcess; the result comes back through updateHkAccountInfoSuccess or
                // updateHkAccountInfoFailure.
                presenter.updateHkAccountInfo(hkAccountLabelBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadAvatarSuccess(String url) {
        clearDialogs();
        // The image is loaded from the URL the presenter returns rather than from the local crop
        // path.
        ImageManager.displayCircleImage(mContext, url, mUserAvatar);
        if (hkAccountLabelBean != null) {
            hkAccountLabelBean.setHeadPortraitUrl(url);
        }
    }

    @Override
    public void uploadAvatarFailure(String msg) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, msg);
    }

    @Override
    public void updateHkAccountInfoSuccess() {
        clearDialogs();
        PageNavigator.getInstance().openMain(this);
        // Posting the bean after opening the main page also triggers this class's
        // onLogoutEvent(HkAccountLabelBean) and the same subscriber in BirthdayChooseActivity, so
        // both pages finish.
        EventBusManager.getInstance().post(hkAccountLabelBean);
    }

    @Override
    public void updateHkAccountInfoFailure(String msg) {
        clearDialogs();
        ToastHelper.showCustomToast(mContext, msg);
    }

    @Override
    public void logoutFailure(ApiException e) {
        // Only error code 614 is handled like a logout; for any other code the session is kept and
        // nothing is shown.
        if (e.getCode() == 614) {
            logoutClearCache();
        }
    }

    @Override
    public void logoutSuccess(ToastResponse message) {
        logoutClearCache();
    }

    private void logoutClearCache() {
        // Clears the session first, then opens the login page, then posts FinishAddInfoProcessBean
        // so each registered flow page closes itself.
        UserSessionManager.getInstance().logout2();
        PageNavigator.getInstance().openLogin(mContext, true);
        //关闭个人信息流程的页面
        EventBusManager.getInstance().post(new FinishAddInfoProcessBean());
    }

    /**
     * Despite its name, this handler receives the HkAccountLabelBean posted after a successful
     * account update, including the one this activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(HkAccountLabelBean hkAccountLabelBean) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutBean logoutBean) {
        if (logoutBean == null) {
            return;
        }
        // An open dialog blocks a second one when several LogoutBean events arrive.
        if (null != logoutDialog && logoutDialog.isShowing()) {
            return;
        }
        logoutDialog = DialogUtil.showNewConfirm(mContext, AppContextUtils.getColor(R.color.c2),
                logoutBean.getMessage(), AppContextUtils.getString(R.string.confirm), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog color) {
                        // Only the positive button is wired; confirming asks the presenter to log
                        // out, and the outcome arrives in logoutSuccess or logoutFailure.
                        presenter.logout();
                    }
                }, null, null);
        if (null != logoutDialog) {
            // With cancel and outside-touch disabled, confirm is the only way to dismiss the
            // dialog.
            logoutDialog.setCancelable(false);
            logoutDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are matched by the same "HeadPortrait" page
        // name.
        QDAnalysisManager.getInstance().onPageStart("HeadPortrait");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("HeadPortrait");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QDAnalysisManager.getInstance().onEvent("event_HeadPortrait_returnClick");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(FinishAddInfoProcessBean finishAddInfoProcessBean) {
        finish();
    }
}
