/*
 * Shows a letter-indexed list of workers handed in through the launch Intent, lets the user pick
 * exactly one, and then either assigns that worker to an order on the server or only reports the
 * choice. getIntent packs an EvJobIntentBean into the extras, and getData reads it back and binds
 * its searchList to the adapter, so the list view found in initView must exist by then. A row tap
 * marks a single selection and enables the OK button. OK branches on selectWorkerType, and each
 * branch that reports ends by posting an EV_SELECT_WORKER event carrying the chosen worker, the
 * same event type that makes onEventBusListener finish this screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.HandlerLetterAdapter;
import com.calsalia.property.elevetor.api.ElevatorOrderAssignRequest;
import com.calsalia.property.elevetor.bean.AssignOrderEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvSearchWorkerActivity extends QdBaseActivity implements View.OnClickListener{
    private ListView mListView;
    private HandlerLetterAdapter mAdapter;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private TextView mTextOk;

    private EvJobIntentBean mJobIntentBean;
    private List<HandlerEntity.DataEntity.UserListEntity> mList;
    /**
     * Index into mList of the chosen worker; OK stays disabled until itemClick sets this, so its
     * initial 0 is never acted on through the button.
     */
    private int mWorkerPosition;
    public static final String TAG = "EvSearchWorkerActivity";

    /**
     * Returns null unless the bean and all four of those fields are set, with zero counting as
     * unset for orderId and selectWorkerType, so callers must check for null before starting the
     * activity.
     */
    public static Intent getIntent(Context context, EvJobIntentBean jobIntentBean){
        Intent intent = null;
        //orderId、regionId、searchList、selectWorkerType都不能为空
        if(jobIntentBean != null && jobIntentBean.orderId != 0 && jobIntentBean.regionId != null && jobIntentBean.searchList != null && jobIntentBean.selectWorkerType != 0){
            intent = new Intent(context, EvSearchWorkerActivity.class);
            intent.putExtra(TAG, jobIntentBean);
        }
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_search_worker);
    }

    @Override
    protected void initView() {
        initTitleView("选择工人");
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_evsearchworker);
        mSideBar = (SideBar) findViewById(R.id.letters_evsearchWorker);
        mTextOk = (TextView) findViewById(R.id.ok_evsearchworker);
        mSideBar.setTextView(mTextLetterDialog);
        mTextOk.setEnabled(false);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {//查询字母所处位置
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used, upper-cased before the
                // adapter lookup; -1 is the not-found result, and then the list does not move.
                int position = mAdapter.getPositionForLetter(s.toUpperCase().charAt(0));
                if (position != -1 && !mList.isEmpty()) {
                    // The selection is posted to the list instead of being set directly, so it
                    // runs later from the view's message queue rather than inside the touch
                    // callback.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(position);
                        }
                    });
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()){
            case EV_SELECT_WORKER://选择维修工人
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        // mList is the bean's own searchList, so the selection flags that itemClick sets are
        // written into those same entries.
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        mList = mJobIntentBean.searchList;
        mAdapter = new HandlerLetterAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if(v == mBtnBack){
            finish();
        }else if(v == mTextOk && !ButtonUtils.isFastDoubleClick(R.id.ok_evsearchworker)){
            // Type 1 assigns the worker on the server before reporting, type 2 only reports the
            // choice, and any other value makes OK do nothing.
            if(mJobIntentBean.selectWorkerType == 1){
                assignmentWorker();
            }else if(mJobIntentBean.selectWorkerType == 2){
                callBackWorkerData();
            }
        }
    }

    /**
     * 选择哪个工人
     */
    private void itemClick(int position){
        // OK is enabled on every row tap, even on the row that is already selected.
        mTextOk.setEnabled(true);
        // Tapping the selected row again changes nothing; otherwise all flags are cleared and only
        // the tapped one is set, e.g. with row 0 selected, tapping row 2 leaves flags false,
        // false, true and mWorkerPosition 2.
        if(!mList.get(position).isSelect){
            mWorkerPosition = position;
            for(int i = 0; i < mList.size(); i++){
                mList.get(i).isSelect = false;
                if(i == position){
                    mList.get(i).isSelect = true;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 分派工人
     */
    private void assignmentWorker(){
        // The size check keeps mWorkerPosition inside the list; with a null or empty list no
        // request is sent.
        if(mList != null && !mList.isEmpty() && mList.size() > mWorkerPosition){
            String userId = mList.get(mWorkerPosition).userId;
            String userName = mList.get(mWorkerPosition).name;
            // The assignment carries the chosen worker's id and name plus the order id and phone
            // number from the launch bean.
            AssignOrderEntity entity = new AssignOrderEntity();
            entity.handlerId = userId;
            entity.handlerName = userName;
            entity.isApp = 2;
            entity.orderId = mJobIntentBean.orderId;
            entity.phoneNumber = mJobIntentBean.phoneNumber;
            ElevatorOrderAssignRequest.getInstance().assignOrder(entity, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String json) {
                    // The response is parsed before the dialog is closed; a failed request only
                    // shows the callback's message and posts no selection event.
                    initAssingmentResponse(json);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    dialogOff();
                    showToast(s);
                }
            });
        }
    }

    /**
     * 解析分派结果
     */
    private void initAssingmentResponse(String json){
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            // Codes 0 and 1 both post the selection and differ only in the toast, a fixed success
            // text versus the server's message. Any other code, or JSON without an int code or,
            // for code 1, without a message, shows the generic failure text and posts nothing.
            if(code == 0){
                showToast("分派成功!");
                callBackWorkerData();
            }else if(code == 1){
                showToast(object.getString("message"));
                callBackWorkerData();
            } else {
                showToast(R.string.http_failure);
            }
        } catch (JSONException e) {
            showToast(R.string.http_failure);
        }
    }

    /**
     * 选择工人后回调
     */
    private void callBackWorkerData(){
        if(mList != null && !mList.isEmpty() && mList.size() > mWorkerPosition){
            EventAction eventAction = new EventAction(EventType.EV_SELECT_WORKER);
            // The list entry itself is sent as data1, so receivers get the same object that holds
            // the isSelect flag.
            eventAction.data1 = mList.get(mWorkerPosition);//选择工人的数据
            EventBusManager.getInstance().post(eventAction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService.onResume and onPause are paired with the matching lifecycle callbacks so the
        // statistics library sees each visit to this page begin and end.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
