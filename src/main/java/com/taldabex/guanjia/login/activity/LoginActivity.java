/*
 * Runs the phone-and-password sign-in screen. Text watchers, focus listeners and the agreement
 * checkbox all feed setLoginTvStatus, which enables the login button. Presenter callbacks then
 * chain the steps after login: success stores the session header, user info, door limits, per-user
 * database, last phone and local app config, then fetches user info, then permissions whatever
 * that outcome was, and finally jumps to the step UserInfoStepUtils picks and finishes. Error
 * codes 611 and 612 reveal the verification-code row. A location request started before inflation
 * reports its first usable fix to statistics and then stops.
 */
package com.taldabex.guanjia.login.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.location.LocationInfoDictionary;
import com.taldabex.guanjia.login.contract.LoginContract;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.login.bean.SkipModelBean;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.guanjia.login.presenter.LoginPresenterImpl;
import com.taldabex.guanjia.login.response.LoginResponse;
import com.taldabex.guanjia.login.utils.UpdateUtil;
import com.taldabex.guanjia.login.utils.UserInfoStepUtils;
import com.taldabex.guanjia.login.utils.ValidationUtils;
import com.taldabex.guanjia.util.EncryptedSpStore;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.wiget.SimpleTextWatcher;
import com.taldabex.paylevyfee.session.PayLevyFeeUtils;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.StatusBarUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description:  登录界面
 */
