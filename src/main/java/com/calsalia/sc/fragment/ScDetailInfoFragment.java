/*
 * Shows one inspection task's details, its list of points and its accompanying staff, and sets the
 * two bottom buttons by task status, current user and the planned time window. The task bean comes
 * from the fragment arguments or from setData, and setView redraws everything from it. A
 * point-scanned event from the event bus switches the buttons to record-problem and finish mode.
 * Finishing an NFC point either posts it to the server or saves it offline when there is no
 * network. Other steps open pages through ScPageNavigator or post event-bus actions, and the
 * button label itself decides what the first button does.
 */
package com.calsalia.sc.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.activity.ScSelectWorkerActivity;
import com.calsalia.sc.adapter.TaskPointAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.response.ScTaskDetailResponse;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail page for a single task; one click listener handles both bottom buttons and the companion
 * row, telling them apart by view id.
 */
public class ScDetailInfoFragment extends QdBaseFragment implements View.OnClickListener {
    private TextView mScTvTitle;
    private TextView mScTvCode;
    private TextView mTvCopy;
    private TextView mScTvLocation;
    private TextView mScTvPlanTime;
    private LinearLayout mScLlStartTime;
    private TextView mScTvStartTimeTip;
    private TextView mScTvStartTime;
    private LinearLayout mScFragInfoLlCompany;
    private TextView mScFragInfoTvCompany;
    private TextView mScTvRoute;

    private RecyclerView mRecyclerView;
    private LinearLayout mLlBottomButton;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private TaskPointAdapter mAdapter;
    /**
     * Backing list handed to TaskPointAdapter, so it is cleared and refilled in place rather than
     * replaced, keeping the adapter's reference valid.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> mList;
    /**
     * Task being shown; read from arguments in onQdCreated and replaced by setData, and setView
     * dereferences it without a null check.
     */
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    private String taskId;
    /**
     * Status code taken from the bean; setView handles 1 (to claim), 2 (not started), 3 (in
     * progress), 4 (finished) and 5 (expired) and leaves the views unchanged for any other value.
     */
    private int mTaskState;
    /**
     * Point sign type for which the second button submits the finish directly here instead of
     * opening the finish page.
     */
    private static final int SIGN_TYPE_BY_NFC = 2;

    //选择陪同人员
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mWorkerlist;
    /**
     * Request code for the companion picker; onActivityResult matches on the picker's result code,
     * not on this value.
     */
    private final int REQUEST_CODE = 100;

    /**
     * 记录签到需要上报的陪同人员id
     */
    private List<String> selectedAuxiliaryIds;
    /**
     * 记录非标上报点位
     */
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;
    /**
     * 点位到达时间,用于离线签到
     */
    private long arriveTime;
    /**
     * 任务计划结束时间,用于判断是否超时
     */
    private long planEndTime;
    /**
     * 用于离线保存
     * 任务编号
     */
    private String taskCode;
    /**
     * 用于离线保存
     * 任务描述
     */
    private String taskDesc;

    /**
     * True until the first getData, so a task that is already finished when the page opens does
     * not post a task-finished event; later redraws through setData do.
     */
    private boolean isFirstLoad = true;

