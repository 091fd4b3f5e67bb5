/*
 * Shows the jobs saved while offline and lets the user upload them, either one row at a time or
 * all of them as a batch. getData merges the jobs from OfflineJobStore with FM create-order
 * requests from FmCreateOrderDao and keeps only the types the current logins allow. submitJob
 * sends each job to the uploader for its type. Results come back as bus events in
 * onEventBusListener: a failure marks the row and moves the batch on, and a success marks the row
 * and removes it 500 ms later through the handler. The batch walks mList with one shared iterator,
 * one job at a time, and the pager and tabs stay locked while it runs.
 */
package com.calsalia.property.business.offline.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OfflineSubmitJobAdapter;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader;
import com.calsalia.property.business.overjob.webrequest.OverJobSubmitter;
import com.calsalia.property.crm.widget.MessageHandler;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.url.EventNames;
import com.calsalia.property.newfm.offlinesubmit.OfflineOrderSubmitter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderService;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 离线任务
 */

public class OffLineJobFragment extends QdBaseFragment implements MessageHandler.HandlerCallback{

    /**
     * Rows shown on screen. onQdCreated hands this list to the adapter, so getData later clears
     * and refills it in place. Assigning a new list after that point would leave the adapter
     * showing the old one.
     */
    public List<OfflineJobBean> mList = new ArrayList<>();

    private RefreshableRecyclerView mRecyclerView;

    private TextView mTvEmpty;

    private Button mBtnOneKeySubmit;

    private OfflineSubmitJobAdapter mAdapter;

    /**
     * This is the batch state only. Progress for each row lives in its bean's status: 0 idle, 1
     * submitting, 2 set by the failure callbacks, and 3 done and waiting for delayed removal.
     */
    private int oneKeySubmitStatus;// 0,初始状态   1;一键提交中   2 取消一键提交

    /**
     * This is the cursor over mList for a one-key batch. While the state is not 0, rows must be
     * removed through this iterator, or the cursor must be rebuilt with resyncBatchIterator right
     * after removing through mList. Otherwise the next call to next() would throw a
     * ConcurrentModificationException.
     */
    private Iterator<OfflineJobBean> iterator;

    /**
     * Stays null when the host is not an OffLineActivity, and controlScroll then does nothing.
     */
    private OffLineActivity offLineActivity;

    /**
     * Message code that callBack uses to recognise delayed row removals posted by
     * sendMsgToDeleteItem.
     */
    private static final int REMOVE_ITEM = 1;

