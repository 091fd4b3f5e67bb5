/*
 * Developer settings screen showing the current environment, app version, transport encryption
 * mode and screen metrics. It offers controls to switch the backend environment, toggle
 * encryption, open the QR scanner, and load or clear a Tinker hotfix patch. Choosing an
 * environment in the spinner stores it in mSelectEv and asks SpecialPresenter to log out. The
 * logout callbacks then switch EnvConfig, re-initialise the RongIM app key and return to the main
 * page after logout. The current environment is detected by matching substrings of the base URL.
 */
package com.taldabex.guanjia.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.framework.tinker.util.PatchVersionStore;
import com.taldabex.guanjia.framework.tinker.util.TinkerManager;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.contract.LogoutView;
import com.taldabex.guanjia.mine.presenter.SpecialPresenter;
import com.taldabex.guanjia.util.EnvConfig;
import com.taldabex.guanjia.wiget.MySpinner;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Locale;

public class SpecialActivity extends BlueBaseTitleActivity<LogoutView, SpecialPresenter> implements View.OnClickListener, LogoutView {

    private RelativeLayout mHotfixTest;
    private RelativeLayout mCleanPatchTest;
    private Button btnSecureTransport, btnScan;
    private TextView tvSecureTransport;
    private MySpinner mAppCompatSpinner;
    private TextView mCurrentDev;
    private TextView tvDisplayMetric;
    /**
     * Environment picked in the spinner and read by the logout callbacks. It is set before
     * logout() is called, so it is filled in whenever those callbacks follow a spinner choice.
     */
    private String mSelectEv;
    private TextView mCurrentVersion;
    /**
     * Swallows the first onItemSelected, which a Spinner delivers for its default selection once
     * the adapter is set. Without it, opening the screen would log the user out.
     */
    private boolean isInitial = true;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_special_layout;
    }

    @Override
    protected void initView() {
        btnScan = findViewById(R.id.btn_scan);
        mAppCompatSpinner = findViewById(R.id.spinner_activity_sepacial_layout);
        mCurrentDev = findViewById(R.id.tv_activity_special_layout);
        // currentDev returns null when the base URL matches none of its patterns; string
        // concatenation then prints "null".
        mCurrentDev.setText("当前环境为：" + currentDev());
        mCurrentVersion = findViewById(R.id.tv_activity_speacial_version);
        mCurrentVersion.setText("当前版本为: V" + PackageUtil.getVersionName(mContext));
        initSpinner();
        mHotfixTest = findViewById(R.id.rl_activity_setting_layout_hotfix_test);
        mCleanPatchTest = findViewById(R.id.rl_activity_setting_layout_clean_patch);
        btnSecureTransport = findViewById(R.id.btn_activity_setting_secure_transport);
        tvSecureTransport = findViewById(R.id.tv_activity_setting_secure_transport);
        tvDisplayMetric = findViewById(R.id.tv_display_metric);
    }

    @Override
    protected void setListener() {
        mHotfixTest.setOnClickListener(this);
        mCleanPatchTest.setOnClickListener(this);
        btnSecureTransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is allowed only while the base URL points at qa or dev; under api or an
                // unknown URL the mode stays as it is. The label is re-read from EasyHttp after
                // the toggle, so it shows the stored state.
                if ("qa".equals(currentDev()) || "dev".equals(currentDev())) {
                    EasyHttp.getInstance().setSecureTransport(!EasyHttp.isSecureTransport());
                    ToastHelper.showShortToast(mContext, "切换加密模式成功");
                    tvSecureTransport.setText("当前加密模式为：" + (EasyHttp.isSecureTransport() ? "加密" : "未加密"));
                } else {
                    ToastHelper.showShortToast(mContext, "当前环境不支持切换加密模式");
                }
            }
        });
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.getInstance().openScanQRCode(mContext, "-1");
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "特殊模式";
    }

    @Override
    public LogoutView createView() {
        return this;
    }

    @Override
    public SpecialPresenter createPresenter() {
        return new SpecialPresenter();
    }

    @Override
    protected void onProcess() {
        tvSecureTransport.setText("当前加密模式为：" + (EasyHttp.isSecureTransport() ? "加密" : "未加密"));
        tvDisplayMetric.setText(getDisplayMetricsInfo(mContext));
    }

    //当前环境
    private String currentDev() {
        String baseUrl = EnvConfig.getInstance().getBaseUrl();
        // The order of checks matters because "devgw" and "qagw" both contain "gw". A URL
        // containing "devgw" yields "dev" before the "gw" test is reached, and a URL with none of
        // the three yields null.
        return baseUrl.contains("devgw") ? "dev" : baseUrl.contains("qagw") ? "qa" : baseUrl.contains("gw") ? "api" : null;
    }


    //一键切换环境选择spinner中需要切换到的环境
    private void initSpinner() {
        // The array order fixes the spinner indices. The index i from onItemSelected is looked up
        // here, so position 1 maps to "dev".
        final String[] devs = {"qa", "dev", "api"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, devs);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到spinner中
        mAppCompatSpinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        mAppCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isInitial) {
                    isInitial = false;
                } else {
                    ToastHelper.showShortToast(SpecialActivity.this, "选择了[" + devs[i] + "]");
                    mSelectEv = devs[i];
                    // With no presenter, nothing happens: no progress dialog appears and the
                    // environment is not switched.
                    if (presenter != null) {
                        showProgress();
                        presenter.logout();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void logoutSuccess(ToastResponse response) {
        // After logout the environment is switched first, then the database instance for the
        // current user id is dropped. Next the chat SDK is pointed at the key for the new
        // environment, with "qa" getting one key and every other choice the other. Finally,
        // statistics record the sign-off before navigating.
        clearDialogs();
        EnvConfig.getInstance().switchEnv(mSelectEv);
        mCurrentDev.setText("当前环境为：" + mSelectEv);
        DbManager.getInstance(UserInfoUtils.getInstance().getId()).clearInstance();
        //如果切换到qa 环境就需要改成qa_key,否则设置成线上的key
        if (mSelectEv.equals("qa")) {
            RongIMClient.getInstance().switchAppKey("YOUR_QA_APP_KEY");
            RongIM.init(getApplication(), "YOUR_QA_APP_KEY");
        } else {
            RongIMClient.getInstance().switchAppKey("YOUR_PROD_APP_KEY");
            RongIM.init(getApplication(), "YOUR_PROD_APP_KEY");
        }
        QdStatistics.INSTANCE.onUserSignOff();
        QdStatistics.INSTANCE.uploadAndUpdateBaseInfoTable(UserInfoUtils.getInstance().getId(), null, null);
        ToastHelper.showLongToast(mContext, response.getToast());
        PageNavigator.getInstance().openMainAfterLogout(mContext);

    }

    @Override
    public void logoutFailure(ApiException e) {
        clearDialogs();
        // 614：token已过期，直接切换环境并走退出登录逻辑
        if (e.getCode() == 614) {
            EnvConfig.getInstance().switchEnv(mSelectEv);
            mCurrentDev.setText("当前环境为：" + mSelectEv);
            if (mSelectEv.equals("qa")) {
                RongIMClient.getInstance().switchAppKey("YOUR_QA_APP_KEY");
                RongIM.init(getApplication(), "YOUR_QA_APP_KEY");
            } else {
                RongIMClient.getInstance().switchAppKey("YOUR_PROD_APP_KEY");
                RongIM.init(getApplication(), "YOUR_PROD_APP_KEY");
            }
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.mine_logout_success_toast));
            PageNavigator.getInstance().openMainAfterLogout(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_setting_layout_hotfix_test:
                if ("api".equals("api")) {
                    ToastHelper.showShortToast(getApplicationContext(), "热修复patch路径=＝" + Environment.getExternalStorageDirectory().getAbsolutePath());
                }
                // Hands Tinker a fixed patch file name at the root of external storage; the toast
                // above shows the directory it looks in.
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk");
                break;
            case R.id.rl_activity_setting_layout_clean_patch:
                // Clears the installed patch and the stored patch version together, so the two
                // stay in step.
                TinkerApplicationHelper.cleanPatch(TinkerManager.getApplicationLike());
                PatchVersionStore.getInstance().clearPatchVersion();
                break;
            default:
                break;
        }
    }

    /**
     * Builds multi-line text of the display metrics. It returns "无法获取" if the context, its
     * resources or its metrics are null.
     */
    public String getDisplayMetricsInfo(Context context) {
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
            return "无法获取";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("DisplayMetrics:\n");

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float heightPixels = dm.heightPixels;
        float widthPixels = dm.widthPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        float scaledDensity = dm.scaledDensity;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;


        // The pixel diagonal divided by densityDpi estimates the screen size in inches. For
        // example, 1920 x 1080 px at 480 dpi gives sqrt(1920² + 1080²) ≈ 2202.9 px, and 2202.9 /
        // 480 ≈ 4.59 inch.
        double sqrt = Math.sqrt(Math.pow(heightPixels, 2) + Math.pow(widthPixels, 2));
        double pipInch = sqrt / densityDpi;

        buffer.append(String.format(Locale.getDefault(), "heightPixels: %.2fpx", heightPixels)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "widthPixels: %.2fpx", widthPixels)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "density: %.2f", density)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "densityDpi: %d", densityDpi)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "scaledDensity: %.2f", scaledDensity)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "screenSize(计算得出的): %.2finch", pipInch)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "xdpi: %.2f", xdpi)).append("\n");
        buffer.append(String.format(Locale.getDefault(), "ydpi: %.2f", ydpi)).append("\n");

        return buffer.toString();
    }

}
