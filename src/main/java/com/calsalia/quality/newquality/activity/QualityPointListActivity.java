/*
 * Lets the user pick one check point of a task and returns its id and name to the caller. The
 * point list is fetched from the server for the task id, the quality item id and an optional
 * keyword: first with an empty keyword, later from the search box. If a request fails, the points
 * passed in the intent are shown instead. Every load refills the single mListData list the adapter
 * was built over. A tap is accepted only for points not yet qualified, and when the whole task is
 * qualified, not for points in state 2 either.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.adapter.QualityPointAdapter2;
import com.calsalia.quality.newquality.bean.QualityPointBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查点列表
 */

public class QualityPointListActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Value stored under RESULT_INTENT_POINT_TYPE to say the point was picked from this list.
     */
    public static final int RESULT_INTENT_POINT_TYPE_CHOISE = 0;//检查点选择
    public static final String RESULT_INTENT_POINT_TYPE = "scanCode";
    public static final String RESULT_INTENT_POINT_ID = "pointId";
    public static final String RESULT_INTENT_POINT_NAME = "pointName";
    public static final String INTENT_TASK_ID = "taskId";
    public static final String INTENT_TASK_IS_QUALIFIED = "isQualified";
    public static final String INTENT_TASK_QUALITY_ITEM_ID = "taskQualityItmeId";
    public static final String INTENT_TASK_POINTS_LIST = "taskPointsList";
    private ImageView mBackTitle;
    private EditText mSearchEditTitle;
    private ImageView mIvClear;
    private RefreshableListView mListView;
    /**
     * Shared with the adapter. It is refilled in place and never replaced, otherwise the adapter
     * would keep showing the old list.
     */
    private List<TaskPointsBean> mListData;
    private QualityPointAdapter2 mAdapter;
    private String mTaskId;
    /**
     * 当前任务是否已合格
     */
    private boolean mIsQualified;
    /**
     * 质量检查事项的id
     */
    private String mTaskQualityItemId;
    /**
     * Points supplied by the caller, used only as the fallback when the server request fails.
     */
    private ArrayList<TaskPointsBean> mPointsList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_select_point);
    }

    @Override
    protected void initView() {
        mBackTitle = (ImageView) findViewById(R.id.back_title);
        TextView mContentTitle = (TextView) findViewById(R.id.content_title);
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mListView = (RefreshableListView) findViewById(R.id.lv_quality_tasklist);
        mContentTitle.setText(StringUtils.getString(R.string.qm_new_select_point_title));
        mListData = new ArrayList<>();
        mAdapter = new QualityPointAdapter2(mContext, mListData);
        mListView.setEmptyView(findViewById(R.id.emptyView));
        // Pull-to-refresh is off, so the list reloads only through a search.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mBackTitle.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mSearchEditTitle.requestFocus();
        mSearchEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text; deleting the last character
                // hides it again.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                    //查询
                    String keyword = mSearchEditTitle.getText().toString().trim();
                    // The keyword is handed to the adapter before the request is sent, so it is
                    // already set when the new rows arrive.
                    mAdapter.setKeyword(keyword);
                    getPointItemList(keyword);
                    MobclickAgent.onEvent(mContext, "event_query_task_point");
                }
                // Returning true consumes every editor action, not just search.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List view positions are offset by one from mListData, so position 1 is the first
                // point.
                TaskPointsBean item = mListData.get(position - 1);
                boolean isClickable = item != null;
                if (item != null) {
                    if (1 == item.getIsQualified()) {//已合格点不可点击
                        isClickable = false;
                    }
                    if (mIsQualified && 2 == item.getIsQualified()) {//当前任务已合格时，状态为2的检查点不可点
                        isClickable = false;
                    }
                }
                // For example, if the task is qualified and the point is in state 2, nothing is
                // returned and the screen stays open. If the task is not qualified, the same point
                // is returned. A null row is never returned.
                if (isClickable) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_INTENT_POINT_ID, item.getTaskPointId());
                    intent.putExtra(RESULT_INTENT_POINT_NAME, item.getName());
                    // Type 0 tells the caller the point came from the list.
                    intent.putExtra(RESULT_INTENT_POINT_TYPE, RESULT_INTENT_POINT_TYPE_CHOISE);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
            // Defaults to false when the caller leaves it out, which keeps state-2 points
            // clickable.
            mIsQualified = intent.getBooleanExtra(INTENT_TASK_IS_QUALIFIED, false);
            mTaskQualityItemId = intent.getStringExtra(INTENT_TASK_QUALITY_ITEM_ID);
            mPointsList = intent.getParcelableArrayListExtra(INTENT_TASK_POINTS_LIST);
            // The adapter gets the same qualified flag that the click rules use.
            mAdapter.setHighlightPartial(mIsQualified);
        }
        // The first load uses an empty keyword. It runs even without an intent, but then does
        // nothing because the task id is empty.
        getPointItemList("");
    }

    private void getPointItemList(String keyword) {
        // Without a task id, neither the report nor the request is sent, and the empty view stays.
        if (!TextUtils.isEmpty(mTaskId)) {
            // A usage report goes out before every query, including each search.
            LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.POINT_LIST, StringUtils.getString(R.string.qm_new_select_point_title),
                    ReportBusinessType.NewQM.name());
            // The loading dialog opens in onStartCallBack and is closed on both success and
            // failure.
            TaskRequest.addCheckPoint(mTaskId, mTaskQualityItemId, keyword, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    QualityPointBean bean = JSON.parseObject(result, QualityPointBean.class);
                    // The list is refilled only when the response has one; the loading dialog is
                    // closed either way.
                    if (bean != null && bean.getData() != null &&
                            bean.getData().getLists() != null) {
                        processData(bean.getData().getLists());
                    }
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String errorMsg) {
                    dialogOff();
                    // The fallback ignores the keyword, so a failed search shows the full list
                    // from the intent. With no such list, the rows shown last stay.
                    if (!CollectionUtils.isEmpty(mPointsList)) {//请求失败时，使用旧的检查点数据
                        processData(mPointsList);
                    }
                }
            });
        }
    }

    /**
     * 列表数据处理
     */
    private void processData(ArrayList<TaskPointsBean> list) {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list object.
        if (!mListData.isEmpty()) {
            mListData.clear();
        }
        mListData.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_title) {//返回
            finish();
        } else if (viewId == R.id.iv_clear) {//删除输入内容
            // Clearing resets the adapter keyword but sends no new query, so the rows from the
            // last search stay until the next search.
            if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                mSearchEditTitle.getText().clear();
                mAdapter.setKeyword("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        //百度统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        //友盟统计
        MobclickAgent.onPause(this);
        //百度统计
        StatService.onPause(this);
    }
}
