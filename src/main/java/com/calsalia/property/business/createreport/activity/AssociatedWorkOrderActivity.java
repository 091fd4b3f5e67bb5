/*
 * Lets the user pick a work order for a room and broadcasts the choice. The room id comes from the
 * launching intent. getList asks ReportRequest for one page of that room's reports, filtered by an
 * optional keyword, and initList parses the reply into mlist, which the adapter shows. The first
 * load, search and pull-down all restart at page 1, while pull-up asks for the next page;
 * pagenumber, mSearch and mlist are shared by these paths. Tapping a row posts the job id and code
 * on EventBus and closes the screen.
 */
package com.calsalia.property.business.createreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.adapter.JobListAdapter;
import com.calsalia.property.business.createreport.request.ReportRequest;
import com.calsalia.property.business.createreport.util.ReportUtils;
import com.calsalia.property.business.joblist.bean.JobList;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssociatedWorkOrderActivity extends QdBaseActivity {
    private static final int PAGE_SIZE = 10;
    /**
     * The list handed to the adapter. initList clears it on page 1 and appends later pages, so
     * each change is followed by notifyDataSetChanged.
     */
    private List<JobList.DataEntity.JobListEntity> mlist = new ArrayList<>();
    private JobListAdapter mAdapter;
    private RefreshableListView mListView;
    private EditText mEditText;
    /**
     * 1-based page of the latest request. Pull-up increments it before sending, and the failure
     * callback decrements it again.
     */
    private int pagenumber = 1;
    /**
     * Keyword of the latest search, reused by pull-down and pull-up so paging stays within the
     * same search. It is null until the first search.
     */
    private String mSearch;
    private String mRoomId;
    /**
     * finishPhoto value of the latest successful reply, turned from an int into a string and
     * passed to the adapter.
     */
    private String finishPhoto;
    /**
     * The permission alert is shown only while this is 0 and the counter is then raised, so the
     * alert appears at most once per activity instance.
     */
    private int mPopCount;

    @Override
    protected void initView() {
        initTitleView("选择工单");
        mAdapter = new JobListAdapter(this, mlist);
        mEditText = (EditText) findViewById(R.id.et_associate_key);
        mListView = (RefreshableListView) findViewById(R.id.rlv_associate_list_view);
        if (mListView != null) {
            // 设置下拉刷新提示
            mListView.setLoadingDrawable(
                    mContext.getResources().getDrawable(
                            R.drawable.icon_pulldown_refresh),
                    PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            // BOTH enables pull-down (reload page 1) and pull-up (next page); setListener handles
            // both directions.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            ListView lv = mListView.getRefreshableView();
            lv.setDivider(null);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        //搜索键监听搜索
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search resets paging to page 1, so initList clears the old results
                    // before adding the new ones.
                    mSearch = v.getText().toString().trim();
                    pagenumber = 1;
                    getList(mRoomId, mSearch, pagenumber, PAGE_SIZE);
                    KeyBoardUtil.hideKeyBoard(AssociatedWorkOrderActivity.this, getWindow().getDecorView());
                    return true;
                }
                return false;
            }
        });
        //列表刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pagenumber = 1;
                getList(mRoomId, mSearch, pagenumber, PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request is sent and is rolled back on
                // failure, so a failed load-more asks for the same page next time.
                pagenumber++;
                getList(mRoomId, mSearch, pagenumber, PAGE_SIZE);
            }
        });
        //选中item接口回调
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    EventAction eventAction = new EventAction<>(EventType.GET_ASSOCIATED_ORDER);
                    // The code treats list positions as one ahead of adapter indexes, so a click
                    // at position 1 reads adapter item 0.
                    eventAction.data1 = ((JobList.DataEntity.JobListEntity) mAdapter.getItem(position - 1)).getJobEntity().getJobId();
                    eventAction.data2 = ((JobList.DataEntity.JobListEntity) mAdapter.getItem(position - 1)).getJobEntity().getJobCode();
                    // The job id travels in data1 and the job code in data2 of a
                    // GET_ASSOCIATED_ORDER event, and the screen finishes right after posting it.
                    EventBus.getDefault().post(eventAction);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The first load ignores mSearch and pagenumber and asks for page 1 with an empty keyword.
        getList(mRoomId, "", 1, PAGE_SIZE);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_associated_job_list);
        Intent intent = getIntent();
        // Room id from the "roomid" extra; every list request passes it on unchanged.
        mRoomId = intent.getStringExtra("roomid");
    }


    /**
     * 请求工单列表数据
     */
    private void getList(final String roomId, final String keyword, final int page, int pagesize) {
        ReportRequest.getInstance().queryRoomReports(roomId, keyword, page, pagesize, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                // The progress dialog opens from the loading callback rather than the start
                // callback. Both success and failure close it.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String arg0) {
                // The reply is parsed before the refresh animation ends. An exception from
                // onRefreshComplete is only printed, so dialogOff still runs.
                initList(arg0, page);
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String cacheResult) {

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Only pull-up sends page > 1, so only a failed pull-up rolls pagenumber back. A
                // failed page-1 load never reaches initList and keeps the current rows.
                if (page > 1) {
                    pagenumber--;
                }
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogOff();
            }
        });
    }

    /**
     * 初始化列表结构数据
     */
    private void initList(String result, int page) {
        // Page 1 clears the list before the reply is parsed. A non-zero code or a parse error
        // therefore leaves the list empty.
        if (page == 1) {
            mlist.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                BeanUtils beanUtils = new BeanUtils(AssociatedWorkOrderActivity.this);
                beanUtils.handleQdpCode(jsonObject);
                // Any non-zero code counts as failure: a toast is shown and no rows are added.
                if (jsonObject.getInt("code") != 0) {
                    this.showToast(R.string.http_failure);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray result_desc = data.getJSONArray("jobList");
                    // org.json getString and getInt throw if powerMsg or finishPhoto is missing,
                    // and the catch below turns that into the failure toast.
                    String powerMsg = data.getString("powerMsg");
                    int finish = data.getInt("finishPhoto");
                    finishPhoto = String.valueOf(finish);
                    List<JobList.DataEntity.JobListEntity> list = JSON.parseArray(result_desc.toString(),
                            JobList.DataEntity.JobListEntity.class);
                    // powerCode is optional and defaults to 0; only the value 1 can lead to the
                    // alert.
                    int code = 0;
                    if (data.has("powerCode")) {
                        code = data.getInt("powerCode");
                    }
                    mAdapter.setFinishPhoto(finishPhoto);
                    if (code == 1) {
                        // updateAndCheckDate runs before mPopCount is checked, so it records
                        // today's date even when this screen has already shown the alert. From
                        // this path the alert appears at most once a day.
                        if(ReportUtils.updateAndCheckDate(this)){

                            if (mPopCount ==0){
                                mPopCount++;
                                DialogUtil.showAlert(this, powerMsg,  new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    }

                    // Rows to drop are collected first and removed after the loop, because
                    // removing from list while iterating it would throw
                    // ConcurrentModificationException.
                    ArrayList<JobList.DataEntity.JobListEntity> removeItem = new ArrayList<>();
                    for (JobList.DataEntity.JobListEntity jobListEntity : list) {
                        // Entries with no job, or with an empty job code, are dropped.
                        if (jobListEntity == null || jobListEntity.getJobEntity() == null || TextUtils.isEmpty(jobListEntity.getJobEntity().getJobCode())) {
                            removeItem.add(jobListEntity);
                        }
                        // A row whose job code matches one already in mlist is dropped, so
                        // overlapping pages don't repeat a job. It may land in removeItem more
                        // than once, which removeAll accepts. Two equal codes within one reply are
                        // not compared and both stay.
                        for (JobList.DataEntity.JobListEntity jobListEntity1 : mlist) {
                            if (jobListEntity.getJobEntity() != null && jobListEntity1.getJobEntity().getJobCode().equals(jobListEntity.getJobEntity().getJobCode())) {
                                removeItem.add(jobListEntity);
                            }
                        }
                    }
                    list.removeAll(removeItem);
                    mlist.addAll(list);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mListView.onRefreshComplete();
                }
            } catch (Exception e) {
                this.showToast(R.string.http_failure);
            }
        } else {
            // A null body only shows a toast; on page 1 the list has already been cleared.
            ToastUtil.show(this, "没有数据");
        }
    }
}
