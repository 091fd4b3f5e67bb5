/*
 * Shows a month calendar of the user's punch records, with a list of the entries for the selected
 * day. getData fills in the current month header, binds the adapter to recordList and loads that
 * month. Switching months by button or swipe reloads data for the calendar's selected year and
 * month. processResponse keeps the whole month as recodeBeanData, marks the days that have records
 * on the calendar and refills the list for the selected day. Tapping a date refills the list from
 * that same data without a new request.
 */
package com.calsalia.punching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.punching.R;
import com.calsalia.punching.adapter.PunchRecordAdapter;
import com.calsalia.punching.api.PunchingApi;
import com.calsalia.punching.bean.PunchRecodeBean;
import com.calsalia.punching.calendar.CalendarUtils;
import com.calsalia.punching.calendar.MonthDateView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PunchingRecordActivity extends QdBaseActivity implements View.OnClickListener {

    private LinearLayout mLlPreMonth;
    private TextView mTvYearMonth;
    private LinearLayout mLlNextMonth;
    private MonthDateView mMonthDateView;
    private ListView mLvRecord;
    private TextView mTvRecordNo;

    private PunchRecordAdapter mAdapter;

    /**
     * This is the adapter's backing list. It is cleared and refilled in place, never replaced,
     * because the adapter keeps this same instance.
     */
    private List<PunchRecodeBean.DataBean.CheckSubListMsgsBean> recordList;
    /**
     * Holds the last month loaded from the server, one entry per dated day. It is an empty list,
     * not null, after any parsed response.
     */
    private List<PunchRecodeBean.DataBean> recodeBeanData;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_punching_record);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.punch_record_title));

        mLlPreMonth = (LinearLayout) findViewById(R.id.ll_pre_month);
        mTvYearMonth = (TextView) findViewById(R.id.tv_year_month);
        mLlNextMonth = (LinearLayout) findViewById(R.id.ll_next_month);
        mMonthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        mLvRecord = (ListView) findViewById(R.id.lv_record);
        mTvRecordNo = (TextView) findViewById(R.id.tv_record_no);

        // The calendar reports taps with a date string, which doSelectDate matches against each
        // record's getDate. It also reports month swipes, after which the newly selected month is
        // loaded.
        mMonthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickDate(String day) {
                if(!TextUtils.isEmpty(day)) {
                    doSelectDate(day);
                }
            }

            @Override
            public void onMonthSwiped(boolean toNext) {
                getPunchRecord(mMonthDateView.getSelectedYear(),mMonthDateView.getSelectedMonth());
            }
        });

        mMonthDateView.setYearMonthTextView(mTvYearMonth);
    }

    @Override
    protected void initTitleView(String title) {
        // Binds the title widgets from this feature's own punch_ layout ids into the inherited
        // title fields; setListener relies on mBtnBack being found here.
        mBtnBack = (ImageView) findViewById(R.id.punch_back_title);
        mTextTitle = (TextView) findViewById(R.id.punch_content_title);
        if (mTextTitle != null) {
            if (title != null) {
                mTextTitle.setText(title);
            }
        }

        mLayoutSearch = (LinearLayout) findViewById(R.id.punch_container_search);
        mBtnSearch = (ImageView) findViewById(R.id.punch_search_btn_title);
        mEditSearch = (EditText) findViewById(R.id.punch_search_edit_title);
        mImageMenu = (ImageView) findViewById(R.id.punch_menu_title);
        mTextMenu = (TextView) findViewById(R.id.punch_menu_text_title);
    }

    private void doSelectDate(String day) {
        // Both are null until the first load, so a tap before then changes nothing.
        if(recodeBeanData != null && recordList != null){
            recordList.clear();
            for(PunchRecodeBean.DataBean dataBean : recodeBeanData){
                // Every day entry whose date equals the tapped day adds its sub-records, so
                // duplicate day entries all appear in the list.
                if(day.equals(dataBean.getDate())){
                    recordList.addAll(dataBean.getCheckSubListMsgs());
                }
            }
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.punch_back_title) {
            finish();
        } else if (v.getId() == R.id.ll_pre_month) {
            // The calendar moves first, so the request reads the month it now shows.
            mMonthDateView.showPreviousMonth();
            getPunchRecord(mMonthDateView.getSelectedYear(),mMonthDateView.getSelectedMonth());
        } else if (v.getId() == R.id.ll_next_month) {
            mMonthDateView.showNextMonth();
            getPunchRecord(mMonthDateView.getSelectedYear(),mMonthDateView.getSelectedMonth());
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLlPreMonth.setOnClickListener(this);
        mLlNextMonth.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, with January as 0, which is why the header and
        // getPunchRecord add 1 when formatting.
        int month = calendar.get(Calendar.MONTH);
        mTvYearMonth.setText(year + "年" + MonthDateView.padTwo(month + 1) + "月");

        recordList = new ArrayList<>();
        mAdapter = new PunchRecordAdapter(this, recordList);
        mLvRecord.setAdapter(mAdapter);
        mLvRecord.setEmptyView(mTvRecordNo);

        getPunchRecord(year,month);
    }

    private void getPunchRecord(int year,int month) {
        // For year 2024 and month 0 the start is "2024-01-01". The end day is whatever
        // CalendarUtils.getDaysInMonth returns for the same zero-based month, appended without
        // zero padding.
        String startDate = year + "-" + MonthDateView.padTwo(month + 1) + "-01";
        String endDate = year + "-" + MonthDateView.padTwo(month + 1) + "-" + CalendarUtils.getDaysInMonth(year, month);
        PunchingApi.queryPunchRecords(startDate,endDate, new HttpRequestAbstractCallBack() {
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
                // The failure text is toasted as given; the records already in the list stay on
                // screen.
                ToastUtil.show(mContext, failure);
            }
        });
    }

    private void processResponse(String success){
        PunchRecodeBean punchRecodeBean = JSON.parseObject(success,PunchRecodeBean.class);
        if(null != punchRecodeBean){
            // A missing or empty data list becomes an empty list, so the calendar and doSelectDate
            // always receive a non-null list.
            recodeBeanData = CollectionUtils.isEmpty(punchRecodeBean.getData()) ? new ArrayList<PunchRecodeBean.DataBean>() : punchRecodeBean.getData();
            mMonthDateView.setDaysHasThingList(recodeBeanData);
            // 更新
            mMonthDateView.invalidate();
            // Rebuilds the selected day as year-MM-dd, so year 2024, month 2, day 5 gives
            // "2024-03-05", and refreshes the list for it after new data arrives.
            doSelectDate(mMonthDateView.getSelectedYear() + "-" + MonthDateView.padTwo(mMonthDateView.getSelectedMonth() + 1) + "-" + MonthDateView.padTwo(mMonthDateView.getSelectedDay()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
