/*
 * Debug screen for switching the backend environment and the encryption mode, opening a bundled
 * web page or a test URL, and sending a test broadcast. getData reads the stored "env" value and
 * GJApplication.DEBUG to preselect radio buttons, and the radio listeners write changes through
 * EnvUtil. Picking an environment also checks the matching encryption button; once the encryption
 * listener is registered, that check also updates the debug flag. Leaving the screen with the
 * title's left button or with back ends the whole process.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.utils.EnvUtil;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

public class GJMineTestPageActivity extends GJTitleAbsBaseActivity implements
		View.OnClickListener {
    public static final String APATCH_PATH = "/out.apatch";

	private TextView titleTv;
	private RadioGroup envRG;
	private RadioButton apiRb;
	private RadioButton qaRb;
	private RadioButton devRb;

	private RadioGroup encryptionRG;
	private RadioButton encryptionRb;
	private RadioButton notEncryptionRb;

	private RadioGroup clearDataGP;
	private RadioButton clearAllRb;
	private RadioButton clearShareRb;
	private RadioButton clearImageHttpRb;


	private Button webHandlerBt, umengReiverTest, scanBtn, hotfixBt;

	@Override
	protected String getTitleText() {
		return "切换环境";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_test_page;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}

	@Override
	protected void initView() {
		titleTv = (TextView) findViewById(R.id.titleTv);

		envRG = (RadioGroup) findViewById(R.id.envRG);
		apiRb = (RadioButton) findViewById(R.id.apiRb);
		qaRb = (RadioButton) findViewById(R.id.qaRb);
		devRb = (RadioButton) findViewById(R.id.devRb);

		encryptionRG = (RadioGroup) findViewById(R.id.encryptionRG);
		encryptionRb = (RadioButton) findViewById(R.id.encryptionRb);
		notEncryptionRb = (RadioButton) findViewById(R.id.notEncryptionRb);

		webHandlerBt = (Button) findViewById(R.id.webHandlerBt);
		umengReiverTest = (Button) findViewById(R.id.umengReiverTest);
		scanBtn = (Button) findViewById(R.id.scan_btn);
		hotfixBt = (Button) findViewById(R.id.hotfixBt);

		clearDataGP = (RadioGroup) findViewById(R.id.clearDataGP);
		clearAllRb = (RadioButton) findViewById(R.id.clearAllRb);
		clearShareRb = (RadioButton) findViewById(R.id.clearShareRb);
		clearImageHttpRb = (RadioButton) findViewById(R.id.clearImageHttpRb);
	}

	@Override
	protected void setListener() {

		setLeftBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ends the process instead of finishing the activity, the same as onBackPressed
				// below.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		hotfixBt.setOnClickListener(this);


		// The api choice switches to the boss environment and forces encryption; the qa and dev
		// choices force non-encryption. Because setChecked on an encryption button fires
		// encryptionRG's listener when the checked state changes, the debug flag follows the
		// environment choice.
		envRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.apiRb:
					EnvUtil.getInstance().setBossEnv();
					encryptionRb.setChecked(true);
					break;
				case R.id.qaRb:
					EnvUtil.getInstance().setQaEnv();
					notEncryptionRb.setChecked(true);
					break;
				case R.id.devRb:
					EnvUtil.getInstance().setDevEnv();
					notEncryptionRb.setChecked(true);
					break;
				}
			}
		});

		encryptionRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The encryption choice is kept in two places, EnvUtil's debug setting and the
				// static GJApplication.DEBUG, and both are set together: encryption means false,
				// no encryption means true.
				switch (checkedId) {
				case R.id.encryptionRb:
					EnvUtil.getInstance().setDebug(false);
					GJApplication.DEBUG = false;
					break;
				case R.id.notEncryptionRb:
					EnvUtil.getInstance().setDebug(true);
					GJApplication.DEBUG = true;
					break;
				}
			}
		});

		clearDataGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				switch (id) {
				}
			}
		});


		webHandlerBt.setOnClickListener(this);
		umengReiverTest.setOnClickListener(this);
		scanBtn.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		// The title shows the current GlobalConstant.BaseURL so the active backend is visible
		// before switching.
		titleTv.setText("现在环境是：\n" + GlobalConstant.BaseURL + "\n请选择要切换的环境！");

		// The stored "env" value defaults to "api" when absent; any value other than "api" or "qa"
		// falls through to the dev button.
		if (EnvUtil.sp.getValue("env", "api").equals("api")) {
			apiRb.setEnabled(true);
		} else if (EnvUtil.sp.getValue("env", "api").equals("qa")) {
			qaRb.setChecked(true);
		} else {
			devRb.setChecked(true);
		}

		// The encryption buttons mirror the current GJApplication.DEBUG: true checks
		// notEncryptionRb, false checks encryptionRb.
		if (GJApplication.DEBUG) {
			notEncryptionRb.setChecked(true);
		}else {
			encryptionRb.setChecked(true);
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.webHandlerBt:
			// Opens the bundled javabridge.html asset in the app's web activity.
			PageManager.getInstance().start2WebActivity(mContext,"file:///android_asset/javabridge.html");
			break;
		case R.id.umengReiverTest:
			// Sends a broadcast with the "com.taldabex.guanjia.ADD_UMENG_ACTION" action and a
			// two-string array under the "params" extra.
			Intent intent = new Intent();
			intent.setAction("com.taldabex.guanjia.ADD_UMENG_ACTION");
			String[] params = new String[]{"test", "友盟test"};
			intent.putExtra("params", params);

			sendBroadcast(intent);
			break;
		case R.id.scan_btn:
			// Opens a fixed test URL in the same web activity.
			PageManager.getInstance().start2WebActivity(mContext,"http://test-host.example/example");
			break;

		default:
			break;
		}

	}

	public void PushSkipModel(View view) {
	}

	@Override
	public void onBackPressed() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
