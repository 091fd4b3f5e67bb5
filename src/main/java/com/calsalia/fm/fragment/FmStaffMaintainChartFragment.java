/*
 * Shows a hollow pie chart of one user's orders for a set of regions, split into finished on time,
 * finished overdue and not finished. The region list comes from the fragment arguments at first,
 * and from the saved order filter when a chart or list refresh event arrives. setRegionData sends
 * the region ids and the current user id to the server. A successful reply is labelled, cached
 * through ChartStore and drawn by processData. A failed request, a null reply or a null parsed
 * bean redraws the last cached chart instead, or shows the empty view when nothing is cached.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmStaffMaintainCharBean;
import com.calsalia.fm.cache.ChartStore;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.calsalia.fm.widget.chart.HollowPieChart;
import com.calsalia.fm.widget.chart.PieSlice;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.FontUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class FmStaffMaintainChartFragment extends QdBaseFragment {

    private TextView mTvRegionName;
    private TextView mTvTimePeriod;
    private HollowPieChart mChartLayout;
    private LinearLayout mLlChartLabel;
    private TextView mTvFinishOnTimeCount;
    private TextView mTvOverdueCompleteCount;
    private TextView mTvNotCompleteCount;
    private TextView mTvUpdateTime;
    private LinearLayout mLlChartLayout;
    private TextView mTvEmptyView;
    /**
     * Slice colors, indexed in the same order processData adds slices: 0 on time, 1 overdue, 2 not
     * finished.
     */
    private ArrayList<Integer> colors;

    /**
     * Regions being charted; setRegionData replaces it, and initResponse and processData read it
     * again when a reply arrives to build the region label.
     */
    private ArrayList<NewFmCommunityBean.RegionlistBean> mRegionList;

    /**
     * Puts the region list under the "data" key, which onQdCreated reads back into mRegionList.
     */
    public static FmStaffMaintainChartFragment newInstance(ArrayList<NewFmCommunityBean.RegionlistBean> data) {
        Bundle bundle = new Bundle();
        FmStaffMaintainChartFragment fragment = new FmStaffMaintainChartFragment();
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fm_staff_maintain_order_chart;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRegionList = arguments.getParcelableArrayList("data");
        }
    }

    @Override
    protected void initView() {
        mTvRegionName = (TextView) findViewById(R.id.tv_region_name);
        mTvTimePeriod = (TextView) findViewById(R.id.tv_time_period);
        mChartLayout = (HollowPieChart) findViewById(R.id.chart_layout);
        mLlChartLabel = (LinearLayout) findViewById(R.id.ll_chart_label);
        mTvFinishOnTimeCount = (TextView) findViewById(R.id.tv_finish_on_time_count);
        mTvOverdueCompleteCount = (TextView) findViewById(R.id.tv_overdue_complete_count);
        mTvNotCompleteCount = (TextView) findViewById(R.id.tv_not_complete_count);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        mLlChartLayout = (LinearLayout) findViewById(R.id.ll_chart_layout);
        mTvEmptyView = (TextView) findViewById(R.id.tv_empty_view);

        // Must be filled before any reply is drawn, since processData looks up slice colors by
        // index 0 to 2.
        colors = new ArrayList<>();
        colors.add(Util.getColor(R.color.c_4f9efa));
        colors.add(Util.getColor(R.color.c_F6A93B));
        colors.add(Util.getColor(R.color.c_F42850));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        setRegionData(mRegionList);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        // Both refresh events reload the regions from the saved order filter, so the chart follows
        // the regions chosen there.
        switch (event.type) {
            case FM_REFRESH_ORDER_CHART:
            case FM_REFRESH_ORDER_LIST:
                setRegionData(OrderFilterUtils.loadFilter().getRegionVoList());
                break;
        }
    }

    public void setRegionData(ArrayList<NewFmCommunityBean.RegionlistBean> regionList) {
        // Stored before the isAdded check, so a list set while the fragment is detached is still
        // what getData sends later.
        mRegionList = regionList;
        if (!isAdded()) {
            return;
        }

        final ArrayList<String> regionIds = new ArrayList<>();
        for (NewFmCommunityBean.RegionlistBean bean : mRegionList) {
            regionIds.add(bean.getRegionId());
        }

        // The loading dialog opens when the request starts and is closed on both success and
        // failure before the chart is drawn.
        FmRequestApi.queryPersonRegionOrders(regionIds, UserInfoUtils.getInstance().getId(), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseString) {
                dialogOff();
                initResponse(responseString);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                initDefaultData();
            }
        });
    }

    private void initResponse(String response) {
        if (response == null) {
            initDefaultData();
            return;
        }
        // updateTime has the form "MM/dd HH:mm"; date2 keeps the "MM/dd" part before the space, so
        // the period runs from the first day of this month to today.
        String updateTime = TimeUtils.getDate("MM/dd HH:mm");

        String date1 = TimeUtils.getFirstDayOfMonth("MM/dd");
        String date2 = updateTime.split(" ")[0];

        String periodTime = date1 + "-" + date2;

        FmStaffMaintainCharBean bean = JSON.parseObject(response, FmStaffMaintainCharBean.class);
        if (bean == null) {
            initDefaultData();
            return;
        }
        // Several regions show as the first name plus the count of the others; a first name longer
        // than 18 characters is cut to 16 plus "...", so three regions whose first name has 20
        // characters show as 16 characters, "...", then "+2".
        if (mRegionList.size() > 1) {
            String regionName = mRegionList.get(0).getRegionName();
            if (regionName.length() > 18) {
                regionName = regionName.substring(0, 16) + "...";
            }
            bean.setRegionName(regionName + "+" + (mRegionList.size() - 1));
        } else if (mRegionList.size() == 1) {
            bean.setRegionName(mRegionList.get(0).getRegionName());
        }
        bean.setPeriodTime(periodTime);
        bean.setUpdateTime(updateTime);
        // The label, period and update time are cached with the counts, so initDefaultData can
        // redraw the chart exactly as it stood at its last fetch.
        ChartStore.saveChartData(false, 13, JSON.toJSONString(bean));
        processData(bean);
    }

    private void processData(FmStaffMaintainCharBean bean) {
        // Undoes the empty state that initDefaultData may have set earlier.
        mTvEmptyView.setVisibility(View.GONE);
        mLlChartLayout.setVisibility(View.VISIBLE);
        FmStaffMaintainCharBean.DataBean data = bean.getData();

        // The region title and period are left unchanged when no regions are set.
        if (!mRegionList.isEmpty()) {
            mTvRegionName.setText(String.format(Util.getString(R.string.fm_chart_plan_order_region), bean.getRegionName()));
            mTvTimePeriod.setText(bean.getPeriodTime());
        }
        mTvUpdateTime.setText(String.format(Util.getString(R.string.fm_chart_data_update_time), bean.getUpdateTime()));

        if (data != null) {
            List<PieSlice> dataList = new ArrayList<>();

            // Empty counts become 0; Float.valueOf throws NumberFormatException on text that is
            // not a number.
            float onTime = TextUtils.isEmpty(data.getOnTimeCount()) ? 0 : Float.valueOf(data.getOnTimeCount());
            float overTime = TextUtils.isEmpty(data.getOverTimeCount()) ? 0 : Float.valueOf(data.getOverTimeCount());
            float notFinishCount = TextUtils.isEmpty(data.getNotFinishCount()) ? 0 : Float.valueOf(data.getNotFinishCount());
            dataList.add(new PieSlice("", onTime, colors.get(0)));
            dataList.add(new PieSlice("", overTime, colors.get(1)));
            dataList.add(new PieSlice("", notFinishCount, colors.get(2)));

            String total = Util.getString(R.string.fm_order_total_count);
            // The center shows the total string as the server sent it, not the sum of the three
            // slices.
            mChartLayout.setCenterText(total, data.getTotalCount());
            mChartLayout.setDataList(dataList);
            mTvFinishOnTimeCount.setText(getOrderCountStr(Util.getString(R.string.fm_finish_on_time), data.getOnTimeCount()));
            mTvOverdueCompleteCount.setText(getOrderCountStr(Util.getString(R.string.fm_overdue_complete), data.getOverTimeCount()));
            mTvNotCompleteCount.setText(getOrderCountStr(Util.getString(R.string.fm_not_complete), data.getNotFinishCount()));
        }
    }

    private void initDefaultData() {
        // Fallback when no fresh data is available: the cache written by initResponse under the
        // same (false, 13) key.
        String json = ChartStore.loadChartData(false, 13);
        if (TextUtils.isEmpty(json)) {
            mTvEmptyView.setVisibility(View.VISIBLE);
            mLlChartLayout.setVisibility(View.GONE);
            return;
        }
        processData(JSON.parseObject(json, FmStaffMaintainCharBean.class));
    }

    private SpannableString getOrderCountStr(String desc, String count) {
        String temp = desc + " " + count + Util.getString(R.string.fm_order_unit);
        SpannableString countSp = new SpannableString(temp);
        // Both spans run from just after the description and its space to one character before the
        // end, so the last character is left unstyled. With desc "A", count "12" and a
        // one-character unit, the text is "A 12" plus the unit, and the spans cover only "12".
        countSp.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(mContext)), desc.length() + 1, countSp.length() - 1, 0);
        countSp.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_333333)), desc.length() + 1, countSp.length() - 1, 0);
        return countSp;
    }
}
