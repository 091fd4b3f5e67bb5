/*
 * Settings screen for password change, update check, message switch, feedback, about, logout and a
 * hidden special mode. onProcess starts three presenter requests and merges three Observables
 * whose emitters are stored in fields. Each success or failure callback emits on its own emitter
 * and completes it. The merged stream completes only after all three have completed, so the
 * loading shown in onSubscribe is cleared once every request has answered. Clicks go through
 * onClick to the presenter or to navigation, and the presenter's results come back through the
 * MineSettingsView callbacks below.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.login.bean.SkipModelBean;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.guanjia.login.utils.UpdateUtil;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.taldabex.guanjia.mine.contract.MineSettingsView;
import com.taldabex.guanjia.mine.presenter.SettingPresenter;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SettingActivity extends BaseTitleActivity<MineSettingsView, SettingPresenter> implements View.OnClickListener, MineSettingsView {
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Time window in milliseconds for the special-mode taps: 3 * 1000 = 3000 ms.
     */
    private static final long DURATION = 3 * 1000;
    private static final int COUNTS = 5;//点击次数
    private ImageView mImageButton;
    /**
     * Set only by a tap on the update row, so the update dialog appears for a check the user asked
     * for and not for the automatic check in onProcess; reset once the dialog is shown.
     */
    private boolean clickToUpdate = false;
    private RelativeLayout mChangePassword;
    private LinearLayout mCheckUpdate;
    private TextView mCheckUpdateDone;
    private View mCheckUpdateReady;
    private View mCheckUpdateArrow;
    private RelativeLayout mFeedBack;
    private RelativeLayout mAbout;
    private TextView mQuite;
    private TextView mEnvSelect;
    private LinearLayout mLlLayoutChangePassword;
    private TextView mTvChangePasswordTip;
    private TextView mTvAbortApp;
    private TextView mTvAbortAppProtocol;
    /**
     * Current "receive system messages" state as last reported by the server; a tap on the switch
     * sends its negation.
     */
    private boolean isSetting;

    /**
     * Skip ids filled in by getFeedBackUrlSuccess; while the feedback one is empty, a tap on the
     * feedback row does nothing beyond the analytics event.
     */
    private String feedBackSkipModel;
    private String agreementSkipModel;

    /**
     * Subscription of the merged loading stream, kept so onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Emitters of the merged stream: 1 ends with the version check, 2 with the feedback and
     * agreement lookup, 3 with the user settings load. They are assigned when merge subscribes to
     * its sources inside onProcess.
     */
    private ObservableEmitter<String> emitter1;
    private ObservableEmitter<String> emitter2;
    private ObservableEmitter<String> emitter3;


    @Override
    protected int getQdContentView() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected String getTitleText() {
        return AppContextUtils.getString(R.string.setting);
    }

    @Override
    protected void initView() {
        mLlLayoutChangePassword = (LinearLayout) findViewById(R.id.ll_layout_changePassword);//修改密码整体布局
        mTvChangePasswordTip = (TextView) findViewById(R.id.tv_change_password_tip);
        mChangePassword = (RelativeLayout) findViewById(R.id.rl_activity_setting_layout_changePassword);//修改密码
        mCheckUpdate = (LinearLayout) findViewById(R.id.rl_activity_setting_layout_checkUpdate);//检查更新
        mCheckUpdateDone = (TextView) findViewById(R.id.activity_setting_layout_checkUpdate_done);
        mCheckUpdateReady = findViewById(R.id.activity_setting_layout_checkUpdate_ready);
        mCheckUpdateArrow = findViewById(R.id.activity_setting_layout_checkUpdate_arrow);
        mAbout = (RelativeLayout) findViewById(R.id.rl_activity_setting_layout_aboutGuanjia);//关于关爱
        mImageButton = (ImageView) findViewById(R.id.iv_activity_setting_messageSetting);//消息设置
        mFeedBack = (RelativeLayout) findViewById(R.id.rl_setting_feedback);//意见反馈
        mQuite = (TextView) findViewById(R.id.rl_activity_setting_layout_quite);//退出
        mEnvSelect = (TextView) findViewById(R.id.tv_activity_setting_layout_env);//3秒内连续点击5次进入特别模式
        mTvAbortApp = (TextView) findViewById(R.id.tv_abort_app);
        mTvAbortAppProtocol = (TextView) findViewById(R.id.tv_abort_app_protocol);

        // Remote config can rename the about label, hide the whole change-password block or rename
        // its tip. Each level is null-checked, and anything missing keeps what the layout shows.
        AppConfigBean.CustomConfig customConfig = UserInfoUtils.getInstance().getAppCustomConfig();
        if (customConfig != null && customConfig.getMyPage() != null && customConfig.getMyPage().getSettingPage() != null) {
            AppConfigBean.CustomConfig.MyPage.SettingPage.MyAbout myAbout = customConfig.getMyPage().getSettingPage().getMyAbout();
            AppConfigBean.CustomConfig.MyPage.SettingPage.MyUpdatePassword myUpdatePassword = customConfig.getMyPage().getSettingPage().getMyUpdatePassword();
            if (myAbout != null) {
                mTvAbortApp.setText(myAbout.getDisplayName());
            }
            if (myUpdatePassword != null) {
                // A display flag of false hides the whole change-password section, not just its
                // row.
                if (!myUpdatePassword.getDisplay()) {
                    mLlLayoutChangePassword.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(myUpdatePassword.getDisplayName())) {
                    mTvChangePasswordTip.setText(myUpdatePassword.getDisplayName());
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("MineSettings");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("MineSettings");
    }

    @Override
    protected void setListener() {
        mChangePassword.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mImageButton.setOnClickListener(this);
        mQuite.setOnClickListener(this);
        mEnvSelect.setOnClickListener(this);
        mFeedBack.setOnClickListener(this);
        // The message switch stays unclickable until updateUserSettingSuccess has loaded the real
        // state, so a tap cannot send the negation of the default false.
        mImageButton.setClickable(false);
    }

    @Override
    protected void onProcess() {
        //获取用户协议、意见反馈、关于入口
        presenter.getFeedBackUrl();
        //获取最新版本
        presenter.checkAppUpdate();
        //获取用户设置
        presenter.getUserSetting();
        //控制弹层消失
        Observable.merge(Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter1 = emitter;
                    }
                }),
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter2 = emitter;

                    }
                }),
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter3 = emitter;

                    }
                })).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Loading is shown as soon as the merged stream is subscribed and hidden only in
                // onComplete.
                disposable = d;
                LogUtil.d(TAG + ":onSubscribe");
                showLoading();
            }

            @Override
            public void onNext(String s) {
                LogUtil.d(TAG + ":onNext:" + s);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG + ":onError:" + e.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG + ":onComplete");
                clearDialogs();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_activity_setting_layout_changePassword://修改密码
                QDAnalysisManager.getInstance().onEvent("event_MineSettings_changethePasswordClick");
                PageNavigator.startPage(mContext, MineModifyPasswordActivity.class);
                break;
            case R.id.iv_activity_setting_messageSetting://消息设置
                QDAnalysisManager.getInstance().onEvent("event_MineSettings_Messageswitch");
                // Loading is shown before the request; the new state comes back through
                // updateUserSettingResult.
                showLoading();
                presenter.updateReceiveSysMessageStatus(!this.isSetting);
                break;
            case R.id.tv_activity_setting_layout_env://3秒内连续点击5次进入特别模式
                // mHits is nulled after a successful entry, so the next tap starts a fresh count.
                if (mHits == null) {
                    mHits = new long[COUNTS];
                }
                // Shift the last COUNTS tap times left by one and put the newest at the end, so
                // mHits[0] is the fifth-most-recent tap. Example: taps at 0, 500, 1000, 1500 and
                // 2500 ms give 2500 - 0 = 2500 ≤ 3000, which opens the special mode. If the first
                // tap had been at -600, then 3100 > 3000 and nothing happens.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - mHits[0] <= DURATION) {
                    mHits = null;
                    ToastHelper.showShortToast(this, "进入特别模式");
                    PageNavigator.startPage(this, SpecialActivity.class);
                }
                break;
            case R.id.rl_setting_feedback://意见反馈
                QDAnalysisManager.getInstance().onEvent("event_MineSettings_ProblemsfeedbackClick");
                if (!TextUtils.isEmpty(feedBackSkipModel)) {
                    SkipPluginLauncher.launchBySkipId(mContext, feedBackSkipModel);
                }
                break;
            case R.id.rl_activity_setting_layout_checkUpdate://检查版本更新
                QDAnalysisManager.getInstance().onEvent("event_MineSettings_CheckupdateClick");
                // The flag must be set before the request so that onAppUpdateSuccess opens the
                // update dialog.
                clickToUpdate = true;
                presenter.checkAppUpdate();
                break;
            case R.id.rl_activity_setting_layout_aboutGuanjia://关于关爱
                QDAnalysisManager.getInstance().onEvent("event_MineSettings_aboutClick");
                PageNavigator.openAboutGuanJia(mContext, agreementSkipModel);
                break;
            case R.id.rl_activity_setting_layout_quite://注销
                QDAnalysisManager.getInstance().onEvent("event_MineSettings_quitClick");
                // Logout runs only after the user confirms in the dialog; the result arrives in
                // logoutSuccess or logoutFailure.
                DialogUtil.showConfirm(mContext, AppContextUtils.getString(R.string.dialog_logout_tip), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        showLoading();
                        presenter.logout();
                    }
                });

                break;
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public MineSettingsView createView() {
        return this;
    }

    @Override
    public void logoutSuccess(ToastResponse data) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, data.getToast());
        UserSessionManager.getInstance().logout2();
        PageNavigator.getInstance().openMainAfterLogout(mContext);
        finish();
    }

    @Override
    public void logoutFailure(ApiException exception) {
        clearDialogs();
        // Error code 614 is handled like a finished logout: the success toast is shown and the
        // main page opened, but UserSessionManager.logout2 is not called on this path. Other
        // errors only toast their message, if it has one.
        if (exception.getCode() == 614) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.mine_logout_success_toast));
            PageNavigator.getInstance().openMainAfterLogout(mContext);
            finish();
        } else if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            showErrorCommonToast(exception.getMessage());
        }
    }

    @Override
    public void onAppUpdateSuccess(UpdateBean data) {
        // After the first check, emitter1 has already completed, so on later user-initiated checks
        // these calls have no effect in RxJava.
        if (emitter1 != null) {
            emitter1.onNext("获取版本更新信息成功");
            emitter1.onComplete();
        }
        // Up to date shows the "done" label and hides the update marker and arrow; otherwise the
        // marker and arrow are shown.
        if (UpdateUtil.isAppUpToDate(data)) {
            mCheckUpdateDone.setVisibility(View.VISIBLE);
            mCheckUpdateReady.setVisibility(View.GONE);
            mCheckUpdateArrow.setVisibility(View.GONE);
        } else {
            mCheckUpdateDone.setVisibility(View.GONE);
            mCheckUpdateReady.setVisibility(View.VISIBLE);
            mCheckUpdateArrow.setVisibility(View.VISIBLE);
        }

        if (clickToUpdate) {
            UpdateUtil.showUpdateDialog(mContext, data, 2);
            clickToUpdate = false;
        }
    }

    @Override
    public void onAppUpdateFailure(ApiException exception) {
        // The toast is shown first, and then the stream is released so the loading can clear.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            showErrorCommonToast(exception.getMessage());
        }
        if (emitter1 != null) {
            emitter1.onNext("获取版本更新信息失败");
            emitter1.onComplete();
        }
    }

    @Override
    public void getFeedBackUrlSuccess(SkipModelBean bean) {
        if (emitter2 != null) {
            emitter2.onNext("获取用户协议、意见反馈等信息成功");
            emitter2.onComplete();
        }
        // Both skip ids are taken from the same bean; a null bean leaves the earlier values in
        // place.
        if (bean != null) {
            feedBackSkipModel = bean.getCssSkipMode();
            agreementSkipModel = bean.getAgreementSkipMode();
        }
    }

    @Override
    public void getFeedBackUrlError(ApiException exception) {
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            showErrorCommonToast(exception.getMessage());
        }
        if (emitter2 != null) {
            emitter2.onNext("获取用户协议、意见反馈等信息失败");
            emitter2.onComplete();
        }
    }

    @Override
    public void updateUserSettingSuccess(UserSettingBean data) {
        if (emitter3 != null) {
            emitter3.onNext("获取用户设置信息成功");
            emitter3.onComplete();
        }
        // Only a response carrying the setting object enables the switch; otherwise the switch
        // stays unclickable.
        if (data != null && data.getHkUserSettingPO() != null) {
            mImageButton.setClickable(true);
            // A status of 1 means the user receives system messages; any other value counts as
            // off.
            isSetting = 1 == data.getHkUserSettingPO().getReceiveSysMessageStatus().intValue();
            updateSwitchStatus(isSetting);
        }
    }

    @Override
    public void updateUserSettingFailure(ApiException exception) {
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            showErrorCommonToast(exception.getMessage());
        }
        if (emitter3 != null) {
            emitter3.onNext("获取用户设置信息成失败");
            emitter3.onComplete();
        }
    }


    /**
     * 点击事件判断
     */
    private long[] mHits = new long[COUNTS];

    /**
     * The switch image and the tip text below it both follow the same checked state.
     */
    private void updateSwitchStatus(boolean checked) {
        mImageButton.setBackgroundResource(checked ? R.drawable.icon_toggle_open : R.drawable.icon_toggle_close);
        mTvAbortAppProtocol.setText(checked ? getString(R.string.mine_receive_system_message_notify_open_tips) : getString(R.string.mine_receive_system_message_notify_close_tips));
    }

    /**
     * MineSettingsView hooks that map onto the base activity's loading dialog and error toast.
     */
    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void showErrorMessage(String msg) {
        showErrorCommonToast(msg);
    }

    @Override
    public void updateUserSettingResult(UserSettingBean data) {
        if (data != null && data.getHkUserSettingPO() != null) {
            isSetting = 1 == data.getHkUserSettingPO().getReceiveSysMessageStatus().intValue();
            updateSwitchStatus(isSetting);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the merged stream, so a late callback cannot trigger its onComplete
        // after the screen is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
