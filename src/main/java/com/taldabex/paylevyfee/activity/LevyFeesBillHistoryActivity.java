/*
 * Shows one person's bill history for a room as an expandable list that can be refreshed by
 * pulling down. onQdCreate reads the query parameters from the "levyData" extra and creates the
 * row list and the adapter, and initView wires the list view, the empty view and the refresh
 * listener. getData runs for loading and again on each pull. It sends the query through BillApi,
 * flattens the year groups in the response into month rows labelled year-month, refills the row
 * list handed to the adapter, and then ends the refresh and the loading dialog.
 */
package com.taldabex.paylevyfee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.paylevyfee.R;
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

public class LevyFeesBillHistoryActivity extends QdBaseActivity {

    private RefreshableExpandableListView mRlvFeesDetail;

    private ExpandableListView mExpandableLv;

    private RelativeLayout mEmptyLayout;

    /**
     * Taken from the launching intent; while it is null, getData sends no request.
     */
    private IntentBillBean intentBillInfo;
    private BillApi billListDao;

    /**
     * The same list object is given to the adapter in onQdCreate, so dealWithResponse clears and
     * refills it in place.
     */
    private List<MonthBillEntity> resultData;

    private BillHistoryAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle arg0) {
        setContentView(R.layout.levyfees_activity_bill_history);
        // getParcelableExtra returns null when there is no "levyData" extra, which leaves no query
        // to run.
        if (getIntent() != null)
            intentBillInfo = getIntent().getParcelableExtra("levyData");

        billListDao = new BillApi(this);

        resultData = new ArrayList<>();
        mAdapter = new BillHistoryAdapter(this, resultData);


    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.levyfees_title_pay_history));

        mRlvFeesDetail = findViewById(R.id.rlv_fees_detail);

        mEmptyLayout = findViewById(R.id.rl_empty_layout);

        mExpandableLv = mRlvFeesDetail.getRefreshableView();

        // The empty layout is attached to the inner list view, so it shows whenever the adapter
        // has no rows.
        mExpandableLv.setEmptyView(mEmptyLayout);

        // Only pull-down is turned on; the pull-up handler below is left empty.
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
        if (intentBillInfo != null) {
            // Sets pay status 0 on the shared bean before every request; BillApi sends it as the
            // string "0" under "isCancel".
            intentBillInfo.setPayStatus(0);
            billListDao.queryBillList(intentBillInfo, new SimpleCallBack<BillListResponse>() {
                @Override
                public void onStart() {
                    // 开始请求时显示加载框
                    super.onStart();
                    // The dialog opened here is closed on both the error path and the success
                    // path, and both also end the pull-to-refresh state.
                    dialogOn();
                }

                @Override
                public void onError(ApiException e) {
                    // 错误返回信息是 ApiException 对象 其中包含错误码和错误信息
                    dialogOff();
                    mRlvFeesDetail.onRefreshComplete();
                    // The toast appears only when the error has a non-empty message; otherwise the
                    // list stays as it was.
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        ToastUtil.show(LevyFeesBillHistoryActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onSuccess(BillListResponse o) {
                    handleBillList(o);
                }

                public void handleBillList(BillListResponse o) {
                    dialogOff();
                    dealWithResponse(o);
                    // The refresh ends only after the rows have been replaced, so the spinner
                    // stays until the new data is in the adapter.
                    mRlvFeesDetail.onRefreshComplete();
                }
            });
        }
    }

    /**
     * A null response changes nothing, so the earlier rows remain on screen.
     */
    private void dealWithResponse(BillListResponse o) {
        if (o != null) {
            List<YearBillEntity> receBillOasYearVoList = o.getReceBillOasYearVoList();
            if (resultData == null) {
                resultData = new ArrayList<>();
            } else {
                resultData.clear();
            }
            if (!CollectionUtils.isEmpty(receBillOasYearVoList)) {
                for (YearBillEntity bean : receBillOasYearVoList) {
                    List<MonthBillEntity> billMonthList = bean.getBillMonthList();
                    if (!CollectionUtils.isEmpty(billMonthList)) {
                        for (MonthBillEntity billMonth : billMonthList) {
                            // Months that are null or have an empty label are dropped from the
                            // rows.
                            if (billMonth != null && !TextUtils.isEmpty(billMonth.getBillMonth())) {
                                int length = billMonth.getBillMonth().length();
                                // Pads one-digit months and prefixes the year, changing the entity
                                // itself: year "2019" with month "3" gives "2019-03", and month
                                // "11" gives "2019-11".
                                billMonth.setBillMonth(bean.getBillYear() + "-" + (length == 1 ? "0" : "") + billMonth.getBillMonth());
                                resultData.add(billMonth);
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
