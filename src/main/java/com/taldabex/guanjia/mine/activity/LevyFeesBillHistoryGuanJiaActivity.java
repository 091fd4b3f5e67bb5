/*
 * Shows a bill history as an expandable list of month bills. onQdCreate reads the IntentBillBean
 * extra "levyData", creates BillApi, and binds the adapter to resultData. getData sets the bean's
 * pay status to 0 and queries the list. Each response is flattened from years into one list of
 * month bills, each labelled "year-MM", and then the adapter is notified. A pull-down calls
 * getData again. The progress dialog opens when the request starts and closes on either result.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.paylevyfee.adapter.BillHistoryAdapter;
import com.taldabex.paylevyfee.api.BillApi;
import com.taldabex.paylevyfee.bean.BillListResponse;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.YearBillEntity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class LevyFeesBillHistoryGuanJiaActivity extends QdBaseActivity {


    private IntentBillBean intentBillInfo;
    private RefreshableExpandableListView mRlvFeesDetail;
    private ExpandableListView mExpandableLv;

    private BillHistoryAdapter mAdapter;

    /**
     * Backing list held by the adapter. dealWithResponse clears and refills this same list in
     * place, so the adapter sees each new result.
     */
    private List<MonthBillEntity> resultData;

    private RelativeLayout mEmptyLayout;
    private BillApi billListDao;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levyfees_activity_bill_history);

        if(getIntent() != null) {
            intentBillInfo = getIntent().getParcelableExtra("levyData");
        }

        billListDao = new BillApi(this);

        resultData = new ArrayList<>();
        mAdapter = new BillHistoryAdapter(this,resultData);

    }

    @Override
    protected void initView() {

        initTitleView(getString(R.string.levyfees_title_pay_history));

        mRlvFeesDetail = (RefreshableExpandableListView) findViewById(R.id.rlv_fees_detail);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);

        mExpandableLv = mRlvFeesDetail.getRefreshableView();
        // The empty layout shows whenever the adapter has no rows.
        mExpandableLv.setEmptyView(mEmptyLayout);
        mRlvFeesDetail.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mRlvFeesDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });
        mExpandableLv.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

        // Without the "levyData" extra no request is sent, and the list stays empty.
        if(intentBillInfo != null) {
            // Overwrites the pay status on the passed-in bean before every query, whatever the
            // caller set.
            intentBillInfo.setPayStatus(0);
            billListDao.queryBillList(intentBillInfo, new SimpleCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Assumes the callback delivers a BillListResponse; any other type would throw
                    // here.
                    onBillListLoaded((BillListResponse) data);
                }

                @Override
                public void onStart() {
                    super.onStart();
                   dialogOn();
                }

                @Override
                public void onError(ApiException exception) {
                    // The error path also closes the dialog and ends the pull-down, so a failed
                    // refresh does not stay spinning.
                    dialogOff();
                    mRlvFeesDetail.onRefreshComplete();
                    if(exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                        ToastUtil.show(LevyFeesBillHistoryGuanJiaActivity.this, exception.getMessage());
                    }
                }

                public void onBillListLoaded(BillListResponse response) {
                    dialogOff();
                    dealWithResponse(response);
                    mRlvFeesDetail.onRefreshComplete();

                }
            });

        }


    }

    private void dealWithResponse(BillListResponse response) {
        // A null response leaves the current rows and the adapter untouched.
        if(response != null){

            List<YearBillEntity> yearBills = response.getReceBillOasYearVoList();
            if(resultData == null){
                resultData = new ArrayList<>();
            } else {
                resultData.clear();
            }

            if(!CollectionUtils.isEmpty(yearBills)) {

                for (YearBillEntity yearBill : yearBills) {
                    List<MonthBillEntity> monthBills = yearBill.getBillMonthList();

                    if(!CollectionUtils.isEmpty(monthBills)){
                        for(MonthBillEntity monthBill : monthBills){

                            // Months that are null or have an empty month string are skipped.
                            if(monthBill != null && !TextUtils.isEmpty(monthBill.getBillMonth())) {
                                int monthLength = monthBill.getBillMonth().length();
                                // Pads a one-character month with "0". Example: year Y with month
                                // "3" gives "Y-03", and month "12" gives "Y-12". The label is
                                // written back onto the entity itself.
                                monthBill.setBillMonth(yearBill.getBillYear()+"-"+(monthLength == 1 ? "0" :"")+monthBill.getBillMonth());
                                resultData.add(monthBill);
                            }
                        }
                    }

                }

            }

            // Called for an empty year list too, so the cleared rows go and the empty view shows.
            mAdapter.notifyDataSetChanged();

        }
    }


}
