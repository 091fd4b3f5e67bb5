/*
 * Shows a paged list of maintenance orders for one order and equipment pair, with pull-down to
 * reload and pull-up to load more. getIntent packs an EvJobIntentBean under TAG, and getData
 * unpacks it on every call and requests page mPageNum. initResponse stores the total count, clears
 * the list when page 1 arrives, appends the rows, and advances mPageNum only when rows came back.
 * Every result path ends in getDataOver, which dismisses the dialog, redraws the list and stops
 * the refresh spinner.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.MaintainOrderAdapter;
import com.calsalia.property.elevetor.api.ElevatorMaintenanceRecordRequest;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.MaintainOrderListEntity;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvFaultRecordActivity extends QdBaseActivity implements View.OnClickListener{

    private static final String TAG = "EvFaultRecordActivity";
    /**
     * Page size used to work out the last page from mTotalCount. It is a float so the division is
     * not truncated before Math.ceil.
     */
    private static float PAGE_COUNT = 8f;

    private RefreshableListView mListView;
    private MaintainOrderAdapter mAdapter;
    private EvJobIntentBean mIntentBean;

    /**
     * 总条数
     */
    private int mTotalCount;
    /**
     * 当前页码
     */
    private int mPageNum = 1;
    private List<MaintainOrderListEntity.DataEntity.OrderListEntity> mList;

    public static Intent getIntent(Context context, EvJobIntentBean intentBean) {
        Intent intent = null;
        // Returns null unless both orderId and equipmentId are non-zero, so callers must check the
        // result.
        if (intentBean.orderId != 0 && intentBean.equipmentId != 0){
            intent = new Intent(context, EvFaultRecordActivity.class);
            intent.putExtra(TAG, intentBean);
        }
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_fault_record);
    }

    @Override
    protected void initView() {
        initTitleView("电梯详情");
        mListView = (RefreshableListView) findViewById(R.id.refreshlv_faultRecord);
        // BOTH enables pulling in both directions, which drives the two callbacks set in
        // setListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mList = new ArrayList<>();
        mAdapter = new MaintainOrderAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restart from page 1; old rows are replaced once page 1 arrives, otherwise the
                // reload would append duplicates.
                mPageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops when the next page would come after the last one. With mTotalCount 20,
                // ceil(20/8) is 3; after pages 1 to 3 have loaded, mPageNum is 4 and the pull ends
                // at once. With mTotalCount 0 and nothing loaded, mPageNum 1 already exceeds 0.
                if (mPageNum > Math.ceil(mTotalCount / PAGE_COUNT)){
                    // The spinner must be stopped here because no request follows, so getDataOver
                    // will not run.
                    refreshView.onRefreshComplete();
                    return;
                }
                getData();
            }
        });
    }

    @Override
    protected void getData() {
        // Re-read on every call, including each reload and each page load.
        mIntentBean = getIntent().getParcelableExtra(TAG);
        ElevatorMaintenanceRecordRequest.getInstance().queryMaintenanceRecords(mIntentBean.orderId, mIntentBean.equipmentId, mPageNum,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String data) {
                        // No dialogOff is needed here because initResponse reaches getDataOver on
                        // every path.
                        initResponse(data);
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String strMsg) {
                        showToast(strMsg);
                        getDataOver();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            finish();
        }
    }

    // 解析电梯详情
    private void initResponse(String data){
        MaintainOrderListEntity entity = JSON.parseObject(data, MaintainOrderListEntity.class);
        if (entity == null || entity.code != 0 || entity.data == null){
            showToast(R.string.http_failure);
            getDataOver();
            return;
        }

        mTotalCount = entity.data.totalCount;
        // Clearing only when page 1 arrives keeps the old rows on screen until the reload response
        // comes in.
        if (mPageNum == 1){
            mList.clear();
        }
        List<MaintainOrderListEntity.DataEntity.OrderListEntity> temp = entity.data.orderList;
        // An empty page leaves mPageNum unchanged, so the next pull asks for the same page again.
        if (temp == null || temp.isEmpty()){
            getDataOver();
            return;
        }
        mPageNum ++;
        mList.addAll(temp);
        getDataOver();
    }

    private void getDataOver(){
        // Posting through the list view queues the dialog, redraw and spinner work on the main
        // thread.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                dialogOff();
                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause so that the statistics SDK can time this
        // page.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
