/*
 * Shows the payment-urging records for one room, loaded page by page through a PaymentContract
 * presenter. onProcess binds the adapter and requests page 1, and each reply reaches
 * getHouseArchivesPaymentListSuccess. It sets page 1 with the room header or appends later pages,
 * advances pageNo, and enables load-more only after a full page. The load-more listener and
 * onRefresh reuse pageNo, so that counter is the state shared by every load path.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.HouseArchivesPaymentAdapter;
import com.taldabex.guanjia.mine.adapter.ProprietorPaymentAdapter;
import com.taldabex.guanjia.mine.bean.HouseArchivesPaymentBean;
import com.taldabex.guanjia.mine.contract.PaymentContract;
import com.taldabex.guanjia.mine.presenter.HouseArchivesPaymentPresenter;
import com.selvevio.sdk.http.exception.ApiException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 档案管理/催缴信息
 */

public class HouseArchivesPaymentFragment extends NewGJBaseFragment<PaymentContract.PaymentView, PaymentContract.PaymentPresenter> implements PaymentContract.PaymentView {
    /**
     * Argument keys that the caller must use when building this fragment's arguments.
     */
    public static final String SKY_LINE_ROOM_ID = "sky_line_room_id";
    public static final String REGINON_NAME = "region_name";
    public static final String REGINON_ID = "region_id";
    private RecyclerView mProprietorPaymentList;
    private String mSkyLineRoomId = "";
    private HouseArchivesPaymentAdapter mProprietorPaymentAdapter;
    private SmartRefreshLayout mProprietorPaymentRefresh;
    /**
     * Next page to request. It is set to 1 in onQdCreated and after onRefresh, and raised by one
     * after each non-empty reply.
     */
    private int pageNo;
    /**
     * Fixed page size sent with every request, also used to tell whether a reply was the last
     * page.
     */
    private int pageSize = 20;
    private TextView mEmptyTv, mUndoTv, mNoMoreData;
    private String mReginonName;
    private String mRegionId;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_house_archives_payment;
    }

    @Override
    protected void onQdCreated(Bundle arg0) {
        Bundle extras = getArguments();
        if (extras != null) {
            mSkyLineRoomId = extras.getString(SKY_LINE_ROOM_ID);
            mReginonName = extras.getString(REGINON_NAME);
            mRegionId = extras.getString(REGINON_ID);
        }
        pageNo = 1;

    }



    @Override
    protected void initView() {
        mUndoTv = (TextView) findViewById(R.id.tv_proprietor_payment_undo);
        mProprietorPaymentRefresh = (SmartRefreshLayout) findViewById(R.id.proprietor_payment_refresh);
        mProprietorPaymentList = (RecyclerView) findViewById(R.id.proprietor_payment_list);
        mEmptyTv = (TextView) findViewById(R.id.proprietor_payment_empty);
        mNoMoreData = ((TextView) findViewById(R.id.tv_no_more_data));
        mProprietorPaymentList.setLayoutManager(new LinearLayoutManager(mContext));
        // A placeholder adapter until onProcess installs the real one.
        mProprietorPaymentList.setAdapter(new ProprietorPaymentAdapter(mContext));
        mProprietorPaymentRefresh.setEnableRefresh(false);
        mProprietorPaymentRefresh.setEnableAutoLoadMore(false);
        // Load-more starts off and is turned on only by a reply that fills a whole page.
        mProprietorPaymentRefresh.setEnableLoadMore(false);

    }

    @Override
    protected void setListener() {
        // Requests whatever pageNo currently holds, which the last success has already advanced to
        // the next page.
        mProprietorPaymentRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadHouseArchivesPayments(mSkyLineRoomId, pageNo, pageSize);
            }

        });
        // Disables the list's own vertical scrolling and replaces the manager set in initView.
        mProprietorPaymentList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    @Override
    protected void onProcess() {
        mProprietorPaymentAdapter = new HouseArchivesPaymentAdapter(mContext);
        // The adapter gets the region id as its project id and the room id as its building id.
        mProprietorPaymentAdapter.setProjectId(mRegionId);
        mProprietorPaymentAdapter.setBuildingId(mSkyLineRoomId);
        mProprietorPaymentList.setAdapter(mProprietorPaymentAdapter);
        presenter.loadHouseArchivesPayments(mSkyLineRoomId, pageNo, pageSize);
    }

    @Override
    public void getHouseArchivesPaymentListSuccess(HouseArchivesPaymentBean houseArchivesPaymentBean) {
        mProprietorPaymentRefresh.finishLoadMore();
        // A missing urged-pay room is treated the same as an empty result.
        if (houseArchivesPaymentBean.getUrgedPayRoom() == null || houseArchivesPaymentBean.getUrgedPayRoom().getUrgedPayPeople() == null || houseArchivesPaymentBean.getUrgedPayRoom().getUrgedPayPeople().size() <= 0) {
            mNoMoreData.setVisibility(View.GONE);
            mEmptyTv.setVisibility(View.VISIBLE);
            mProprietorPaymentRefresh.setEnableLoadMore(false);
        }else{
            mEmptyTv.setVisibility(View.GONE);
            List<HouseArchivesPaymentBean.UrgedPayRoomBean.UrgedPayPeopleBean> urgedPayPeople = houseArchivesPaymentBean.getUrgedPayRoom().getUrgedPayPeople();
            if (urgedPayPeople == null){
                urgedPayPeople = new ArrayList<>();
            }
            // After onRefresh resets pageNo to 1, the reply replaces the rows and resets the room
            // header. Otherwise it appends.
            if (pageNo > 1) {
                mProprietorPaymentAdapter.addList(urgedPayPeople);
            } else {
                mProprietorPaymentAdapter.setList(urgedPayPeople);
                mProprietorPaymentAdapter.setRoomInfo(houseArchivesPaymentBean.getUrgedPayRoom(), mReginonName);
            }
            pageNo++;
            // Load-more stays on while full pages arrive; a shorter page is the last one.
            mProprietorPaymentRefresh.setEnableLoadMore(urgedPayPeople.size() >= pageSize);
            mNoMoreData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reload from page 1. The reply then replaces the list rather than appending to it.
     */
    public void onRefresh() {
        pageNo = 1;
        presenter.loadHouseArchivesPayments(mSkyLineRoomId, pageNo, pageSize);
    }

    @Override
    public PaymentContract.PaymentView createView() {
        return this;
    }

    @Override
    public PaymentContract.PaymentPresenter createPresenter() {
        return new HouseArchivesPaymentPresenter();
    }

    @Override
    public void getProprietorPaymentListFailure(ApiException e) {
        clearDialogs();
        mProprietorPaymentRefresh.finishLoadMore();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
        }
    }
}
