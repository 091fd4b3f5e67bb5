/*
 * Changes the phone number bound to the account in two steps driven by MobilePresenter through
 * UpdateMobileContract. Tapping send checks the new number, asks the presenter for a verification
 * code and starts a shared countdown that locks the send label. The presenter's
 * getVerifyCodeSuccess callback enables the finish button. Finish sends the stored old number, the
 * number the code was sent to and the typed code. The presenter answers with updateMobileSuccess,
 * which shows a confirm dialog leading to the logged-out main page, or with updateMobileFailure,
 * which shows a toast.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.taldabex.guanjia.mine.contract.UpdateMobileContract;
import com.taldabex.guanjia.mine.presenter.MobilePresenter;
import com.taldabex.guanjia.util.CountDownHelper;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 我的-更换绑定手机号
 *
 */

public class MineModifyMobileActivity extends NewGJTitleAbsBaseActivity<UpdateMobileContract.UpdateMobileView,
        UpdateMobileContract.UpdateMobilePresenter> implements View.OnClickListener, UpdateMobileContract.UpdateMobileView {

    private EditText mEtPhoneNumber;
    private TextView mTvSendVerifyCode;
    private EditText mEtVerifyCode;
    private Button mBtnFinish;

    private String oldMobile;
    /**
     * Set only when send is tapped with a number that passes validation, and reused unchanged on
     * submit. Editing the field after sending therefore does not change the number that is
     * submitted.
     */
    private String newMobile;

    /**
     * Kept so that onDestroy can dismiss a dialog still on screen and not leak its window.
     */
    private Dialog dialog;

    @Override
    protected String getTitleText() {
        return AppContextUtils.getString(R.string.mine_modify_mobile_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_reset_mobile;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public UpdateMobileContract.UpdateMobileView createView() {
        return this;
    }

    @Override
    public UpdateMobileContract.UpdateMobilePresenter createPresenter() {
        return new MobilePresenter();
    }

    @Override
    public void updateMobileSuccess() {
        // Both outcome callbacks clear dialogs first, which ends the loading state that onClick
        // started with showLoading before submitting.
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, AppContextUtils.getString(R.string
                .dialog_modify_mobile_success_tip), new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // Confirming sends the user to the main page through the logout path, so the old
                // session is not kept after the number changes.
                PageNavigator.getInstance().openMainAfterLogout(mContext);
            }
        });
    }

    @Override
    public void updateMobileFailure(String errorMessage) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, errorMessage);
    }

    @Override
    public void getVerifyCodeSuccess() {
        // This is the only place that enables the finish button, and nothing in this class
        // disables it again.
        mBtnFinish.setEnabled(true);
    }

    @Override
    protected void initView() {
        TextView tvOriginalMobile = (TextView) findViewById(R.id.tv_original_mobile);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mTvSendVerifyCode = (TextView) findViewById(R.id.tv_send_verify_code);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);

        // Read once when the views are set up. This same value is sent as the old number on
        // submit.
        oldMobile = UserInfoUtils.getInstance().getUserInfo().getMobile();

        tvOriginalMobile.setText(String.format(AppContextUtils.getString(R.string
                .mine_modify_password_original_mobile), oldMobile));
    }

    @Override
    protected void setListener() {
        mTvSendVerifyCode.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_verify_code:
                // The number is trimmed before it is checked, so stray spaces around a valid
                // number still pass.
                newMobile = mEtPhoneNumber.getText().toString().trim();
                if (ValidationUtils.checkPhoneValid(mContext, newMobile)) {
                    // The countdown starts as soon as validation passes and does not wait for the
                    // request's outcome.
                    presenter.getVerifyCode(newMobile);

                    // CountDownHelper is a shared instance, so each send replaces its listeners.
                    // The tick text uses integer division, so 59400 ms shows as "59秒".
                    CountDownHelper.getInstance().setOnTickListener(new CountDownHelper.OnTickListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Clickability is turned off on every tick so the code cannot be
                            // re-requested during the countdown. onFinish turns it back on.
                            mTvSendVerifyCode.setClickable(false);
                            mTvSendVerifyCode.setText(millisUntilFinished / 1000 + "秒");
                        }
                    }).setOnFinishListener(new CountDownHelper.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            mTvSendVerifyCode.setText(R.string.find_resend_verify_code);
                            mTvSendVerifyCode.setClickable(true);
                        }
                    }).start();
                }
                break;
            case R.id.btn_finish:
                String verifyCode = mEtVerifyCode.getText().toString().trim();
                // Only emptiness is checked here, after trimming. Whether the code is correct is
                // left to the presenter's request.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string
                            .mine_verify_code_error_toast));
                    return;
                }
                showLoading();
                presenter.updateMobile(oldMobile, newMobile, verifyCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The shared countdown's listeners hold this activity's views, so it is cancelled to stop
        // ticks from reaching a destroyed screen.
        CountDownHelper.getInstance().cancel();


        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
