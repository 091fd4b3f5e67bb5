/*
 * Shows the inspection standards of one room in a quality task and lets the user search them, open
 * one, act on one by long press, or mark the room as not constructed. getData reads the intent
 * extras, decides whether the logged-in organ is one of the task's executors, and calls
 * requestTaskDetail. That request, or the cached room it falls back to, replaces
 * qualityRespDtoList and rebuilds the adapter and footer in setView. Search, clear and back all
 * read qualityRespDtoList, so it must be set before they run. Event bus events reload the detail
 * or close the screen, and result codes tell the caller whether every standard is done or the room
 * was set as not constructed.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.Constants;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityVacantRoomDetailBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.ViewUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomDetailActivity extends QdBaseActivity {
    /**
     * Keys for the extras read in getData: NORMAL_DATA carries a serializable standard list,
     * INTENT_DATA a parcelable IntentDetailBean, and the rest plain strings; SHOW_TYPE is passed
     * on to the standard detail screen.
     */
    public static final String NORMAL_DATA = "normal_data";
    public static final String INTENT_DATA = "intent_data";
    public static final String INTENT_INSPECTIONID = "inspectionId";
    public static final String ROOM_SIGN = "room_sign";
    public static final String SHOW_TYPE = "showType";
    public static final String OWNER_PHONE = "owner_phone";
    public static final String OWNER_NAME = "owner_name";

    /**
     * Full standard list for the room. It starts as the intent's list and is replaced by the
     * server report list or the cached room's list; search, clear and onBackPressed all read it.
     */
    private List<QualityStandardBean> qualityRespDtoList;

    private IntentDetailBean intentDetailBean;
    private RoomDetailAdapter roomDetailAdapter;
    /**
     * Reused buffer for search hits. It is cleared on each non-empty search, and after a search
     * the adapter shows this list instead of the full one.
     */
    private List<QualityStandardBean> searchedQualityRespDtoList;
    private RecyclerView mRvDetail;
    private EditText mSearch;
    private TextView mRoomNo;
    private TextView tvNoVacant;
    private ImageView mClearSearch;
    private RelativeLayout mRlVacant;
    private TextView footerTextView;
    private ImageView mBack;
    private TextView mPlanTime;
    /**
     * Last parsed server response. It is never reset, so after one success a later failed request
     * still lets setView rebuild from this older response, because setView checks it before the
     * cached room.
     */
    QualityVacantRoomDetailBean taskDetailBean;
    private String roomSign;
    private String mInspectionId;
    private String mShowType, mOwnerPhone, mOwnerName;
    /**
     * Set once in getData and never cleared; gates the long-press actions and whether the
     * not-constructed button is enabled.
     */
    private boolean taskBelongToLoginUser;
    private TextView mNameAndPhone;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_detail);
    }

    @Override
    protected void initView() {
        mSearch = findViewById(R.id.et_search); //搜索
        mRoomNo = findViewById(R.id.tv_room_no); //房间名
        mRvDetail = findViewById(R.id.rv_room_detail); //普通标准的列表
        tvNoVacant = findViewById(R.id.tv_no_vacant);
        mBack = findViewById(R.id.iv_back);
        mPlanTime = findViewById(R.id.tv_plan_time);
        mClearSearch = findViewById(R.id.iv_clear_search);
        mNameAndPhone = findViewById(R.id.tv_name_and_phone);
        mRlVacant = findViewById(R.id.rl_no_vacant);
        // Created once here so searchAdaptList can clear and refill the same list the adapter may
        // already hold.
        searchedQualityRespDtoList = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        mSearch.setOnClickListener((view) -> {
            mSearch.setFocusable(true);
        });

        mRvDetail.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    // Position indexes the adapter data, so a tap opens the standard shown in that
                    // row, also after a search filter. The catch swallows a null adapter.
                    QualityStandardBean standardBean = roomDetailAdapter.getItem(position);
                    if (standardBean != null) {
                        intentDetailBean.setStandardStates(standardBean.getStatus());
                        intentDetailBean.setStandardBean(standardBean);
                        Intent intent = new Intent(mContext, NormalDetailActivity.class);
                        intent.putExtra("qualityStandardData", (Serializable) standardBean);
                        intent.putExtra(INTENT_DATA, intentDetailBean);
                        intent.putExtra(SHOW_TYPE, mShowType);
                        startActivity(intent);
                    }
                } catch (Exception ex) {

                }
            }
        });
        // The action sheet opens only when the task belongs to the user, the standard is
        // unfinished and the task is in progress; any other combination does nothing on long
        // press.
        mRvDetail.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                QualityStandardBean standardBean = roomDetailAdapter.getItem(position);
                Log.d("onSimpleItemLongClick","onSimpleItemLongClick===="+standardBean.getTaskStatus()+"==="+standardBean.getStatus());
                if (taskBelongToLoginUser&&standardBean.getStatus() == Constants.STANDARD_STATUS_UNFINISHED&&standardBean.getTaskStatus() == Constants.TASK_STATUS_IN_PROGRESS) {
                    showNormalDetailDialog(standardBean);

                }
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows the text length, e.g. typing one character shows it and
                // deleting the last one hides it.
                int visible = charSequence.length() > 0 ? View.VISIBLE : View.GONE;
                mClearSearch.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Filtering runs only for the search action and only once setView has built an adapter;
        // returning true consumes every editor action, so other actions have no effect.
        mSearch.setOnEditorActionListener((view, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH &&
                    roomDetailAdapter != null) {
                searchAdaptList();
            }
            return true;
        });
        // Resets the screen to the full list: hides the keyboard, empties the field, hands the
        // adapter the full list and recounts the footer from it.
        mClearSearch.setOnClickListener((view) -> {
            closeKeyBord(mSearch, mContext);
            mSearch.setText("");
            // Restores the full list the screen was loaded with, from the server or the cache.
            roomDetailAdapter.setNewData(qualityRespDtoList);
            footerTextView.setText("共" + qualityRespDtoList.size() + "个标准");
        });
        // Show type "5" opens a separate screen through IntentLauncher; any other show type asks
        // for confirmation and then calls editRoomStatus.
        tvNoVacant.setOnClickListener((view) -> {
            if (mShowType.equals("5")) {
                IntentLauncher.startNoRoomVacant(this, intentDetailBean);
            } else {
                //房间未施工
                showConfirmDialog();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only a positive listener is given, so cancelling the dialog sends nothing.
     */
    private void showConfirmDialog() {
        //显示确认提交的dialog
        DialogUtil.showConfirm(mContext, "提交后，该房间任务会被完成，房间下标准被关闭，是否确认提交", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                ToastUtil.show(mContext, "确认未施工");
                editRoomStatus();
            }

        });

    }
    /**
     * Case-sensitive substring match on the standard name over the full list, e.g. names "Wall
     * paint", "Wall tile" and "Floor" with query "Wall" leave two rows and a footer count of 2. An
     * empty query changes nothing and leaves the keyboard open.
     */
    private void searchAdaptList() {
        String searchContent = mSearch.getText().toString();
        if (!TextUtils.isEmpty(searchContent)) {
            searchedQualityRespDtoList.clear();
            for (QualityStandardBean qualityStandardBean : qualityRespDtoList) {
                if (qualityStandardBean.getName().contains(searchContent)) {
                    searchedQualityRespDtoList.add(qualityStandardBean);
                }
            }
            roomDetailAdapter.setNewData(searchedQualityRespDtoList);
            footerTextView.setText("共" + searchedQualityRespDtoList.size() + "个标准");
            closeKeyBord(mSearch, mContext);
        }
    }

    /**
     * The action sheet items are read by index: 0 records a problem, 1 completes the standard, 2
     * marks it not applicable after a confirm. Each branch stores the chosen standard on the
     * shared intentDetailBean before it launches the next screen.
     */
    private void showNormalDetailDialog(QualityStandardBean bean) {
        DialogUtil.showActionSheet(mContext, new String[]{getString(R.string.question_record), getString(R.string.normal_finish), getString(R.string.not_adapt)}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        //问题记录
                        if(mShowType.equals("5")){
                            intentDetailBean.setStandardBean(bean);
                            IntentLauncher.startVacantProblemRecord(mContext, intentDetailBean);
                        }else{
                            intentDetailBean.setStandardBean(bean);
                            IntentLauncher.startDecorateProblemRecord(mContext, intentDetailBean);
                        }
                        break;
                    case 1:
                        //标准完成
                        intentDetailBean.setStandardBean(bean);
                        // Both show types use the same completion screen; the show type itself is
                        // passed along with the flag.
                        IntentLauncher.startVacantStandardComplete(mContext, intentDetailBean,true, mShowType);
                        break;
                    case 2:
                        //标准不适应
                        DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.qm_new_set_standard_not_apply), StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog colorDialog) {
                                sumitNotApply(bean.getTaskItemId());
                            }
                        }, StringUtils.getString(R.string.qm_cancel), null);
                        break;
                    default:
                        break;
                }
            }
        }, "取消", null);
    }

    /**
     * Reads all extras; the list taken from the intent is only the initial content until
     * requestTaskDetail or the cache replaces it.
     */
    @Override
    protected void getData() {
        qualityRespDtoList = (List<QualityStandardBean>) getIntent().getSerializableExtra(NORMAL_DATA);
        intentDetailBean = getIntent().getParcelableExtra(INTENT_DATA);
        roomSign = getIntent().getStringExtra(ROOM_SIGN);
        mInspectionId = getIntent().getStringExtra(INTENT_INSPECTIONID);
        mShowType = getIntent().getStringExtra(SHOW_TYPE);
        mOwnerPhone = getIntent().getStringExtra(OWNER_PHONE);
        mOwnerName = getIntent().getStringExtra(OWNER_NAME);
        if(intentDetailBean!=null){
            String exeUserIds=intentDetailBean.getExeUserId();
            // Ownership is an exact match against one entry of the executor id list, e.g. an id
            // list "12,34" with organ "34" sets the flag; it controls the long-press actions and
            // whether the not-constructed button is enabled.
            if(!TextUtils.isEmpty(exeUserIds)&& TaskListProcessor.containsId(exeUserIds, QualityLoginStore.getOrganId())){
                taskBelongToLoginUser =true;
            }
            // The request starts before room sign and inspection id are stored on
            // intentDetailBean; they are stored so that screens opened later from this one receive
            // them.
            requestTaskDetail(mInspectionId,intentDetailBean.getTaskId());

            intentDetailBean.setRoomSign(roomSign);
            intentDetailBean.setInspectionId(mInspectionId);
            mRoomNo.setText(roomSign);
            // The start line uses the bean's current time and the end line its planned end time,
            // both formatted by TimeUtils.
            String planTime="计划开始时间: "+ TimeUtils.getTimeData(intentDetailBean.getCurrentTime())+"\n计划结束时间: "+TimeUtils.getTimeData(intentDetailBean.getPlanEndTime());
            mPlanTime.setText(planTime);
        }
        // Show type "5" hides the owner line. Otherwise the not-constructed row is shown and the
        // owner line reads phone only, or name, two spaces and phone, e.g. "A" and "100" give "A
        // 100"; setView may hide that row again.
        if(mShowType.equals("5")){
            //无业主姓名和手机号
            mNameAndPhone.setVisibility(View.GONE);
        }else{
            mRlVacant.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(mOwnerName)){
                mNameAndPhone.setText(mOwnerPhone);
            }else{
                mNameAndPhone.setText(mOwnerName+"  "+mOwnerPhone);
            }
        }
    }
    /**
     * Called from getData, after a not-applicable submit and on completion events. Success parses
     * the JSON with fastjson, takes the report list and rebuilds through setView. Failure shows
     * the message, then searches the task cache and rebuilds from the cached room if one is found.
     */
    private void requestTaskDetail(String inspectionId,String taskId) {
        TaskRequest.getInspectionDetail(inspectionId,taskId,new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                taskDetailBean = JSON.parseObject(result, QualityVacantRoomDetailBean.class);
                if (taskDetailBean != null) {
                    qualityRespDtoList=taskDetailBean.getData().getReportList();
                    setView();
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                ToastUtil.show(mContext, msg);
                // If nothing matches in the cache, offlineRoomBean keeps whatever an earlier
                // lookup stored, possibly null.
                loadCacheData(taskId,inspectionId);
                if(offlineRoomBean!=null){
                    qualityRespDtoList=offlineRoomBean.getQualityRespDtoList();
                    setView();
                }
            }
        });
    }
    /**
     * Cached room entry matched by inspection id; only loadCacheData sets it, and setView uses it
     * only when no server response exists.
     */
    private TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean offlineRoomBean;

    /**
     * Walks the cached task, its inspection data, units and rooms, skipping null entries and empty
     * lists, and stops at the first room whose id, turned into a string, equals inspectionId, e.g.
     * id 57 matches "57". An empty task id or inspection id returns at once.
     */
    private void loadCacheData(String taskId,String inspectionId) {
        if (TextUtils.isEmpty(taskId)||TextUtils.isEmpty(inspectionId)){
            return;
        }
        QualityTaskBean qualityTaskBean = ApiCache.findTaskById(taskId);
        if (qualityTaskBean != null && !CollectionUtils.isEmpty(qualityTaskBean.getTaskInspectionData())) {
            for (TaskVacantInspectionBean taskMeterBean : qualityTaskBean.getTaskInspectionData()) {
                if (taskMeterBean != null && !CollectionUtils.isEmpty(taskMeterBean.getTaskInspectionUnitDataList())) {
                    for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean taskInspectionUnitDataList : taskMeterBean.getTaskInspectionUnitDataList()) {
                        if (taskInspectionUnitDataList != null && !CollectionUtils.isEmpty(taskInspectionUnitDataList.getTaskInspectionRoomDataList())) {
                            for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean roomDataListBean : taskInspectionUnitDataList.getTaskInspectionRoomDataList()) {
                                if (roomDataListBean != null && inspectionId.equals(roomDataListBean.getInspectionId()+"")) {
                                    offlineRoomBean = roomDataListBean;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new footer on every call, counting qualityRespDtoList. Since setView also builds a
     * new adapter each time, footerTextView always points to the footer of the current adapter,
     * which search and clear then update.
     */
    private void setFooterView(RoomDetailAdapter roomDetailAdapter) {
        footerTextView = new TextView(mContext);
        footerTextView.setPadding(0, ViewUtils.dp2px(16), 0, ViewUtils.dp2px(40));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footerTextView.setBackgroundColor(getResources().getColor(R.color.c_F0F4F7));
        footerTextView.setLayoutParams(layoutParams);
        footerTextView.setText("共" + qualityRespDtoList.size() + "个标准");
        footerTextView.setTextColor(getResources().getColor(R.color.qm_9ca7bc));
        footerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        roomDetailAdapter.setFooterView(footerTextView);
    }

    /**
     * On success the room detail is reloaded so the list shows the new status, and
     * QUALITY_STANDARD_NOT_APPLY is posted for other listeners; on failure only the message is
     * shown.
     */
    private void sumitNotApply(String taskItemId) {
        TaskRequest.trackTaskItemAction(taskItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                requestTaskDetail(mInspectionId,intentDetailBean.getTaskId());
                EventBus.getDefault().post(new EventAction<>(EventType.QUALITY_STANDARD_NOT_APPLY));
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                showToast(msg);
                dialogOff();
            }
        });
    }

    /**
     * Prefers server data: a false room status flag shows the not-constructed row and true hides
     * it, and the report list feeds a new adapter. Without a server response it uses the cached
     * room's list. The button label depends on show type "5", and the button is enabled only for
     * the task's own executor.
     */
    public void setView() {
        if (taskDetailBean != null && taskDetailBean.getData() != null) {
            if(!taskDetailBean.getData().isRoomStatusBtn()){
                //客户端显示，房间未施工的按钮
                mRlVacant.setVisibility(View.VISIBLE);
            }else{
                //客户端不显示，房间未施工的按钮
                mRlVacant.setVisibility(View.GONE);
            }
            roomDetailAdapter = new RoomDetailAdapter(taskDetailBean.getData().getReportList());
        }else {
            if(offlineRoomBean!=null){
                roomDetailAdapter=new RoomDetailAdapter(offlineRoomBean.getQualityRespDtoList());
            }
        }
        setFooterView(roomDetailAdapter);
        mRvDetail.setAdapter(roomDetailAdapter);
        if(mShowType.equals("5")){
            tvNoVacant.setText(getString(R.string.qm_no_vacant));
        }else{
            tvNoVacant.setText(getString(R.string.qm_no_decoration));
        }
        tvNoVacant.setEnabled(taskBelongToLoginUser);
    }

    /**
     * The three completion events reload the room detail so statuses and problem counts refresh.
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        switch (eventAction.getType()) {
            case QUALITY_VACANT_ROOM_STANDARD_OVER:
            case QUALITY_VACANT_ROOM_PROBLEM_OVER:
            case QUALITY_STANDARD_OVER:
                //标准完成或不适应,体检单个问题完成,体检标准完成
                requestTaskDetail(mInspectionId,intentDetailBean.getTaskId());
                break;
            // No break here: a room state change and an offline task end both reach finish().
            case QUALITY_VACANT_ROOM_STATES_CHANGES:
                //房间未施工
            case QUALITY_TASK_OVER_OFFLINE:
                //任务结束
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard through the edit text's window token with no flags.
     */
    private void closeKeyBord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Builds the not-constructed request from intentDetailBean, the organ id from CommonUserUtils
     * and the current timestamp. Success sets RESULT_ROOM_NOT_CONSTRUCTED and closes the screen.
     */
    private void editRoomStatus() {
        QmRoomNoVancantRequestBean requestBean = new QmRoomNoVancantRequestBean();
        requestBean.setTaskCode(intentDetailBean.getTaskCode());
        requestBean.setTaskDesc(intentDetailBean.getTaskMemo());//任务说明
        requestBean.setOrganId(CommonUserUtils.getQmOrganId());
        requestBean.setTaskId(intentDetailBean.getTaskId());
        requestBean.setTaskInspectionId(mInspectionId);
        requestBean.setFinishDate(TimeUtils.getTimeTamp());
        NewQualityOfflineRequest.roomNoVancant(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                Log.d("editRoomStatus","==onSuccessCallBack=="+result);
                showToast("房间未施工更新成功！");
                setResult(Constants.RESULT_ROOM_NOT_CONSTRUCTED);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                // An error message from the exception is shown as is. Without one, code 8008 is
                // handled like success: result set and screen closed. Other codes get a generic
                // failure toast, and a null exception shows the callback message.
                if (e != null) {
                    if (!TextUtils.isEmpty(e.getErrorMsg())) {
                        ToastUtil.show(mContext, e.getErrorMsg());
                    } else {
                        if (e.getErrorCode() == 8008) {
                            ToastUtil.show(mContext, "该房间已由他人设为未施工");
                            setResult(Constants.RESULT_ROOM_NOT_CONSTRUCTED);
                            finish();
                        } else {
                            ToastUtil.show(mContext, "房间未施工更新失败！");
                        }
                    }
                } else {
                    ToastUtil.show(mContext, msg);
                }
            }
        });
    }

    /**
     * List adapter for the standards, inflating item_room_detail for each row; clicks are handled
     * by the touch listeners added in setListener.
     */
    class RoomDetailAdapter extends BaseQuickAdapter<QualityStandardBean, BaseViewHolder> {

        public RoomDetailAdapter(@Nullable List<QualityStandardBean> data) {
            super(R.layout.item_room_detail, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, QualityStandardBean item) {
            bindItemView(helper, item);
        }

        /**
         * Item mark 1 passes true to setGone for the problem-number container, and any other mark
         * passes false. Four statuses set the status text and color: unfinished is red, the others
         * grey. A problem count is shown only when above zero, e.g. 3 shows "3" and 0 hides the
         * view.
         */
        protected void bindItemView(@NonNull BaseViewHolder helper, QualityStandardBean mRespDto) {
            if (mRespDto.getItemMark() == 1) {
                helper.setGone(R.id.ll_problem_number, true);
            } else {
                helper.setGone(R.id.ll_problem_number, false);
            }
            helper.setText(R.id.tv_name, mRespDto.getName());
            TextView textView = helper.getView(R.id.tv_status);
            if (mRespDto.getStatus() == Constants.STANDARD_STATUS_UNFINISHED) {
                //未完成
                textView.setText(R.string.not_finish);
                textView.setTextColor(mContext.getResources().getColor(R.color.qm_ff3c64));
            } else if (mRespDto.getStatus() == Constants.STANDARD_STATUS_FINISHED) {
                //完成
                textView.setText(R.string.finished);
                textView.setTextColor(mContext.getResources().getColor(R.color.qm_9ca7bc));
            }  else if (mRespDto.getStatus() == Constants.STANDARD_STATUS_NOT_APPLY) {
                //不适应
                textView.setText(R.string.not_adapt);
                textView.setTextColor(mContext.getResources().getColor(R.color.qm_9ca7bc));
            }else if(mRespDto.getStatus() == Constants.STANDARD_STATUS_CLOSED){
                //关闭
                textView.setText(R.string.qm_new_task_detail_standard_status_close);
                textView.setTextColor(mContext.getResources().getColor(R.color.qm_9ca7bc));
            }
            int problemNum = mRespDto.getProblemNum();
            TextView tvNum = helper.getView(R.id.tv_problem_number);
            if (problemNum > 0) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(String.valueOf(problemNum));
            } else {
                tvNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by the system back key and the back icon. It checks the full list, not the search
     * result: if no standard is unfinished, e.g. all finished, not applicable or closed, or the
     * list is empty, RESULT_STANDARDS_FINISHED is set. One unfinished standard leaves the result
     * unset, and the screen always closes.
     */
    @Override
    public void onBackPressed() {
        //没有未完成的标准时设置返回结果
        boolean isComplete = true;
        for (QualityStandardBean standardBean : qualityRespDtoList) {
            if (standardBean.getStatus()==Constants.STANDARD_STATUS_UNFINISHED) {//有未完成的标准
                isComplete = false;
                break;
            }
        }
        if (isComplete) {
            setResult(Constants.RESULT_STANDARDS_FINISHED);
        }
        finish();
    }
}
