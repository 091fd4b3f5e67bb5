/*
 * Draws an eleven-point chart of daily maintenance-order counts and rates for a set of regions,
 * with a region label and an update time. getData fixes the date range and axis labels, attaches a
 * marker and calls setRegionData, which posts the region ids. A parsed response is labelled,
 * stamped, cached through ChartStore and drawn by processData. A null or unparsable response, or a
 * failed request, falls back to the cached JSON or, with no cache, to the empty view. Refresh
 * events reload mRegionList from the saved order filter and request again. setRegionData relies on
 * startTime, endTime and dateList, which getData sets.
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
import com.calsalia.fm.bean.FmManagerMaintainCharBean;
import com.calsalia.fm.cache.ChartStore;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.calsalia.fm.widget.chart.DoubleLineChart;
import com.calsalia.fm.widget.chart.MaintainOrderMarkerView;
import com.calsalia.fm.widget.chart.MaintainOrderData;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主管维修单数据
 */
public class FmManagerMaintainChartFragment extends QdBaseFragment{

    /**
     * Chart that receives one MaintainOrderData point per date label.
     */
    private DoubleLineChart mChartLayout;
    private TextView mTvRegionName;
    private TextView mTvUpdateTime;

    /**
     * Regions taken from the arguments. Refresh events clear and refill this same list in place.
     */
    private ArrayList<NewFmCommunityBean.RegionlistBean> mRegionList;
    /**
     * Eleven axis labels, oldest first, ending with a fixed string rather than a formatted date.
     */
    private ArrayList<String> dateList;
    private String startTime,endTime;

    private LinearLayout mLlChartLayout;
    private TextView mTvEmptyView;



