/*
 * Login screen with phone and password fields, clear buttons for each, and an optional image
 * verification code. onLoginClick checks the inputs and passes them to LoginPresenter, which
 * answers through the ILoginViewListener methods. A failed login can switch on isNeedVerifyCode,
 * which reveals the code row and fetches a code image; from then on a login also requires the
 * code. On success the phone number is saved to UserCacheManager, where getData reads it back to
 * prefill the next visit, and the main screen opens.
 */
package com.taldabex.guanjia.business.baseinfo.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.presenter.ILoginPresenter;
import com.taldabex.guanjia.business.baseinfo.login.presenter.LoginPresenter;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.EditTextUtils;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.image.manager.ImageManager;

public class GJLoginAcitivty extends GJBaseActivity implements ILoginViewListener{

	private ImageView loginVerifyImage;
	private EditText loginAccount;
	private EditText loginPassword;
	private EditText loginVerifycode;
	private RelativeLayout loginVerifycodeLayout;
	private LinearLayout loginIcon;
	private ImageView loginRefresh;
	private View loginVerifycodeLayoutLine;
	private ImageView loginClearPassword;
	private ImageView loginClearPhone;
	private TextView loginForget;
	/**
	 * Set only by onLoginError; it stays true until a later error reports that no code is needed.
	 */
	private boolean isNeedVerifyCode = false;
	private ILoginPresenter persenter = new LoginPresenter(this);
	private String phone;
	private String password;
	private String code;
	/**
	 * Counts taps on the login icon toward opening the test page; it is never reset by time, so
	 * the taps need not be quick.
	 */
	private int tapTimes = 0;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		// The layout must be set here because assignViews looks up views from it.
		setContentView(R.layout.activity_login);

	}

	private void assignViews() {
		loginIcon = (LinearLayout) findViewById(R.id.login_icon);
		loginAccount = (EditText) findViewById(R.id.login_account);
		loginClearPhone = (ImageView) findViewById(R.id.login_clear_phone);
		loginPassword = (EditText) findViewById(R.id.login_password);
		loginClearPassword = (ImageView) findViewById(R.id.login_clear_password);
		loginVerifycodeLayout = (RelativeLayout) findViewById(R.id.login_verifycode_layout);
		loginVerifycode = (EditText) findViewById(R.id.login_verifycode);
		loginVerifyImage = (ImageView) findViewById(R.id.login_verifyImage);
		loginRefresh = (ImageView) findViewById(R.id.login_refresh);
		loginVerifycodeLayoutLine = findViewById(R.id.login_verifycode_layout_line);
		loginForget = (TextView) findViewById(R.id.login_forget);
	}

	@Override
	protected void initView() {
		assignViews();
	}

	@Override
	protected void setListener() {
		// Each field's watcher shows its clear icon only while the field has text.
		loginAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				loginClearPhone.setVisibility(s.length() > 0 ? View.VISIBLE
						: View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		loginClearPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged with length 0, which hides the clear icon
				// again.
				loginAccount.setText("");
			}
		});

		loginPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				loginClearPassword.setVisibility(s.length() > 0 ? View.VISIBLE
						: View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		loginClearPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginPassword.setText("");
			}
		});
	}

	@Override
	protected void getData() {
		String phoneNum = UserCacheManager.getInstance().readUserMobile();
	    // Prefills the account field with the last phone number that logged in successfully.
	    loginAccount.setText(phoneNum);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onLoginClick(View view) {
	    if(EditTextUtils.getInstance().checkEditTextEmpty(mContext,  loginAccount, "请输入手机号")){
            phone = loginAccount.getText().toString();
            if(EditTextUtils.getInstance().checkEditTextEmpty(mContext, loginPassword, "请输入密码")){
                password = loginPassword.getText().toString();
                // When no code is required an empty string is sent, so the presenter always
                // receives a non-null code.
                if(isNeedVerifyCode){
                  // An empty code field aborts the login here, after the phone and password were
                  // already read.
                  if(!EditTextUtils.getInstance().checkEditTextEmpty(mContext, loginVerifycode, "请输入验证码")){
                      return;
                  }
                    code = loginVerifycode.getText().toString();
                }else{
                    code = "";
                }
                persenter.onLogin(phone, password, code);
            }
        }
	}
	
	public void onLoginIconClick(View view){
		// Taps one to eight raise the count from 0 to 8, so the ninth tap opens the test page and
		// resets the count to 0.
		if(tapTimes >= 8){
			PageManager.getInstance().start2TestPageActivity(mContext);
			tapTimes = 0;
		}else{
			tapTimes ++;
		}
	}

	public void onVerifyImageClick(View view) {
		persenter.getVerifyKey();
	}

	public void onForgetClick(View view) {
		PageManager.getInstance().start2ForgetPasswordActivity(this);
	}

	@Override
	public void onLoginSuccess() {
	    // Saves the phone read during the last onLoginClick, not the field's current text.
	    UserCacheManager.getInstance().saveUserMobile(phone);
		PageManager.getInstance().start2MainActivity(this);
		finish();
	}

	@Override
	public void onLoginError(int code, String msg, boolean isNeedVerifyCode) {
		// Stored so that the next onLoginClick knows whether to demand a code.
		this.isNeedVerifyCode = isNeedVerifyCode;
		if (isNeedVerifyCode) {
			// Requests a fresh code image each time the server asks for a code, and reveals the
			// input row and its divider line.
			persenter.getVerifyKey();
			loginVerifycodeLayout.setVisibility(View.VISIBLE);
			loginVerifycodeLayoutLine.setVisibility(View.VISIBLE);
		}

		Toast.makeText(GJLoginAcitivty.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setCheckCodeImage(String imagePath) {
		try {
			// Loading errors fall back to the error drawable, and exceptions thrown here are only
			// printed so that the screen keeps running.
			ImageManager.displayImage(this, imagePath, loginVerifyImage,
					R.drawable.rc_grid_image_error,
					R.drawable.rc_grid_image_error);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showLoading() {
		super.showLoading();
	}

	@Override
	public void hideLoading() {
		clearDialogs();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Here the base teardown runs first, and the EditTextUtils and presenter resources are
	    // released afterwards.
	    EditTextUtils.getInstance().onDestroy();
	    persenter.onDestroy();
	}
}
