/*
 * Draws a combined chart of the current user's orders across the selected regions, from three days
 * ago to seven days ahead. getData builds eleven axis labels and a matching yyyy-MM-dd window,
 * reads the user id and attaches the marker view, then setRegionData sends the region ids to the
 * server. A parsed reply gets a region caption, an update time and the labels, is saved to
 * ChartStore and is drawn by processData. A failed, null or unparsable reply goes to
 * initDefaultData, which redraws the last saved copy or shows the empty view. Two event types
 * reload the region filter and request again.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmManagerPlanCharBean;
import com.calsalia.fm.cache.ChartStore;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.calsalia.fm.widget.chart.CombineChart;
import com.calsalia.fm.widget.chart.PlanOrderData;
import com.calsalia.fm.widget.chart.PlanOrderMarkerView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 先算数据再显示
 */
public class FmManagerPlanChartFragment extends QdBaseFragment {
    private CombineChart mChartLayout;
    private TextView     mTvUpdateTime;
    private TextView     mTvEmptyView;
    private LinearLayout mLlChartLayout;
    private TextView     mTvRegionName;

    /**
     * Regions from the arguments, whose size and first name drive the caption. The event handler
     * refills this same list in place. It stays null when no arguments were set, and setRegionData
     * then does nothing.
     */
    private ArrayList<NewFmCommunityBean.RegionlistBean> mRegionList;
    /**
     * Eleven x-axis labels built in getData. Index 3 is today, and processData relies on that when
     * it picks the in-today counts.
     */
    private ArrayList<String>                            dateList;
    private String                                       personId;
    private String                                       startTime;
    private String                                       endTime;

