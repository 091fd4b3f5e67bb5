/*
 * Turns the launch bundle from the host app into a signed-in session, then forwards to the
 * requested screen, showing only a loading HUD meanwhile. onCreate hands the extras to initUserId.
 * initUserId parses the user JSON, stores the phone, reads the action through getAction and
 * branches on its type: CRM login, elevator login, or one of two built-in web pages. The login
 * branches post a request and store the returned user in the UserUtils singleton. The CRM branch
 * then asks for an organization through showSaasDialog and setSaasBean; both login branches end in
 * intentAction, which launches the plugin screen. Exits close the HUD with dialogOff and end the
 * activity with finish.
 */
package com.calsalia.property.business.login.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.service.PluginLauncher;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.elevetor.api.LoginRequest;
import com.calsalia.property.elevetor.bean.EvLoginEntity;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.plugin.common.library.user.CrmUserBean;
import com.selvevio.plugin.common.library.user.SaasBean;
import com.selvevio.plugin.common.library.user.UserEntity;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.PackageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrmLoginActivity extends Activity {
    /**
     * USERNAME_CRM and USERTOKEN name fields of the CRM request body; USERTOKEN is shared with the
     * elevator body, and USERNAME belongs to the elevator body only.
     */
    private static final String USERNAME_CRM = "userName";
    private static final String USERTOKEN = "userToken";
    public static final String USERID_CRM = "userId";
    private static final String USERNAME = "username";

    /**
     * ORGANID is the organization key of the CRM body; SAASID and USERID are keys of the elevator
     * body.
     */
    public static final String ORGANID = "organId";
    public static final String SAASID = "saasid";
    public static final String USERID = "userid";
    public static final String ROLES = "roles";

    public static final String PARAM_KEY_BODY = "body";

    /**
     * Raw param_source extra, passed unchanged to PluginLauncher when the target screen starts.
     */
    private String paramSource;
    /**
     * Target action and its data, filled by getAction from the plugin_param JSON; mAction is also
     * used as the intent action of the two built-in web pages.
     */
    public String mAction;
    public String mActionData;

    /**
     * Identity fields taken from the host user JSON and copied into the extras of the web-page
     * intents.
     */
    public String qdUserId;
    public String qdUserName;
    public String qdMemberId;
    public String qdUserToken;

    private KProgressHUD mProgress;
    private Dialog alertDialog;
    /**
     * Branch code from PluginLauncher.getActionType, where 0 is the CRM login and 3 the elevator
     * login; getSaasList and setSaasBean read it again to choose which user bean to work on.
     */
    private int mUserType;

    private Bundle mBundle;
    /**
     * Optional CRM parameters from plugin_param_crm; stays null when that extra is empty, and is
     * handed as-is to the launched plugin.
     */
    private CrmParamBean crmParamBean;
    /**
     * Mobile number of the host user: the login id for both requests and the value compared with
     * stored phones when a request fails.
     */
    public String userid;
    public final String USERBEAN = "USERBEAN";

    /**
     * Bound to the main looper so that dismissals posted by dialogOff run on the UI thread
     * whatever thread calls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CrmLoginActivity.class);
        // NEW_TASK allows callers to start this from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With null extras initUserId does nothing further.
        initUserId(getIntent().getExtras());
    }

    //从gj的请求参数中解析出用户信息和手机号码
    public void initUserId(Bundle extras) {
        // Kept in a field because getAction reads plugin_param and param_source from it
        // afterwards.
        mBundle = extras;
        if (mBundle != null) {
            // Reset so that a phone from an earlier call cannot pass the empty check below when
            // parsing fails this time.
            userid = null;
            try {
                String userinfoStr = extras.getString("plugin_gjuser_json");

                String crmParamStr = mBundle.getString("plugin_param_crm");

                boolean isNewHost = mBundle.getBoolean("is_new_host");//是否使用了新域名，true表示新域名值
                // Stored in the NewHostConfig singleton before any parsing, so the flag is set
                // even when the user JSON is bad.
                NewHostConfig.getInstance().setNewHost(isNewHost);

                if(!TextUtils.isEmpty(crmParamStr)){
                    crmParamBean = JSON.parseObject(crmParamStr,CrmParamBean.class);
                }

                // A missing user extra gives a null bean and the next call throws; the catch below
                // then leaves userid null, and the empty check closes the activity.
                UserInfoBean userInfoBean = JSON.parseObject(userinfoStr, UserInfoBean.class);

                //设置公用字段
                qdUserToken = userInfoBean.getUserToken();
                qdUserId = userInfoBean.getId();
                qdMemberId = userInfoBean.getMemberId();
                //保存当前的token，此处为appuserToken
                UserPrefs.setAppUserToken(userInfoBean.getUserToken());
                // The host user id goes into the organ-id slot for reporting; setSaasBean later
                // overwrites it with the chosen organization's saasid.
                UserReportUtils.saveCrmOrganId(qdUserId);
                qdUserName = userInfoBean.getName();

                userid = userInfoBean.getMobile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(userid)) {
                showErrorToast();
                return;
            }
            //保存加密前的
            UserPrefs.setSecretLoginPhone(userid);
            UserPrefs.setEncryptPhone(PhoneEncryUtil.encrypPhone(userid));

            Log.e("LoginService",userid);
            // An empty action or the plugin-update action needs no login, so both close the
            // activity at once.
            getAction();
            if (TextUtils.isEmpty(mAction)) {
                dialogOff();
                finish();
                return;
            } else if ("com.calsalia.property.plugin.action_updateplugin".equals(mAction)) {
                dialogOff();
                finish();
                return;
            }
            // Types other than 0, 3, 8 and 10 start no branch in the switch below.
            mUserType = PluginLauncher.getActionType(mAction);

            dialogOn();
            switch (mUserType) {
                case 0:
                    loginCrm();
                    break;
                case 3:
                    loginElev();
                    break;
                case 8:
                    // The business type is saved before the page opens so later reports are tagged
                    // with it.
                    UserReportUtils.saveBusinessType(ReportBusinessType.PORTRAIT.name());
                    loadPortraitWeb();
                    break;
                case 10:
                    UserReportUtils.saveBusinessType(ReportBusinessType.NEWSBBS.name());
                    loadNewsbbsWeb();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 加载新闻公告，内置
     */
    private void loadNewsbbsWeb() {
        // The action string is used as the intent action, so the page opens in whichever component
        // registers for it; the user identity travels as extras.
        Intent intent = new Intent(mAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置公用字段
        intent.putExtra("qdUserId", qdUserId);
        intent.putExtra("qdMemberId", qdMemberId);
        intent.putExtra("qdUserToken", qdUserToken);
        intent.putExtra("qdUserName", qdUserName);
        intent.putExtra("qdPhone", userid);
        String url = "";
        // BusinessConstant.DEBUG switches from the production host to the QA host.
        if (!BusinessConstant.DEBUG) {
            url = "https://skyline.example/qdp-nc-web/vue/external-api/index.html#/appnotification/list.vue";
        } else {
            url = "https://qaskyline.example/qdp-nc-web/vue/external-api/index.html#/appnotification/list.vue";
        }
        // A tracking record for the visit is sent before the page opens.
        LuacUtils.ins().doBuryPointRequest(url, "app进入新闻公告", ReportBusinessType.NEWSBBS.name());
        intent.putExtra("url", url);
        startActivity(intent);
        //控制loading show关闭
        dialogOff();
        // This step is done once the page starts, so the HUD is closed and the activity ends.
        finish();
    }

    /**
     * 加载画像页面，内置
     */
    private void loadPortraitWeb() {
        Intent intent = new Intent(mAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置公用字段
        intent.putExtra("qdUserId", qdUserId);
        intent.putExtra("qdMemberId", qdMemberId);
        intent.putExtra("qdUserToken", qdUserToken);
        intent.putExtra("qdUserName", qdUserName);
        intent.putExtra("qdPhone", userid);
        String url = "";
        if (!BusinessConstant.DEBUG) {
            // The current time in the query changes the URL from launch to launch.
            url = "https://skyline.example/qdp-portrayal-api/view/external-api/app-index.html#/list?time=" + System.currentTimeMillis();
        } else {
            url = "https://qaskyline.example/qdp-portrayal-api/view/external-api/app-index.html#/list?time=" + System.currentTimeMillis();
        }

        LuacUtils.ins().doBuryPointRequest(url, "app进入业主画像", ReportBusinessType.PORTRAIT.name());
        intent.putExtra("url", url);
        startActivity(intent);
        //控制loading show关闭
        dialogOff();
        finish();
    }

    /**
     * Reads plugin_param in its current shape, with action and data keys, or in the legacy shape
     * with toaction plus informid or woid.
     */
    private void getAction() {
        // A missing bundle or plugin_param closes the activity; mAction stays null, so initUserId
        // also takes its empty-action exit.
        if (mBundle == null) {
            showErrorToast();
            return;
        }
        String jsonParam = mBundle.getString("plugin_param");
        paramSource = mBundle.getString("param_source");
        if (jsonParam == null) {
            showErrorToast();
            return;
        }
        String action = null;
        String actionData = null;
        try {
            JSONObject object = new JSONObject(jsonParam);
            // getString throws on a missing key; if action is present but data is not, action is
            // kept and actionData stays null, for example {"action":"x"} yields action x with no
            // data.
            action = object.getString("action");
            actionData = object.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 此处兼容以前的参数模式
        // ******************************兼容废弃代码 begin
        if (action == null || TextUtils.isEmpty(action)) {
            try {
                JSONObject object = new JSONObject(jsonParam);
                action = object.getString("toaction");
                if (object.has("informid")) {
                    actionData = object.getString("informid");
                } else if (object.has("woid")) {
                    actionData = object.getString("woid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ******************************兼容废弃代码 end

        if (TextUtils.isEmpty(action)) {
            // An empty action clears both fields so initUserId stops before any login.
            mAction = null;
            mActionData = null;
            return;
        } else {
            mAction = action;
            mActionData = actionData;
        }
    }

    /**
     * Posts the phone as userId inside a JSON string under the body parameter;
     * crmAssemblyBodyParam adds stored user fields and device data.
     */
    public void loginCrm() {
        MobclickAgent.onEvent(this, "event_crm_login");
        final Map<String, Object> map = new HashMap<String, Object>();//用于请求服务器的map
        // Because userId is already set, crmAssemblyBodyParam does not replace it with a stored
        // CRM user id.
        map.put(USERID_CRM, userid);
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_KEY_BODY, crmAssemblyBodyParam(map));

        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.wainUserLogin, "登录", ReportBusinessType.CRM.name());

        HttpManager.getInstance().request(UrlConfig.WainApiPaths.wainUserLogin, params, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String content) {
                // Parsing and the organization choice continue in initCrmUrlData.
                initCrmUrlData(content);
            }

            @Override
            public void onFailureCallBack(final HttpException e, final String errMsg) {
                dialogOff();
                // If the phone equals that of the CRM user stored from an earlier login, the
                // stored organizations are offered instead of failing; otherwise the error text is
                // shown and the activity closes. With no error text at all, none of the branches
                // runs.
                if (mUserType == 0 && userid.equals(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1())) {
                    showSaasDialog();
                } else if (e != null && !TextUtils.isEmpty(e.getErrorMsg())) {
                    ToastUtil.show(CrmLoginActivity.this, e.getErrorMsg());
                    finish();
                } else if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(CrmLoginActivity.this, errMsg);
                    finish();
                }
            }
        });
    }

    /**
     * Accepts response code 0 or 200, parses the data object into CrmUserBean, sets it on the
     * shared user bean and persists that bean as JSON before the organization choice. A missing
     * data object throws JSONException and closes the activity like a bad code.
     */
    private void initCrmUrlData(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (object.getInt("code") != 0 && object.getInt("code") != 200) {
                showErrorToast();
            } else {
                CrmUserBean crmUserBean = JSON.parseObject(object.getJSONObject("data").toString(), CrmUserBean.class);
                if (crmUserBean == null) {
                    showErrorToast();
                } else {
                    UserUtils.getInstance().getmUserBean().setCrmUserBean(crmUserBean);
                    UserUtils.getInstance().saveUserBean(JSON.toJSONString(UserUtils.getInstance().getmUserBean()));
                    Log.d("LoginTrace", "LoginTrace==summary==" + UserUtils.getInstance().getCrmUserBean().getSummaryFlag());
                    if(mUserType == 0){
                        showSaasDialog();
                    }
                }
            }
        } catch (JSONException e) {
            showErrorToast();
        }
    }

    private void loginElev() {
        // LoginRequest sends the phone; on failure, a phone equal to the one saved by
        // LoginInfoHelper from an earlier login reuses that saved session and goes on to the
        // elevator screen.
        new LoginRequest().login(userid, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String content) {
                initElevUrlData(content);
            }

            @Override
            public void onFailureCallBack(final HttpException e, final String errMsg) {
                dialogOff();
                Log.d("testLogin","=====userphone===="+LoginInfoHelper.getPhone());

                if (userid.equals(LoginInfoHelper.getPhone()) ) {//之前已经登录过了
                    // Work-order reasons are refreshed before entering, as in the success path.
                    ReasonCache.refresh();//获取最新工单原因
                    enterElevator();
                } else if (e != null && !TextUtils.isEmpty(e.getErrorMsg())) {
                    ToastUtil.show(CrmLoginActivity.this, e.getErrorMsg());
                    finish();
                } else if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(CrmLoginActivity.this, errMsg);
                    finish();
                }
            }
        });
    }

    /**
     * Success requires code 0, a data object, and non-null region, role and supplier id lists;
     * only then is the user saved through LoginInfoHelper and the elevator screen opened, with no
     * organization choice.
     */
    private void initElevUrlData(String content) {
        EvLoginEntity entity = JSON.parseObject(content, EvLoginEntity.class);
        if (entity.code != 0) {
            showErrorToast();
        } else {
            UserEntity userEntity = entity.data;
            if (userEntity == null) {
                showErrorToast();
            } else {
                List<String> city = userEntity.regionIdList;
                List<String> qx = userEntity.roleIdList;
                List<String> subject = userEntity.supplierIdList;
                if (city == null || qx == null || subject == null) {
                    showErrorToast();
                } else {
                    ReasonCache.refresh();//获取最新工单原因
                    LoginInfoHelper.saveLoginInfo(JSON.toJSONString(userEntity));
                    enterElevator();
                }
            }
        }
    }

    //选择saas列表
    private void showSaasDialog() {
        // An empty or missing list wipes the persisted user bean and closes; a single entry is
        // chosen without asking; several entries show an action sheet of names whose picked
        // position indexes the same list.
        final List<SaasBean> saasList = getSaasList();
        if (saasList == null || saasList.isEmpty()) {
            clearUserBean();
            showErrorToast();
        } else {
            if (saasList.size() == 1) {
                setSaasBean(saasList.get(0));
            } else {
                String[] names = new String[saasList.size()];
                for (int i = 0; i < saasList.size(); i++) {
                    names[i] = saasList.get(i).getSaasname();
                }
                // Cancelling or dismissing the sheet closes the activity without a choice.
                DialogUtil.showActionSheet(this, "请选择企业", names, new ActionSheet.ItemClikListener() {

                    @Override
                    public void onItemClick(ActionSheet dialog, int position) {
                        setSaasBean(saasList.get(position));
                    }
                }, "取消", null, new ActionSheet.DismissListener() {

                    @Override
                    public void onDismiss(ActionSheet dialog) {
                        dialogOff();
                        finish();
                    }
                }, false);
            }
        }
    }

    /**
     * Records the chosen organization for reporting and in preferences, attaches it to the user
     * bean of the current type and persists the whole user bean. Type 3 then goes to
     * enterElevator; any other type goes to intentAction.
     */
    private void setSaasBean(SaasBean saasBean) {
        // Overwrites the host user id that initUserId saved in the same slot.
        UserReportUtils.saveCrmOrganId(saasBean.getSaasid());
        UserPrefs.setCrmOrganId(saasBean.getOrganId());
        if (mUserType == 0) {
            UserUtils.getInstance().getCrmUserBean().setSaasBean(saasBean);
            // The CRM bean is set again on the top-level bean so the JSON saved below includes the
            // chosen organization.
            UserUtils.getInstance().getmUserBean().setCrmUserBean(UserUtils.getInstance().getCrmUserBean());
            ReasonCache.refresh();//获取最新工单原因
        } else if (mUserType == 3) {
            UserUtils.getInstance().getEvUserBean().setSaasBean(saasBean);
        }
        UserUtils.getInstance().saveUserBean(JSON.toJSONString(UserUtils.getInstance().getmUserBean()));
        if (mUserType == 3) {
            List<SaasBean.SupplierlistEntity> supplierlist = UserUtils.getInstance().getElevSaasBean().getSupplierlist();
            ArrayList<String> communities = new ArrayList<>();
            for (SaasBean.SupplierlistEntity entity : supplierlist) {
                communities.add(entity.getCommunityid());
            }
            enterElevator();
        } else {
            intentAction();
        }
    }

    /**
     * Only types 0 and 3 have a list; any other type returns null, which showSaasDialog treats as
     * empty.
     */
    private List<SaasBean> getSaasList() {
        List<SaasBean> saasList = null;
        switch (mUserType) {
            case 0:
                saasList = getCrmSaasList();
                break;
            case 3:
                saasList = UserUtils.getInstance().getEvUserBean().getSaaslist();
                break;
        }
        return saasList;
    }

    /**
     * CRM entries carry organId and organName; copying them into saasid and saasname lets the
     * shared dialog and setSaasBean read the same fields for both login types. The beans are
     * changed in place.
     */
    private List<SaasBean> getCrmSaasList() {
        List<SaasBean> saasList = null;
        if (UserUtils.getInstance().getCrmUserBean() != null) {
            saasList = UserUtils.getInstance().getCrmUserBean().getOrganList();
        }

        if (saasList != null) {
            for (SaasBean saasBean : saasList) {
                saasBean.setSaasid(saasBean.getOrganId());
                saasBean.setSaasname(saasBean.getOrganName());
            }
        }
        return saasList;
    }

    private void clearUserBean() {
        // Replaces the persisted user JSON with an empty string.
        UserUtils.getInstance().saveUserBean("");
    }

    /**
     * Only dismisses the loading HUD and finishes; no message is shown.
     */
    private void showErrorToast() {
        dialogOff();
        finish();
    }

    /**
     * Order: business type saved, material cache refreshed, HUD dismissed, activity finished, then
     * the plugin screen started. finish only marks the activity to close, so the launch still runs
     * from this context; a launch exception is logged and swallowed.
     */
    private void intentAction() {
        UserReportUtils.saveBusinessType(ReportBusinessType.CRM.name());
        getMaterialList();
        dialogOff();
        finish();
        if (this.mAction != null) {
            try {
                PluginLauncher.startPluginActivity(CrmLoginActivity.this, this.mAction, this.mActionData, paramSource, crmParamBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Goes through intentAction, so the elevator path also saves the CRM business type and
     * refreshes the material list; the repeated dialogOff and finish change nothing once the
     * activity is finishing.
     */
    private void enterElevator() {
        intentAction();
        dialogOff();
        finish();
    }

    //请求参数
    protected String assemblyBodyParam(Map<String, Object> map) {
        if (null == map) {
            map = new HashMap<String, Object>();
        }
        map.put("appDevice", getDeviceMap());//设备信息
        return JSON.toJSONString(map);
    }

    //设备参数
    public static final Map<String, Object> getDeviceMap() {
        String device = Build.MODEL;
        String OSVesion = Build.VERSION.RELEASE;
        int version = PackageUtil.getVersionCode(BaseApplication.getApplication());
        Map<String, Object> deviceMap = new HashMap<String, Object>();
        deviceMap.put("qdDevice", device);
        deviceMap.put("qdPlatform", "android");
        deviceMap.put("qdAppName", "guanjia");
        deviceMap.put("qdVersion", version);
        deviceMap.put("OSVersion", OSVesion);
        return deviceMap;
    }

    //=========================CRM===========================
    protected String crmAssemblyBodyParam(Map<String, Object> map) {
        String device = Build.DEVICE;
        String version = PackageUtil.getVersionName(this);
        Map<String, Object> deviceMap = new HashMap<String, Object>();
        deviceMap.put("qdDevice", device);
        deviceMap.put("qdPlatform", "android-guanjia");
        deviceMap.put("qdVersion", version);
        if (null == map) {
            map = new HashMap<String, Object>();
        }
        String userid = UserUtils.getInstance().getCrmUserId();
        if (map.get(USERID_CRM) == null && !TextUtils.isEmpty(userid)) {
            map.put(USERID_CRM, userid);
        }
        String username = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        if (!TextUtils.isEmpty(username)) {
            map.put(USERNAME_CRM, username);
        }
        String token = UserUtils.getInstance().getCrmUserBean().getLFToken();
        if (!TextUtils.isEmpty(token)) {
            map.put(USERTOKEN, token);
        }
        String saasid = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(saasid)) {
            map.put(ORGANID, saasid);
        } else {//清除无权限保存的数据
            // With no stored organization but a stored name and token, userId is put as null;
            // fastjson leaves null map values out by default, so a caller map holding the phone as
            // userId then serializes without any userId.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {
                map.put(USERID_CRM, null);
            }
        }
        map.put("appDevice", deviceMap);//设备信息
        return JSON.toJSONString(map);
    }

    //=========================ELEV===========================
    protected String elevAssemblyBodyParam(Map<String, Object> map) {
        String device = Build.DEVICE;
        String version = PackageUtil.getVersionName(this);
        Map<String, Object> deviceMap = new HashMap<String, Object>();
        deviceMap.put("qdDevice", device);
        deviceMap.put("qdPlatform", "android-guanjia");
        deviceMap.put("qdVersion", version);
        if (null == map) {
            map = new HashMap<String, Object>();
        }
        String userid = UserUtils.getInstance().getEvUserId();
        if (map.get(USERID) == null && !TextUtils.isEmpty(userid)) {
            map.put(USERID, userid);
        }
        String username = UserUtils.getInstance().getEvUserBean().getLfUserName();
        if (!TextUtils.isEmpty(username)) {
            map.put(USERNAME, username);
        }
        String token = UserUtils.getInstance().getEvUserBean().getLfToken();
        if (!TextUtils.isEmpty(token)) {
            map.put(USERTOKEN, token);
        }
        String saasid = UserUtils.getInstance().getElevSaasBean().getSaasid();
        if (!TextUtils.isEmpty(saasid)) {
            map.put(SAASID, saasid);
        } else {//清除无权限保存的数据
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {
                map.put(USERID, null);
            }
        }
        map.put("appDevice", deviceMap);//设备信息
        return JSON.toJSONString(map);
    }

    // ============================弹出对话框================================
    private void dialogOn() {
        // Creates a HUD only when none is showing, so repeated calls do not stack; a failure to
        // show is logged and ignored.
        if (mProgress == null || !mProgress.isShowing()) {
            try {
                mProgress = DialogUtil.showLoading(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dialogOff() {
        // Skipped once the activity is finishing; otherwise the dismiss is posted to the main
        // thread and any exception from it is ignored.
        if (!isFinishing() && mProgress != null && mProgress.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending dismiss posts are dropped so none runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 物料分类列表
     */
    private void getMaterialList() {
        // Reuses cached categories when present and saved less than 86,400,000 ms (one day) ago,
        // otherwise requests them. For example, saved at 10,000,000 and now 50,000,000 gives
        // 40,000,000, which is under the limit, so the cache is used. With no saved time the
        // default 0 makes the gap the whole clock value and forces a request.
        CrmMaterialCategoryBean.DataBean dataBean = CrmMaterialCache.loadMaterialList();
        long saveTime = DefaultSpUtils.getInstance().getLong("crmUpdateMaterialTime", 0);
        long currentTimeMillis = DateUtils2.getCurrentTimeMillis();
        // 缓存超过一天或没有缓存时重新请求
        if (!(currentTimeMillis - saveTime < 86400000L && dataBean != null)) {//请求
            CrmRequests.requestTypeList(new HttpRequestAbstractCallBack() {
                @Override
                public void onSuccessCallBack(String content) {
                    // The time is written before parsing, so even a response without data counts
                    // as fresh for a day; a failed request writes nothing, and the next call tries
                    // again.
                    DefaultSpUtils.getInstance().putLong("crmUpdateMaterialTime", DateUtils2.getCurrentTimeMillis());
                    CrmMaterialCategoryBean materialCategoryBean = JSON.parseObject(content, CrmMaterialCategoryBean.class);
                    if (materialCategoryBean != null && materialCategoryBean.getData() != null) {
                        int showType = materialCategoryBean.getData().getMaterielShowType();
                        // materielShowType is stored in both the request and the cached branch so
                        // readers of that preference see the current mode.
                        DefaultSpUtils.getInstance().putInt("materielShowType", showType);
                    }
                    if (materialCategoryBean != null){
                        CrmMaterialCache.saveMaterialList(JSON.toJSONString(materialCategoryBean.getData()));
                    }
                }

                @Override
                public void onFailureCallBack(HttpException exception, String content) {
                }
            });

        } else {
            if (dataBean != null) {
                DefaultSpUtils.getInstance().putInt("materielShowType", dataBean.getMaterielShowType());
            }
        }
    }

}
