/*
 * Lists the locally saved report drafts and submits them either one at a time or all in a chain
 * ("one-key submit"). Drafts come from ReportRequest.loadDrafts and are sorted by submit time,
 * newest string first. Each submission runs a ReportSubmitTask, and its result comes back as an
 * event bus action that is matched to a list item by submit time. In one-key mode a single
 * iterator over mList drives the chain: each success or failure calls controlOneKeySubmitStatus,
 * which starts the next item, and removals during the run go through that iterator. While a run or
 * its cancellation is pending, controlScroll locks the host activity's pager and tabs.
 */
package com.calsalia.property.business.offline.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.request.ReportRequest;
import com.calsalia.property.business.createreport.request.ReportSubmitTask;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OfflineSubmitReportAdapter;
import com.calsalia.property.crm.widget.MessageHandler;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class OffLineReportFragment extends QdBaseFragment implements MessageHandler.HandlerCallback {

    /**
     * Message code for the delayed removal of a successfully submitted item; it is handled in
     * callBack.
     */
    private static final int REMOVE_ITEM = 1;
    private OfflineSubmitReportAdapter mAdapter;

    private ReportRequest mSelService;

    /**
     * The adapter is built with this same list instance, so rows change only through in-place
     * edits followed by notify calls; reassigning the field would leave the adapter on the old
     * list.
     */
    public List<CrmCreateReportParamBean> mList;

    private RefreshableRecyclerView mRecyclerView;

    private TextView mTvEmpty;
    private Button mBtnOneKeySubmit;
    /**
     * 一键上报的标记
     * <p>
     * 0-非一键上报
     * 1-一键上报
     * 2-取消一键上报，已经在上报的报事会上报成功或者失败，但是还没有做UI的更新（默认非一键上报）
     * </p>
     */
    private int oneKeySubmitStatus;

    //专门给一键上报使用的
    private Iterator<CrmCreateReportParamBean> iterator;

    /**
     * Null when the fragment is attached to any other activity, in which case controlScroll does
     * nothing.
     */
    private OffLineActivity offLineActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OffLineActivity){
            offLineActivity = (OffLineActivity) activity;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_offline;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The list must exist before the adapter is created, because the adapter keeps this
        // reference.
        mList = new ArrayList<>();
        mAdapter = new OfflineSubmitReportAdapter(mContext, mList);
        mSelService = ReportRequest.getInstance();
        // Messages sent through this handler, such as the delayed REMOVE_ITEM, come back to
        // callBack on this fragment.
        mHandler = new MessageHandler<>(this);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.rl_data);

        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mBtnOneKeySubmit = (Button) findViewById(R.id.btn_one_key_submit);
    }

    private MessageHandler<OffLineReportFragment> mHandler;

    @Override
    protected void setListener() {
        // Pull-to-refresh is off; updateUIShow still calls onRefreshComplete after each reload.
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        LinearLayoutManager mySecuritiesSelGridLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(mySecuritiesSelGridLayoutManager);
        mAdapter.setOnClickSubmitListener(new OfflineSubmitReportAdapter.OnClickSubmitListener() {
            @Override
            public void onClick(int position) {
                // A single submit is ignored while a one-key run (1) or its cancellation (2) is
                // pending, so the shared iterator is not disturbed.
                if (oneKeySubmitStatus != 0) {
                    return;
                }
                if (CollectionUtils.isEmpty(mList) || position >= mList.size()) {
                    return;
                }
                MobclickAgent.onEvent(mContext, " event_crm_matter_submit_report");
                // The item is marked as submitting (1) before the task starts, so that the default
                // branch of controlOneKeySubmitStatus finds it and disables the one-key button.
                mList.get(position).setStatus(1);
                mAdapter.notifyItemChanged(position);
                controlOneKeySubmitStatus();
                // 开始提交请求
                new ReportSubmitTask(mContext, mList.get(position), true, "离线-报事报修-创建报事"
                ).runSubmit();

            }
        });
        mBtnOneKeySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the state. In state 1 it only flags cancellation as 2; the
                // task already in flight still finishes, and its success or fail event makes
                // controlOneKeySubmitStatus do the reset. In state 2 a click only reapplies
                // controlScroll.
                if (oneKeySubmitStatus == 1) {
                    //相当于取消一键上报
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    oneKeySubmitStatus = 2;
                } else if (oneKeySubmitStatus == 0) {
                    //开始一键上报
                    mBtnOneKeySubmit.setText(R.string.crm_offline_cancel_one_key_submit);
                    oneKeySubmitStatus = 1;
                    // Every item is shown as submitting up front, including those the chain has
                    // not reached yet.
                    for (CrmCreateReportParamBean param : mList) {
                        if (param != null) {
                            param.setStatus(1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // From here until the run ends, items must be removed only through
                    // iterator.remove, otherwise the next iterator.next() on this ArrayList
                    // iterator throws ConcurrentModificationException.
                    iterator = mList.iterator();
                    if (iterator.hasNext()) {
                        // Only the first item is submitted here; each following one is started
                        // from controlOneKeySubmitStatus after the previous result arrives.
                        new ReportSubmitTask(mContext, iterator.next(), true, "离线-报事报修-创建报事"
                        ).runSubmit();
                    }
                }
                // Runs after the state change, so the pager and tabs are locked in states 1 and 2
                // and unlocked in 0.
                controlScroll();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // Without a CRM user id this returns before clearing, so whatever the list held stays on
        // screen.
        if (TextUtils.isEmpty(UserUtils.getInstance().getCrmUserId())) {
            return;
        }
        mList.clear();
        List<CrmCreateReportParamBean> draftList = mSelService.loadDrafts();
        if (!CollectionUtils.isEmpty(draftList)) {
            mList.addAll(draftList);
            if (mList != null && mList.size() > 0) {
                // The comparator compares bean1 against bean0, so larger submit-time strings come
                // first; the comparison is plain lexicographic String ordering.
                Collections.sort(mList, new Comparator() {
                    public int compare(Object arg0, Object arg1) {
                        CrmCreateReportParamBean bean0 = (CrmCreateReportParamBean) arg0;
                        CrmCreateReportParamBean bean1 = (CrmCreateReportParamBean) arg1;
                        return bean1.getSubmitTime().compareTo(bean0.getSubmitTime());
                    }
                });
            }
        }
        updateUIShow();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // On success the item is marked 3 and its removal is delayed by 500 ms through the
            // handler. In one-key mode the next submission is started from callBack after that
            // removal, not here.
            case CRM_CREATE_REPORT_SUCCESS: {
                if (action.data1 instanceof CrmCreateReportParamBean) {
                    CrmCreateReportParamBean param = (CrmCreateReportParamBean) action.data1;
                    if (param != null && !CollectionUtils.isEmpty(mList)) {
                        for (CrmCreateReportParamBean bean : mList) {
                            // The submit time is the key that links an event's bean to the list
                            // item.
                            if (bean != null && !TextUtils.isEmpty(bean.getSubmitTime()) && bean.getSubmitTime().equals(param.getSubmitTime())) {
                                bean.setStatus(3);
                                mAdapter.notifyDataSetChanged();
                                Message msg = Message.obtain();
                                msg.what = REMOVE_ITEM;
                                msg.obj = bean;
                                mHandler.sendMessageDelayed(msg, 500);
                                // Stops at the first item with a matching submit time.
                                break;
                            }
                        }
                    }
                }
            }
            break;

            // On failure the item keeps its place, takes the error message and status 2, and
            // controlOneKeySubmitStatus at once continues the chain or re-enables the button.
            case CRM_CREATE_REPORT_FAIL: {
                if (action.data1 instanceof CrmCreateReportParamBean) {
                    CrmCreateReportParamBean param = (CrmCreateReportParamBean) action.data1;
                    if (param != null && !CollectionUtils.isEmpty(mList)) {
                        for (CrmCreateReportParamBean bean : mList) {
                            if (bean != null && !TextUtils.isEmpty(bean.getSubmitTime()) && bean.getSubmitTime().equals(param.getSubmitTime())) {
                                bean.setErrorMsg(param.getErrorMsg());
                                bean.setStatus(2);
                                mAdapter.notifyDataSetChanged();
                                controlOneKeySubmitStatus();
                                break;
                            }
                        }
                    }
                }
            }
            break;

            case OFFLINE_DELETE_DIRTY_DATA: {
                if (action.data1 instanceof CrmCreateReportParamBean) {
                    CrmCreateReportParamBean param = (CrmCreateReportParamBean) action.data1;
                    param.setStatus(3);
                    if (param != null && !CollectionUtils.isEmpty(mList) && mList.contains(param)) {
                        // Outside a run the item is removed directly. During a run iterator.remove
                        // drops the element last returned by next(), which is the item currently
                        // being submitted in the chain.
                        if (oneKeySubmitStatus == 0) {
                            mList.remove(param);
                        } else if (iterator != null) {
                            iterator.remove();
                        }
                        // Updates visibility first, then advances or ends the one-key chain.
                        updateUIShow();
                        controlOneKeySubmitStatus();
                    }
                }
            }
            break;
        }
    }

    /**
     * 根据数据集合，控制UI的显示
     */
    private void updateUIShow() {
        // With no items only the empty text shows; the one-key button is shown only when more than
        // one item is listed.
        if (CollectionUtils.isEmpty(mList)) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mBtnOneKeySubmit.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mList.size() > 1) {
                mBtnOneKeySubmit.setVisibility(View.VISIBLE);
            } else {
                mBtnOneKeySubmit.setVisibility(View.GONE);
            }
        }
        mRecyclerView.onRefreshComplete();
        // A full refresh is needed because items may have been removed, not only changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case REMOVE_ITEM: {
                CrmCreateReportParamBean param = (CrmCreateReportParamBean) msg.obj;
                if (param != null && !CollectionUtils.isEmpty(mList)) {
                    for (CrmCreateReportParamBean bean : mList) {
                        if (bean != null && !TextUtils.isEmpty(bean.getSubmitTime()) && bean.getSubmitTime().equals(param.getSubmitTime())) {
                            // Same removal rule as for dirty data: direct removal at state 0,
                            // otherwise through the one-key iterator so its next call does not
                            // fail.
                            if (oneKeySubmitStatus == 0) {
                                mList.remove(bean);
                            } else if (iterator != null) {
                                iterator.remove();
                            }
                            break;
                        }
                    }
                    updateUIShow();
                    // In state 1 this starts the next item, in state 2 it finishes the
                    // cancellation, and in state 0 it recomputes whether the button is enabled.
                    controlOneKeySubmitStatus();
                }
            }
            break;
        }
    }

    /**
     * 控制一键上报的状态
     */
    private void controlOneKeySubmitStatus() {
        // Called after each submit result or removal; the state decides whether to chain, cancel
        // or only update the button.
        switch (oneKeySubmitStatus) {
            case 1:
                //一键上报的操作
                if (iterator != null && iterator.hasNext()) {
                    new ReportSubmitTask(mContext, iterator.next(), true, "离线-报事报修-创建报事"
                    ).runSubmit();
                } else {
                    //一键上报结束
                    oneKeySubmitStatus = 0;
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    controlScroll();
                }
                break;

            case 2:
                //取消一键上报的操作
                oneKeySubmitStatus = 0;
                if (!CollectionUtils.isEmpty(mList)) {
                    for (CrmCreateReportParamBean param : mList) {
                        if (param != null) {
                            param.setStatus(0);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                controlScroll();
                break;

            default:
                //属于非一键上报状态
                if (!CollectionUtils.isEmpty(mList)) {
                    // The button stays enabled only if no item is still submitting; for example,
                    // one item at status 1 among five disables it.
                    boolean enbale = true;
                    for (CrmCreateReportParamBean param : mList) {
                        if (param != null && param.getStatus() == 1) {
                            enbale = false;
                            break;
                        }
                    }
                    mBtnOneKeySubmit.setEnabled(enbale);
                } else {
                    mBtnOneKeySubmit.setEnabled(false);
                }
                break;
        }
    }

    /**
     * 控制滑动
     */
    private void controlScroll() {
        // Unlocks swiping and tab clicks in the host activity once no run is active.
        if (oneKeySubmitStatus == 0) {
            if (offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(false);
                }
                if (offLineActivity.mTabIndicator != null) {
                    // The indicator's first child is cast to a LinearLayout whose children are the
                    // individual tab views.
                    LinearLayout ll = (LinearLayout) offLineActivity.mTabIndicator.getChildAt(0);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View tab = ll.getChildAt(i);
                        if (tab != null) {
                            tab.setClickable(true);
                        }
                    }
                }
            }
        } else {
            if (offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(true);
                }
                if (offLineActivity.mTabIndicator != null) {
                    LinearLayout ll = (LinearLayout) offLineActivity.mTabIndicator.getChildAt(0);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View tab = ll.getChildAt(i);
                        if (tab != null) {
                            tab.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry point that reloads the drafts from storage.
     */
    public void refresh() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking in both analytics services under the class's simple name; onPause
        // ends it under the same name.
        StatService.onPageStart(mContext, OffLineReportFragment.class.getSimpleName());
        MobclickAgent.onPageStart(OffLineReportFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, OffLineReportFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(OffLineReportFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending REMOVE_ITEM messages so callBack does not run after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
