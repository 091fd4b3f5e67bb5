/*
 * Shows one owner's payment records page by page, using the member id, person id and mobile from
 * the fragment arguments. onProcess sends the first page request, and later pages are requested
 * through load-more with pageNo and pageSize. The success callback appends or replaces rows and
 * decides whether load-more stays on. It then advances pageNo, so the next request asks for the
 * following page. onRefresh starts over from page 1.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.ProprietorPaymentAdapter;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentResponse;
import com.taldabex.guanjia.mine.contract.ProprietorPaymentContract;
import com.taldabex.guanjia.mine.presenter.ProprietorPaymentPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主缴费
 */
public class ProprietorPaymentFragment
        extends NewGJBaseFragment<ProprietorPaymentContract.ProprietorPaymentView, ProprietorPaymentContract.ProprietorPaymentPresenter>
        implements ProprietorPaymentContract.ProprietorPaymentView {
    public static final String MEMBER_ID = "member_id";
    public static final String PERSON_ID = "person_id";
    public static final String MEMBER_MOBILE = "member_mobile";

    private ProprietorPaymentAdapter mProprietorPaymentAdapter;
    private RecyclerView mProprietorPaymentList;
    private String memberId;
    private String memberMobile;
    private String personId;
    /**
     * This is the 1-based page to request next. Each online success increments it, and onRefresh
     * resets it.
     */
    private int pageNo;
    /**
     * Also sets the threshold for deciding whether another page may exist.
     */
    private int pageSize = 20;
    private TextView mEmptyTv;
    private SmartRefreshLayout mProprietorPaymentRefresh;
    private TextView mUndoTv;

    @Override
    public ProprietorPaymentContract.ProprietorPaymentView createView() {
        return this;
    }

    @Override
    public ProprietorPaymentContract.ProprietorPaymentPresenter createPresenter() {
        return new ProprietorPaymentPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_proprietor_payment;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            memberId = args.getString(MEMBER_ID);
            personId = args.getString(PERSON_ID);
            memberMobile = args.getString(MEMBER_MOBILE);
        }

        pageNo = 1;
    }

    @Override
    protected void initView() {
        mUndoTv = (TextView) findViewById(R.id.tv_proprietor_payment_undo);
        mProprietorPaymentRefresh = (SmartRefreshLayout) findViewById(R.id.proprietor_payment_refresh);
        mProprietorPaymentList = (RecyclerView) findViewById(R.id.proprietor_payment_list);
        mEmptyTv = (TextView) findViewById(R.id.proprietor_payment_empty);
        mProprietorPaymentList.setLayoutManager(new LinearLayoutManager(mContext));

        // Pull-down refresh is off. Load-more starts disabled and is switched on only after a full
        // page arrives.
        mProprietorPaymentRefresh.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mProprietorPaymentRefresh.setEnableRefresh(false);
        mProprietorPaymentRefresh.setEnableAutoLoadMore(false);
        mProprietorPaymentRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void setListener() {
        mProprietorPaymentRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the page held in pageNo, which the previous success already advanced.
                presenter.loadProprietorPayments(memberMobile, memberId, personId, pageNo, pageSize);
            }
        });
    }

    @Override
    protected void onProcess() {
        mProprietorPaymentAdapter = new ProprietorPaymentAdapter(mContext, memberMobile);
        mProprietorPaymentList.setAdapter(mProprietorPaymentAdapter);

        presenter.loadProprietorPayments(memberMobile, memberId, personId, pageNo, pageSize);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void getProprietorPaymentListSuccess(ProprietorPaymentResponse proprietorPaymentResponse) {
        mProprietorPaymentRefresh.finishLoadMore();
        if (null != proprietorPaymentResponse) {
            // A null response, or one where isOnline is false, shows the undo text. In that case
            // the list, pageNo and load-more all stay unchanged.
            if (proprietorPaymentResponse.isOnline()) {
                mUndoTv.setVisibility(View.GONE);
                List<ProprietorPaymentResponse.ProprietorPaymentList> newPaymentList = proprietorPaymentResponse.getMemberPaymentVoList();
                if (null == newPaymentList) {
                    newPaymentList = new ArrayList<>();
                }
                // Page 1 replaces the adapter list and later pages append to it. onRefresh relies
                // on this to replace the list.
                if (pageNo > 1) {
                    mProprietorPaymentAdapter.addList(newPaymentList);
                } else {
                    mProprietorPaymentAdapter.setList(newPaymentList);
                }
                if (null != mProprietorPaymentAdapter.getList() && mProprietorPaymentAdapter.getList().size() != 0) {
                    mEmptyTv.setVisibility(View.GONE);
                    // The check compares the adapter's total rows with pageNo * pageSize. With
                    // pageSize 20, a first page of 20 rows gives 20 >= 20, so load-more turns on
                    // and pageNo becomes 2. A second page of 7 gives 27 < 40, so load-more turns
                    // off.
                    if (mProprietorPaymentAdapter.getList().size() >= pageNo * pageSize) {
                        mProprietorPaymentRefresh.setEnableLoadMore(true);
                    } else {
                        mProprietorPaymentRefresh.setEnableLoadMore(false);
                        // When the end is reached, one extra row with view type 1 and no payment
                        // data is appended. Load-more is off by then, so no later page is added
                        // after it.
                        ProprietorPaymentResponse.ProprietorPaymentList tipBean = new ProprietorPaymentResponse.ProprietorPaymentList();
                        tipBean.setViewType(1);
                        List<ProprietorPaymentResponse.ProprietorPaymentList> newProprietorPaymentList = new ArrayList<>();
                        newProprietorPaymentList.add(tipBean);
                        mProprietorPaymentAdapter.addList(newProprietorPaymentList);
                    }
                } else {
                    mEmptyTv.setVisibility(View.VISIBLE);
                }
                // Advances even when the page came back empty.
                pageNo++;
            } else {
                mUndoTv.setVisibility(View.VISIBLE);
            }
        } else {
            mUndoTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getProprietorPaymentListFailure(String errMsg) {
        // pageNo is not advanced on failure, so the next load-more asks for the same page again.
        mProprietorPaymentRefresh.finishLoadMore();
        ToastHelper.showCustomToast(mContext, errMsg);
    }

    public void onRefresh() {
        // Resetting to 1 makes the next success call setList, which replaces the list instead of
        // appending. Load-more keeps its current state until that response arrives.
        pageNo = 1;
        presenter.loadProprietorPayments(memberMobile, memberId, personId, pageNo, pageSize);
    }
}
