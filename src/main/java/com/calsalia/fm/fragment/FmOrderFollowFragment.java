/*
 * Shows the follow-up review entries of one work order, with a reply button, inside
 * FmJobDetailNewActivity. The order detail first comes from DataCache by the orderId argument.
 * setData can later replace it and redraw. setView fills mList, the list the adapter was built on,
 * switches between the empty view and the content, and sets the reply button's visibility from the
 * order status. Tapping reply opens a reused ReplyNewDialog whose result goes to the host
 * activity. onDestroy closes the dialog and releases the adapter's player.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.adapter.OrderFollowAdapter;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.widget.dialog.OnDialogCallbackListener;
import com.calsalia.fm.widget.dialog.ReplyNewDialog;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 需要传递orderId
 * 工单跟进模块
 */

public class FmOrderFollowFragment extends QdBaseFragment implements View.OnClickListener {

    private RecyclerView                                        mRecyclerView;
    private TextView mTextReply;
    private RelativeLayout mLayoutContent;
    private RelativeLayout      mEmptyView;

    //信息
    private OrderFollowAdapter mAdapter;
    /**
     * The adapter is given this same list object, so setView's clear, addAll and notify are what
     * update the rows.
     */
    private List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> mList = new ArrayList<>();
    private FmJobDetailBean.DetailDtoBean                              mOrderDetail;
    /**
     * Order status that gates the reply button in setView. It stays 0 when no detail was found.
     */
    private int                                                        mJobState;
    private int mJobType;
    //回复
    private ReplyNewDialog          mReplyNewDialog;
    FmJobDetailNewActivity mActivity;


    /**
     * Only the id is passed. The detail must already be in DataCache under that id before
     * onQdCreated, or nothing shows until setData is called.
     */
    public static FmOrderFollowFragment newInstance(String orderId) {
        FmOrderFollowFragment fragment = new FmOrderFollowFragment();
        Bundle                bundle   = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.frag_order_follow;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String orderId = arguments.getString("orderId");
            // The cast assumes the cached value for this id is a FmJobDetailBean.
            FmJobDetailBean detailBean = (FmJobDetailBean) DataCache.getInstance().get(orderId);
            if (detailBean != null) {
                mOrderDetail = detailBean.getDetailDto();
                if (mOrderDetail != null) {
                    mJobState = mOrderDetail.getOrderStatus();
                    mJobType = mOrderDetail.getOrderCategory();
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The cast requires the host to be FmJobDetailNewActivity, because the reply callback
        // calls into it.
        mActivity =(FmJobDetailNewActivity) getActivity();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyView = (RelativeLayout) findViewById(R.id.rl_ofollow_emptyview);
        mLayoutContent = (RelativeLayout) findViewById(R.id.rl_ofollow_content);
        mTextReply = (TextView) findViewById(R.id.tv_ofollow_reply);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The material list is read once, when the view is built.
        mAdapter = new OrderFollowAdapter(getActivity(), mList, CrmMaterialCache.loadMaterialList());
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setListener() {
        mTextReply.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Does nothing when no detail was found in onQdCreated.
        setView();
    }

    /**
     * The argument must be non-null. A null detail dto clears mOrderDetail without a redraw, so
     * the views keep their last state.
     */
    public void setData(FmJobDetailBean fmJobDetailBean) {
        mOrderDetail = fmJobDetailBean.getDetailDto();
        if (mOrderDetail != null) {
            mJobState = mOrderDetail.getOrderStatus();
            mJobType = mOrderDetail.getOrderCategory();
            setView();
        }
    }

    private void setView() {
        if (mOrderDetail != null) {
            //检查是否为空
            if (CollectionUtils.isEmpty(mOrderDetail.getOrderReviewDtoList())) {
                mEmptyView.setVisibility(View.VISIBLE);
                mLayoutContent.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.VISIBLE);
                mList.clear();
                mList.addAll(mOrderDetail.getOrderReviewDtoList());
                // The detail and type are set before notifyDataSetChanged, so the rows bind with
                // them.
                mAdapter.setDetailBean(mOrderDetail);
                mAdapter.setJobType(mJobType);
                mAdapter.notifyDataSetChanged();
            }

            // 仅状态 1、2、3 可回复
            if (mJobState == 1 || mJobState == 2 || mJobState == 3) {
                mTextReply.setVisibility(View.VISIBLE);
            } else {
                mTextReply.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ofollow_reply) {
            //进行回复
            showReplyNewDialog();
        }
    }

    /**
     * 展示回复弹框
     */
    private void showReplyNewDialog() {
        // The dialog is built once and then reused. dismissReplyDialog clears it, so the next tap
        // builds a new one.
        if (mReplyNewDialog == null) {
            mReplyNewDialog = new ReplyNewDialog(getActivity(), new OnDialogCallbackListener() {
                @Override
                public void onReplyCallback(FmReplyRequestBean requestBean) {
                    mActivity.doReplyDilaogCallback(requestBean);
                }
            });
        }
        // The dialog is not shown while the activity is finishing or while it is already visible,
        // so repeated taps do not stack dialogs.
        if (getActivity() != null && !getActivity().isFinishing() && mReplyNewDialog != null) {
            if (!mReplyNewDialog.isShowing()) {
                mReplyNewDialog.show();
            }
        }
    }

    public ReplyNewDialog getReplyNewDialog(){
       // Returns null before the first reply tap and after the dialog has been dismissed.
       return mReplyNewDialog != null ? mReplyNewDialog : null;
    }

    public TextView getTvReply(){
       return mTextReply;
    }

    private void dismissReplyDialog() {
        if (mReplyNewDialog != null) {
            mReplyNewDialog.dismiss();
            mReplyNewDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        dismissReplyDialog();
        // The adapter's player is released together with the dialog, before the base class tears
        // down.
        mAdapter.releasePlayer();
        super.onDestroy();
    }
}
