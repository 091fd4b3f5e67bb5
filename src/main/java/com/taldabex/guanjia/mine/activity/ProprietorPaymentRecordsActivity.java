/*
 * Lists an owner's bills for one room in a pull-to-refresh expandable list, grouped by year and
 * month. onQdCreated reads the room and mobile from the intent bean and builds the result list and
 * adapter. initView wires up the list, the empty view and the adapter, and onProcess requests
 * bills, both on first load and on every pull down. Results pass through getBillListSuccess into
 * dealWithResponse, which flattens years into one month list; success and failure both clear
 * dialogs and end the refresh indicator.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.contract.BillListContract;
import com.taldabex.guanjia.mine.adapter.PaymentRecordAdapter;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordBillListResponse;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordIntentBillBean;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordMonthBillEntity;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordYearBillEntity;
import com.taldabex.guanjia.mine.presenter.PaymentRecordsPresenterImpl;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProprietorPaymentRecordsActivity extends BaseTitleActivity<BillListContract.BillListView, BillListContract.BillListPresenter> implements BillListContract.BillListView {

    /**
     * 输入的Intent页面传参的数据的KEY
     */
    public static final String INTENT_DATA = "intent_data";
    /**
     * Parcelable intent payload holding the room id, member mobile and pay status; while it is
     * null, onProcess sends no request.
     */
    private ProprietorPaymentRecordIntentBillBean intentBillInfo;

    private RefreshableExpandableListView mRlvFeesDetail;

    private RelativeLayout mEmptyLayout;

    private ExpandableListView mExpandableLv;

    private PaymentRecordAdapter mAdapter;
    /**
     * Flat list of month entries handed to mAdapter; dealWithResponse refills it in place instead
     * of replacing it.
     */
    private List<ProprietorPaymentRecordMonthBillEntity> resultData;

    @Override
    protected String getTitleText() {
        return getString(R.string.proprietor_payment_records_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_proprietor_payment_records;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getIntent() != null) {
            intentBillInfo = getIntent().getParcelableExtra(INTENT_DATA);

        }
        resultData = new ArrayList<>();
        mAdapter = new PaymentRecordAdapter(this,resultData);

    }

    @Override
    protected void initView() {
        mRlvFeesDetail = (RefreshableExpandableListView) findViewById(R.id.rlv_fees_detail);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);

        // 列表视图
        mExpandableLv = mRlvFeesDetail.getRefreshableView();
        // Shown by the list while the adapter has no items, for example after a response with no
        // usable months.
        mExpandableLv.setEmptyView(mEmptyLayout);

        // 设置下拉刷新的模式
        mRlvFeesDetail.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mExpandableLv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mRlvFeesDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                 // Pull down reuses onProcess, so a refresh sends the same request as the first
                 // load.
                 onProcess();
            }

            // Left empty because the mode set in initView only allows pull down.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });
    }

    @Override
    protected void onProcess() {
        //固定按缴费状态0查询账单
        if(intentBillInfo != null) {
            // Overwrites whatever pay status the caller passed, so every request uses 0.
            intentBillInfo.setPayStatus(0);
            presenter.loadBillList(intentBillInfo.getRoomId(), intentBillInfo.getMemberMobile(), intentBillInfo.getPayStatus());
        }
    }

    private void  dealWithResponse(ProprietorPaymentRecordBillListResponse proprietorPaymentRecordBillListResponse){
        if (proprietorPaymentRecordBillListResponse == null) {
            return;
        }

        List<ProprietorPaymentRecordYearBillEntity> receBillOasYearVoList =   proprietorPaymentRecordBillListResponse.getReceBillOasYearVoList();
        // Clearing first means each response replaces the shown records rather than adding to
        // them.
        if (resultData == null) {
            resultData = new ArrayList<>();
        }else {
            resultData.clear();
        }

        if(!CollectionUtils.isEmpty(receBillOasYearVoList)){
           for(ProprietorPaymentRecordYearBillEntity proprietorPaymentRecordYearBillEntity: receBillOasYearVoList){
                List<ProprietorPaymentRecordMonthBillEntity> billMonthList = proprietorPaymentRecordYearBillEntity.getBillMonthList();
                if(!CollectionUtils.isEmpty(billMonthList)){
                    for(ProprietorPaymentRecordMonthBillEntity proprietorPaymentRecordMonthBillEntity :billMonthList ){
                        // Null entries and entries without a month are skipped.
                        if(proprietorPaymentRecordMonthBillEntity != null &&  !TextUtils.isEmpty( proprietorPaymentRecordMonthBillEntity.getBillMonth())){
                            int monthLength = proprietorPaymentRecordMonthBillEntity.getBillMonth().length();
                            // A one-character month gets a leading zero, and the year is prefixed:
                            // month "3" in year Y becomes "Y-03", while "11" becomes "Y-11"; the
                            // entity is changed in place.
                            proprietorPaymentRecordMonthBillEntity.setBillMonth(proprietorPaymentRecordYearBillEntity.getBillYear()+"-"+(monthLength == 1?"0":"")+proprietorPaymentRecordMonthBillEntity.getBillMonth());
                            resultData.add(proprietorPaymentRecordMonthBillEntity);
                        }
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();

    }
    @Override
    public BillListContract.BillListView createView() {
        return this;
    }

    @Override
    public BillListContract.BillListPresenter createPresenter() {
        return new PaymentRecordsPresenterImpl();
    }

    /**
     * Shows the loading dialog, which getBillListSuccess and getBillListFailure both clear.
     */
    public void getBillListStart() {
        showLoading();
    }

    @Override
    public void getBillListSuccess(ProprietorPaymentRecordBillListResponse data) {
        clearDialogs();
        dealWithResponse(data);
        // Ends the pull-to-refresh indicator only after the new data are applied.
        mRlvFeesDetail.onRefreshComplete();
    }

    @Override
    public void getBillListFailure(String errorInfo) {
        clearDialogs();
        // Stops the indicator so a failed pull down does not leave it spinning; resultData is not
        // touched, so the previous records stay listed.
        mRlvFeesDetail.onRefreshComplete();
        ToastHelper.showCustomToast(mContext,errorInfo);
    }
}