    /**
     * Puts the regions under the "data" key that onQdCreated reads back.
     */
    public static FmManagerPlanChartFragment newInstance(ArrayList<NewFmCommunityBean.RegionlistBean> regionList) {
        Bundle                     bundle  = new Bundle();
        FmManagerPlanChartFragment fragment = new FmManagerPlanChartFragment();
        bundle.putParcelableArrayList("data", regionList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fm_manager_plan_order_chart;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        Bundle              arguments    = getArguments();
        if (arguments != null) {
            mRegionList = arguments.getParcelableArrayList("data");
        }
    }

    @Override
    protected void initView() {
        mTvRegionName = (TextView) findViewById(R.id.tv_region_name);

        mChartLayout = (CombineChart) findViewById(R.id.chart_layout);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        mLlChartLayout = (LinearLayout) findViewById(R.id.ll_chart_layout);
        mTvEmptyView = (TextView) findViewById(R.id.tv_empty_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Labels run from three days back at index 0, through today at index 3, to seven days
        // ahead at index 10. They use MM/dd except for the three relative words for yesterday,
        // today and tomorrow.
        dateList = new ArrayList<>();
        dateList.add(TimeUtils.getPastDate("MM/dd", 3));
        dateList.add(TimeUtils.getPastDate("MM/dd", 2));
        dateList.add("昨天");
        dateList.add("今天");
        dateList.add("明天");
        dateList.add(TimeUtils.getFutureDate("MM/dd", 2));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 3));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 4));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 5));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 6));
        dateList.add(TimeUtils.getFutureDate("MM/dd", 7));

        // This window covers the same eleven days as the labels, so each entry of the reply can
        // pair with the label at the same index.
        startTime = TimeUtils.getPastDate("yyyy-MM-dd", 3);
        endTime = TimeUtils.getFutureDate("yyyy-MM-dd", 7);

        // 设定用户id
        personId = UserInfoUtils.getInstance().getId();

        // The marker is set before the first request, so it is in place when items arrive.
        PlanOrderMarkerView markerView = new PlanOrderMarkerView(mContext);
        mChartLayout.setMarker(markerView);
        mChartLayout.setDrawMarkers(true);
        // This must run after the labels, times and personId above are set, because the request
        // and initResponse read them.
        setRegionData();
    }

    /**
     * 统一管理event事件
     * @param eventAction
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        switch (eventAction.type) {
            case FM_REFRESH_ORDER_LIST:
            case FM_REFRESH_ORDER_CHART:
                // The contents are swapped rather than the list object, so every later read uses
                // the same list from the arguments.
                ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList = OrderFilterUtils.loadFilter().getRegionVoList();
                mRegionList.clear();
                mRegionList.addAll(regionVoList);
                setRegionData();
                break;
            default:
                break;
        }
    }

    public void setRegionData() {
        // Returns without a request when the fragment is not added or no region list was passed.
        if (!isAdded() || mRegionList == null) {
            return;
        }
        // 拼接参数
        ArrayList<String> regionIds = new ArrayList<>();
        for (NewFmCommunityBean.RegionlistBean bean : mRegionList) {
            regionIds.add(bean.getRegionId());
        }
        FmRequestApi.queryPersonOrdersByTime(regionIds, startTime, endTime, personId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The loading dialog is closed before the result is handled, in both outcomes.
                dialogOff();
                initResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                initDefaultData();
            }
        });
    }

    /**
     * A null or empty body is treated like a failure and falls back to the cached chart.
     */
    private void initResponse(String result) {
        if (result == null) {
            initDefaultData();
        } else {
            FmManagerPlanCharBean managerPlanCharBea = JSON.parseObject(result, FmManagerPlanCharBean.class);
            if (managerPlanCharBea == null) {
                initDefaultData();
                return;
            }
            // One region gives its plain name. More regions give the first name, then "+", then
            // the count of the others. For example, with three regions whose first name is 20
            // characters, the caption is its first 16 characters, "...", and "+2". An empty region
            // list leaves the name unset.
            if (!mRegionList.isEmpty()) {
                if (mRegionList.size() > 1) {
                    String regionName = mRegionList.get(0).getRegionName();
                    if (regionName.length() > 18) {
                        regionName = regionName.substring(0, 16) + "...";
                    }
                    managerPlanCharBea.setRegionName(regionName + "+" + (mRegionList.size() - 1));
                } else {
                    managerPlanCharBea.setRegionName(mRegionList.get(0).getRegionName());
                }
            }
            // 保存时间
            String nowDate = TimeUtils.getDate("MM/dd HH:mm");
            managerPlanCharBea.setUpdateTime(nowDate);
            // 设置日期
            managerPlanCharBea.setDateList(dateList);
            // loadChartData is called with the same (true, 99) arguments, so the fallback reads
            // exactly this copy. The copy includes the caption, time and labels, so a fallback
            // shows them as they were at save time.
            ChartStore.saveChartData(true, 99, JSON.toJSONString(managerPlanCharBea));
            processData(managerPlanCharBea);
        }
    }

    /**
     * 针对数据进行处理
     * @param managerPlanCharBea
     */
    private void processData(FmManagerPlanCharBean managerPlanCharBea) {
        // Any data, fresh or cached, replaces the empty view with the chart.
        mTvEmptyView.setVisibility(View.GONE);
        mLlChartLayout.setVisibility(View.VISIBLE);
        if (!mRegionList.isEmpty()) {
            mTvRegionName.setText(String.format(Util.getString(R.string.fm_chart_plan_order_region), managerPlanCharBea.getRegionName()));
        }
        List<FmManagerPlanCharBean.DataBean> dataList = managerPlanCharBea.getData();
        // The shown time is the stored updateTime, so a bean from the cache keeps its saved time.
        String updateTime = managerPlanCharBea.getUpdateTime();
        mTvUpdateTime.setText(String.format(Util.getString(R.string.fm_chart_data_update_time), updateTime));
        ArrayList<String>         dateList = managerPlanCharBea.getDateList();
        // With no data list the chart keeps its previous items, although the caption and time
        // above are already updated.
        if (dataList != null) {
            List<PlanOrderData> dataBeanList  = new ArrayList<>();
            List<Float>         todayCountList = new ArrayList<>();
            // The loop runs over the label count and pairs each label with the DataBean at the
            // same index, taking its on-time, overtime and not-finished counts.
            for (int i = 0; i < dateList.size(); i++) {
                FmManagerPlanCharBean.DataBean dataBean = dataList.get(i);
                dataBeanList.add(new PlanOrderData(dateList.get(i), dataBean.getOnTimeCount(), dataBean.getOverTimeCount(), dataBean.getNotFinishCount()));
                // Indices 0 to 3 are the three past days and today, so the in-today line gets at
                // most four points.
                if (i <= 3) {
                    // 获取当前派单数
                    todayCountList.add((float) dataBean.getInTodayCount());
                }
            }
            mChartLayout.setItems(dataBeanList, todayCountList);
        }
    }

    /**
     * 当返回数据出现问题时候，则显示缓存信息
     */
    private void initDefaultData() {
        // This reads the copy that initResponse saved last. An empty result means nothing was ever
        // saved, so the empty view is shown.
        String charDefaultData = ChartStore.loadChartData(true, 99);
        if (TextUtils.isEmpty(charDefaultData)) {
            mTvEmptyView.setVisibility(View.VISIBLE);
            mLlChartLayout.setVisibility(View.GONE);
        } else {
            // The cached JSON carries the labels from when it was saved, not the current dateList.
            FmManagerPlanCharBean managerPlanCharBea = JSON.parseObject(charDefaultData, FmManagerPlanCharBean.class);
            processData(managerPlanCharBea);
        }
    }
}
