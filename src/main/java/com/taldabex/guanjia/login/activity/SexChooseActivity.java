/*
 * Second step of the profile flow: takes the label bean from the role step, or starts an empty
 * one, sets gender when the user taps one of two rows, and passes the bean on to the birthday
 * step. A tag of 7 changes the flow: the next label reads step one of three, and back logs out
 * through the presenter instead of just closing. Logout callbacks clear the session and open
 * login, as on the role screen. Bus registration lasts from onQdCreated to onDestroy, so bus
 * events can close the screen.
 */
package com.taldabex.guanjia.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.contract.SimpleLogoutContract;
import com.taldabex.guanjia.login.bean.FinishAddInfoProcessBean;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.login.presenter.SimpleLogoutPresenterImpl;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SexChooseActivity extends NewGJTitleAbsBaseActivity<SimpleLogoutContract.SimpleLogoutView, SimpleLogoutPresenterImpl>
        implements View.OnClickListener, SimpleLogoutContract.SimpleLogoutView {
    private LinearLayout mSexManLy;
    private ImageView mIvManStatus;
    private ImageView mIvWomanStatus;
    private LinearLayout mSexWomanLy;
    private TextView mSexTvNext;

    /**
     * Never null after onQdCreated, so onClick can set gender without a check.
     */
    private HkAccountLabelBean hkAccountLabelBean;
    /**
     * Gender string sent with the confirm event; row clicks set it, and until then it is null.
     */
    private String sexAnalysis;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_sex_choose;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        hkAccountLabelBean = (HkAccountLabelBean) getIntent().getSerializableExtra(RoleChooseActivity.HK_ACCOUNT_LABEL);
        if (hkAccountLabelBean == null) {
            hkAccountLabelBean = new HkAccountLabelBean();
        }
    }

    @Override
    public SimpleLogoutContract.SimpleLogoutView createView() {
        return this;
    }

    @Override
    public SimpleLogoutPresenterImpl createPresenter() {
        return new SimpleLogoutPresenterImpl();
    }


    @Override
    protected void initView() {
        mIvBack.setImageResource(R.drawable.icon_back_black);
        mTvTitle.setVisibility(View.GONE);

        mIvManStatus = (ImageView) findViewById(R.id.iv_man_status);
        mSexManLy = (LinearLayout) findViewById(R.id.sex_man_ly);
        mIvWomanStatus = (ImageView) findViewById(R.id.iv_woman_status);
        mSexWomanLy = (LinearLayout) findViewById(R.id.sex_woman_ly);
        mSexTvNext = (TextView) findViewById(R.id.sex_tv_next);
        if (hkAccountLabelBean != null) {
            // Tag 7 shows "(1/3)"; any other tag, including one never set, continues the role
            // screen's four-step count as step two.
            if (hkAccountLabelBean.getHkAccountTag() == 7) {
                mSexTvNext.setText("(1/3) 下一步");
            } else {
                mSexTvNext.setText("(2/4) 下一步");
            }
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With tag 7 back logs out; otherwise it just closes this step and returns to the
                // role screen below it.
                if (hkAccountLabelBean != null && hkAccountLabelBean.getHkAccountTag() == 7) {
                    presenter.logout();
                } else {
                    finish();
                }
                // The return event is reported in both branches.
                QDAnalysisManager.getInstance().onEvent("event_SelectSex_returnclick");
            }
        });
        mSexManLy.setOnClickListener(this);
        mSexWomanLy.setOnClickListener(this);
        mSexTvNext.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_man_ly:
                mSexTvNext.setEnabled(true);
                mIvManStatus.setImageResource(R.drawable.icon_sex_checked);
                mIvWomanStatus.setImageResource(R.drawable.icon_sex_unchecked);
                // Stored gender and reported string are inverted: man stores 1 and reports "0",
                // woman stores 0 and reports "1".
                hkAccountLabelBean.setGender(1);
                sexAnalysis = "0";
                break;
            case R.id.sex_woman_ly:
                mSexTvNext.setEnabled(true);
                mIvManStatus.setImageResource(R.drawable.icon_sex_unchecked);
                mIvWomanStatus.setImageResource(R.drawable.icon_sex_checked);
                hkAccountLabelBean.setGender(0);
                sexAnalysis = "1";
                break;
            // Sends whatever sexAnalysis holds and opens the birthday step with the bean, which
            // now carries gender.
            case R.id.sex_tv_next:
                Map<String, String> params = new HashMap<>();
                params.put("sex", sexAnalysis);
                QDAnalysisManager.getInstance().onEvent("event_SelectSex_ConfirmClick", params);
                PageNavigator.openBirthdayChoose(mContext, hkAccountLabelBean);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key press reports the event, including one that then gets the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            QDAnalysisManager.getInstance().onEvent("event_SelectSex_returnclick");
        }

        // With tag 7 back is consumed and a logout is requested; every other key, or any other
        // tag, goes to the superclass.
        if (null != hkAccountLabelBean && hkAccountLabelBean.getHkAccountTag() == 7) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                presenter.logout();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posting an HkAccountLabelBean on the bus closes this step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(HkAccountLabelBean hkAccountLabelBean) {
        finish();
    }

    @Override
    public void logoutFailure(ApiException exception) {
        // Only code 614 is handled like a successful logout; other failures keep the user here.
        if (exception.getCode() == 614) {
            logoutClearCache();
            mContext.finish();
        }
    }

    @Override
    public void logoutSuccess(ToastResponse baseResponse) {
        logoutClearCache();
        mContext.finish();
    }

    /**
     * Clears the stored session and opens login; callers finish afterwards.
     */
    private void logoutClearCache() {
        UserSessionManager.getInstance().logout2();
        PageNavigator.getInstance().openLogin(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("SelectSex");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("SelectSex");
    }

    /**
     * Posting this event closes this step together with the role screen, which subscribes to the
     * same type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(FinishAddInfoProcessBean finishAddInfoProcessBean) {
        finish();
    }
}
