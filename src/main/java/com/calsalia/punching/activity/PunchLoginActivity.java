/*
 * Entry activity that logs a user into the punching feature and then hands off to the punching
 * screen. onCreate reads the launch extras. initUserId takes the token and mobile number from a
 * user JSON, falling back to a plain USERID extra, and getAction reads the action from
 * plugin_param. Unless the action is the plugin update action or the activity is already
 * finishing, login stores the encrypted phone and business type for reporting and queries the
 * user's basic punch info. Success opens the punching activity with the returned data and
 * finishes; failures end in an alert or a toast.
 */
package com.calsalia.punching.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.punching.api.PunchingApi;
import com.calsalia.punching.bean.CheckInfoBean;
import com.calsalia.punching.navigation.PunchingNavigator;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.crash.CrashReport;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONObject;

public class PunchLoginActivity extends Activity {
    private static final String TAG = PunchLoginActivity.class.getSimpleName();
    protected Activity mContext;
    private Bundle mBundle;
    public KProgressHUD mProgress;
    public String userId, qdUserToken;
    public String mAction;
    public String mActionData;
    private Handler mHandler;

    public static void startActivity(Context context, Bundle bundle) {
        Log.e(TAG, "start LoginActivity");
        Intent intent = new Intent(context, PunchLoginActivity.class);
        // The new-task flag lets the given context be any Context, not only an Activity; the
        // bundle becomes the intent's extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = PunchLoginActivity.this;
        Log.e(TAG, "LoginActivity is started");
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent has no extras, initUserId receives null and does nothing, so neither
            // login nor finish follows.
            Bundle bundle = intent.getExtras();
            initUserId(bundle);
        } else {
            showErrorToast();
        }
        CrashReport.getInstance().upload(getApplicationContext());
    }

    protected void dialogOn() {
        // The HUD is shown only when none is showing, so repeated start callbacks do not stack
        // dialogs; any exception while showing it is printed and otherwise ignored.
        if (mProgress == null || !mProgress.isShowing()) {
            try {
                mProgress = DialogUtil.showLoading(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()) {
            // The dismiss is posted through a Handler kept in mHandler, so onDestroy can drop it
            // if the activity goes away before it runs.
            mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgress.dismiss();
                }
            });
        }
    }

    public void initUserId(Bundle bundle) {
        mBundle = bundle;
        if (mBundle != null) {
            // userId is cleared first, so an id from an earlier bundle does not survive into this
            // one.
            userId = null;
            try {
                String userJson = bundle.getString("plugin_gjuser_json");
                // A missing or malformed user JSON either leaves userInfo null or throws; either
                // way userId stays empty and the USERID extra is tried next.
                UserInfoBean userInfo = JSON.parseObject(userJson, UserInfoBean.class);
                if (null != userInfo) {
                    qdUserToken = userInfo.getUserToken();
                    userId = userInfo.getMobile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(userId)) {
                userId = bundle.getString("USERID");
            }

            if (TextUtils.isEmpty(userId)) {
                showErrorToast();
            } else {
                getAction();
                // The update-plugin action needs no login, so the activity just closes.
                if ("com.calsalia.property.plugin.action_updateplugin".equals(mAction)) {
                    finish();
                } else if (!isFinishing()) {
                    login();
                }
            }
        }
    }

    private void login() {
        // The mobile number is encrypted before it is stored for user reporting, and the business
        // type is recorded as PUNCHING before the query starts.
        String encryUserId = PhoneEncryUtil.encrypPhone(userId);
        UserReportUtils.saveEncrypPhone(encryUserId);
        UserReportUtils.saveBusinessType(ReportBusinessType.PUNCHING.name());
        //检查用户是否可以签到签退，没有的话会弹框提示
        PunchingApi.queryBasicPunchInfo(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String success) {
                dialogOff();
                processResponse(success);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String failure) {
                dialogOff();
                if (null != exception) {
                    // Error codes 410, 411 and 412 show the server message in a dialog that
                    // finishes the activity only once the user confirms; other errors toast a
                    // message and finish at once.
                    if (exception.getErrorCode() == 412) {
                        showAlert(exception.getErrorMsg());
                    } else if (exception.getErrorCode() == 410) {
                        showAlert(exception.getErrorMsg());
                    } else if (exception.getErrorCode() == 411) {
                        showAlert(exception.getErrorMsg());
                    } else if (null != exception && !TextUtils.isEmpty(exception.getErrorMsg())) {
                        ToastUtil.show(PunchLoginActivity.this, exception.getErrorMsg());
                        finish();
                    } else if (!TextUtils.isEmpty(failure)) {
                        ToastUtil.show(PunchLoginActivity.this, failure);
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(failure)) {
                        ToastUtil.show(PunchLoginActivity.this, failure);
                        finish();
                    }
                }
            }
        });
    }

    private void showAlert(String title) {
        DialogUtil.showAlert(this, title, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void processResponse(String success) {
        CheckInfoBean checkInfoBean = JSON.parseObject(success, CheckInfoBean.class);
        // If the response has no data, nothing opens and the activity is not finished here.
        if (null != checkInfoBean && null != checkInfoBean.getData()) {
            PunchingNavigator.openPunchingActivity(mContext, checkInfoBean.getData());
            finish();
        }
    }

    /**
     * getAction can call finish() on error; initUserId then does not call login().
     */
    private void getAction() {
        String params = mBundle.getString("plugin_param");
        if (params == null) {
            showErrorToast();
            return;
        }
        Log.e(TAG, "params>>>" + params);
        // Two passes run over the same JSON. The first reads action and data; the second overrides
        // action with toaction, and data with informid or else woid. A missing key throws and ends
        // that pass, keeping what was already set. For {"toaction":"x","woid":"7"} the first pass
        // throws at once, then action becomes x and data 7. For {"action":"a","data":"d"} the
        // second pass throws on toaction, leaving a and d.
        String action = null, data = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            action = jsonObject.getString("action");
            data = jsonObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            action = jsonObject.getString("toaction");
            if (jsonObject.has("informid")) {
                data = jsonObject.getString("informid");
            } else if (jsonObject.has("woid")) {
                data = jsonObject.getString("woid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(action)) {
            mAction = null;
            mActionData = null;
            finish();
        } else {
            mAction = action;
            mActionData = data;
        }

    }

    private void showErrorToast() {
        // Any progress HUD is hidden before the toast and finish, so no dialog is left on the
        // closing activity.
        dialogOff();
        ToastUtil.show(mContext, "登录丁管家失败！");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a dismiss that dialogOff posted but that has not yet run.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
