/*
 * Shows pending offline inspection tasks and SC orders in one list and submits them one at a time,
 * either from a row's submit action or as a one-key run over the whole list. submitTask hands each
 * task to a submitter or service chosen by its type. Outcomes come back as event-bus events, which
 * set the task's status and either keep it, remove it at once, or remove it 500 ms later through
 * the message handler. A one-key run walks a shared iterator over mList, and each outcome pulls
 * the next task through controlOneKeySubmitStatus. While a run is active or being cancelled, the
 * host activity's pager swiping and tab clicks are locked.
 */
package com.calsalia.property.business.offline.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offlinesc.OfflineScOrderDao;
import com.calsalia.property.business.offlinesc.OfflineScTaskSubmitter;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OfflineSubmitTaskAdapter;
import com.calsalia.property.crm.widget.MessageHandler;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineFocusService;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineService;
import com.selvevio.plugin.common.library.offline.upload.QmVacantRoomQualityOfflineService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OffLineNewTaskFragment extends QdBaseFragment implements MessageHandler.HandlerCallback {
    private RefreshableRecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private Button mBtnOneKeySubmit;
    /**
     * The adapter is built on this same list object, so every add or remove here must be followed
     * by an adapter notify.
     */
    public List<QmTaskManageBean> mList;
    private OfflineSubmitTaskAdapter mAdapter;
    /**
     * 全部离线工单一键提交的标识
     * 0表示可以提交
     * 1表示一键提交开始
     * 2表示一键提交取消
     */
    private int oneKeySubmitStatus;
    private static final int REMOVE_ITEM = 1;
    private MessageHandler<OffLineJobFragment> mHandler;
    /**
     * Set when a one-key run starts. During a run, removals go through iterator.remove(), which
     * drops the element last returned by next(). In this sequential walk that is the task whose
     * result just arrived.
     */
    private Iterator<QmTaskManageBean> iterator;      // 主要防止并发异常
    private OffLineActivity offLineActivity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Cached only when the host is an OffLineActivity; otherwise controlScroll has nothing to
        // lock or unlock.
        if (context instanceof OffLineActivity) {
            offLineActivity = (OffLineActivity)context;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_offline;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        mAdapter = new OfflineSubmitTaskAdapter(mContext, mList);
        mHandler = new MessageHandler<OffLineJobFragment>(this);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.rl_data);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mBtnOneKeySubmit = (Button) findViewById(R.id.btn_one_key_submit);
    }

    @Override
    protected void onEventBusListener(EventAction msg) {
        switch (msg.getType()){
            // Success sets status 3 and redraws the row. Removal is deferred 500 ms to callBack,
            // which also advances or ends a one-key run.
            case QUALITY_TASK_OVER_OFFLINE:  // 任务提交成功
                if(msg.data1 != null && msg.data1 instanceof QmTaskManageBean) {
                    QmTaskManageBean taskBean = (QmTaskManageBean) msg.data1;
                    taskBean.setStatus(3);
                    mAdapter.notifyDataSetChanged();
                    sendMsgToDeleteItem(taskBean);
                }
                break;
            // Failure sets status 2 and leaves the task in the list. controlOneKeySubmitStatus
            // then submits the next task, applies a pending cancel, or re-checks whether the
            // button can be enabled.
            case QUALITY_STANDARD_RECORD_OFFLINE:  // 任务提交失败
                if(msg.data1 != null && msg.data1 instanceof QmTaskManageBean) {
                    QmTaskManageBean taskBean = (QmTaskManageBean) msg.data1;
                    taskBean.setStatus(2);
                    mAdapter.notifyDataSetChanged();
                    controlOneKeySubmitStatus();
                }
                break;
            // Dirty or errored data is marked 3 and removed immediately, with no 500 ms delay,
            // then follows the same removal rules as callBack.
            case OFFLINE_DELETE_DIRTY_DATA:  // 提交错误或者脏数据
                if(msg.data1 != null && msg.data1 instanceof QmTaskManageBean) {
                    QmTaskManageBean taskBean = (QmTaskManageBean) msg.data1;
                    taskBean.setStatus(3);
                    if(taskBean != null && !CollectionUtils.isEmpty(mList) && mList.contains(taskBean)) {
                        // With no run active, the task is removed by object; during a run it must
                        // go through the iterator so the ongoing walk stays valid.
                        if (oneKeySubmitStatus == 0) { // 非一键提交状态
                            mList.remove(taskBean);
                        } else {
                            if(iterator != null) {
                                iterator.remove();
                            }
                        }
                        updateUIShow();
                        controlOneKeySubmitStatus();
                    }
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        LinearLayoutManager mlayout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mlayout);
        // Row submits are ignored while a one-key run is active or cancelling, and when the
        // position is outside mList.
        mAdapter.setOnClickSubmitListener(new OfflineSubmitTaskAdapter.OnClickSubmitListener() {
            @Override
            public void onClick(int position) {
                // 非一键提交
                if(oneKeySubmitStatus == 0 && !CollectionUtils.isEmpty(mList) && position < mList.size()){
                    MobclickAgent.onEvent(mContext, " event_crm_matter_submit_report");
                    QmTaskManageBean task = mList.get(position);
                    // Status 1 marks the task in flight. Because no run is active,
                    // controlOneKeySubmitStatus takes its default branch and disables the one-key
                    // button while this task has status 1.
                    task.setStatus(1);
                    mAdapter.notifyItemChanged(position);
                    controlOneKeySubmitStatus();
                    submitTask(task);
                }
            }
        });

        mBtnOneKeySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing during a run (state 1) only requests a cancel (state 2). The task
                // already submitted still finishes, and its result event applies the reset. From
                // state 0 or 2, a press starts a fresh run with a new iterator.
                if(oneKeySubmitStatus == 1) {
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    oneKeySubmitStatus = 2;
                }else {
                    mBtnOneKeySubmit.setText(R.string.crm_offline_cancel_one_key_submit);
                    oneKeySubmitStatus = 1;
                    // Every task is marked in flight up front, but only the first is submitted
                    // here. Each later task is submitted when the previous one's result arrives.
                    for (QmTaskManageBean taskBean : mList) {
                        if(taskBean != null) {
                            taskBean.setStatus(1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    iterator = mList.iterator();
                    if (iterator.hasNext()) {
                        submitTask(iterator.next());
                    }
                }
                // Locks the tabs and pager for states 1 and 2 and unlocks them only in state 0, so
                // after a cancel press they stay locked until the pending result comes back.
                controlScroll();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // Rebuilds the list with quality tasks first and SC orders after them; a one-key run
        // submits in this order.
        mList.clear();
        List<QmTaskManageBean> offlineTaskList = NewQualityOfflineManageDao.getOfflineTaskList();
        List<QmTaskManageBean> offLineSCOrderList = OfflineScOrderDao.getOfflineScOrderList();
        if (!CollectionUtils.isEmpty(offlineTaskList)) {
            mList.addAll(offlineTaskList);
        }
        if (!CollectionUtils.isEmpty(offLineSCOrderList)) {
            mList.addAll(offLineSCOrderList);
        }
        updateUIShow();
    }

    /**
     * Returns nothing: each outcome arrives later as an event. SC orders are checked before
     * configType, which selects the focus service (1), the vacant-room service (9) or the general
     * service for any other value. A null task is skipped and produces no event.
     */
    public void submitTask(QmTaskManageBean taskBean) {
        if(taskBean != null) {
            if (taskBean.isSC()){
                new OfflineScTaskSubmitter(mContext, taskBean).submit();
            } else if(taskBean.getConfigType() == 1) {
                NewQualityOfflineFocusService qualityOfflineFocusService = new NewQualityOfflineFocusService(mContext, taskBean, null);
                qualityOfflineFocusService.submitProblem();
            } else if(taskBean.getConfigType() == 9){
                // 空置房
                QmVacantRoomQualityOfflineService vacantRoomQualityOfflineService = new QmVacantRoomQualityOfflineService(mContext,taskBean,false);
                vacantRoomQualityOfflineService.submitProblem();
            } else {
                NewQualityOfflineService qualityOfflineService = new NewQualityOfflineService(mContext, taskBean, null);
                qualityOfflineService.submitProblem();
            }
        }
    }

    /**
     * Delays removal by 500 ms, so the row is shown with status 3 before callBack takes it out.
     */
    private void sendMsgToDeleteItem(QmTaskManageBean msg) {
        Message message = Message.obtain();
        message.what = REMOVE_ITEM;
        message.obj = msg;
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * 一键提交逻辑处理
     */
    private void controlOneKeySubmitStatus() {
        // State 1 with tasks left submits the next one. When the iterator is exhausted, the run
        // ends: state returns to 0, the button text is restored and the tabs are unlocked.
        switch (oneKeySubmitStatus) {
            case 1:
                if (iterator != null && iterator.hasNext()) {
                    submitTask(iterator.next());
                } else {
                    oneKeySubmitStatus = 0;
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    controlScroll();
                }
                break;
            // A cancel takes effect here, after the in-flight task reports back. Every task still
            // listed goes back to status 0 and the tabs are unlocked.
            case 2:
                oneKeySubmitStatus = 0;
                if(!CollectionUtils.isEmpty(mList)) {
                    for (QmTaskManageBean taskBean : mList) {
                        if(taskBean != null) {
                            taskBean.setStatus(0);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                //解锁viewpager滑动事件
                controlScroll();
                break;
            // Outside a run, the button is enabled only if the list is non-empty and no task has
            // status 1. For example, statuses [0, 1, 2] keep it disabled.
            default:
                if(!CollectionUtils.isEmpty(mList)) {
                    boolean canEnable = true;
                    for (QmTaskManageBean taskBean : mList) {
                        if(taskBean != null && taskBean.getStatus() == 1) {
                            canEnable = false;
                            break;
                        }
                    }
                    if(canEnable) {
                        mBtnOneKeySubmit.setEnabled(true);
                    }else {
                        mBtnOneKeySubmit.setEnabled(false);
                    }
                }else {
                    mBtnOneKeySubmit.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Expects the tab indicator's first child to be the LinearLayout holding the tab views, and
     * toggles the clickability of each tab view in it.
     */
    private void controlScroll() {
        if(oneKeySubmitStatus == 0) {
            if(offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(false);
                }
                if (offLineActivity.mTabIndicator != null) {
                    // State 0 restores pager swiping and tab clicks.
                    LinearLayout linear = (LinearLayout)offLineActivity.mTabIndicator.getChildAt(0);
                    for (int i=0; i<linear.getChildCount(); i++) {
                        View v = linear.getChildAt(i);
                        if (v != null) {
                            v.setClickable(true);
                        }
                    }
                }
            }
        }else {
            // States 1 and 2 block pager swiping and tab clicks, keeping the user on this page.
            if(offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(true);
                }
                if (offLineActivity.mTabIndicator != null) {
                    LinearLayout linear = (LinearLayout)offLineActivity.mTabIndicator.getChildAt(0);
                    for (int i=0; i<linear.getChildCount(); i++) {
                        View v = linear.getChildAt(i);
                        if (v != null) {
                            v.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The one-key button appears only with two or more tasks. A single task is hidden from one-key
     * and must be submitted from its row.
     */
    private void updateUIShow() {
        if(CollectionUtils.isEmpty(mList)) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mBtnOneKeySubmit.setVisibility(View.GONE);
        }else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if(mList.size() > 1){
                mBtnOneKeySubmit.setVisibility(View.VISIBLE);
            }else {
                mBtnOneKeySubmit.setVisibility(View.GONE);
            }
        }
        mRecyclerView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case REMOVE_ITEM:
                QmTaskManageBean taskBean = (QmTaskManageBean) msg.obj;
                if(taskBean != null && !CollectionUtils.isEmpty(mList) && mList.contains(taskBean)) {
                    if (oneKeySubmitStatus == 0) { // 非一键提交状态
                        mList.remove(taskBean);
                    } else {
                        if(iterator != null) {
                            iterator.remove();
                        }
                    }
                    updateUIShow();
                    controlOneKeySubmitStatus();
                }
                break;
        }
    }

    /**
     * Public entry for reloading from both DAOs; it clears any rows currently shown.
     */
    public void refresh() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view analytics start here and are closed in onPause, so each resume and pause pair
        // counts as one visit.
        StatService.onPageStart(mContext, OffLineNewTaskFragment.class.getSimpleName());
        MobclickAgent.onPageStart(OffLineNewTaskFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, OffLineNewTaskFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(OffLineNewTaskFragment.class.getSimpleName());
    }
}
