package com.taldabex.guanjia.business.mine.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.mine.home.presenter.SettingPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.singleline.GJSingleLine;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

/**
 * @description: 设置页面控制器
 */
public class SettingActivity extends GJTitleAbsBaseActivity implements View.OnClickListener, SettingActivityListener {


    private CheckBox notifyToggleButton; //消息推送开关

    private GJSingleLine aboutGuanjiaLayout;

    private TextView logoutBtn;


    private SettingPresenter minePersenter = new SettingPresenter(this);

    private GJUserInfoBeanV24 userInfoBean;


    private int titleTapTime = 0;

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.setting_activity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private void assignViews() {
        notifyToggleButton = (CheckBox) findViewById(R.id.notify_toggle_button);
        aboutGuanjiaLayout = (GJSingleLine) findViewById(R.id.about_guanjia_layout);
        logoutBtn = (TextView) findViewById(R.id.logout_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {

        aboutGuanjiaLayout.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);

        setTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleTapTime++;
                // The test page opens on the ninth tap on the title, and the count then returns to
                // 0; the count is never reset by time.
                if (titleTapTime > 8) {
                    titleTapTime = 0;
                    PageManager.getInstance().start2TestPageActivity(mContext);
                }
            }
        });

    }

    @Override
    protected void getData() {
        userInfoBean = UserInfoUtil.getInstance().getUserInfo();
        updateView();
    }

    private void updateNoticeToggle(String memberId) {
        minePersenter.getNoticeSetting(memberId);
    }

    @Override
    protected void updateView() {
        if (userInfoBean != null) {
            // Assumes getMemberEntity() is not null whenever user info is present.
            updateNoticeToggle(userInfoBean.getMemberEntity().getMemberId());
        }
    }

    private void setToggleListener() {

        // The toggle listener is attached only after the server state has been applied; otherwise
        // setChecked would fire it and send that same state back as a new setting.
        notifyToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userInfoBean != null) {
                    // Every user change to the switch is sent right away; nothing is sent if user
                    // info was null when the page loaded.
                    minePersenter.setNoticeSetting(userInfoBean.getMemberEntity().getMemberId(), isChecked);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.logout_btn:
                // Logout runs only after the user confirms the dialog.
                DialogUtil.showConfirm(mContext, "你确定退出登陆吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        colorDialog.dismiss();
                        PageManager.getInstance().logout(mContext);
                    }
                });

                break;

            case R.id.about_guanjia_layout:
                //跳转至关于管家页面
                PageManager.getInstance().start2WebActivity(mContext, GlobalConstant.Mine.Static_About);
                break;


            default:
                break;
        }
    }




    @Override
    public void onGetNoticePushStatusSuccess(boolean settingValue) {
        notifyToggleButton.setChecked(settingValue);
        // Each call replaces any earlier listener, so a repeated load does not stack listeners.
        setToggleListener();
    }

    @Override
    public void onGetNoticePushStatusFail(String code, String msg) {
        // If loading fails, the switch shows as on before the listener is attached, so this
        // default is not sent to the server.
        notifyToggleButton.setChecked(true);
        setToggleListener();
    }
}
