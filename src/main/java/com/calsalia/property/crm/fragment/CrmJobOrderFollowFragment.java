/*
 * Shows a job's follow-up records in a vertical list, or an empty-state view when there are none.
 * Records, the report id and the order detail arrive through setData and are kept in fields.
 * getData builds the list from whatever those fields hold. setData renders at once only when the
 * fragment is visible; otherwise the stored data waits for the next getData call.
 */
package com.calsalia.property.crm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.CrmOrderFollowAdapter;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.List;

public class CrmJobOrderFollowFragment extends QdBaseFragment {

    private View mEmptyView;
    private LinearLayout mDataLayout;
    private RecyclerView mRvCrmOrderFollow;

    private List<CrmJobDetailBean.DataBean.JobDetailBean> followData;

    private String reportPId;
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail;

    public static CrmJobOrderFollowFragment newInstance() {
        Bundle bundle = new Bundle();
        CrmJobOrderFollowFragment fragment = new CrmJobOrderFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_order_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mEmptyView = findViewById(R.id.layout_empty_view);
        mDataLayout = (LinearLayout) findViewById(R.id.ll_data_container);
        mRvCrmOrderFollow = (RecyclerView) findViewById(R.id.rv_crm_order_follow);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // When there are no records, the else branch shows the empty view and hides the list
        // container.
        if (!CollectionUtils.isEmpty(followData)) {
            mDataLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);

            // A new adapter and layout manager are created on every call, so calling setData again
            // replaces the list instead of adding to it.
            CrmOrderFollowAdapter crmOrderFollowAdapter = new CrmOrderFollowAdapter(mContext, followData, reportPId, orderInfoDetail);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRvCrmOrderFollow.setLayoutManager(layoutManager);
            mRvCrmOrderFollow.setAdapter(crmOrderFollowAdapter);
            crmOrderFollowAdapter.notifyDataSetChanged();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mDataLayout.setVisibility(View.GONE);
        }

    }

    public void setData(List<CrmJobDetailBean.DataBean.JobDetailBean> followData, String reportPId, CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail) {
        this.followData = followData;
        this.reportPId = reportPId;
        this.orderInfoDetail = orderInfoDetail;
        // Fragment.isVisible is false until the fragment is added and its view is attached and
        // shown, so this check keeps getData from touching views that initView has not yet looked
        // up.
        if (isVisible()) {
            getData();
        }
    }
}
