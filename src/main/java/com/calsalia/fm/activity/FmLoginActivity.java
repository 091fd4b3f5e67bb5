/*
 * Receives a host-supplied bundle, parses the signed-in user from the "plugin_gjuser_json" extra,
 * and logs that user's mobile number into the backend as either "login_master" or "login_new",
 * depending on the action found in the "plugin_param" extra. On success the returned account is
 * post-processed: for new logins the regions are spelled and sorted. The account is then persisted
 * through several utility stores, and when an action is present, offline data is copied and the
 * target screen is launched before this activity finishes. If the request fails without an
 * HttpException, a cached account file for the same phone is reused instead. The activity sets no
 * layout of its own and mostly ends in finish(), an alert or a toast.
 */
package com.calsalia.fm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmAccountInfoBean;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmToast;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.calsalia.fm.utils.OrderIntentUtils;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.SpellUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class FmLoginActivity extends Activity {
    private static final String TAG = FmLoginActivity.class.getSimpleName();
    public static final String SPECIAL_LETTER = "#";
    protected Activity mContext;
    private Bundle mBundle;
    public String userId;
    public String qdUserId;
    public String qdUserName;
    public String qdUserToken;
    public String mAction;
    public String mActionData;
    public KProgressHUD mProgress;
    private Handler mHandler;

    /**
     * The bundle must be non-null, because toString() is called on it before the intent is built.
     * NEW_TASK lets a non-Activity context start this screen.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Log.e(TAG, "start FmLoginActivity");
        Log.e(TAG + "bundle", bundle.toString());
        Intent intent = new Intent(context, FmLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so dialogOn can hand an Activity to DialogUtil.showLoading.
        mContext = this;

        Log.e(TAG, "FmLoginActivity is started");
        Intent intent = getIntent();
        // A null intent goes straight to the error toast and finish. A null extras bundle makes
        // initUserId return at once without finishing.
        if (intent != null) {
            initUserId(intent.getExtras());
        } else {
            showErrorToast();
        }
    }

    /**
     * Shows the loading HUD only when none is already showing. Any exception from showLoading is
     * printed and ignored, leaving mProgress as it was.
     */
    protected void dialogOn() {
        if (mProgress == null || !mProgress.isShowing()) {
            try {
                mProgress = DialogUtil.showLoading(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismissal is posted through a new Handler on the calling thread's Looper instead of running
     * inline. mHandler keeps only the latest one, so onDestroy can drop a dismiss that is still
     * pending.
     */
    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()) {
            mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgress.dismiss();
                }
            });
        }
    }

    /**
     * userId is taken from the parsed user's mobile number. A missing or unparsable JSON extra
     * throws inside the try, leaving userId null so the error path runs. In that case token, id
     * and name may be partly filled.
     */
    public void initUserId(Bundle bundle) {
        mBundle = bundle;
        if (mBundle == null) {
            return;
        }
        // Reset so that a value from an earlier call never survives a failed parse.
        userId = null;
        try {
            UserInfoBean userInfoBean = JSON.parseObject(bundle.getString("plugin_gjuser_json"), UserInfoBean.class);
            qdUserToken = userInfoBean.getUserToken();
            qdUserId = userInfoBean.getId();
            qdUserName = userInfoBean.getName();
            userId = userInfoBean.getMobile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(userId)) {
            showErrorToast();
        } else {
            // The phone is saved before the action is known, so it is stored even when the
            // update-plugin action finishes without logging in.
            FmUserUtils.saveSecretLoginPhone(userId);

            Log.e(TAG, userId);
            // getAction may already have called finish(), but the dispatch below still runs. A
            // null mAction falls through to loginNew.
            getAction();
            if ("com.calsalia.property.plugin.action_updateplugin".equals(mAction)) {
                finish();
            } else if ("com.calsalia.fm.plugin.action_fm_master_data".equals(mAction)){
                loginNewMaster();
            } else{
                loginNew();
            }
        }
    }



    /**
     * Sends a tracking point, then logs in as "login_master". The callbacks drive the HUD and hand
     * the result to initFmOrderLoginResponse with the same login type.
     */
    private void loginNewMaster() {
        LuacUtils.ins().doBuryPointRequest(ApiUrls.loginFmMasterDataUrl,"登录", ReportBusinessType.NewFM.name());
        FmRequestApi.loginByType(userId, "login_master", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initFmOrderLoginResponse(result, "login_master");
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorMessage) {
                // The HUD is dismissed before any alert or toast appears.
                dialogOff();
                if (httpException != null) {
                    // Error codes 412, 410 and 411 show a modal alert that finishes when
                    // confirmed. Any other code toasts the exception's message, or else
                    // errorMessage, and finishes. If both are empty the activity stays open with
                    // no message.
                    if (httpException.getErrorCode() == 412) {
                        showAlert(httpException.getErrorMsg());
                    } else if (httpException.getErrorCode() == 410) {
                        showAlert(httpException.getErrorMsg());
                    } else if (httpException.getErrorCode() == 411) {
                        showAlert(httpException.getErrorMsg());
                    } else if (!TextUtils.isEmpty(httpException.getErrorMsg())) {
                        ToastUtil.show(FmLoginActivity.this, httpException.getErrorMsg());
                        finish();
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(FmLoginActivity.this, errorMessage);
                        finish();
                    }
                } else {//httpException为null时，登录手机号与本地缓存相同则使用缓存的账户信息
                    // Reached when the failure carries no HttpException. The cached account JSON
                    // is read from file "fm_userbean" under the offline path "fm/login/userbean".
                    String fmUserbean = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");
                    if (!TextUtils.isEmpty(fmUserbean)) {
                        FmOrderUserBean userBean = JSON.parseObject(fmUserbean, FmOrderUserBean.class);
                        if (userBean != null) {
                            if (!TextUtils.isEmpty(userBean.getPhone())) {
                                // 手机号相同
                                if (userId.equals(userBean.getPhone())) {
                                    initFmOrderLoginResponse(fmUserbean,"login_master");
                                    return;
                                }
                            }
                        }

                    }
                    // Reached when there is no cache, it does not parse, or it belongs to another
                    // phone.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(FmLoginActivity.this, errorMessage);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Same flow as loginNewMaster, but with type "login_new". The cache fallback here also needs
     * ifNewIcon to be 2.
     */
    private void loginNew() {//新版本登录
        LuacUtils.ins().doBuryPointRequest(ApiUrls.loginFmUrl,"登录", ReportBusinessType.NewFM.name());
        FmRequestApi.loginByType(userId, "login_new", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                Log.d(TAG, "我登陆新接口成功了=====");

                initFmOrderLoginResponse(result, "login_new");
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorMessage) {
                dialogOff();
                if (httpException != null) {
                    if (httpException.getErrorCode() == 412) {
                        showAlert(httpException.getErrorMsg());
                    } else if (httpException.getErrorCode() == 410) {
                        showAlert(httpException.getErrorMsg());
                    } else if (httpException.getErrorCode() == 411) {
                        showAlert(httpException.getErrorMsg());
                    } else if (!TextUtils.isEmpty(httpException.getErrorMsg())) {
                        ToastUtil.show(FmLoginActivity.this, httpException.getErrorMsg());
                        finish();
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(FmLoginActivity.this, errorMessage);
                        finish();
                    }
                } else {//httpException为null时，登录手机号与本地缓存相同则使用缓存的账户信息
                    String fmUserbean = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");
                    if (!TextUtils.isEmpty(fmUserbean)) {
                        FmOrderUserBean userBean = JSON.parseObject(fmUserbean, FmOrderUserBean.class);
                        if (userBean != null) {
                            //新版本标识
                            if (userBean.getIfNewIcon() == 2) {
                                if (!TextUtils.isEmpty(userBean.getPhone())) {
                                    // 手机号相同
                                    if (userId.equals(userBean.getPhone())) {
                                        initFmOrderLoginResponse(fmUserbean,"login_new");
                                        return;
                                    }
                                }
                            }
                        }

                    }
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(FmLoginActivity.this, errorMessage);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Parses the account JSON; a null result does nothing further. The bean is then enriched, its
     * userId gets a default settings record, and the user, organ id and reporting context are
     * persisted. It ends by closing the activity or dispatching mAction.
     */
    private void initFmOrderLoginResponse(String result, String loginType) {
        FmOrderUserBean fmOrderUserBean;
        fmOrderUserBean = JSON.parseObject(result, FmOrderUserBean.class);
        if (fmOrderUserBean != null) {
            if ("login_new".equals(loginType)) {
                // For new logins an empty region list means no project permission: the activity
                // toasts that message and finishes before anything is saved.
                ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList = fmOrderUserBean.getRegionVoList();
                if (CollectionUtils.isEmpty(regionVoList)) {
                    FmToast.show(Util.getString(R.string.fm_has_no_project_permissions));
                    finish();
                    return;
                }
                for (NewFmCommunityBean.RegionlistBean bean : regionVoList) {
                    if (bean != null) {
                        // Each region gets its spelling from its name, and a first letter taken
                        // from that spelling. The comparator below reads both.
                        bean.setSpell(SpellUtils.getSpell(bean.getRegionName()));
                        bean.setFirstLetter(SpellUtils.getFirstLetter(bean.getSpell()));
                    }
                }

                // "#"开头的排在最后，其余按拼音排序
                Collections.sort(regionVoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        NewFmCommunityBean.RegionlistBean bean1 = (NewFmCommunityBean.RegionlistBean) o1;
                        NewFmCommunityBean.RegionlistBean bean2 = (NewFmCommunityBean.RegionlistBean) o2;
                        // A null element compares as equal to anything.
                        if (bean1 == null || bean2 == null) return 0;
                        // A first letter of "#" sorts after everything else. For example, "#"
                        // against "b" returns 1, so the "#" region moves last. Two "#" regions, or
                        // two non-"#" regions, compare by spelling, ignoring case.
                        if (SPECIAL_LETTER.equals(bean1.getFirstLetter()) && !SPECIAL_LETTER.equals(bean2.getFirstLetter())) {
                            return 1;
                        } else if (!SPECIAL_LETTER.equals(bean1.getFirstLetter()) && SPECIAL_LETTER.equals(bean2.getFirstLetter())) {
                            return -1;
                        } else {
                            return bean1.getSpell().compareToIgnoreCase(bean2.getSpell());
                    }
                }
        });
        fmOrderUserBean.setRegionVoList(regionVoList);
            }

        // 添加版本标识
        fmOrderUserBean.setIsNewFm("true");
        // Creates a settings record holding only the userId, and only when no record exists for
        // that id yet.
        setAccountInfoSP(fmOrderUserBean.getUserId());

        // Callers here always pass one of the two literals. Only "login_new" forces ifNewIcon to
        // 2; a master login keeps whatever the server sent.
        switch (loginType) {
            case "login_master":
                break;
            case "login_new":
                //新版本标识
                fmOrderUserBean.setIfNewIcon(2);
                break;
            default:
                Log.d(TAG, "无法获取点击的icon信息=====请检查======");
                break;

        }
        // Reporting context is stored: business type, the phone from userId, and the organ id.
        UserReportUtils.saveBusinessType(ReportBusinessType.NewFM.name());
        UserReportUtils.saveEncrypPhone(userId);
        UserReportUtils.saveFmOrganId(fmOrderUserBean.getOrganId());
        FmUserUtils.saveOrganId(fmOrderUserBean.getOrganId());
        // Serialized after the flags are set, so the stored JSON carries isNewFm "true" and, for
        // new logins, ifNewIcon 2 and the sorted regions.
        FmUserUtils.saveUserInfo(JSON.toJSONString(fmOrderUserBean));
        OrderFilterUtils.filterRegionsByUser(fmOrderUserBean);
        // With no action the activity just closes. Otherwise offline data is copied, except for
        // the master-data action, and the action is dispatched.
        if (mAction == null) {
            dialogOff();
            finish();
        } else {
            if (!mAction.equals("com.calsalia.fm.plugin.action_fm_master_data")) {
                handleOfflineData();
            }
            intentAction();
        }
    }
}

    /**
     * Starts the material refresh, dismisses the HUD and marks this activity finishing, then opens
     * the target screen with mActionData. Any exception from that launch is printed and ignored.
     */
    private void intentAction() {
        getMaterialList();
        dialogOff();
        finish();
        if (mAction != null) {
            try {
                OrderIntentUtils.startActivityWithOrderId(this, mAction, mActionData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity finishes only when the alert's positive button is pressed.
     */
    private void showAlert(String message) {
        DialogUtil.showAlert(this, message, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                colorDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reads the "plugin_param" JSON. "action" takes priority over "toaction", and "informid" over
     * "woid". For example, {"toaction":"a","woid":"7"} gives mAction "a" and mActionData "7". A
     * JSON parse error leaves both local values null.
     */
    private void getAction() {
        if (mBundle == null) {
            showErrorToast();
            return;
        }
        String param = mBundle.getString("plugin_param");
        if (param == null) {
            showErrorToast();
        } else {
            Log.e(TAG, "params>>>" + param);
            JSONObject json;
            String action = null;
            String actionData = null;
            try {
                json = new JSONObject(param);
                if (json.has("action")) {
                    action = json.getString("action");
                    Log.d(TAG, "jsonHasaction了======" + action);
                } else if (json.has("toaction")) {
                    action = json.getString("toaction");
                    Log.d(TAG, "jsonHasTOACTION了======" + action);
                } else {
                    action = null;
                }

                if (json.has("informid")) {
                    actionData = json.getString("informid");
                    Log.d(TAG, "informid======" + actionData);
                } else if (json.has("woid")) {
                    actionData = json.getString("woid");
                    Log.d(TAG, "woid======" + actionData);
                } else {
                    actionData = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty action clears both fields and finishes. Otherwise both fields are replaced
            // together.
            if (TextUtils.isEmpty(action)) {
                mAction = null;
                mActionData = null;
                finish();
            } else {
                mAction = action;
                mActionData = actionData;
            }
        }
    }

    /**
     * 离线包处理
     */
    private void handleOfflineData() {
        // 计划工单
        OfflineFileUtils.copyOfflineFile("fm/planorder", "fm/offline/planorder");
        // 设备台账
        OfflineFileUtils.deleteOfflineFile("fm/equipment");
        // 账号树
        OfflineFileUtils.copyOfflineFile("fm/region", "fm/offline/region");
        // 点检表
        OfflineFileUtils.copyOfflineFile("fm/fixordertype", "fm/offline/fixordertype");
        // 分组（班组）
        OfflineFileUtils.copyOfflineFile("fm/group", "fm/offline/group");
        // 抄表
        OfflineFileUtils.copyOfflineFile("fm/meter", "fm/offline/meter");
    }

    private void setAccountInfoSP(String userId) {
        if (FmUserUtils.getAccountInfo(userId) == null) {
            FmAccountInfoBean bean = new FmAccountInfoBean();
            bean.setUserId(userId);
            FmUserUtils.saveFmSetting(userId, JSON.toJSONString(bean));

        }
    }

    /**
     * Dismisses any HUD, shows the login-failure toast and finishes.
     */
    private void showErrorToast() {
        dialogOff();
        FmToast.show("登录丁管家失败！");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes callbacks still queued on the latest Handler, so a posted dismiss does not run
        // after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取物料器材列表
     */
    private void getMaterialList() {
        // Refreshes the cached material categories at most once a day and keeps the
        // "materielShowType" preference in step with them.
        CrmMaterialCategoryBean.DataBean accountInfo = CrmMaterialCache.loadMaterialList();
        //距上次更新超过一天，或者没有缓存，则更新
        long lastUpdateTime = DefaultSpUtils.getInstance().getLong("crmUpdateMaterialTime", 0);

        // 86400000 ms is 24 hours. The stamp defaults to 0, so the first run always refreshes. For
        // example, last 1000 and now 86401000 give 86400000, which triggers a refresh. Missing
        // cache also forces one.
        if ((TimeUtils.getTimeTamp() - lastUpdateTime) >= 86400000L || accountInfo == null) {
            FmRequestApi.queryUnreadCount(new HttpRequestAbstractCallBack() {
                @Override
                public void onSuccessCallBack(String result) {
                    // The stamp is written before parsing, so even an unparsable response restarts
                    // the one-day wait.
                    DefaultSpUtils.getInstance().putLong("crmUpdateMaterialTime", TimeUtils.getTimeTamp());

                    CrmMaterialCategoryBean.DataBean accountInfo = JSON.parseObject(result, CrmMaterialCategoryBean.DataBean.class);
                    if (accountInfo != null) {
                        int materielShowType = accountInfo.getMaterielShowType();
                        DefaultSpUtils.getInstance().putInt("materielShowType", materielShowType);
                }

                    // The raw response is cached whether or not it parsed.
                    CrmMaterialCache.saveMaterialList(result);
            }

                // Failure is ignored. The stamp stays unchanged, so the next login tries again.
                @Override
                public void onFailureCallBack(HttpException e, String errorMessage) {

        }
    });
} else {
            // With a fresh cache, the show type is rewritten from the cached data.
            if (accountInfo != null) {
        DefaultSpUtils.getInstance().putInt("materielShowType", accountInfo.getMaterielShowType());
    }
}
    }
}
