/*
 * Screen for resetting a password with a phone verification code. Tapping the send-code view
 * checks the phone field and asks ForgetPresenter for a code. When the presenter reports back
 * through setVerifyCodeStatus, a 100-second countdown starts and keeps the view unclickable until
 * it ends. onForgetClick checks phone, password and code in that order, stops at the first empty
 * field, and otherwise calls getForgetPassword. On success the screen shows the message and closes
 * itself, while errors only show a toast.
 */
package com.taldabex.guanjia.business.baseinfo.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.presenter.ForgetPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.EditTextUtils;

public class GJForgetPasswordActivity extends GJTitleAbsBaseActivity implements IGJForgetPasswordListener,View.OnClickListener{
	
	private EditText phoneET;
	private EditText checkCodeET;
	private EditText passwordET;
	private TextView sendCheckCodeTV;
	/**
	 * Created at field initialisation with this activity as its listener, so presenter callbacks
	 * land on the methods below.
	 */
	private ForgetPresenter persenter = new ForgetPresenter(this);
	private String phone;
	private String code;
	private String password;
	/**
	 * 100 * 1000 ms, that is a 100-second wait before another code can be requested.
	 */
	private final long countTimer = 100 * 1000;
	private TimeCount timeCount;
	
	@Override
	protected String getTitleText() {
		return getString(R.string.forget_password_title);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_forget_password;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	    // One timer with one-second ticks is built per screen and started each time a code is
	    // reported as sent.
	    timeCount = new TimeCount(countTimer, 1 * 1000);
	}

	@Override
	protected void initView() {
		phoneET = (EditText) findViewById(R.id.fotget_phone);
		checkCodeET = (EditText)findViewById(R.id.forget_message);
		passwordET = (EditText) findViewById(R.id.forget_password);
		sendCheckCodeTV = (TextView) findViewById(R.id.forget_send_checkcode);
	}

	@Override
	protected void setListener() {
		sendCheckCodeTV.setOnClickListener(this);
	}

	@Override
	protected void getData() {

	}
	
	@Override
	public void setVerifyCodeStatus(String message) {
		Toast.makeText(GJForgetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
		// The countdown starts only after the presenter answers, not on the click itself, so a
		// failed request leaves the view clickable.
		timeCount.start();
	}
	
	@Override
	public void onForgetError(int code, String msg) {
		Toast.makeText(GJForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void setForgetSuccess(String message) {
		Toast.makeText(GJForgetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	@Override
	public void showLoading() {
		super.showLoading();
	}

	@Override
	public void hideLoading() {
		// Clears the dialogs directly instead of delegating to the base implementation.
		clearDialogs();
	}
	
	class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        
        @Override
        public void onFinish() {
            // Restores the original label and makes the view clickable again so another code can
            // be requested.
            sendCheckCodeTV.setText("发送验证码");
            sendCheckCodeTV.setClickable(true);
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
        	// Integer division drops the remainder, so 57400 ms left shows as "57秒".
        	sendCheckCodeTV.setClickable(false);
        	sendCheckCodeTV.setText((millisUntilFinished / 1000) +"秒");
        }
    }
	
	public void onForgetClick(View view){
	    // Each check proceeds only when it returns true, so an empty phone field stops the chain
	    // before the password or code is read.
	    if(EditTextUtils.getInstance().checkEditTextEmpty(mContext,  phoneET, "请输入手机号")){
            phone = phoneET.getText().toString();
            if(EditTextUtils.getInstance().checkEditTextEmpty(mContext, passwordET, "请输入密码")){
                password = passwordET.getText().toString();
                if(EditTextUtils.getInstance().checkEditTextEmpty(mContext, checkCodeET, "请输入验证码")){
                    code = checkCodeET.getText().toString();
                    persenter.getForgetPassword(phone, code, password);
                }
            }
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_send_checkcode:
		    // Only the phone number is needed to request a code, so the other fields are not
		    // checked here.
		    if(EditTextUtils.getInstance().checkEditTextEmpty(mContext,  phoneET, "请输入手机号")){
	            phone = phoneET.getText().toString();
	            persenter.getCheckCode(phone);
		    }
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
	    // Releases whatever EditTextUtils holds before the base class tears the activity down.
	    EditTextUtils.getInstance().onDestroy();
	    super.onDestroy();
	}
}