    /**
     * Packs the task id and the serializable task bean into the arguments, which onQdCreated reads
     * back.
     */
    public static ScDetailInfoFragment newInstance(ScTaskListBean.DataBean.ResultListBean detailBean, String taskId) {

        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putSerializable("detailBean", detailBean);
        ScDetailInfoFragment fragment = new ScDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.sc_fragment_detail_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // planEndTime, taskCode and taskDesc are captured here only once; setData does not refresh
        // them, so the overdue check and offline saves use the bean passed at creation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getString("taskId");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) bundle.getSerializable("detailBean");
            if (mDetailBean != null) {
                planEndTime = mDetailBean.getPlanEndTime();
                taskCode = mDetailBean.getTaskCode();
                taskDesc = mDetailBean.getRouteName();
            }
        }
        // Created here so setView and onActivityResult can clear and refill them without first
        // checking for null.
        selectedAuxiliaryIds = new ArrayList<>();
        mWorkerlist = new ArrayList<>();

    }

    @Override
    protected void initView() {
        // The list must exist before the adapter is built, because the adapter keeps this same
        // instance.
        mList = new ArrayList<>();
        mScTvTitle = (TextView) findViewById(R.id.sc_tv_title);
        mScTvCode = (TextView) findViewById(R.id.sc_tv_code);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mScTvLocation = (TextView) findViewById(R.id.sc_tv_location);
        mScTvPlanTime = (TextView) findViewById(R.id.sc_tv_planTime);
        mScLlStartTime = (LinearLayout) findViewById(R.id.sc_ll_startTime);
        mScTvStartTimeTip = (TextView) findViewById(R.id.sc_tv_startTime_tip);
        mScTvStartTime = (TextView) findViewById(R.id.sc_tv_startTime);
        mScFragInfoLlCompany = (LinearLayout) findViewById(R.id.sc_frag_info_ll_company);
        mScFragInfoTvCompany = (TextView) findViewById(R.id.sc_frag_info_tv_company);
        mScTvRoute = (TextView) findViewById(R.id.sc_tv_route);
        mRecyclerView = (RecyclerView) findViewById(R.id.frag_detail_info_recyclerView);
        mLlBottomButton = (LinearLayout) findViewById(R.id.ll_bottom_button);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TaskPointAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // First draw from the argument bean; isFirstLoad is cleared only afterwards so this draw
        // never sends the finished event.
        setView();
        isFirstLoad = false;
    }

    /**
     * Gates the companion picker; setView sets it true only for statuses 2 and 3 when the current
     * user is the handler inside the plan window.
     */
    private boolean mChooseAccompany = false;

    @Override
    protected void setListener() {
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mScFragInfoLlCompany.setOnClickListener(this);

    }

    /**
     * The first button's action is decided by its current label, which setView and the
     * SC_NO_STANDARD event set; the second button finishes the scanned point.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sc_frag_info_ll_company) {
            if (mChooseAccompany) {
                Intent intent = new Intent(getActivity(), ScSelectWorkerActivity.class);
                // Passes the task's region and, when not empty, the current companion list to the
                // picker.
                intent.putExtra("regionId", mDetailBean.getRegionId());
                if (!CollectionUtils.isEmpty(mWorkerlist)) {
                    intent.putExtra("auxiliary", (Serializable) mWorkerlist);
                }
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                ToastUtil.show(getActivity(), getString(R.string.sc_toast_choose_accompany));
            }
        } else if (id == R.id.btn_first) {
            // Ignores a quick repeated tap on the same button.
            if (ButtonUtils.isFastDoubleClick(R.id.btn_first)) {
                return;
            }
            // Example: after SC_NO_STANDARD with the CRM switch on, the label becomes the
            // record-problem text, so a tap opens the problem page for the scanned point.
            String buttonText = mBtnFirst.getText().toString().trim();
            if (getString(R.string.sc_point_sign_in).equals(buttonText)) {//签到
                ScPageNavigator.openSignInByTaskState(getActivity(), mDetailBean, selectedAuxiliaryIds, 1);
            } else if (getString(R.string.sc_common_graptask).equals(buttonText)) {//抢单
                showGrabDialog(mDetailBean);
            } else if (getString(R.string.sc_common_record_question).equals(buttonText)) {//签到之后并生成记录问题节点
                if (scanResultPoint != null) {
                    ScPageNavigator.openRecordProblemPage(getActivity(), scanResultPoint, selectedAuxiliaryIds, mDetailBean);
                }
            }
        } else if (id == R.id.btn_second) {
            // Only an NFC-signed scanned point is finished here; any other case, including no
            // scanned point yet, opens the point-finish page with the recorded arrival time.
            if (scanResultPoint != null && scanResultPoint.getSignType() == SIGN_TYPE_BY_NFC) {
                // Past the plan end the finish is refused with a toast, compared on ScTimeHelper's
                // time, which may carry a server offset.
                if (ScTimeHelper.getInstance().getCurrentTime() > planEndTime) {
                    showToast(getString(R.string.sc_tip_overdue_online));
                } else if (!ButtonUtils.isFastDoubleClick(R.id.btn_second)) {
                    // Without a network the finish is stored locally through createOffline instead
                    // of being posted.
                    if (!NetworkUtil.isNetworkAvaliable(getActivity())) {//判断是否有网络 创建离线数据
                        if (createOffline()) {
                            DialogUtil.showAlert(getActivity(), getString(R.string.sc_toast_online_no_network), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });//当前没有网络

                            // Tells other listeners that offline data has changed after a
                            // successful local save.
                            EventAction eventAction = new EventAction(EventType.SC_NOTIFY_OFFLINE_DATA);
                            EventBus.getDefault().post(eventAction);
                        } else {
                            showToast(getString(R.string.sc_toast_create_offline_failure));//保存离线数据失败
                        }
                    } else {
                        onlineSubmit();
                    }
                }
            } else {
                ScPageNavigator.openPointFinishPage(getActivity(), scanResultPoint, selectedAuxiliaryIds, mDetailBean, arriveTime, 1);
            }
        }
    }

    /**
     * 设置数据到view
     *
     * @param bean
     */
    public void setData(ScTaskListBean.DataBean.ResultListBean bean) {
        // Swaps in a fresh task bean and redraws; after the first load a status-4 bean here also
        // posts the task-finished event.
        mDetailBean = bean;
        setView();
    }

    /**
     * Redraws every field, the buttons, the point list and the companions from mDetailBean; the
     * order matters only in that the buttons are set before the point list and companions.
     */
    private void setView() {
        mScTvCode.setText(mDetailBean.getTaskCode());//任务编号
        mScTvTitle.setText(mDetailBean.getTaskName());//任务名称
        // ifSequence 0 shows the ordered tag and any other value the unordered tag; the same value
        // is passed to the adapter as its mode.
        if (mDetailBean.getIfSequence() == 0) {
            mScTvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.sc_task_order_tag), null, null, null);
        } else {
            mScTvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.sc_task_disorder_tag), null, null, null);
        }
        mScTvLocation.setText(mDetailBean.getRegionName());//项目名称
        mScTvRoute.setText(mDetailBean.getRouteName());//任务路线
        // The listener is set again on each redraw and reads mDetailBean when clicked, so it
        // always copies the current task code.
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, mDetailBean.getTaskCode());
                clipboard.setPrimaryClip(clip);
                ToastUtil.show(mContext, "复制成功");
            }
        });
        mScTvPlanTime.setText(ScTimeHelper.formatTimeRange(mDetailBean.getPlanStartTime(), mDetailBean.getPlanEndTime()));//执行时间段
        mTaskState = mDetailBean.getTaskStatus();
        // Restores the first button, which the SC_NO_STANDARD branch may have hidden.
        mBtnFirst.setVisibility(View.VISIBLE);
        switch (mTaskState) {
            case 1://待领取   判断是否允许抢单
                mScLlStartTime.setVisibility(View.GONE);
                if (mDetailBean.getGrabFlag() && mTaskState == 1) {
                    // Claiming is offered only before the plan end; e.g. now 1000 and end 2000
                    // shows the claim button, now 2000 hides the bar.
                    if (ScTimeHelper.getInstance().getCurrentTime() < mDetailBean.getPlanEndTime()) {
                        mLlBottomButton.setVisibility(View.VISIBLE);
                        mBtnFirst.setText(getString(R.string.sc_common_graptask));
                        mBtnSecond.setVisibility(View.GONE);
                    } else {
                        mLlBottomButton.setVisibility(View.GONE);
                    }
                } else {
                    mLlBottomButton.setVisibility(View.GONE);
                }
                break;
            case 2://待开始
                /*
                 *   1.当前用户为任务责任人且当前时间处于计划时间段内时允许进行点位到达签到
                 */
                if (mDetailBean.getHandlerUserId().equals(UserSession.getInstance().getUserId()) &&
                        ScTimeHelper.getInstance().getCurrentTime() > mDetailBean.getPlanStartTime() &&
                        ScTimeHelper.getInstance().getCurrentTime() < mDetailBean.getPlanEndTime()) {
                    mLlBottomButton.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.sc_point_sign_in));
                    mBtnSecond.setVisibility(View.GONE);
                    mChooseAccompany = true;
                } else {
                    mChooseAccompany = false;
                    mLlBottomButton.setVisibility(View.GONE);
                }
                mScLlStartTime.setVisibility(View.GONE);
                break;
            case 3://进行中
                /*
                 *   1.当前用户为任务责任人且当前时间处于计划时间段内时允许进行点位到达签到
                 */
                if (mDetailBean.getHandlerUserId().equals(UserSession.getInstance().getUserId()) &&
                        ScTimeHelper.getInstance().getCurrentTime() > mDetailBean.getPlanStartTime() &&
                        ScTimeHelper.getInstance().getCurrentTime() < mDetailBean.getPlanEndTime()) {
                    mLlBottomButton.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.sc_point_sign_in));
                    mBtnSecond.setVisibility(View.GONE);
                    mChooseAccompany = true;
                } else {
                    mLlBottomButton.setVisibility(View.GONE);
                    mChooseAccompany = false;
                }
                mScLlStartTime.setVisibility(View.VISIBLE);
                mScTvStartTimeTip.setText(Util.getString(R.string.sc_task_start_time_tip));
                // For an in-progress task the second range value is 0, so only the handling start
                // time is formatted.
                mScTvStartTime.setText(ScTimeHelper.formatTimeRange(mDetailBean.getHandleTime(), 0L));
                break;
            case 4://已完成
                mChooseAccompany = false;
                mLlBottomButton.setVisibility(View.GONE);
                mScLlStartTime.setVisibility(View.VISIBLE);
                mScTvStartTimeTip.setText(Util.getString(R.string.sc_task_start_time_duration_tip));
                mScTvStartTime.setText(ScTimeHelper.formatTimeRange(mDetailBean.getHandleTime(), mDetailBean.getFinishTime()));
                // 如果不是刚进入界面加载的,并且任务是以及完成状态 发送任务完成事件
                if (!isFirstLoad) {
                    sendTaskFinishedAction(mDetailBean.getTaskId());
                }
                break;
            case 5://已过期
                mLlBottomButton.setVisibility(View.GONE);
                mScLlStartTime.setVisibility(View.GONE);
                break;
        }
        /**点位签到列表*/
        setPointList();
        /**设置陪同人员*/
        mWorkerlist = mDetailBean.getAuxiliaryUserList();
        // Rebuilds the selected ids from the bean's companion list and shows their names joined by
        // the enumeration comma.
        if (!CollectionUtils.isEmpty(mWorkerlist)) {
            StringBuilder sb = new StringBuilder();
            // Ids are reset so they match exactly the list being shown.
            if (selectedAuxiliaryIds == null) {
                selectedAuxiliaryIds = new ArrayList<>();
            } else {
                selectedAuxiliaryIds.clear();
            }
            for (int i = 0; i < mWorkerlist.size(); i++) {
                ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = mWorkerlist.get(i);
                // Null entries and repeated ids are skipped; e.g. ids a, a, b with names A, A, B
                // give ids [a, b] and the text A、B.
                if (auxiliary != null && !selectedAuxiliaryIds.contains(auxiliary.getAuxiliaryUserId())) {
                    selectedAuxiliaryIds.add(auxiliary.getAuxiliaryUserId());
                    sb.append(auxiliary.getAuxiliaryUserName());
                    if (i != mWorkerlist.size() - 1) sb.append("、");
                }
            }
            mScFragInfoTvCompany.setText(sb.toString());
        }
    }

    /**
     * Posts SC_TASK_FINISH with the task id in data1.
     */
    private void sendTaskFinishedAction(String taskId) {
        EventAction eventAction = new EventAction(EventType.SC_TASK_FINISH);
        eventAction.data1 = taskId;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * An empty point list only shows a toast and leaves the adapter's previous rows in place.
     */
    private void setPointList() {
        List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> pointList = mDetailBean.getTaskPointList();
        if (CollectionUtils.isEmpty(pointList)) {
            showToast(StringUtils.getString(R.string.sc_toast_point_empty));
        } else {
            if (mList != null) {
                mList.clear();
                mList.addAll(pointList);
            }
            // The adapter receives the task code, and the ordering mode from ifSequence, before it
            // is refreshed.
            mAdapter.setTaskId(mDetailBean.getTaskCode());
            mAdapter.setMode(mDetailBean.getIfSequence());
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the companion picker's result and replaces the current selection with the
        // returned list.
        if (resultCode == ScSelectWorkerActivity.RESULT_CODE) {
            if (mWorkerlist != null) {
                mWorkerlist.clear();
                if (selectedAuxiliaryIds != null) {
                    selectedAuxiliaryIds.clear();
                } else {
                    selectedAuxiliaryIds = new ArrayList<>();
                }
            }
            // The picker's serializable extra becomes the new list; a null or empty result falls
            // through to the placeholder text.
            mWorkerlist = (List<ScTaskListBean.DataBean.ResultListBean.Auxiliary>) data.getSerializableExtra("auxiliary");
            if (mWorkerlist != null && mWorkerlist.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!CollectionUtils.isEmpty(mWorkerlist)) {
                    for (int i = 0; i < mWorkerlist.size(); i++) {
                        ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = mWorkerlist.get(i);
                        // Same deduplication as in setView, so the ids sent with sign-in or finish
                        // hold no repeats.
                        if (auxiliary != null && !selectedAuxiliaryIds.contains(auxiliary.getAuxiliaryUserId())) {
                            selectedAuxiliaryIds.add(auxiliary.getAuxiliaryUserId());
                            stringBuilder.append(auxiliary.getAuxiliaryUserName());
                            if (i != mWorkerlist.size() - 1) stringBuilder.append("、");
                        }
                    }
                }
                mScFragInfoTvCompany.setText(stringBuilder.toString());
                // A chosen list is shown in the dark text colour, while the placeholder below uses
                // grey to show the field is optional.
                mScFragInfoTvCompany.setTextColor(mContext.getResources().getColor(R.color.c_0B1D32));
            } else {
                mScFragInfoTvCompany.setText(StringUtils.getString(R.string.sc_common_optional));
                mScFragInfoTvCompany.setTextColor(mContext.getResources().getColor(R.color.sc_666666));
            }

        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        // Reacts to a scanned point by switching the buttons to record-problem and finish mode,
        // and to a recorded problem by refreshing the start time.
        if (eventAction == null) return;
        switch (eventAction.type) {
            case SC_NO_STANDARD:
                // data1 carries the scanned point; it stays in scanResultPoint for both buttons,
                // createOffline and onlineSubmit.
                scanResultPoint = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) eventAction.data1;
                if (scanResultPoint != null) {
                    mLlBottomButton.setVisibility(View.VISIBLE);
                    // With the CRM switch on the first button becomes record-problem; otherwise it
                    // is hidden and only finish remains.
                    if (UserSession.getInstance().isCrmConfigEnabled()) {//crm专业工单配置开关处于开启状态
                        mBtnFirst.setText(getString(R.string.sc_common_record_question));
                    } else {
                        mBtnFirst.setVisibility(View.GONE);
                    }
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnSecond.setText(getString(R.string.sc_common_finish));
                    // Arrival is stamped when the scan event arrives, and this value is sent as
                    // the arrival time on finish.
                    arriveTime = ScTimeHelper.getInstance().getCurrentTime();
                }
                break;
            case SC_POINT_RECORD_PROBLEM://任务点位记录问题成功
                //重新获取任务详情请求
                if (mScLlStartTime != null &&
                        mScLlStartTime.getVisibility() == View.GONE) {//开始时间未显示时重新调用任务详情接口
                    getTaskDetailData();
                }
                break;
            default:
                break;
        }
    }

    //记录问题成功之后调用任务详情接口获取最新任务信息
    private void getTaskDetailData() {
        final UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();

        int filterTag = 0;
        // An account tag of 7 marks a manager, which sets the isManager flag to 1; anything else,
        // or no user info, sends 0.
        boolean isManager = userInfo != null && userInfo.getHkAccountTag() == 7;
        if (isManager) {
            filterTag = 1;
        }

        Map<String, Object> bodyParamMap = new HashMap();
        bodyParamMap.put("taskId", taskId);
        bodyParamMap.put("handlerUserId", UserSession.getInstance().getUserId());
        bodyParamMap.put("organId", UserSession.getInstance().getOrganId());
        bodyParamMap.put("isManager", filterTag == 0 ? 0 : 1);


        Map<String, Object> body = new HashMap<>();
        // Request parameters are JSON-encoded into myParam and wrapped with the source system
        // before the body is built.
        body.put("myParam", RequestBuilder.toJson(bodyParamMap));
        body.put("sourceSystem", "1");

        EasyHttp.post(ApiUrls.getTaskDetailFilterPath).
                params("body", RequestBuilder.buildBody(body)).
                execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleTaskDetailResponse((ScTaskDetailResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    public void handleTaskDetailResponse(ScTaskDetailResponse response) {
                        if (response != null && response.getData() != null) {
                            // Shows the start-time row using the handle time of the bean already
                            // held, not a value from the response.
                            mScLlStartTime.setVisibility(View.VISIBLE);
                            mScTvStartTime.setText(ScTimeHelper.formatTimeRange(mDetailBean.getHandleTime(), 0L));
                            //计算时间偏移量
                            if (response.getData() != null) {
                                // Updates ScTimeHelper's offset from the server's current time,
                                // which later time checks on this page use.
                                ScTimeHelper.getInstance().setTimeOffset(response.getData().getCurrentTime());
                            }
                        }
                    }


                });

    }

    /**
     * 创建离线任务
     * return true 创建成功 false 创建失败
     */
    private boolean createOffline() {
        // Builds the same fields onlineSubmit sends, plus finish time, task code and task
        // description, and returns whether the DAO saved it; false when no point was scanned.
        if (scanResultPoint == null) {
            return false;
        } else {
            PointRequestBean requestBean = new PointRequestBean();
            requestBean.setArrivalTime(arriveTime);
            requestBean.setTaskId(scanResultPoint.getTaskId());
            requestBean.setTaskPointId(scanResultPoint.getTaskPointId());
            requestBean.setUpdateUserId(UserSession.getInstance().getUserId());
            requestBean.setSignType(scanResultPoint.getSignType());
            // Finish time is the moment of saving, on the same offset clock as arriveTime.
            requestBean.setFinishTime(ScTimeHelper.getInstance().getCurrentTime());
            requestBean.setDescription("");
            requestBean.setImgList(new ArrayList<String>());
            requestBean.setAuxiliaryUserList(selectedAuxiliaryIds);
            requestBean.setTaskCode(taskCode);
            requestBean.setTaskDesc(taskDesc);
            return ScOfflineDao.saveOffline(requestBean);
        }
    }

    /**
     * Kept in a field so the click handlers and onDestroyView can dismiss it.
     */
    private Dialog popupWindow;

    /**
     * Confirming only dismisses the dialog and posts SC_GRAP_TASK with no payload; this fragment
     * sends no claim request itself.
     */
    private void showGrabDialog(ScTaskListBean.DataBean.ResultListBean resultListBean) {
        popupWindow = DialogUtil.showDialogWithView(getActivity(), R.layout.sc_popup_window_grab_order);
        TextView mScTvTaskTimeLimit = (TextView) popupWindow.findViewById(R.id.tv_task_time_limit);
        TextView mScTvCancel = (TextView) popupWindow.findViewById(R.id.sc_tv_cancel);//取消
        TextView mScTvConfirm = (TextView) popupWindow.findViewById(R.id.sc_tv_confirm);//确认
        // Shows the plan window as two HH:mm times formatted from the millisecond timestamps.
        mScTvTaskTimeLimit.setText(TimeUtils.changeTampToDate("HH:mm", String.valueOf(resultListBean.getPlanStartTime())) + "-" + TimeUtils.changeTampToDate("HH:mm", String.valueOf(resultListBean.getPlanEndTime())));
        mScTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mScTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventAction eventAction = new EventAction(EventType.SC_GRAP_TASK);
                EventBus.getDefault().post(eventAction);
            }
        });
        popupWindow.show();
    }

    /**
     * 上报接口
     */
    private void onlineSubmit() {

        if (scanResultPoint != null) {

            Map<String, Object> myParam = new HashMap<>();
            myParam.put("arrivalTime", arriveTime);//到达签到时间
            myParam.put("auxiliaryUserList", selectedAuxiliaryIds);//陪同人员列表
            myParam.put("description", "");//描述
            myParam.put("imgList", new ArrayList<String>());//图片
            myParam.put("signType", scanResultPoint.getSignType());//签到方式
            myParam.put("taskId", scanResultPoint.getTaskId());
            myParam.put("taskPointId", scanResultPoint.getTaskPointId());
            myParam.put("updateUserId", UserSession.getInstance().getUserId());


            Map<String, Object> body = new HashMap<>();
            body.put("myParam", RequestBuilder.toJson(myParam));
            body.put("sourceSystem", "1");
            EasyHttp.post(ApiUrls.finishPointPath).params("body", RequestBuilder.buildBody(body)).
                    execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            onSignInSuccess((String) o);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // A progress dialog is shown for the request and closed on both
                            // success and error.
                            dialogOn();
                        }

                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                            dialogOff();
                        }

                        public void onSignInSuccess(String response) {
                            dialogOff();
                            // getString needs the fragment to be attached, so the success toast is
                            // skipped when the page has already gone.
                            if (isAdded()) {
                                showToast(getString(R.string.sc_toast_point_sign_success));
                            }
                            EventAction eventAction1 = new EventAction(EventType.SC_POINT_FINISH);
                            EventBus.getDefault().post(eventAction1);
                            // Clears any offline record saved earlier for this point, since it has
                            // now reached the server.
                            ScOfflineDao.removeOfflinePointFinish(scanResultPoint.getTaskPointId());
                        }
                    });
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a still-open claim dialog so it does not outlive the fragment's views.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
