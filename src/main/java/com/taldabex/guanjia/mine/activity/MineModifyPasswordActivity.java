/*
 * Lets a signed-in user change their password with MobilePresenter's counterpart,
 * PasswordPresenter, through UpdatePasswordContract. Two text watchers keep the finish button
 * enabled only while both password fields hold text. Tapping finish logs an analytics event,
 * checks both trimmed passwords with ValidationUtils and hands them to the presenter. On success,
 * a dialog stores an "updatePw" flag and then routes to the main page through the logout path; on
 * failure a toast shows the presenter's message. Page analytics start in onResume and end in
 * onPause.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.utils.ValidationUtils;
import com.taldabex.guanjia.mine.contract.UpdatePasswordContract;
import com.taldabex.guanjia.mine.presenter.PasswordPresenter;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 我的-修改密码
 *
 */

public class MineModifyPasswordActivity extends NewGJTitleAbsBaseActivity<UpdatePasswordContract
        .UpdatePasswordView,
        UpdatePasswordContract.UpdatePasswordPresenter> implements View.OnClickListener, UpdatePasswordContract.UpdatePasswordView {

    private EditText mEtOriginalPassword;
    private EditText mEtNewPassword;
    private Button mBtnFinish;

    /**
     * Kept so that onDestroy can dismiss the success dialog if it is still showing.
     */
    private Dialog dialog;

    @Override
    protected String getTitleText() {
        return AppContextUtils.getString(R.string.mine_modify_password_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public UpdatePasswordContract.UpdatePasswordView createView() {
        return this;
    }

    @Override
    public UpdatePasswordContract.UpdatePasswordPresenter createPresenter() {
        return new PasswordPresenter();
    }

    @Override
    protected void initView() {
        TextView tvOriginalMobile = (TextView) findViewById(R.id.tv_original_mobile);
        mEtOriginalPassword = (EditText) findViewById(R.id.et_original_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);

        // Display only. The mobile number is not sent with the password update.
        String originalMobile = UserInfoUtils.getInstance().getMobile();
        tvOriginalMobile.setText(String.format(AppContextUtils.getString(R.string
                .mine_modify_password_original_mobile), originalMobile));
    }

    @Override
    protected void setListener() {
        mBtnFinish.setOnClickListener(this);

        // Both watchers call the same method, so after any edit in either field the button
        // reflects the state of both fields.
        mEtOriginalPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnStatus();
            }
        });

        mEtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnStatus();
            }
        });
    }

    @Override
    protected void onProcess() {

    }

    private void updateBtnStatus() {
        // The check uses untrimmed text. A field holding only spaces enables the button, but
        // onClick trims it to empty and validation then rejects it. With original "abc" and new
        // "", the button stays disabled.
        if (TextUtils.isEmpty(mEtOriginalPassword.getText())
                || TextUtils.isEmpty(mEtNewPassword.getText())) {
            mBtnFinish.setEnabled(false);
        } else {
            mBtnFinish.setEnabled(true);
        }
    }

    @Override
    public void updatePasswordSuccess() {
        // Both outcome callbacks clear dialogs first, which ends the loading state started by
        // showLoading in onClick.
        clearDialogs();
        dialog = DialogUtil.showNewConfirm(mContext, AppContextUtils.getColor(R.color.c2),
                AppContextUtils.getString(R.string.dialog_modify_password_success_tip),
                AppContextUtils.getString(R.string.login_again),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // The flag is written before navigating, so it is already stored when the
                        // logout flow starts.
                        DefaultSpUtils.getInstance().putInt("updatePw", 1);
                        PageNavigator.getInstance().openMainAfterLogout(mContext);
                    }
                }, null, null);
    }

    @Override
    public void updatePasswordFailure(String errorMessage) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, errorMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // The event is logged on every tap, before validation, so rejected attempts are
                // counted as well.
                QDAnalysisManager.getInstance().onEvent("event_MineSettingsChangeThePassword_ConfrimClick");
                String originalPassword = mEtOriginalPassword.getText().toString().trim();
                String newPassword = mEtNewPassword.getText().toString().trim();
                // The && short-circuits, so if the original password fails its check the new one
                // is not checked and nothing is sent.
                if (ValidationUtils.checkPasswordValid(mContext, originalPassword)
                        && ValidationUtils.checkPasswordValid(mContext, newPassword)) {
                    // Loading is shown only once both passwords pass validation, so a rejected tap
                    // leaves the screen untouched.
                    showLoading();
                    presenter.updatePassword(originalPassword, newPassword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page-start call is paired with the page-end call in onPause, so each time the
        // screen is visible it is tracked as one page view.
        QDAnalysisManager.getInstance().onPageStart("MineSettingsChangeThePassword");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("MineSettingsChangeThePassword");
    }



}
