/*
 * Shows and toggles one setting, whether robbed-task messages are shown, by loading it through the
 * presenter and asking it to save the inverted value on each tap of the switch image. The
 * presenter reports back through updateUserSetting after a load and updateUserSettingResult after
 * a save, and both redraw the switch from the returned value rather than from the tap. statusFlag
 * counts successful saves since the load, and onBackPressed uses its parity to tell other screens
 * through the event bus that the setting changed.
 */
package com.taldabex.guanjia.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.message.contract.UserSettingContract;
import com.taldabex.guanjia.mine.bean.OrderMsgSetModifyEvent;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 工单消息设置页面
 */
public class OrderMessageSettingActivity extends BaseTitleActivity<UserSettingContract.UserSettingView, UserSettingContract.UserSettingPresenter> implements UserSettingContract.UserSettingView {

    public static final int ORDER_MSG_SETTING_REQUEST_CODE = 1000;
    private ImageView ivRobbedMsg;
    TextView tvDescRobbedMsg;
    /**
     * Last value confirmed by the presenter; a tap requests its inverse, not whatever the image
     * currently shows.
     */
    private boolean openStatus = false;//是否打开
    //设置状态，是否有更改操作，各种状态下都会变为0，第一次修改变为1，第二次变为2,  偶数代表没修改
    private int statusFlag = -1;

    @Override
    protected String getTitleText() {
        return "工单消息设置";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_order_message_setting;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public UserSettingContract.UserSettingView createView() {
        return this;
    }

    @Override
    public UserSettingContract.UserSettingPresenter createPresenter() {
        return new com.taldabex.guanjia.message.presenter.UserSettingPresenter();
    }

    @Override
    protected void initView() {
        ivRobbedMsg = (ImageView) findViewById(R.id.iv_robbed_msg);
        tvDescRobbedMsg = (TextView) findViewById(R.id.tv_desc_robbed_msg);
    }

    @Override
    protected void setListener() {
        // Routes the title bar's back button through onBackPressed so it also gets the change
        // check.
        setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderMessageSettingActivity.this.onBackPressed();
            }
        });
        ivRobbedMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is not redrawn here; openStatus and the image change only when
                // updateUserSettingResult delivers the saved value.
                presenter.saveNotifySetting(!openStatus);
            }
        });
        ivRobbedMsg.setClickable(false);//默认没获取设置之前不让点击
    }

    @Override
    protected void onProcess() {
        presenter.loadUserSetting();
    }

    @Override
    public void updateUserSetting(UserSettingBean userSettingBean) {
        // Only a non-null bean with a settings object enables taps and resets the counter;
        // otherwise the switch stays unclickable and statusFlag keeps its value.
        if (null != userSettingBean && null != userSettingBean.getHkUserSettingPO()) {
//            1：开，0：关
            ivRobbedMsg.setClickable(true);
            // Any status other than 1 counts as closed.
            openStatus = (1 == userSettingBean.getHkUserSettingPO().getShowRobbedTaskStatus().intValue());
            updateSwitchStatus(openStatus);
            statusFlag = 0;
        }
    }

    private void updateSwitchStatus(boolean openStatus) {
        ivRobbedMsg.setBackgroundResource(openStatus ? R.drawable.icon_toggle_open :
                R.drawable.icon_toggle_close);
        tvDescRobbedMsg.setText(openStatus ? getString(R.string.robbed_msg_switch_open)
                : getString(R.string.robbed_msg_switch_close));
    }


    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void showErrorMessage(String str) {
        showErrorCommonToast(str);
    }

    @Override
    public void updateUserSettingResult(UserSettingBean userSettingBean) {
        if (null != userSettingBean && null != userSettingBean.getHkUserSettingPO()) {
//            1：开，0：关
            openStatus = (1 == userSettingBean.getHkUserSettingPO().getShowRobbedTaskStatus().intValue());
            updateSwitchStatus(openStatus);
            statusFlag++;
            //此处为打开关闭是状态值，openStatus为true意味着是一两个打开动作，对应为0值。
            Map<String, String> param = new HashMap<>();
            param.put("switch", openStatus ? "0" : "1");
            QDAnalysisManager.getInstance().onEvent("event_Message_workorderMessage_setting", param);
        }
    }

    @Override
    public void onBackPressed() {
        // The > 0 test excludes the -1 start, so only an odd number of saves since the load,
        // meaning a net change, posts the event before the normal back handling runs.
        if (statusFlag > 0 && statusFlag % 2 == 1) {
            EventBusManager.getInstance().post(new OrderMsgSetModifyEvent());
        }
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("workorderMessageList_setting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("workorderMessageList_setting");
    }
}