    /**
     * Delivers the delayed REMOVE_ITEM messages back to callBack on this fragment.
     */
    private MessageHandler<OffLineJobFragment> mHandler;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_offline;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host only when the cast holds, so the pager and tab locking can reach its
        // mViewPager and mTabIndicator.
        if (activity instanceof OffLineActivity) {
            offLineActivity = (OffLineActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // The adapter must share this exact list instance. Every later change goes through mList
        // followed by a notify call.
        mAdapter = new OfflineSubmitJobAdapter(mContext, mList);
        mHandler = new MessageHandler<>(this);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.rl_data);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mBtnOneKeySubmit = (Button) findViewById(R.id.btn_one_key_submit);
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh is turned off, so the onRefreshComplete call in updateUIShow only resets
        // the widget state.
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setOnClickSubmitListener(new OfflineSubmitJobAdapter.OnClickSubmitListener() {

            @Override
            public void onClick(int position) {
                // A single-row submit is accepted only outside a batch. The index is checked again
                // because a delayed removal may have shrunk the list since the row was drawn.
                if (oneKeySubmitStatus == 0 && !CollectionUtils.isEmpty(mList) && position < mList.size()) {
                    MobclickAgent.onEvent(mContext, " event_crm_matter_submit_report");
                    OfflineJobBean offlineJobBean = mList.get(position);
                    // Marking the row as submitting before controlOneKeySubmitStatus matters. In
                    // state 0 that method takes the default branch, finds this status-1 row and
                    // disables the batch button until the result arrives.
                    offlineJobBean.setStatus(1);
                    mAdapter.notifyItemChanged(position);
                    controlOneKeySubmitStatus();
                    // Returns without a result. The row leaves status 1 only when a matching event
                    // reaches onEventBusListener.
                    submitJob(offlineJobBean);
                }
            }
        });
        mBtnOneKeySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button works as a toggle. While a batch runs, pressing it requests a cancel
                // (2). While a cancel is pending, pressing it resumes the batch with the same
                // cursor. Otherwise it marks every row as submitting and starts the batch by
                // submitting only the first job. Each later job is started from the result
                // callback of the one before.
                if (oneKeySubmitStatus == 1) {
                    // Cancelling only sets the flag and the label. The job already in flight keeps
                    // running, and when its result arrives, case 2 of controlOneKeySubmitStatus
                    // resets every row to idle.
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    oneKeySubmitStatus = 2;
                } else if (oneKeySubmitStatus == 2) {
                    mBtnOneKeySubmit.setText(R.string.crm_offline_cancel_one_key_submit);
                    oneKeySubmitStatus = 1;
                } else {
                    mBtnOneKeySubmit.setText(R.string.crm_offline_cancel_one_key_submit);
                    oneKeySubmitStatus = 1;
                    for (OfflineJobBean bean : mList) {
                        if (bean != null) {
                            bean.setStatus(1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // A fresh cursor over the shared list. Each finished job later calls next() on
                    // it, so the batch always submits in list order.
                    iterator = mList.iterator();
                    if (iterator.hasNext()) {
                        // Only the first job starts here. An empty list leaves the state at 1 with
                        // nothing in flight.
                        submitJob(iterator.next());
                    }
                }
                // Runs after every toggle so the pager and tabs are locked while the state is
                // non-zero and unlocked at 0.
                controlScroll();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // Jobs are collected into a scratch list first, so mList is cleared only once the new rows
        // are ready.
        ArrayList<OfflineJobBean> jobList = new ArrayList<>();
        List<OfflineJobBean> allJobs = OfflineJobStore.getInstance().getAllJobs();
        if (!CollectionUtils.isEmpty(allJobs)) {
            jobList.addAll(allJobs);
        }
        List<FmCreateOrderRequestBean> fmCreateJobDatas = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        if (!CollectionUtils.isEmpty(fmCreateJobDatas)) {
            for (FmCreateOrderRequestBean fmCreateOrderRequestBean : fmCreateJobDatas) {
                // FM create-order requests have no bean of their own here. Each one is wrapped,
                // copying its type and code so the filter below and the adapter can treat it like
                // a stored job.
                OfflineJobBean offlineJobBean = new OfflineJobBean();
                offlineJobBean.setJobtype(fmCreateOrderRequestBean.getJobType());
                offlineJobBean.setJobcode(fmCreateOrderRequestBean.getJobCode());
                offlineJobBean.setFmCreateOrderRequestBean(fmCreateOrderRequestBean);
                jobList.add(offlineJobBean);
            }
        }
        // Cleared in place, not replaced, so the adapter keeps the same reference.
        mList.clear();
        for (int i = 0; i < jobList.size(); i++) {
            OfflineJobBean offlineJobBean = jobList.get(i);
            // Finish jobs are shown only while the matching system is logged in: CRM login,
            // elevator login, or a non-empty FM organ id. A type that matches no branch is not
            // shown.
            if (offlineJobBean.getJobtype() == OfflineJobBean.TYPE_CRM_JOB_FINISH && UserUtils.getInstance().isLoginCrm()) {
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == OfflineJobBean.TYPE_EV_JOB_FINISH && LoginInfoHelper.isLoggedIn()) {
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == OfflineJobBean.TYPE_FM_JOB_FINISH && !TextUtils.isEmpty(UserUtils.getInstance().getLoginNewFm().getOrganId())) {
                mList.add(offlineJobBean);
            }  else if (offlineJobBean.getJobtype() == OfflineJobBean.TYPE_FM_CREATE_JOB) {
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == OfflineJobBean.TYPE_EV_CREATE_JOB) {
                mList.add(offlineJobBean);
            }
        }
        updateUIShow();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Success events set a row to 3 and queue its delayed removal. Failure events set it to 2
        // and call controlOneKeySubmitStatus at once so the batch can move on.
        switch (event.getType()) {
            case OVER_JOB: {
                // When data1 is true, data2 lists FM requests whose rows must be dropped, matched
                // by their plan order id.
                if (event.data1 != null && event.data1 instanceof Boolean) {
                    boolean isOverInvalidJob = (boolean) event.data1;
                    if (isOverInvalidJob) {
                        try {
                            List<String> idList = new ArrayList<>();
                            List<FmCreateOrderRequestBean> list = (ArrayList<FmCreateOrderRequestBean>) event.data2;
                            if (!CollectionUtils.isEmpty(list)) {
                                for (FmCreateOrderRequestBean fmCreateOrderRequestBean : list) {
                                    idList.add(fmCreateOrderRequestBean.getFmPlanOrderId());
                                }
                            }
                            Iterator<OfflineJobBean> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                OfflineJobBean bean = iterator.next();
                                if (bean.getFmCreateOrderRequestBean() != null && idList.contains(bean.getFmCreateOrderRequestBean().getFmPlanOrderId())) {
                                    // Removal goes through a local iterator, which leaves the
                                    // shared batch cursor invalid. resyncBatchIterator must
                                    // follow.
                                    iterator.remove();
                                }
                            }
                            resyncBatchIterator();
                            mAdapter.notifyDataSetChanged();
                            updateUIShow();
                            // When data3 carries a bean, moving the batch on is left to the
                            // delayed removal path below, so the batch is not advanced here as
                            // well.
                            if (!(event.data3 instanceof OfflineJobBean)) {
                                controlOneKeySubmitStatus();
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                if (event.data3 != null && event.data3 instanceof OfflineJobBean) {
                    OfflineJobBean offlineJobBean = (OfflineJobBean) event.data3;
                    // The bean in data3 is the row that was being submitted. It is marked done and
                    // removed 500 ms later.
                    offlineJobBean.setStatus(3);
                    mAdapter.notifyDataSetChanged();
                    sendMsgToDeleteItem(offlineJobBean);
                }
            }
            break;
            case JOB_OVER_OFFLINE_BTN_CALLBACK: {
                if (event != null && event.data1 != null && event.data1 instanceof OfflineJobBean) {
                    OfflineJobBean offlineJobBean = (OfflineJobBean) event.data1;
                    // The row is marked with status 2, and the batch moves on straight away.
                    offlineJobBean.setStatus(2);
                    mAdapter.notifyDataSetChanged();
                    controlOneKeySubmitStatus();
                }
            }
            break;
            case JOB_REPLY_CALLBACK:
            case JOB_SETDO_CALLBACK: {
                // Reply and set-do results both count as success for the row they carry.
                if (event.data1 instanceof OfflineJobBean) {
                    OfflineJobBean offlineJobBean = (OfflineJobBean) event.data1;
                    offlineJobBean.setStatus(3);
                    mAdapter.notifyDataSetChanged();
                    sendMsgToDeleteItem(offlineJobBean);
                }
            }
            break;
            case CRM_REPLY_SUCCESS: {
                // Finds the row by job id and returns it to idle with its error text and flag
                // cleared. Only the first match is changed, and the batch is not advanced.
                if (event != null && event.data1 instanceof String) {
                    String jobId = (String) event.data1;
                    if (!CollectionUtils.isEmpty(mList)) {
                        for (int i = 0; i < mList.size(); i++) {
                            OfflineJobBean bean = mList.get(i);
                            if (bean != null && !TextUtils.isEmpty(jobId) && jobId.equals(bean.getJobid())) {
                                bean.setErrorMsg("");
                                bean.setStatus(0);
                                bean.setErrorFlag(0);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
            break;
            case JOB_OVER_OFFLINE_CALLBACK:
            case EV_CREATE_JOB_FAIL: {
                // Status 2 is set, and controlOneKeySubmitStatus either submits the next batch job
                // or refreshes the button's enabled state.
                if (event.data1 instanceof OfflineJobBean) {
                    OfflineJobBean offlineJobBean = (OfflineJobBean) event.data1;
                    offlineJobBean.setStatus(2);
                    mAdapter.notifyDataSetChanged();
                    controlOneKeySubmitStatus();
                }
            }
            break;
            case EV_CHECK_ITEM_SUCESS: {
                boolean checkoverinvalidjob = false;
                // data1 defaults to false when it is absent or not a Boolean. Only a true value
                // triggers the filtering below.
                if (event.data1 != null && event.data1 instanceof Boolean) {
                    checkoverinvalidjob = (boolean) event.data1;
                }
                if (checkoverinvalidjob) {
                    try {
                        List<String> idList = new ArrayList<>();
                        List<OfflineJobBean> list = (ArrayList<OfflineJobBean>) event.data2;
                        if (!CollectionUtils.isEmpty(list)) {
                            for (OfflineJobBean offlineJobBean : list) {
                                // Order ids are turned into strings with + "" on both sides, so
                                // the match uses string equality.
                                idList.add(offlineJobBean.getEvOfflineJobBean().getFixOrderBean().orderId + "");
                            }
                        }
                        Iterator<OfflineJobBean> iterator = mList.iterator();
                        while (iterator.hasNext()) {
                            OfflineJobBean bean = iterator.next();
                            if (bean.getEvOfflineJobBean() != null && bean.getEvOfflineJobBean().getFixOrderBean() != null &&
                                    idList.contains(bean.getEvOfflineJobBean().getFixOrderBean().orderId + "")) {
                                iterator.remove();
                            }
                        }
                        // Rows were removed through a local iterator, so the batch cursor must be
                        // rebuilt before its next use.
                        resyncBatchIterator();
                    } catch (Exception e) {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // data3 is the row that was submitted. It is marked done and queued for removal
                // whether or not any filtering ran.
                OfflineJobBean offlineJobBean = (OfflineJobBean) event.data3;
                offlineJobBean.setStatus(3);
                mAdapter.notifyDataSetChanged();
                sendMsgToDeleteItem(offlineJobBean);
            }
            break;
            case EV_CREATE_JOB: {
                if (event.data1 instanceof OfflineJobBean) {
                    // A successful elevator create job is marked done and queued for removal.
                    OfflineJobBean offlineJobBean = (OfflineJobBean) event.data1;
                    offlineJobBean.setStatus(3);
                    mAdapter.notifyDataSetChanged();
                    sendMsgToDeleteItem(offlineJobBean);
                }
            }
            break;

            case FMJOB_CREATE_FAILURE_CALLBACK: {
                // FM create rows are wrapped request beans, so the failed one is matched by submit
                // time. The first match gets status 2 and the error message from data2.
                FmCreateOrderRequestBean requestBean = (FmCreateOrderRequestBean) event.data1;
                String errorMsg = (String) event.data2;
                if (requestBean != null && !TextUtils.isEmpty(requestBean.getSubmitTime()) && !CollectionUtils.isEmpty(mList)) {
                    for (OfflineJobBean mOfflineJobBean : mList) {
                        if (mOfflineJobBean != null && mOfflineJobBean.getJobtype() == OfflineJobBean.TYPE_FM_CREATE_JOB) {
                            FmCreateOrderRequestBean createOrderRequestBean = mOfflineJobBean.getFmCreateOrderRequestBean();
                            if (createOrderRequestBean != null && requestBean.getSubmitTime().equals(createOrderRequestBean.getSubmitTime())) {
                                mOfflineJobBean.setStatus(2);
                                mOfflineJobBean.setErrorMsg(errorMsg);
                                mAdapter.notifyDataSetChanged();
                                controlOneKeySubmitStatus();
                                break;
                            }
                        }
                    }
                }
            }
            break;

            case FMJOB_CREATE_CALLBACK: {
                // Success is matched the same way, by submit time, and only the first matching row
                // is marked done and queued for removal.
                if (event.data1 instanceof  FmCreateOrderRequestBean) {
                    FmCreateOrderRequestBean requestBean = (FmCreateOrderRequestBean) event.data1;
                    if (requestBean != null && !TextUtils.isEmpty(requestBean.getSubmitTime()) && !CollectionUtils.isEmpty(mList)) {
                        for (OfflineJobBean mOfflineJobBean : mList) {
                            if (mOfflineJobBean != null && mOfflineJobBean.getJobtype() == OfflineJobBean.TYPE_FM_CREATE_JOB) {
                                FmCreateOrderRequestBean createOrderRequestBean = mOfflineJobBean.getFmCreateOrderRequestBean();
                                if (createOrderRequestBean != null && requestBean.getSubmitTime().equals(createOrderRequestBean.getSubmitTime())) {
                                    mOfflineJobBean.setStatus(3);
                                    mAdapter.notifyDataSetChanged();
                                    sendMsgToDeleteItem(mOfflineJobBean);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            break;

            case OFFLINE_DELETE_DIRTY_DATA: {
                // Dirty rows are queued for the same delayed removal without changing their
                // status.
                if (event.data1 instanceof OfflineJobBean) {
                    sendMsgToDeleteItem((OfflineJobBean) event.data1);
                }
            }
            break;
            default:
                break;
        }
    }

    private void sendMsgToDeleteItem(OfflineJobBean mOfflineJobBean) {
        Message message = Message.obtain();
        message.what = REMOVE_ITEM;
        message.obj = mOfflineJobBean;
        // The 500 ms delay leaves the row on screen with its new status before callBack removes it
        // and moves the batch on.
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Rebuilds the batch cursor after rows were removed through mList, leaving it on the first row
     * still marked as submitting, which is the job in flight.
     */
    private void resyncBatchIterator() {
        // Outside a batch there is no cursor to keep in step.
        if (oneKeySubmitStatus != 0) {
            iterator = mList.iterator();
            while (iterator.hasNext()) {
                OfflineJobBean bean = iterator.next();
                // Stops just after the first submitting row, so the next next() returns the row
                // after it. For example, with A removed and then B (1, in flight) and C (1), the
                // cursor sits after B, and the next job is C.
                if (bean != null && bean.getStatus() == 1) {
                    break;
                }
            }
        }
    }

    /**
     * Sends the job to the uploader for its type. A null bean or an unknown type does nothing, and
     * the outcome reaches this fragment only through the bus events.
     */
    public void submitJob(OfflineJobBean offlineJobBean) {
        if (offlineJobBean != null) {
            switch (offlineJobBean.getJobtype()) {
                case OfflineJobBean.TYPE_EV_JOB_FINISH:
                    MobclickAgent.onEvent(mContext, EventNames.elevatorCompleteSubmitData);
                    OfflineJobUploader processer = new OfflineJobUploader(mContext, offlineJobBean, true, 3);
                    processer.processJob();
                    break;
                case OfflineJobBean.TYPE_FM_JOB_FINISH:
                    OfflineOrderSubmitter offlineOrderSubmitter = new OfflineOrderSubmitter(
                            mContext, offlineJobBean, true, 3);
                    offlineOrderSubmitter.submit();
                    break;
                case OfflineJobBean.TYPE_CRM_JOB_FINISH:
                    MobclickAgent.onEvent(mContext, "event_crm_matter_complete_submit_data");
                    new OverJobSubmitter(mContext, offlineJobBean, true).start();
                    break;
                case OfflineJobBean.TYPE_EV_CREATE_JOB:
                    OfflineJobUploader processerElevator = new OfflineJobUploader(mContext, offlineJobBean, true, 9);
                    processerElevator.processJob();
                    break;

                case OfflineJobBean.TYPE_FM_CREATE_JOB:
                    // FM create jobs upload the wrapped request bean itself, not the
                    // OfflineJobBean.
                    new FmCreateOrderService(mContext, offlineJobBean.getFmCreateOrderRequestBean(), true).commit();
                    break;
            }
        }
    }

    /**
     * Called after each job result or removal. It moves an active batch on, ends a cancelled one,
     * or refreshes whether the batch button can be pressed.
     */
    private void controlOneKeySubmitStatus() {
        switch (oneKeySubmitStatus) {
            case 1: {
                if (iterator != null) {
                    // Submits the next row. When the cursor is used up, the batch ends, the label
                    // resets and the tabs unlock.
                    if (iterator.hasNext()) {
                        OfflineJobBean bean = iterator.next();
                        submitJob(bean);
                    } else {
                        oneKeySubmitStatus = 0;
                        mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                        controlScroll();
                    }
                } else {
                    // A null cursor means no batch was ever started, so the state simply resets.
                    oneKeySubmitStatus = 0;
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    controlScroll();
                }
            }
            break;
            case 2: {
                // Ending a cancel resets every row to idle, including the one whose result just
                // arrived. The label was already reset when the button was pressed.
                oneKeySubmitStatus = 0;
                if (!CollectionUtils.isEmpty(mList)) {
                    for (OfflineJobBean bean : mList) {
                        if (bean != null) {
                            bean.setStatus(0);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                controlScroll();
            }
            break;
            default:
                // With no batch running, the button is enabled only when no row is still
                // submitting. An empty list disables it.
                if (!CollectionUtils.isEmpty(mList)) {
                    boolean isInOneKeySubmitStatus = false;
                    for (OfflineJobBean bean : mList) {
                        if (bean != null && bean.getStatus() == 1) {
                            isInOneKeySubmitStatus = true;
                            break;
                        }
                    }
                    if (isInOneKeySubmitStatus) {
                        mBtnOneKeySubmit.setEnabled(false);
                    } else {
                        mBtnOneKeySubmit.setEnabled(true);
                    }
                } else {
                    mBtnOneKeySubmit.setEnabled(false);
                }
                break;
        }
    }

    /**
     * While a batch runs, pager swiping and tab clicks are turned off so the user stays on this
     * page. Both are turned back on when the state returns to 0.
     */
    private void controlScroll() {
        if (oneKeySubmitStatus == 0) {
            if (offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(false);
                }
                if (offLineActivity.mTabIndicator != null) {
                    // The first child of the tab indicator is read as the layout that holds one
                    // view per tab.
                    LinearLayout mTabIndicatorLayout = (LinearLayout) offLineActivity.mTabIndicator.getChildAt(0);
                    int countSize = mTabIndicatorLayout.getChildCount();
                    for (int i = 0; i < countSize; i++) {
                        View mView = mTabIndicatorLayout.getChildAt(i);
                        if (mView != null) {
                            mView.setClickable(true);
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
                    LinearLayout mTabIndicatorLayout = (LinearLayout) offLineActivity.mTabIndicator.getChildAt(0);
                    int countSize = mTabIndicatorLayout.getChildCount();
                    for (int i = 0; i < countSize; i++) {
                        View mView = mTabIndicatorLayout.getChildAt(i);
                        if (mView != null) {
                            mView.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    private void updateUIShow() {
        // The batch button is shown only with two or more rows. A single row, for example, is
        // submitted with its own button.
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
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts and ends analytics page timing for this page under the class's simple name.
        StatService.onPageStart(mContext, OffLineJobFragment.class.getSimpleName());
        MobclickAgent.onPageStart(OffLineJobFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, OffLineJobFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(OffLineJobFragment.class.getSimpleName());
    }

    @Override
    public void callBack(Message message) {
        switch (message.what) {
            case REMOVE_ITEM:
                OfflineJobBean bean = (OfflineJobBean) message.obj;
                // The contains check skips beans that are already gone, such as rows dropped by
                // the invalid-job filters or by a getData reload.
                if (bean != null && !CollectionUtils.isEmpty(mList) && mList.contains(bean)) {
                    // Outside a batch the bean is removed from the list directly. During a batch
                    // it is removed through the shared cursor, which drops the row that next()
                    // returned last, so later next() calls do not throw.
                    if (oneKeySubmitStatus == 0) {
                        mList.remove(bean);
                    } else {
                        if (iterator != null) {
                            iterator.remove();
                        }
                    }
                    updateUIShow();
                    // Called after the list and view are updated, so the batch sees the shortened
                    // list.
                    controlOneKeySubmitStatus();
                }
                break;
        }
    }

    /**
     * Reloads both stores and rebuilds the visible list from scratch.
     */
    public void refresh() {
        getData();
    }
}
