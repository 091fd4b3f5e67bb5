/*
 * Runs the birth-date step of the profile-completion flow. It reads the HkAccountLabelBean from
 * the intent, presets its birthday, and shows a year-month-day picker when the date row is tapped.
 * Each picker confirmation writes zero-padded parts into three text views and a yyyy-MM-dd string
 * into the bean. The next button passes the bean on to the avatar page. It has no presenter or MVP
 * view of its own, and it stays registered on EventBus while alive so the flow's finish events
 * close it.
 */
package com.taldabex.guanjia.login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.bean.FinishAddInfoProcessBean;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生日选择页面
 */

public class BirthdayChooseActivity extends NewGJTitleAbsBaseActivity {

    private TimePickerView timePv;
    private SimpleDateFormat format;
    private HkAccountLabelBean hkAccountLabelBean;
    private LinearLayout mBirthdayChooseLy;
    private TextView mBirthdayYear;
    private TextView mBirthdayMonth;
    private TextView mBirthdayDay;
    private TextView mBirthdayTvNext;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_birthday_choose;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        hkAccountLabelBean = (HkAccountLabelBean) getIntent().getSerializableExtra("hk_account_label");
        // Pattern yyyy-MM-dd gives strings such as 1974-06-15, the form stored on the bean.
        format = new SimpleDateFormat("yyyy-MM-dd");
        if (hkAccountLabelBean != null) {
            // Presets the bean to the same date the picker starts on, so pressing next without
            // opening the picker still sends a birthday.
            hkAccountLabelBean.setBirthDay("1974-06-15");
        }
    }

    @Override
    public MvpView createView() {
        // Returning null for both view and presenter leaves this page without MVP wiring; nothing
        // here uses a presenter.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mIvBack.setImageResource(R.drawable.icon_back_black);
        mTvTitle.setVisibility(View.GONE);
        mBirthdayChooseLy = (LinearLayout) findViewById(R.id.birthday_choose_ly);
        mBirthdayYear = (TextView) findViewById(R.id.birthday_year);
        mBirthdayMonth = (TextView) findViewById(R.id.birthday_month);
        mBirthdayDay = (TextView) findViewById(R.id.birthday_day);
        mBirthdayTvNext = (TextView) findViewById(R.id.birthday_tv_next);
        // Builds the picker once; the date row's click listener only calls show on it.
        initTimePicker();
        if (hkAccountLabelBean != null) {
            // A tag of 7 shows the three-step label, any other value the four-step one.
            if (hkAccountLabelBean.getHkAccountTag() == 7) {
                mBirthdayTvNext.setText("(2/3) 下一步");
            } else {
                mBirthdayTvNext.setText("(3/4) 下一步");
            }
        }
    }

    @Override
    protected void setListener() {
        mBirthdayChooseLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePv.show();
            }
        });
        mBirthdayTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hkAccountLabelBean != null) {
                    Map<String, String> map = new HashMap<>();
                    // The event map carries the current birthday string, either the preset or the
                    // last picked date.
                    map.put("birthday", hkAccountLabelBean.getBirthDay());
                    QDAnalysisManager.getInstance().onEvent("event_SelectionDateofbirth_ConfirmClick", map);
                }
                // Runs even when the bean is null, passing null on; the avatar page then skips all
                // of its bean-dependent setup.
                PageNavigator.openAvatarChoose(mContext, hkAccountLabelBean);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_SelectionDateofbirth_returnClick");
                finish();
            }
        });
    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 5 is June, matching the preset string
        // 1974-06-15.
        selectedDate.set(1974, 5, 15);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        // The builder below shows only year, month and day wheels, cycles them, and allows dates
        // from 1 January 1900 up to this moment, so a future date cannot be picked.
        endDate.setTime(date);

        //时间选择器
        timePv = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cld = Calendar.getInstance();
                cld.setTime(date);
                mBirthdayYear.setText(String.valueOf(cld.get(Calendar.YEAR)));
                // Calendar.MONTH is zero-based, hence the +1; a June date gives 5 + 1 = 6, shown
                // as "06", while December gives 12 and is shown as is.
                int month = cld.get(Calendar.MONTH) + 1;
                if (month > 9) {
                    mBirthdayMonth.setText(String.valueOf(month));
                } else {
                    mBirthdayMonth.setText(String.format("0%d", month));
                }
                // Days use the same padding: 3 becomes "03" and 15 stays "15".
                int day = cld.get(Calendar.DATE);
                if (day > 9) {
                    mBirthdayDay.setText(String.valueOf(day));
                } else {
                    mBirthdayDay.setText(String.format("0%d", day));
                }
                if (hkAccountLabelBean != null) {
                    // Formats the picked Date with the shared yyyy-MM-dd formatter, replacing the
                    // preset value.
                    hkAccountLabelBean.setBirthDay(format.format(date));
                }
            }
        })
                .setDate(selectedDate)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setRangDate(startDate, endDate)
                .setCancelColor(0xff788596)
                .setSubmitColor(0xff0084ff)
                .setLineSpacingMultiplier(2.0f)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * Receives the bean posted after the account update succeeds on the avatar page, closing this
     * page too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(HkAccountLabelBean hkAccountLabelBean) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("SelectionDateofbirth");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("SelectionDateofbirth");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QDAnalysisManager.getInstance().onEvent("event_SelectionDateofbirth_returnClick");
    }

    /**
     * FinishAddInfoProcessBean is posted during logout on the avatar page and closes this page as
     * well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(FinishAddInfoProcessBean finishAddInfoProcessBean) {
        finish();
    }
}
