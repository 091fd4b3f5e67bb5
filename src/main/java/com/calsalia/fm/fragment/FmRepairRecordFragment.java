/*
 * Shows the repair history for one scanned QR target: a summary header (accumulated repair time,
 * repair count and, for some target types, accumulated running time) above a list of repair
 * details that pages on pull-up. Arguments from instant are read in onQdCreated, initView wires
 * the list and adapter, and getData fetches page 1 through FmRequestApi.queryQrRegionPage. Each
 * pull-up either stops, when totalCount is already reached, or advances pageNum and requests the
 * next page. Responses pass through initCommunityResponse, which fills the header on page 1 and
 * appends details to mList, the list the adapter renders.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.RepairRecordAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmFixRecordBean;
import com.calsalia.fm.bean.FmRepairRecordBean;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/** @Function: 维修记录*/
public class FmRepairRecordFragment extends QdBaseFragment {

    /**维修记录列表*/
    private RefreshableListView refreshableListView;

    /**维修记录*/
    private List<FmRepairRecordBean.FixDetailDto> mList;

    /**基本信息*/
    private FmFixRecordBean fmFixRecordBean;

    /**累计维修时长*/
    private TextView mTvRepairTime;

    /**维修次数*/
    private TextView mTvRepairCount;

    /**累计运行时长*/
    private TextView mTvTotalTime;

    /**没数据时候显示*/
    private View view;

    /**回调返回总数*/
    private int totalCount;

    /**维修布局*/
    private LinearLayout mLlRepairTitle;

    private RepairRecordAdapter mAdapter;

    /**扫码关联参数*/
    private String qrCodeRelation;

    /**扫码类型*/
    private String targetType;

    /**页码*/
    private int pageNum = 1;
    /**
     * Number of records requested per page; with totalCount 25 the pages hold 10, 10 and 5
     * records.
     */
    private int pageSize = 10;

    /**
     * Stores the QR relation under the "code" key and the target type under "targetType";
     * onQdCreated reads those same keys, so the two must stay in step.
     */
    public static FmRepairRecordFragment instant(String qrCodeRelation, String targetType){
        FmRepairRecordFragment fragment= new FmRepairRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", qrCodeRelation);
        bundle.putString("targetType", targetType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_repair_reword;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {

        // Without arguments both fields stay null; the request then goes out with a null code, and
        // a null targetType counts as empty, which keeps the running-time row visible.
        if (getArguments() != null) {
            qrCodeRelation = getArguments().getString("code");
            targetType = getArguments().getString("targetType");
        }
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView)findViewById(R.id.lv_repair_listView);
        mList = new ArrayList<>();
        fmFixRecordBean= new FmFixRecordBean();
        mTvRepairTime = (TextView) findViewById(R.id.tv_repair_time);
        mTvRepairCount = (TextView) findViewById(R.id.tv_repair_count);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mLlRepairTitle = (LinearLayout) findViewById(R.id.ll_repair_title);

        // The adapter holds mList itself, so later addAll calls on mList followed by
        // notifyDataSetChanged are what update the screen.
        mAdapter = new RepairRecordAdapter(mContext, mList);
        view = findViewById(R.id.emptyView);

        if (refreshableListView != null) {
            // Only pull-up is enabled: the list is loaded once from page 1 and then extended,
            // never reloaded by pulling down.
            refreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            refreshableListView.setAdapter(mAdapter);
            refreshableListView.setEmptyView(findViewById(R.id.emptyView));
        }

        // targetType must already be read from the arguments; "1" hides the running-time row,
        // while null, empty or any other value keeps it visible.
        if(!TextUtils.isEmpty(targetType) && targetType.equals("1")){
            mTvTotalTime.setVisibility(View.GONE);
        }else{
            mTvTotalTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {

        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {


            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // totalCount comes from the last successful response; with totalCount 25 and 25
                // rows loaded the gesture just ends and the "all loaded" toast appears, while with
                // 20 rows loaded pageNum goes from 2 to 3.
                if (totalCount <= mList.size()) {
                    if (refreshableListView!=null) {
                        refreshableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                } else {
                    pageNum++;
                    requestFmRepairRecord();
                }
            }

        });
    }

    private void requestFmRepairRecord(){

        FmRequestApi.queryQrRegionPage(qrCodeRelation, pageNum ,pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityResponse(result);
                dialogOff();
                if (refreshableListView!=null) {
                    refreshableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Rolls back the increment made by the pull-up so the next pull asks for the same
                // page again; page 1 is never decremented below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                dialogOff();
                showToast(msg);
                if (refreshableListView!=null) {
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void getData() {
        requestFmRepairRecord();
    }

    private void initCommunityResponse(String response) {

        FmRepairRecordBean fmRepairRecordBean = JSON.parseObject(response, FmRepairRecordBean.class);

        if (fmRepairRecordBean != null) {
            // Header fields are filled from the first page only; later pages just append rows.
            if (pageNum == 1) {

                mLlRepairTitle.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(fmRepairRecordBean.getFixRecordDto().getFixTime())){
                    mTvRepairTime.setText("累计维修时长:  " + fmRepairRecordBean.getFixRecordDto().getFixTime());
                }
                mTvRepairCount.setText("累计维修次数:  " + fmRepairRecordBean.getFixRecordDto().getCount());

                // Running time is written only for an empty target type or "2", so for any other
                // type with a visible row the text is left as it was.
                if(TextUtils.isEmpty(targetType) || targetType.equals("2")){
                    mTvTotalTime.setText("累计运行时长:  " + fmRepairRecordBean.getFixRecordDto().getUseTime());
                }

                // With no detail rows on page 1 the header gets a background without bottom
                // corners and the method returns before totalCount is set, so totalCount keeps its
                // earlier value (0 at first) and a later pull-up reports everything loaded.
                if(CollectionUtils.isEmpty(fmRepairRecordBean.getFixDetailDto())){
                    mLlRepairTitle.setBackgroundResource(R.drawable.shape_shadow_bg_nobottom_corner4);
                    return;
                }
            }
            // Records from each page are appended in arrival order; a failed request leaves mList
            // unchanged.
            totalCount = fmRepairRecordBean.getTotalCount();
            mList.addAll(fmRepairRecordBean.getFixDetailDto());
            mAdapter.notifyDataSetChanged();
        }
    }
}
