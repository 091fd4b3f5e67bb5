/*
 * A screen for entering fault parts while completing an elevator job order. A draft entity
 * collects a main and secondary part, and a failure cause, from event-bus callbacks. Adding the
 * draft validates it, appends it to the list, saves the whole list to LiftFixChangeCache under the
 * order id, and starts a fresh draft. Deletions also save the list. The list is reloaded from the
 * cache on entry, so saved items reappear when the screen is opened again. The Next button hands
 * the list, inside the job intent bean, to the repair-completion screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.cache.files.LiftFixChangeCache;
import com.calsalia.property.elevetor.adapter.FaultItemAdapter;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.FailureCauseListEntity;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;

import java.util.ArrayList;

/**
 * description：添加故障件页
 */

public class EvAddFaultPartsActivity extends QdBaseActivity implements View.OnClickListener{

    /**
     * Used both as the log-style tag and as the intent extra key for the job bean.
     */
    public static final String TAG = "EvAddFaultActivity";

    private RelativeLayout mLayoutFaultMainDevice;
    private TextView mTextFaultMainDevice;
    private RelativeLayout mLayoutFaultReason;
    private TextView mTextFaultReason;
    private MyListView mListView;
    private TextView mTextNext;
    private TextView mTextAdd;

    private ArrayList<OrderLiftFixChangeVoListEntity> mList;
    private FaultItemAdapter mAdapter;

    /**
     * The fault item being built. It is replaced by a new object after each successful add.
     */
    private OrderLiftFixChangeVoListEntity mAddFaultBean;
    private EvJobIntentBean mJobIntentBean;