public class LoginActivity extends NewGJTitleAbsBaseActivity<LoginContract.LoginView, LoginContract.LoginPresenter>
        implements View.OnClickListener, LoginContract.LoginView, LocationTools.OnLocationListener {

    /**
     * Preference key. The value 0 is written by setAppConfig after a successful login and makes
     * onProcess refill the password field; reads default to 1, meaning nothing is saved.
     */
    private static final String UPDATE_PW_KEY = "updatePw";
    /**
     * Kept as a field so onDestroy can remove the same listener instance that setListener
     * registered on the root view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private LinearLayout mRlContainer;
    private TextView mTvLogin;
    private EditText mEtPassword;
    private EditText mEtPhoneNumber;
    private ImageView mIvNumberClear;
    private ImageView mIvPasswordClear;
    private TextView mTvForgetPassword;
    private LinearLayout mLlVerifyCode;
    private EditText mEtVerifyCode;
    private ImageView mIvVerifyCode;
    private TextView mIvRefreshVerifyCode;
    private View mViewVerifyDivider;
    private TextView mTvCopyright;
    private ImageView mIvPasswordStatus;
    private LinearLayout mLoginWechatLy;
    private TextView mLoginAgreement;

    /**
     * Starts true, so the button can enable before the checkbox is touched; the checkbox listener
     * keeps it in step afterwards.
     */
    private boolean mAgreementChecked = true;
    /**
     * Set to true only in onLoginFailure for codes 611/612 and never reset here, so once set,
     * setLoginTvStatus also needs a non-empty code for the rest of this activity's life.
     */
    private boolean mNeedVerifyCode;
    private String mVerifyCode = "";
    /**
     * Key from onGetVerifyCodeKeySuccess that is sent with every login; it stays empty until a key
     * arrives.
     */
    private String mVerifyCodeKey = "";

    private ImageView mLoginImageBg;
    private TextView mEtPhoneNumberTip;
    private View mEtPhoneNumberLine;
    private FrameLayout mLoginRootView;
    private LinearLayout mEditContainer;
    private int[] imageBgResIds;
    /**
     * Fallback background, replaced in onQdCreated by the random pick.
     */
    private int loginBgResId = R.drawable.gj_login_guard;
    /**
     * Jump target for the agreement link, filled by getAgreementUrlSuccess; while it is empty,
     * tapping the link only shows a retry toast.
     */
    private String mAgreementSkipModel;
    /**
     * True while the password shows as plain text; only the eye icon's click handler flips it.
     */
    private boolean pwdVisible = false;

    @Override
    protected String getTitleText() {
        return this.getString(R.string.login_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        imageBgResIds = new int[]{R.drawable.gj_login_guard,R.drawable.gj_login_cleaning,R.drawable.gj_login_repair};
        // Math.random() is in [0,1), so the cast yields 0, 1 or 2; for example 0.71 * 3 = 2.13
        // becomes 2 and selects the repair image. The bounds check keeps the default if the array
        // ever holds fewer entries.
        int loginBg = (int) (Math.random() * 3);
        if (loginBg < imageBgResIds.length){
            loginBgResId = imageBgResIds[loginBg];
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    public LoginContract.LoginView createView() {
        return this;
    }

    @Override
    public LoginPresenterImpl createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void initView() {
        // The back arrow and title supplied by the base class are hidden on this screen.
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);

        mRlContainer = (LinearLayout) findViewById(R.id.rl_container);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mIvNumberClear = (ImageView) findViewById(R.id.iv_number_clear);
        mIvPasswordClear = (ImageView) findViewById(R.id.iv_password_clear);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mIvPasswordStatus = (ImageView) findViewById(R.id.cb_password_status);
        mLlVerifyCode = (LinearLayout) findViewById(R.id.ll_verify_code);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mIvVerifyCode = (ImageView) findViewById(R.id.iv_verify_code);
        mIvRefreshVerifyCode = (TextView) findViewById(R.id.iv_refresh_verify_code);
        mViewVerifyDivider = findViewById(R.id.view_verify_divider);
        mTvCopyright = (TextView) findViewById(R.id.tv_copyright);
        mLoginImageBg = (ImageView) findViewById(R.id.login_image_bg);
        mEtPhoneNumberTip = (TextView) findViewById(R.id.et_phone_number_tip);
        mEtPhoneNumberLine = findViewById(R.id.et_phone_number_line);
        mLoginRootView = (FrameLayout) findViewById(R.id.login_rootview);
        mEditContainer = (LinearLayout) findViewById(R.id.edit_container);
        mLoginWechatLy = (LinearLayout) findViewById(R.id.login_wechat_ly);
        mCbAgreementStatus = (CheckBox) findViewById(R.id.cb_agreement_status);
        mLoginAgreement = (TextView) findViewById(R.id.login_agreement);

        // Shows the background chosen in onQdCreated, or the guard default.
        mLoginImageBg.setImageResource(loginBgResId);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setListener() {
        //输入框焦点变化监听
        setInputView();
        // Touching the outer container pulls focus out of the edit texts, which fires their
        // focus-lost checks, and hides the keyboard. Returning false lets the touch carry on to
        // normal handling.
        mRlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRlContainer.setFocusable(true);
                mRlContainer.setFocusableInTouchMode(true);
                mRlContainer.requestFocus();
                KeyBoardUtil.hideKeyBoard(LoginActivity.this, mRlContainer);
                return false;
            }
        });
        mIvPasswordStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_LoginPage_showconcealclick");

                // The text is read before the transformation swap so the cursor can be put back at
                // the end afterwards; the move is skipped for empty text.
                String pwdString = mEtPassword.getText().toString();
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them; the icon is switched to match the new
                // state.
                if (!pwdVisible) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvPasswordStatus.setImageResource(R.drawable.icon_common_visible);
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvPasswordStatus.setImageResource(R.drawable.icon_common_invisible);

                }
                pwdVisible = !pwdVisible;
                if (!TextUtils.isEmpty(pwdString)) {
                    mEtPassword.setSelection(pwdString.length());

                }
            }
        });
        mCbAgreementStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAgreementChecked = isChecked;
                // Re-evaluates the button with the current field text, so unchecking the agreement
                // disables login at once.
                setLoginTvStatus(mEtPhoneNumber.getText(), mEtPassword.getText(), mEtVerifyCode.getText());

            }
        });

        mIvNumberClear.setOnClickListener(this);
        mIvPasswordClear.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mIvVerifyCode.setOnClickListener(this);
        mIvRefreshVerifyCode.setOnClickListener(this);
        mLoginWechatLy.setOnClickListener(this);
        mLoginAgreement.setOnClickListener(this);

        /**
         * 根据布局的变化来调整mEditContainer的位置
         */
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int keyboardHeight = screenHeight - r.bottom;

                int space = screenHeight - mEditContainer.getBottom();
                if (space < keyboardHeight) {
                    mEditContainer.setTranslationY( -(keyboardHeight- space  + 10));

                } else {
                    // With the keyboard closed, keyboardHeight drops to 0 or below and the
                    // container goes back to its laid-out position.
                    mEditContainer.setTranslationY(0);
                }
            }
        };
        // Registered on the root view; onDestroy removes it again.
        mLoginRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onProcess() {
        // Prefills the phone number that onLoginSuccess saved on the last successful login.
        String lastLoginPhone = DefaultSpUtils.getInstance().getString("lastLoginPhone");
        if (!TextUtils.isEmpty(lastLoginPhone)) {
            mEtPhoneNumber.setText(lastLoginPhone);
            mEtPhoneNumber.setSelection(lastLoginPhone.length());
        }
        // Refills the password only after setAppConfig has stored one and set the flag to 0.
        if (DefaultSpUtils.getInstance().getInt(UPDATE_PW_KEY, 1) == 0) {
            String pwdLoginS = new EncryptedSpStore().loadEncrypted("loginS");
            mEtPassword.setText(pwdLoginS);
            mEtPassword.setSelection(pwdLoginS.length());
        }
    }

    /**
     * Builds a fixed app configuration. The about, protocol, update-password, open-door,
     * task-banner and task-name entries are switched on, and the task button is attached with no
     * flag set. The nested config is serialized into UserInfoUtils. It also stores the typed
     * password encrypted and sets the refill flag.
     */
    private void setAppConfig() {
        AppConfigBean appConfigBean = new AppConfigBean();
        AppConfigBean.CustomConfig customConfig = new AppConfigBean.CustomConfig();
        AppConfigBean.CustomConfig.MyPage myPage = new AppConfigBean.CustomConfig.MyPage();
        AppConfigBean.CustomConfig.MyPage.SettingPage settingPage = new AppConfigBean.CustomConfig.MyPage.SettingPage();
        AppConfigBean.CustomConfig.MyPage.SettingPage.MyAbout myAbout = new AppConfigBean.CustomConfig.MyPage.SettingPage.MyAbout();
        AppConfigBean.CustomConfig.MyPage.SettingPage.MyAboutProtocol myAboutProtocol = new AppConfigBean.CustomConfig.MyPage.SettingPage.MyAboutProtocol();
        AppConfigBean.CustomConfig.MyPage.SettingPage.MyUpdatePassword myUpdatePassword = new AppConfigBean.CustomConfig.MyPage.SettingPage.MyUpdatePassword();
        AppConfigBean.CustomConfig.MyPage.OpenDoor openDoor = new AppConfigBean.CustomConfig.MyPage.OpenDoor();

        AppConfigBean.CustomConfig.TaskPage taskPage = new AppConfigBean.CustomConfig.TaskPage();
        AppConfigBean.CustomConfig.TaskPage.TaskBanner taskBanner = new AppConfigBean.CustomConfig.TaskPage.TaskBanner();
        AppConfigBean.CustomConfig.TaskPage.TaskButton taskButton = new AppConfigBean.CustomConfig.TaskPage.TaskButton();
        AppConfigBean.CustomConfig.TaskPage.TaskName taskName = new AppConfigBean.CustomConfig.TaskPage.TaskName();

        myUpdatePassword.setDisplay(true);
        myAboutProtocol.setDisplay(true);
        openDoor.setDisplay(true);
        taskBanner.setDisplay(true);

        myAbout.setDisplayName(this.getString(R.string.about_guanjia));
        taskName.setDisplayName(this.getString(R.string.workbench_title));
        appConfigBean.setAppName(this.getString(R.string.app_name));

        // Saved under "loginS" together with UPDATE_PW_KEY = 0, so the next onProcess loads this
        // value back into the password field.
        new EncryptedSpStore().saveEncrypted("loginS", mEtPassword.getText().toString());
        DefaultSpUtils.getInstance().putInt(UPDATE_PW_KEY, 0);
        myAbout.setDisplay(true);
        taskName.setDisplay(true);
        settingPage.setMyAbout(myAbout);
        settingPage.setMyUpdatePassword(myUpdatePassword);
        settingPage.setMyAboutProtocol(myAboutProtocol);
        myPage.setSettingPage(settingPage);
        myPage.setOpenDoor(openDoor);
        customConfig.setMyPage(myPage);
        taskPage.setTaskBanner(taskBanner);
        taskPage.setTaskButton(taskButton);
        taskPage.setTaskName(taskName);
        customConfig.setTaskPage(taskPage);
        // The custom config is turned into a JSON string first and stored as a string field, so
        // the outer JSON carries it as an escaped string, not a nested object.
        String customConfigS = JSON.toJSONString(customConfig);
        appConfigBean.setCustomConfig(customConfigS);
        UserInfoUtils.getInstance().setAppConfig(JSON.toJSONString(appConfigBean));

    }

    private CheckBox mCbAgreementStatus;

    /**
     * If the agreement is unchecked, the button is disabled. Otherwise phone and password must
     * pass ValidationUtils, and in code mode the verify code must also be non-empty. Enabled and
     * clickable are always set to the same value.
     */
    private void setLoginTvStatus(CharSequence phone, CharSequence password, CharSequence verifyCode) {
        if (mAgreementChecked) {
            if (mNeedVerifyCode) {
                if (ValidationUtils.isPhoneAndPasswordValid(phone, password) && !TextUtils.isEmpty(verifyCode)) {
                    mTvLogin.setEnabled(true);
                    mTvLogin.setClickable(true);
                } else {
                    mTvLogin.setEnabled(false);
                    mTvLogin.setClickable(false);
                }
            } else {
                if (ValidationUtils.isPhoneAndPasswordValid(phone, password)) {
                    mTvLogin.setEnabled(true);
                    mTvLogin.setClickable(true);
                } else {
                    mTvLogin.setEnabled(false);
                    mTvLogin.setClickable(false);
                }
            }
        } else {
            mTvLogin.setEnabled(false);
            mTvLogin.setClickable(false);
        }

    }

    private void setInputView() {
        //添加输入框焦点变化监听
        mEtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String phoneNumber = mEtPhoneNumber.getText().toString();
                // On focus, the clear icon appears only if there is text, and any earlier error
                // tip and red styling are reset to normal colors.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        mIvNumberClear.setVisibility(View.VISIBLE);
                    }
                    mEtPhoneNumberTip.setVisibility(View.GONE);
                    mEtPhoneNumber.setTextColor(getResources().getColor(R.color.c2));
                    mEtPhoneNumberLine.setBackgroundColor(getResources().getColor(R.color.login_line_color));

                } else {
                    // On focus loss, red error styling is applied only to a non-empty number that
                    // fails isPhoneValid; an empty field stays neutral.
                    mIvNumberClear.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (!ValidationUtils.isPhoneValid(phoneNumber)) {
                            mEtPhoneNumberTip.setVisibility(View.VISIBLE);
                            mEtPhoneNumber.setTextColor(getResources().getColor(R.color.c_FF3C64));
                            mEtPhoneNumberLine.setBackgroundColor(getResources().getColor(R.color.c_FF3C64));

                        }
                    }
                }
            }
        });
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String passwordStr = mEtPassword.getText().toString();
                if (hasFocus) {
                    // The clear and show/hide icons appear on focus only when a password has
                    // already been typed.
                    if (!TextUtils.isEmpty(passwordStr)) {
                        mIvPasswordClear.setVisibility(View.VISIBLE);
                        mIvPasswordStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvPasswordClear.setVisibility(View.GONE);
                    mIvPasswordStatus.setVisibility(View.GONE);
                    // The password check runs only for non-empty text, and only when focus leaves
                    // the field.
                    if (!TextUtils.isEmpty(passwordStr)) {
                        ValidationUtils.checkPasswordValid(mContext, passwordStr);
                    }
                }
            }
        });

        // Each watcher reads the other two fields' current text and re-runs setLoginTvStatus, so
        // the button follows every keystroke in any field.
        mEtPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String password = mEtPassword.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    mIvNumberClear.setVisibility(View.GONE);
                } else {
                    mIvNumberClear.setVisibility(View.VISIBLE);
                }
                setLoginTvStatus(s, password, verifyCode);
            }
        });
        mEtPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String phoneNumber = mEtPhoneNumber.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    mIvPasswordClear.setVisibility(View.GONE);
                    mIvPasswordStatus.setVisibility(View.GONE);
                } else {
                    mIvPasswordClear.setVisibility(View.VISIBLE);
                    mIvPasswordStatus.setVisibility(View.VISIBLE);
                }
                setLoginTvStatus(phoneNumber, s, verifyCode);
            }
        });
        // The code field has no icons to toggle; it only re-checks the button.
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String phoneNum = mEtPhoneNumber.getText().toString();
                String password = mEtPassword.getText().toString();
                setLoginTvStatus(phoneNum, password, s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_number_clear:
                // setText("") fires the phone watcher, which also re-evaluates the login button.
                mEtPhoneNumber.setText("");
                mIvNumberClear.setVisibility(View.GONE);
                break;
            case R.id.iv_password_clear:
                mEtPassword.setText("");
                mIvPasswordClear.setVisibility(View.GONE);
                break;
            case R.id.tv_login:
                // The loading dialog opens before the request; clearDialogs is called on the
                // failure path and at the end of the permission step.
                showLoading();
                QDAnalysisManager.getInstance().onEvent("event_LoginPage_loginButtonclick");
                String phoneNumber = mEtPhoneNumber.getText().toString();
                String password = mEtPassword.getText().toString();
                // When the code row is hidden this is an empty string, and the key may still be
                // empty too.
                mVerifyCode = mEtVerifyCode.getText().toString();
                presenter.login(phoneNumber, password, mVerifyCode, mVerifyCodeKey);
                break;
            case R.id.iv_verify_code:
            case R.id.iv_refresh_verify_code:
                // Tapping either the image or the refresh text requests a new key; on success the
                // image reloads through onGetVerifyCodeKeySuccess.
                presenter.fetchVerifyCodeKey();
                break;
            case R.id.tv_forget_password:
                QDAnalysisManager.getInstance().onEvent("event_LoginPage_retrievePasswordClick");
                PageNavigator.getInstance().openFindPassword(this);
                break;
            case R.id.login_agreement:
                // The link target comes from fetchAgreementUrl, which runs on each resume, so a
                // later tap can succeed after a failed fetch.
                if (!TextUtils.isEmpty(mAgreementSkipModel)) {
                    SkipPluginLauncher.launchBySkipId(mContext, mAgreementSkipModel);
                } else {
                    ToastHelper.showShortToast(mContext, "内容获取失败，请重试");
                }
                break;

        }
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        //统计登录sdk方法
        QdStatistics.INSTANCE.onUserSignIn(loginResponse.getMember().getId());
        QdStatistics.INSTANCE.uploadAndUpdateBaseInfoTable(loginResponse.getMember().getId(), null, null);
        // A different member id from the pay module's stored session user means that session
        // belonged to another account, so it is cleared.
        if (!loginResponse.getMember().getId().equals(PayLevyFeeUtils.getSessionUserId())) {
            //判断id是否一致
            PayLevyFeeUtils.clearSession();
        }
        if (loginResponse.getMember() != null) {
            // 保存线上的sessionid.
            //EasyHttp需要里面的sessionid，做网络调用需要塞到header里。
            if (!TextUtils.isEmpty(loginResponse.getMember().getSaas_sessionId_online())) {
                HttpHeaders headerKey = new HttpHeaders();
                headerKey.put("saas_sessionId_online", loginResponse.getMember().getSaas_sessionId_online());
                EasyHttp.getInstance().addCommonHeaders(headerKey);
            }

            UserInfoUtils.getInstance().setUserInfo(loginResponse.getMember());
            //初始化开门控件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                OpenDoorManager.getInstance(getApplicationContext())
                        .syncDoorLimits(getApplicationContext());
            }
            // Opened with the id that setUserInfo just stored, so setUserInfo has to come first.
            DbManager.getInstance(UserInfoUtils.getInstance().getId());
            String phoneNumber = mEtPhoneNumber.getText().toString();
            // Read back by onProcess on the next visit to prefill the number.
            DefaultSpUtils.getInstance().putString("lastLoginPhone", phoneNumber);
            setAppConfig();
            //获取用户信息
            presenter.fetchUserInfo();
        }
    }

    @Override
    public void onLoginFailure(ApiException error) {
        clearDialogs();
        if (error != null) {
            // Codes 611 and 612 switch the screen into code mode. Every non-null error, these
            // included, still ends with the error toast.
            switch (error.getCode()) {
                case 611:
                case 612:
                    mNeedVerifyCode = true;
                    mViewVerifyDivider.setVisibility(View.VISIBLE);
                    mLlVerifyCode.setVisibility(View.VISIBLE);
                    // Because mNeedVerifyCode is now true, this disables the button until a code
                    // is typed.
                    setLoginTvStatus(mEtPhoneNumber.getText(), mEtPassword.getText(), mEtVerifyCode.getText());
                    presenter.fetchVerifyCodeKey();
                    break;
                default:
                    break;
            }
            ToastHelper.showCustomToast(LoginActivity.this, error.getMessage());
        }
    }

    @Override
    public void onGetVerifyCodeKeySuccess(String s) {
        mVerifyCodeKey = s;
        // The presenter builds the image URL from the new key. The default placeholder is shown
        // while loading and if loading fails.
        String agreementUrl = presenter.buildAgreementUrl(mVerifyCodeKey);
        ImageManager.displayImage(this, agreementUrl, mIvVerifyCode, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);
    }

    @Override
    public void onGetVerifyCodeKeyFailure(String msg) {
        // The failure is only logged; the old image stays, and tapping it or the refresh text
        // retries.
        LogUtil.d(msg);
    }

    @Override
    public void updatePermission(PermissionBean permissionBean) {
        clearDialogs();
        // The CRM permission is stored before the jump so the next screen can read it.
        String createReportCRM = permissionBean.getPermisson().getCreateReportCRM();
        UserInfoUtils.getInstance().setCrmCreateReportPermission(createReportCRM);
        UserInfoStepUtils.jumpByStep(mContext, UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
        finish();
    }

    @Override
    public void failUpdatePermission() {
        clearDialogs();
        // The same jump as updatePermission, without storing a permission, so a failed permission
        // fetch still leaves the login screen.
        UserInfoStepUtils.jumpByStep(mContext, UserInfoStepUtils.getUserInfoStep(UserInfoUtils.getInstance().getUserInfo()));
        finish();
    }

    public void onAppUpdate(UpdateBean updateBean) {
        // Passes the update info to UpdateUtil with a null third argument.
        UpdateUtil.checkUpdate(mContext, updateBean, null);
    }

    @Override
    public void onGetUserInfoSuccess() {
        presenter.fetchPermission();
    }

    @Override
    public void onGetUserInfoFailure() {
        // Failure also moves on to permissions, so a failed user-info fetch does not block
        // navigation.
        presenter.fetchPermission();
    }

    @Override
    public void getAgreementUrlSuccess(SkipModelBean data) {
        // Null data leaves any earlier target in place.
        if(data!=null){
            mAgreementSkipModel = data.getAgreementSkipMode();
        }

    }

    /**
     * An error leaves mAgreementSkipModel unchanged; if it was never set, the link shows a retry
     * toast.
     */
    @Override
    public void getAgreementUrlError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so coming back to the screen retries after an error.
        presenter.fetchAgreementUrl();
        QDAnalysisManager.getInstance().onPageStart("LoginPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume.
        QDAnalysisManager.getInstance().onPageEnd("LoginPage");
    }

    /**
     * Non-null only while a location request is running; endGps sets it back to null.
     */
    private LocationTools mLocationTools;
    private AMapLocation mAMapLocation;

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // A null fix or one whose string form is empty is ignored, and the request keeps running.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) {
            mAMapLocation = aMapLocation;
            statisticsLocation();
            // After the first accepted fix, the fix is reported and the request stops.
            endGps();
        }
    }

    private void statisticsLocation() {
        if (checkAMapLocation()) {
            LogUtil.i("Latitude:" + mAMapLocation.getLatitude()
                    + "Longitude:" + mAMapLocation.getLongitude()
                    + "Province:" + mAMapLocation.getProvince()
                    + " =City:" + mAMapLocation.getCity());
            Map<String, String> params = new HashMap<>(2);
            // Province and city names are turned into codes by LocationInfoDictionary and then
            // into strings by concatenation with "".
            params.put("provinceId", "" + LocationInfoDictionary.getProvinceCode(mAMapLocation.getProvince()));
            params.put("cityId", "" + LocationInfoDictionary.getCityCode(mAMapLocation.getCity()));
            // Longitude is passed before latitude, both as strings.
            QdStatistics.INSTANCE.onPositionChange("" + mAMapLocation.getLongitude(), "" + mAMapLocation.getLatitude(), params);
        }
    }

    private boolean checkAMapLocation() {
        // A fix counts only with a province, a city and non-zero longitude and latitude; a
        // coordinate of exactly 0 is treated as no fix.
        return mAMapLocation != null && !TextUtils.isEmpty(mAMapLocation.getProvince())
                && !TextUtils.isEmpty(mAMapLocation.getCity()) && mAMapLocation.getLongitude() != 0
                && mAMapLocation.getLatitude() != 0 && mAMapLocation.getLongitude() != 0 && mAMapLocation.getLatitude() != 0;
    }

    private void startGps() {
        // The activity serves as both the context and the listener that receives getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void endGps() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        // Setting the field to null makes a second call harmless, for example onStop after a fix
        // has already ended the request.
        mLocationTools = null;
    }

    @Override
    protected void beforeInflate(Bundle savedInstanceState) {
        super.beforeInflate(savedInstanceState);
        // The location request starts before the layout is inflated. Nothing here restarts it, so
        // after onStop no new fix is requested while this activity lives.
        startGps();
    }

    @Override
    protected void onStop() {
        // Location is stopped before the base class handles onStop.
        endGps();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginRootView != null) {
            // Unregisters the layout listener from setListener so the tree observer stops calling
            // into this destroyed activity.
            mLoginRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }
}
