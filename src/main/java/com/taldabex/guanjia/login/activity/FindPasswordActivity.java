/*
 * Password recovery screen: the user enters a phone number, requests a verification code and sets
 * a new password. Three text watchers recheck all fields on each change and enable the finish
 * button only when phone and password pass ValidationUtils and a code has been typed. Sending a
 * code starts a one-minute countdown on the send button. Both requests go to the presenter, whose
 * callbacks clear the loading dialog and show a toast, and on a successful reset the page closes.
 */
package com.taldabex.guanjia.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.login.contract.PasswordContract;
import com.taldabex.guanjia.login.presenter.PasswordPresenterImpl;
import com.taldabex.guanjia.login.utils.ValidationUtils;
import com.taldabex.guanjia.wiget.SimpleTextWatcher;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;

/**
 * Description: 找回密码
 */
public class FindPasswordActivity extends NewGJTitleAbsBaseActivity<PasswordContract.PasswordView, PasswordContract.PasswordPresenter> implements
        View.OnClickListener, PasswordContract.PasswordView {

    private EditText mEtPhoneNumber;
    private EditText mEtVerifyCode;
    private EditText mEtNewPassword;
    private TextView mTvSendVerifyCode;
    private TextView mTvFinish;
    private CountDownTimer countDownTimer;
    /**
     * 60 * 1000 ms counted down in 1000 ms steps, so the send button shows the remaining whole
     * seconds for one minute.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    private static final int COUNT_DOWN_INTERVAL = 1000;
    private LinearLayout mLlContainer;

    @Override
    protected String getTitleText() {
        return getString(R.string.find_password_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public PasswordContract.PasswordView createView() {
        return this;
    }

    @Override
    public PasswordContract.PasswordPresenter createPresenter() {
        return new PasswordPresenterImpl();
    }

    @Override
    public void obtainVerifyCodeResult(String msg) {
        // Clears the loading dialog opened when the code was requested and shows the presenter's
        // message.
        clearDialogs();
        ToastHelper.showShortToast(this, msg);
    }

    @Override
    protected void initView() {
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mTvSendVerifyCode = (TextView) findViewById(R.id.tv_send_verify_code);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        mEtPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each watcher reads the other two fields fresh and passes its own new text, so
                // after any edit the button state reflects all three fields.
                String newPassword = mEtNewPassword.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                setFinishTvStatus(s.toString(), verifyCode, newPassword);
            }
        });
        mEtNewPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String phoneNumber = mEtPhoneNumber.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                setFinishTvStatus(phoneNumber, verifyCode, s.toString());
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String phoneNumber = mEtPhoneNumber.getText().toString();
                String newPassword = mEtNewPassword.getText().toString();
                setFinishTvStatus(phoneNumber, s.toString(), newPassword);
            }
        });
        mLlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the container moves focus there and hides the keyboard; returning
                // false lets the touch continue to other handlers.
                mLlContainer.setFocusable(true);
                mLlContainer.setFocusableInTouchMode(true);
                mLlContainer.requestFocus();
                KeyBoardUtil.hideKeyBoard(FindPasswordActivity.this, mLlContainer);
                return false;
            }
        });
        // Built once here; onClick starts it and onDestroy cancels it.
        countDownTimer = new CountDownTimer(ONE_MINUTE, COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Blocking clicks on every tick stops a second code request during the countdown.
                mTvSendVerifyCode.setClickable(false);
                mTvSendVerifyCode.setText(millisUntilFinished / COUNT_DOWN_INTERVAL + "秒");
            }

            @Override
            public void onFinish() {
                // Once the minute is up, the button shows the resend text and accepts clicks
                // again.
                mTvSendVerifyCode.setText(R.string.find_resend_verify_code);
                mTvSendVerifyCode.setClickable(true);
            }
        };
        mTvSendVerifyCode.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {
        // Prefills the phone field with the last login number stored in DefaultSpUtils and puts
        // the cursor at its end; an empty or missing value leaves the field blank.
        String lastLoginPhone = DefaultSpUtils.getInstance().getString("lastLoginPhone");
        if (!TextUtils.isEmpty(lastLoginPhone)) {
            mEtPhoneNumber.setText(lastLoginPhone);
            mEtPhoneNumber.setSelection(lastLoginPhone.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_verify_code:
                String phoneNumber = mEtPhoneNumber.getText().toString();
                // The countdown starts only when the number passes checkPhoneValid, and it starts
                // as soon as the request is sent rather than when the response arrives.
                if (ValidationUtils.checkPhoneValid(mContext, phoneNumber)) {
                    showLoading();
                    QDAnalysisManager.getInstance().onEvent("event_LoginPage_RetrievePassword_sendVerificationCodeClick");
                    presenter.obtainVerifyCode(phoneNumber);
                    countDownTimer.start();
                }
                break;
            case R.id.tv_finish:
                // This button is enabled only by setFinishTvStatus, so the fields are not
                // rechecked here before the request.
                showLoading();
                QDAnalysisManager.getInstance().onEvent("event_LoginPage_RetrievePassword_retrievePasswordSuc");
                String phone = mEtPhoneNumber.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                String newPassword = mEtNewPassword.getText().toString();
                presenter.findPassword(phone, verifyCode, newPassword);
                break;
            default:
                break;

        }
    }

    private void setFinishTvStatus(String phoneNumber, String verifyCode, String newPassword) {
        // Example: a valid phone and password with an empty code keeps the button disabled, and
        // typing one digit of code enables it.
        if (ValidationUtils.isPhoneAndPasswordValid(phoneNumber, newPassword) && !TextUtils.isEmpty(verifyCode)) {
            mTvFinish.setEnabled(true);
            mTvFinish.setClickable(true);
        } else {
            mTvFinish.setEnabled(false);
            mTvFinish.setClickable(false);
        }
    }

    @Override
    public void findPasswordSuccess(String msg) {
        clearDialogs();
        ToastHelper.showShortToast(this, msg);
        // Success closes the page; on failure it stays open so the user can correct the fields.
        finish();
    }

    @Override
    public void findPasswordFailure(String msg) {
        clearDialogs();
        ToastHelper.showCustomToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer run against this page once it is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("LoginPage_RetrievePassword");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("LoginPage_RetrievePassword");
    }
}