    /**
     * Returns null when the bean is missing or its orderId is 0, so callers must check before
     * starting the activity.
     */
    public static Intent getIntent(Context c, EvJobIntentBean jobIntent){
        if (jobIntent == null || jobIntent.orderId == 0){
            return null;
        }
        Intent intent = new Intent(c,EvAddFaultPartsActivity.class);
        intent.putExtra(TAG, jobIntent);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_add_fault);
    }

    @Override
    protected void initView() {
        initTitleView("完成工单");

        mLayoutFaultMainDevice = findViewById(R.id.container_faultMainDevice_evaddfault);
        mTextFaultMainDevice = findViewById(R.id.faultMainDevice_evaddfault);
        mLayoutFaultReason = findViewById(R.id.container_faultReason_evaddfault);
        mTextFaultReason = findViewById(R.id.faultReason_evaddfault);
        mListView = findViewById(R.id.faultList_evaddfault);
        mTextAdd = findViewById(R.id.add_evaddfault);
        mTextNext = findViewById(R.id.next_evaddfault);

        initListView();
    }

    /**
     * Creates the list and adapter. getData adds to this list, so it needs this step to have run
     * first.
     */
    private void initListView(){
        mList = new ArrayList<>();
        mAdapter = new FaultItemAdapter(this,mList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Refreshes both labels from the draft. A label is blank unless its names are non-empty and
     * its ids are non-zero.
     */
    private void initFaultText(){
        if (mAddFaultBean == null){
            mTextFaultMainDevice.setText("");
            mTextFaultReason.setText("");
        }else {
            // For example, main part "A" and secondary part "B", both with non-zero ids, show
            // "A-B". A missing name or a zero id clears the label.
            if (!TextUtils.isEmpty(mAddFaultBean.mainPartName)
                    && mAddFaultBean.mainPartId!=0
                    &&!TextUtils.isEmpty(mAddFaultBean.secondaryPartName)
                    && mAddFaultBean.secondaryPartId!=0){
                String secondAry = mAddFaultBean.mainPartName+"-"+mAddFaultBean.secondaryPartName;
                mTextFaultMainDevice.setText(secondAry);
            }else {
                mTextFaultMainDevice.setText("");
            }
            if (!TextUtils.isEmpty(mAddFaultBean.failureCauseName)
                    && mAddFaultBean.failureCauseId!=0){
                String factor = mAddFaultBean.failureCauseName;
                mTextFaultReason.setText(factor);
            }else {
                mTextFaultReason.setText("");
            }

        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLayoutFaultMainDevice.setOnClickListener(this);
        mLayoutFaultReason.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mTextNext.setOnClickListener(this);
    }

    /**
     * Routes part and reason picks into the draft and deletions into the list. Either
     * job-completion event closes this screen.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        if (event == null || event.getType() == null){
            return;
        }
        switch (event.getType()){
            case EV_SELECT_FAULT_DEVICE:
                callBackFaultParts(event.data1);
                break;
            case EV_SELECT_FAULT_REASON:
                callBackReason(event.data1);
                break;
            case EV_DELETE_FAULT_ITEM:
                deleteFaultItem(event.data1);
                break;
            case OVER_JOB:
                finish();
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                finish();
                break;
        }

    }

    /**
     * The job bean read here provides the orderId that is used as the cache key for every later
     * save.
     */
    @Override
    protected void getData() {
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        mAddFaultBean = new OrderLiftFixChangeVoListEntity();
        // Restores items saved earlier for this order, so entries added before leaving the screen
        // come back.
        mList.addAll(LiftFixChangeCache.getInstance().loadFixChanges(String.valueOf(mJobIntentBean.orderId)));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            finish();
        }else if (v == mLayoutFaultMainDevice){
            startActivity(new Intent(EvAddFaultPartsActivity.this,EvMainPartsActivity.class));
        }else if (v == mLayoutFaultReason){
            // Passes the draft's secondary part id. When the reason screen's factory returns null,
            // a toast is shown instead of opening it.
            Intent intent = EvFaultReasonActivity.getIntent(this,String.valueOf(mAddFaultBean.secondaryPartId));
            if (intent != null){
                startActivity(intent);
            }else{
                showToast("请先选择部件");
            }

        }else if (v == mTextAdd){
            addFault();
        }else if (v == mTextNext){
            intentOver();
        }
    }

    /**
     * The event payload is the list position as an Integer. The list is saved again after removal
     * so the cache matches the screen.
     */
    private void deleteFaultItem(Object data1){
        int position = ((Integer)data1).intValue();
        // Positions at or beyond the list size are ignored.
        if (mList != null && !mList.isEmpty() && mList.size()>position){
            mList.remove(position);
            LiftFixChangeCache.getInstance().saveFixChanges(String.valueOf(mJobIntentBean.orderId),mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void callBackReason(Object data1) {
        FailureCauseListEntity.DataEntity.ListEntity info = (FailureCauseListEntity.DataEntity.ListEntity) data1;
        if (info != null){
            mAddFaultBean.failureCauseName=info.failureCauseName;
            mAddFaultBean.failureCauseId=info.failureCauseId;
            initFaultText();

        }
    }

    /**
     * Copies both part levels into the draft. The failure cause chosen earlier is kept.
     */
    private void callBackFaultParts(Object data1) {
        LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity info = (LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity) data1;
        if (info != null){
            mAddFaultBean.mainPartName = info.mainPartName;
            mAddFaultBean.mainPartId = info.mainPartId;
            mAddFaultBean.secondaryPartName = info.secondaryPartName;
            mAddFaultBean.secondaryPartId = info.secondaryPartId;
            initFaultText();
        }
    }

    /**
     * Part fields are checked before reason fields, so a draft missing both shows the part prompt
     * first.
     */
    private void addFault(){
        if (mAddFaultBean == null){
            return;
        }
        if (mAddFaultBean.mainPartId == 0
                ||TextUtils.isEmpty(mAddFaultBean.mainPartName)
                || mAddFaultBean.secondaryPartId == 0
                ||TextUtils.isEmpty(mAddFaultBean.secondaryPartName)){
            showToast("请先选择故障件");
        }else if (!TextUtils.isEmpty(mAddFaultBean.failureCauseName)
                && mAddFaultBean.failureCauseId!=0){
            // The draft object itself goes into the list, and the list is saved to the cache right
            // away.
            mList.add(mAddFaultBean);
            LiftFixChangeCache.getInstance().saveFixChanges(String.valueOf(mJobIntentBean.orderId), mList);
            mAdapter.notifyDataSetChanged();
            // A new draft is needed because the added object now lives in the list, and later part
            // or reason callbacks would otherwise change the saved item.
            mAddFaultBean = new OrderLiftFixChangeVoListEntity();
            initFaultText();
        }else {
            showToast("请先选择原因");
        }
    }

    /**
     * Requires at least one fault item before moving on.
     */
    private void intentOver(){
        if (mList == null || mList.isEmpty()){
            showToast("请添加故障项");
        }else {
            // The bean gets this same list object, not a copy.
            mJobIntentBean.faultPartss = mList;
            Intent intent = EvJobOverRepairActivity.getIntent(this,mJobIntentBean);
            if (intent != null){
                startActivity(intent);
            }
        }
    }

    /**
     * Reports page enter and leave to Baidu mobile statistics.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
