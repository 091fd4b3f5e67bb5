/*
 * Screen without a layout that logs the user into this module and forwards them to a target
 * screen. onCreate reads a phone number from the host's user JSON and an action and id from the
 * "plugin_param" JSON, and closes at once if the phone or the action is missing. The phone is sent
 * to the login endpoint. A successful reply is saved to UserSession and the reporting utilities
 * before intentAction opens the action, passing the id as both "taskId" and "orderId". A failed
 * login still navigates when the phone matches the stored secret-login phone.
 */
package com.calsalia.sc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.ScUserBean;
import com.calsalia.sc.cache.UserSession;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.user.ScUserInfo;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import org.json.JSONObject;

public class ScLoginActivity extends Activity {

    public String userId;
    /**
     * Id read from "informid" or "woid" and forwarded by intentAction; it may be null.
     */
    public String mActionData;
    /**
     * Intent action of the screen to open after login; null or empty makes onCreate finish without
     * logging in.
     */
    public String mAction;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        if ((mIntent != null) && (mIntent.getExtras() != null)) {
            Bundle bundle = mIntent.getExtras();
            // getAction fills mAction as a side effect, so it must run before the check below.
            String gjPhone = getPhoneNumber(bundle);
            getAction(bundle);
            if (!TextUtils.isEmpty(gjPhone) && !TextUtils.isEmpty(mAction)) {
                loginSc(gjPhone);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 获取管家用户中心登录手机号
     */
    public String getPhoneNumber(Bundle bundle) {
        // Returns "" when the JSON is absent or unparsable or has no id; a user with an id but no
        // mobile gives null, which TextUtils.isEmpty also treats as no phone.
        String phone_gj = "";
        try {
            String plugin_gjuser_json = bundle.getString("plugin_gjuser_json");
            if (!TextUtils.isEmpty(plugin_gjuser_json)) {
                UserInfoBean userInfoBean = JSON.parseObject(plugin_gjuser_json, UserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getId() != null) {
                    phone_gj = userInfoBean.getMobile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone_gj;
    }

    private void loginSc(String phone) {
        // The phone is appended directly to the login path.
        EasyHttp.get(ApiUrls.loginPatrolPath + phone)
                .params("sourceSystem", String.valueOf(1))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUserResponse((ScUserBean) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // When login fails but the phone equals the stored secret-login phone, the
                        // session already saved is reused and navigation goes ahead; otherwise the
                        // error is shown and the page closes, though a null exception leaves it
                        // open.
                        if (UserSession.getInstance().getSecretLoginPhone() != null && phone.equals(UserSession.getInstance().getSecretLoginPhone())) {
                            intentAction();
                        } else {
                            if (e != null) {
                                ToastUtil.show(ScLoginActivity.this, e.getMessage());
                                finish();
                            }

                        }

                    }

                    public void handleUserResponse(ScUserBean response) {
                        initScLoginResponse(response);
                    }
                });
    }

    private void initScLoginResponse(ScUserBean response) {
        // A null reply or reply data closes the page without a message.
        if (response == null ||
                response.getData() == null) {
            finish();
            return;
        }
        ScUserBean.DataBean dataBean = response.getData();
        // Copies the login fields into ScUserInfo and stores it in UserSession, where other
        // screens read the user id, organization id and regions.
        ScUserInfo scUserInfo = new ScUserInfo();
        scUserInfo.setLoginId(dataBean.getLoginId());
        scUserInfo.setName(dataBean.getName());
        scUserInfo.setOrganId(dataBean.getOrganId());
        scUserInfo.setTelphone(dataBean.getTelphone());
        scUserInfo.setUserId(dataBean.getUserId());
        scUserInfo.setRegionVoList(dataBean.getRegionVoList());
        UserSession.getInstance().saveUserInfo(scUserInfo);
        UserReportUtils.saveEncrypPhone(dataBean.getTelphone());
        UserReportUtils.saveBusinessType(ReportBusinessType.SC.name());
        intentAction();
    }

    private void intentAction() {
        try {
            // An implicit intent by action; if no activity handles it, startActivity throws
            // ActivityNotFoundException, which is caught here, and finish is skipped so the page
            // stays open.
            Intent intent = new Intent(mAction);
            // The same id goes under two keys, so either a task screen or an order screen can find
            // it.
            intent.putExtra("taskId", mActionData);
            intent.putExtra("orderId", mActionData);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getAction(Bundle bundle) {
        String actionData = null;
        String action = null;
        // Example: {"toaction":"x","woid":"42"} gives mAction "x" and mActionData "42"; "action"
        // wins over "toaction", and "informid" wins over "woid".
        String param = bundle.getString("plugin_param");
        if (param != null) {
            try {
                JSONObject object = new JSONObject(param);
                if (object.has("action")) {
                    action = object.getString("action");
                } else if (object.has("toaction")) {
                    action = object.getString("toaction");
                }

                if (object.has("informid")) {
                    actionData = object.getString("informid");
                } else if (object.has("woid")) {
                    actionData = object.getString("woid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With malformed JSON, whatever was read before the exception is still assigned;
            // without "plugin_param" both fields keep their earlier values.
            mAction = action;
            mActionData = actionData;
        }

    }
}