    /**
     * The regions are passed under the "data" key, which onQdCreated reads back.
     */
    public static FmManagerMaintainChartFragment newInstance(ArrayList<NewFmCommunityBean.RegionlistBean> regionlist){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data",regionlist);
        FmManagerMaintainChartFragment fmManagerBuildOrderFragment = new FmManagerMaintainChartFragment();
        fmManagerBuildOrderFragment.setArguments(bundle);
        return fmManagerBuildOrderFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fm_manager_maintain_order_chart;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            mRegionList = bundle.getParcelableArrayList("data");
        }
    }

    @Override
    protected void initView() {
        mTvRegionName = (TextView)findViewById(R.id.tv_region_name);
        mChartLayout = (DoubleLineChart)findViewById(R.id.chart_layout);
        mTvUpdateTime = (TextView)findViewById(R.id.tv_update_time);

        mLlChartLayout = (LinearLayout)findViewById(R.id.ll_chart_layout);
        mTvEmptyView = (TextView)findViewById(R.id.tv_empty_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // The request covers ten days back up to today, which matches the eleven labels built
        // next: ten past dates plus the final entry.
        startTime = TimeUtils.getPastDate("yyyy-MM-dd", 10);
        endTime = TimeUtils.getDate("yyyy-MM-dd");
        dateList = new ArrayList<String>();
        dateList.add(TimeUtils.getPastDate("MM/dd",10));
        dateList.add(TimeUtils.getPastDate("MM/dd",9));
        dateList.add(TimeUtils.getPastDate("MM/dd",8));
        dateList.add(TimeUtils.getPastDate("MM/dd",7));
        dateList.add(TimeUtils.getPastDate("MM/dd",6));
        dateList.add(TimeUtils.getPastDate("MM/dd",5));
        dateList.add(TimeUtils.getPastDate("MM/dd",4));
        dateList.add(TimeUtils.getPastDate("MM/dd",3));
        dateList.add(TimeUtils.getPastDate("MM/dd",2));
        dateList.add(TimeUtils.getPastDate("MM/dd",1));
        dateList.add("\u4eca\u5929");


        // The marker is attached before any data arrives, so the first drawn chart already
        // supports it.
        MaintainOrderMarkerView mv = new MaintainOrderMarkerView(mContext);
        mChartLayout.setMarker(mv);
        mChartLayout.setDrawMarkers(true);

        setRegionData();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.type){
            // Both events are handled the same way: the region list is replaced by the saved
            // filter's regions and the chart is requested again.
            case FM_REFRESH_ORDER_CHART:
            case FM_REFRESH_ORDER_LIST:
                ArrayList<NewFmCommunityBean.RegionlistBean> regionlistBean = OrderFilterUtils.loadFilter().getRegionVoList();
                mRegionList.clear();
                mRegionList.addAll(regionlistBean);
                setRegionData();
                break;
            default:
                break;
        }
    }

    /**
     * 设置社区的 数据
     */
    public void setRegionData() {
        // Skips the request when the fragment is not attached or no region list was ever set.
        if(!isAdded() || null == mRegionList){
            return;
        }

        // Only region ids are sent; names are applied locally once the response arrives.
        ArrayList<String> regionIdList = new ArrayList<>();
        for (NewFmCommunityBean.RegionlistBean bean : mRegionList) {
            regionIdList.add(bean.getRegionId());
        }

        FmRequestApi.queryRegionOrdersByTime(regionIdList, startTime, endTime, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The dialog is dismissed before parsing, so a slow redraw does not keep it on
                // screen.
                dialogOff();
                initResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                initDefaultData();
            }
        });

    }

    private void initResponse(String response){
        // A null body is handled the same way as a failed request: the cached chart or the empty
        // view is shown.
        if(response == null){
            initDefaultData();
        } else {
            FmManagerMaintainCharBean fmManagerMaintainCharBean = JSON.parseObject(response, FmManagerMaintainCharBean.class);
            if(fmManagerMaintainCharBean == null){
                initDefaultData();
                return;
            }
            if(!mRegionList.isEmpty()){
                // With several regions, the label is the first name plus the count of the others.
                // For example, three regions whose first name has 20 characters give its first 16
                // characters, then "...", then "+2". Names of up to 18 characters are kept whole.
                if(mRegionList.size() > 1){
                    String regionName = mRegionList.get(0).getRegionName();
                    if(regionName.length() > 18){
                        regionName = regionName.substring(0,16)+"...";
                    }
                    fmManagerMaintainCharBean.setRegionName(regionName+"+"+(mRegionList.size()-1));
                } else {
                    fmManagerMaintainCharBean.setRegionName(mRegionList.get(0).getRegionName());
                }
            }
            // The update time is the device clock at the moment of receipt, not a value from the
            // server.
            fmManagerMaintainCharBean.setUpdateTime(TimeUtils.getDate("MM/dd HH:mm"));
            fmManagerMaintainCharBean.setDateList(dateList);
            // Saving the labelled bean, with its dates and time, lets initDefaultData redraw this
            // exact chart after a later failure.
            ChartStore.saveChartData(true, 13, JSON.toJSONString(fmManagerMaintainCharBean));
            processData(fmManagerMaintainCharBean);
        }
    }

    /**
     * 格式化数据
     */
    private void processData(FmManagerMaintainCharBean fmManagerMaintainCharBean){
        // Any successful draw, live or cached, swaps the empty view out for the chart layout.
        mTvEmptyView.setVisibility(View.GONE);
        mLlChartLayout.setVisibility(View.VISIBLE);

        // With no regions, the region label keeps whatever text it already had.
        if(!mRegionList.isEmpty()){
            mTvRegionName.setText(String.format(Util.getString(R.string.fm_chart_plan_order_region),fmManagerMaintainCharBean.getRegionName()));
        }
        mTvUpdateTime.setText(String.format(Util.getString(R.string.fm_chart_data_update_time),fmManagerMaintainCharBean.getUpdateTime()));

        List<FmManagerMaintainCharBean.DataBean> data = fmManagerMaintainCharBean.getData();
        if(data != null){
            ArrayList<String> dateList = fmManagerMaintainCharBean.getDateList();
            List<MaintainOrderData> list = new ArrayList<MaintainOrderData>();
            // Points are built by walking the labels and reading data at the same index, so data
            // must hold at least as many entries as dateList. An empty count or rate becomes 0.
            // Using the bean's own dateList means a cached chart keeps its original labels.
            for(int i=0;i<dateList.size();i++){
                FmManagerMaintainCharBean.DataBean dataBean = data.get(i);
                float buildOrderCount = 0;
                float goodRate = 0;
                if(!TextUtils.isEmpty(dataBean.getMaintainCount())){
                    buildOrderCount = Float.valueOf(dataBean.getMaintainCount());
                }
                if(!TextUtils.isEmpty(dataBean.getEgoodRate())){
                    goodRate = Float.valueOf(dataBean.getEgoodRate());
                }
                MaintainOrderData data1 = new MaintainOrderData(dateList.get(i),buildOrderCount,goodRate);
                list.add(data1);
            }

            mChartLayout.setData(list,false);
        }
    }

    /**
     * 默认填充数据
     */
    private void initDefaultData(){
        // The cache holds the bean saved by the last successful response. If it is empty, only the
        // empty view is shown.
        String chartData = ChartStore.loadChartData(true, 13);
        if(TextUtils.isEmpty(chartData)){
            mTvEmptyView.setVisibility(View.VISIBLE);
            mLlChartLayout.setVisibility(View.GONE);
        }else {
            // The cached JSON goes through the same processData path as a live response.
            FmManagerMaintainCharBean fmManagerMaintainCharBean = JSON.parseObject(chartData, FmManagerMaintainCharBean.class);
            processData(fmManagerMaintainCharBean);
        }
    }

}
