/*
 * Shows the workers who can handle an order, sorted by the first letter of their name, and lets
 * the user pick one. getIntent checks the EvJobIntentBean and stores it. getData reads the bean
 * back and queries the handlers, and initResponse fills the shared mList that the adapter
 * displays. itemClick records the single chosen row in mWorkerPosition. The OK button then either
 * assigns the order on the server (selectWorkerType 1) or only broadcasts the worker (type 2).
 * Both paths post EV_SELECT_WORKER, which is the same event that onEventBusListener reacts to by
 * finishing the screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.HandlerLetterAdapter;
import com.calsalia.property.elevetor.bean.AssignOrderEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.calsalia.property.elevetor.api.ElevatorOrderAssignRequest;
import com.calsalia.property.framwork.utils.PinyinHelper;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择工人界面
 */
public class EvSelectWorkerActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Also used as the intent extra key for the job bean, both in getIntent and in getData.
     */
    public static final String TAG = "EvSelectWorkerActivity";

    private ImageView mImgSearch;
    private EditText mEditSearch;
    private ListView mListView;
    private HandlerLetterAdapter mAdapter;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private TextView mTextOk;

    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled, never
     * reassigned. It contains only workers whose name is not empty.
     */
    private List<HandlerEntity.DataEntity.UserListEntity> mList;
    /**
     * Set in getData and read by onClick, searchWorker and assignmentWorker. Before getData runs
     * it is null.
     */
    private EvJobIntentBean mJobIntentBean;
    //维修工选择时选中items
    private int mWorkerPosition;

    /**
     * 传数据入口，参数不完整时返回 null
     */
    public static Intent getIntent(Context context, EvJobIntentBean mJobIntentBean) {
        // TextUtils.isEmpty already covers a null regionId. Any zero id, zero type or empty region
        // makes this return null, so callers must check the result before starting the activity.
        if (mJobIntentBean == null
                || mJobIntentBean.orderId == 0
                || mJobIntentBean.regionId == null
                || mJobIntentBean.selectWorkerType == 0
                || mJobIntentBean.orderTypeId == 0
                || TextUtils.isEmpty(mJobIntentBean.regionId)) {
            return null;
        }
        Intent intent = new Intent(context, EvSelectWorkerActivity.class);
        // The bean must be Parcelable because getData reads it back with getParcelableExtra under
        // the same key.
        intent.putExtra(TAG, mJobIntentBean);

        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ev_select_worker);
    }

    //初始化view
    @Override
    protected void initView() {
        //标题
        initTitleView("选择工人");

        mImgSearch = (ImageView) findViewById(R.id.search_evselectworker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_evselectworker);
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_evselectworker);
        mSideBar = (SideBar) findViewById(R.id.letters_evselectworker);
        mTextOk = (TextView) findViewById(R.id.ok_evselectworker);

        // The side bar shows the letter currently being touched in this dialog TextView.
        mSideBar.setTextView(mTextLetterDialog);

        mList = new ArrayList<>();
        // The adapter receives the empty list now; initResponse fills it in place later and calls
        // notifyDataSetChanged.
        mAdapter = new HandlerLetterAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));

        // Stays disabled until itemClick runs, so OK cannot act on the default mWorkerPosition of
        // 0 before a row is picked.
        mTextOk.setEnabled(false);
    }

    //监听
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                // Returns true for every editor action, not only search, so the IME action is
                // always consumed.
                return true;
            }
        });
        //侧边字母栏：滚动到对应首字母的位置
        mSideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Only the first character of the touched letter is used, upper-cased. A
                        // result of -1 means no worker starts with that letter, and nothing
                        // scrolls.
                        int position = mAdapter.getPositionForLetter(s.toUpperCase().charAt(0));
                        if (position != -1) {
                            if (!mList.isEmpty()) {
                                // The selection is posted to the list's queue so that it runs on
                                // the list's next pass rather than inside the touch callback.
                                mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListView.setSelection(position);
                                    }
                                });
                            }
                        }
                    }
                }
        );
        //listview点击监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // EV_SELECT_WORKER is the event callBackWorkerData posts, so the screen closes once a
            // worker has been sent out.
            case EV_SELECT_WORKER:
                finish();
                break;
        }
    }

    //请求网络数据
    @Override
    protected void getData() {
        // Relies on the bean put there by getIntent. regionId, supplierId and orderTypeId become
        // the community, reception and space arguments of the query.
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        String communityId = mJobIntentBean.regionId;
        String reception = mJobIntentBean.supplierId;
        long spaceId = mJobIntentBean.orderTypeId;
        ElevatorOrderAssignRequest.getInstance().queryOrderHandlers(communityId, reception, spaceId,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        // Every path of the response, success or failure, ends with dialogOff.
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String data) {
                        initResponse(data);
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                }
        );
    }

    //处理json数据
    private void initResponse(String data) {
        HandlerEntity mEntity = JSON.parseObject(data, HandlerEntity.class);
        // A null body, a non-zero code or missing data shows the generic failure toast. A null
        // userList only hides the dialog and leaves the current list untouched.
        if (mEntity == null || mEntity.code != 0 || mEntity.data == null) {
            dialogOff();
            showToast(R.string.http_failure);
            return;
        }

        if (mEntity.data.userList == null) {
            dialogOff();
            return;
        }

        // Cleared before refilling so that a repeated load does not duplicate rows.
        mList.clear();
        List<HandlerEntity.DataEntity.UserListEntity> list = mEntity.data.userList;
        for (int i = 0; i < list.size(); i++) {
            HandlerEntity.DataEntity.UserListEntity item = list.get(i);
            if (item == null) {
                continue;
            }
            // Nameless entries are skipped because the next line takes substring(0, 1) and
            // searchWorker lowercases the name.
            if (TextUtils.isEmpty(item.name)) {
                continue;
            }
            // The sort key and the side-bar lookup both use the letter PinyinHelper derives from
            // the name's first character.
            item.letter = PinyinHelper.getFirstLetter(item.name.substring(0, 1));
            mList.add(item);
        }

        // Collections.sort is stable, so workers with the same letter keep the order the server
        // sent.
        Collections.sort(mList, new Comparator<HandlerEntity.DataEntity.UserListEntity>() {
            @Override
            public int compare(HandlerEntity.DataEntity.UserListEntity o1, HandlerEntity.DataEntity.UserListEntity o2) {
                return o1.letter.compareTo(o2.letter);
            }
        });

        dialogOff();
        mAdapter.notifyDataSetChanged();
    }

    //监听事件
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mImgSearch) {
            searchWorker();
        } else if (v == mTextOk) {
            // Returns early when ButtonUtils reports a fast repeat click on the OK button id.
            if (ButtonUtils.isFastDoubleClick(R.id.ok_evselectworker)) {
                return;
            }
            // Type 1 assigns on the server first and type 2 only posts the worker. Any other type
            // does nothing.
            if (mJobIntentBean.selectWorkerType == 1) { //指派
                assignmentWorker();
            } else if (mJobIntentBean.selectWorkerType == 2) {
                callBackWorkerData();
            }
        }
    }

    //根据姓名搜索
    private void searchWorker() {
        // Matching is a case-insensitive substring test on the trimmed key: for example, "li"
        // matches "Li Ming" and "Eli".
        String key = mEditSearch.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索条件");
            return;
        }
        if (mList == null || mList.isEmpty()) {
            showToast("没有工人");
            return;
        }
        //符合搜索条件
        ArrayList<HandlerEntity.DataEntity.UserListEntity> searchList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            HandlerEntity.DataEntity.UserListEntity item = mList.get(i);
            String name = item.name.toLowerCase();
            if (name.contains(key)) {
                searchList.add(mList.get(i));
            }
        }
        if (searchList.isEmpty()) {
            showToast("没有工人");
            return;
        }

        // Matches travel to the search screen inside the shared job bean, which is modified in
        // place.
        mJobIntentBean.searchList = searchList;
        //跳转到搜索界面
        Intent intent = EvSearchWorkerActivity.getIntent(this, mJobIntentBean);
        // EvSearchWorkerActivity.getIntent can return null, and in that case nothing opens.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * item点击事件
     *
     * @param position
     */
    private void itemClick(int position) {
        // OK is enabled even when the tapped row is already selected; that row then skips the
        // refresh below.
        mTextOk.setEnabled(true);
        if (mList.get(position).isSelect) {
            return;
        }
        mWorkerPosition = position;

        // Keeps exactly one row selected by clearing every flag and setting only the tapped
        // position.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = false;
            if (i == position) {
                mList.get(i).isSelect = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 指派工人
     */
    private void assignmentWorker() {
        // Bounds guard: mWorkerPosition must index into the current mList, which a reload could
        // have shortened.
        if (mList == null || mList.isEmpty() || mList.size() <= mWorkerPosition) {
            return;
        }
        String handlerId = mList.get(mWorkerPosition).userId;
        String handlerName = mList.get(mWorkerPosition).name;

        AssignOrderEntity mAssignOrderEntity = new AssignOrderEntity();
        mAssignOrderEntity.handlerId = handlerId;
        mAssignOrderEntity.handlerName = handlerName;
        mAssignOrderEntity.phoneNumber = mJobIntentBean.phoneNumber;
        mAssignOrderEntity.isApp = 2;
        mAssignOrderEntity.orderId = mJobIntentBean.orderId;
        ElevatorOrderAssignRequest.getInstance().assignOrder(mAssignOrderEntity,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String data) {
                        // dialogOff runs after the response is handled, including after the toast
                        // and the event post.
                        initAssingmentResponse(data);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                }
        );
    }

    //处理json数据
    private void initAssingmentResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt("code");
            // Code 0 means success and code 1 shows the server's message. Both still post the
            // worker; any other code or unparsable JSON shows only the failure toast.
            if (code == 0) {
                showToast("分派成功!");
                callBackWorkerData();
            } else if (code == 1) {
                showToast(jsonObject.getString("message"));
                callBackWorkerData();
            } else {
                showToast(R.string.http_failure);
            }
        } catch (JSONException e) {
            showToast(R.string.http_failure);
        }
    }

    /**
     * 回传选择工人数据
     */
    private void callBackWorkerData() {
        if (mList == null || mList.isEmpty() || mList.size() <= mWorkerPosition) {
            return;
        }
        EventAction action = new EventAction(EventType.EV_SELECT_WORKER);
        // data1 carries the whole selected UserListEntity to whichever receivers handle
        // EV_SELECT_WORKER.
        action.data1 = mList.get(mWorkerPosition);
        EventBusManager.getInstance().post(action);
    }

    //百度统计
    @Override
    public void onResume() {
        super.onResume();
        // The Baidu statistics calls are paired: onResume here and onPause below.
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.baidu.mobstat.StatService.onPause(this);
    }
}
