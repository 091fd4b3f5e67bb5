/*
 * Builds an about screen from the user's custom app configuration and the launching intent.
 * onQdCreated reads the config's about and agreement entries plus the agreement skip id, and
 * getTitleText and initView rely on those fields, so they must be read first or the defaults
 * apply. initView fills the name-and-version line and may hide the agreement row. Tapping that row
 * logs a statistics event and launches the skip id. onResume and onPause bracket the page under
 * the same "About" name.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.contract.MineBaseView;
import com.taldabex.guanjia.mine.presenter.ShowBuildingPresenter;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 管家的关于页面
 */
public class AboutGuanJiaActivity extends BlueBaseTitleActivity<MineBaseView, ShowBuildingPresenter> implements View.OnClickListener, MineBaseView {


    /**
     * Agreement row; it is the only view given a click listener, and initView may hide it.
     */
    private LinearLayout mAgreement;

    /**
     * 自定义配置中的“关于”项
     */
    private AppConfigBean.CustomConfig.MyPage.SettingPage.MyAbout myAbout;

    /**
     * Config entry for the agreement row; null leaves the row as the layout defines it.
     */
    private AppConfigBean.CustomConfig.MyPage.SettingPage.MyAboutProtocol myAboutProtocol;

    /**
     * Intent extra key whose string value is passed to SkipPluginLauncher when the agreement row
     * is tapped.
     */
    public static final String AGREEMENT_SKIP_MODEL = "agreement_skip_model";
    /**
     * 关于页面的点击协议跳转的传参
     */
    private String agreementSkipModel;

    @Override
    public MineBaseView createView() {
        return this;
    }

    @Override
    public ShowBuildingPresenter createPresenter() {
        return new ShowBuildingPresenter();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // 自定义配置
        AppConfigBean.CustomConfig customConfig = UserInfoUtils.getInstance().getAppCustomConfig();
        // A missing config, page or setting page leaves both entries null, so the default title
        // and the layout's row visibility are used.
        if (null != customConfig) {
            if (null != customConfig.getMyPage() && null != customConfig.getMyPage().getSettingPage()) {
                myAbout = customConfig.getMyPage().getSettingPage().getMyAbout();
                myAboutProtocol = customConfig.getMyPage().getSettingPage().getMyAboutProtocol();
            }
        }
        // Null when the extra is absent, which makes the agreement tap show a toast instead of
        // navigating.
        agreementSkipModel = this.getIntent().getStringExtra(AGREEMENT_SKIP_MODEL);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_about_guanjia_layout;
    }

    @Override
    protected String getTitleText() {
        // The config display name wins; without an about entry the string resource is the title.
        return null != myAbout ? myAbout.getDisplayName() : AppContextUtils.getString(R.string.about_guanjia);
    }

    @Override
    protected void initView() {
        TextView mTv = (TextView) this.findViewById(R.id.tv_activity_about_guanjia_layout);
        mAgreement = (LinearLayout) this.findViewById(R.id.ll_activity_about_guanjia_layout_agreement);
        ImageView ivLogo = (ImageView) this.findViewById(R.id.iv_logo);
        ivLogo.setImageResource(R.drawable.about_guanjia);
        AppConfigBean appConfig = UserInfoUtils.getInstance().getAppConfig();
        if (appConfig != null) {
            // 管家版本号信息
            mTv.setText(appConfig.getAppName() + "V" + PackageUtil.getVersionName(mContext));
        } else {
            mTv.setText(AppContextUtils.getString(R.string.app_name) + "V" + PackageUtil.getVersionName(mContext));
        }

        // 自定义配置，可见性
        if (null != myAboutProtocol) {
            // Only an explicit false from the config hides the row.
            if (!myAboutProtocol.getDisplay()) {
                mAgreement.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onProcess() {
    }


    @Override
    protected void setListener() {
        mAgreement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activity_about_guanjia_layout_agreement:
                //“关于”页面点击协议埋点统计
                QdStatistics.INSTANCE.onEvent("event_Mine_Settings_About_protocolClick", "Mine_Settings_About_protocolClick", null, null);
                // 跳转到协议
                if (!TextUtils.isEmpty(agreementSkipModel)) {
                    SkipPluginLauncher.launchBySkipId(mContext, agreementSkipModel);
                } else {
                    ToastHelper.showShortToast(mContext, "内容获取失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible stretch is
        // timed.
        QdStatistics.INSTANCE.onPageStart("About", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("About");
    }

}
