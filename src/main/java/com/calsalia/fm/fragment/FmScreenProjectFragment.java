/*
 * Shows the regions of a community as a list and keeps the user's choice in the static
 * FmJobScreenActivity.mProjectListInfo, a list shared with that activity. getData reads region
 * data from an offline file and sends a network request when the file yields nothing. initUrlData
 * parses the reply into newFmCommunityBean, and initListData then fills mList. A row whose select
 * flag is false counts as chosen. Every row starts true, rows already in the shared list are set
 * false, and each tap flips the flag while adding the row to the shared list or removing it. An
 * INIT_BTN event clears the shared list and resets every row.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobScreenActivity;
import com.calsalia.fm.adapter.RegionAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * FM地点筛选页面
 */

public class FmScreenProjectFragment extends QdBaseFragment implements RegionAdapter.RegionCallback {

    private static final String TAG = "ReasonFragment";

    /**
     * Set by initUrlData before initListData reads its region list, so that order must hold.
     */
    private NewFmCommunityBean newFmCommunityBean;
    /**
     * Refilled in place rather than replaced, so the adapter built in initView keeps showing the
     * same list object.
     */
    private List<NewFmCommunityBean.RegionlistBean> mList = new ArrayList<>();
    private ListView mListView;
    private RegionAdapter mAdapter;
    private LinearLayout mLinearSearch;


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_fm_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mLinearSearch = (LinearLayout) findViewById(R.id.ll_back_community);
        if (mLinearSearch != null) {
            mLinearSearch.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        // Passes this fragment as the callback, so row taps arrive in callBackPos.
        mAdapter = new RegionAdapter(mContext, mList, this);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        String data = OfflineFileUtils.readOfflineFile("fm/offline/region", "community");

        NewFmCommunityBean fmCommunityBean = JSON.parseObject(data, NewFmCommunityBean.class);

        // The network request is sent when the cached text is empty or its region list is empty;
        // otherwise the cached text goes through the same parsing path as a network reply.
        if (TextUtils.isEmpty(data) || CollectionUtils.isEmpty(fmCommunityBean.getRegionlist())) {
            FmRequestApi.queryUserInfo(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    initUrlData(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        } else {
            initUrlData(data);
        }
    }

    /** 初始化数据 */
    private void initListData() {
        mList.clear();
        for (int i = 0; i < newFmCommunityBean.getRegionlist().size(); i++) {
            NewFmCommunityBean.RegionlistBean subjectBean = newFmCommunityBean.getRegionlist().get(i);
            mList.add(subjectBean);
        }

        // Marks every row as not chosen; saveData then sets the rows that are already in the
        // shared list back to chosen.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(true);
        }

        mAdapter.notifyDataSetChanged();

        saveData();// 在刷新ui完成后标记之前选中的状态
    }

    /** 在刷新ui完成后标记为false */
    private void saveData() {
        // With an empty shared list there is nothing to restore, and the second refresh is
        // skipped.
        if (FmJobScreenActivity.mProjectListInfo.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < FmJobScreenActivity.mProjectListInfo.size(); j++) {
                    // Rows are matched by region id, so a choice survives a reload that builds new
                    // bean objects.
                    if (mList.get(i).getRegionId().equals(FmJobScreenActivity.mProjectListInfo.get(j).getRegionId())) {
                        mList.get(i).setSelect(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 解析数据 */
    private void initUrlData(String response) {
        newFmCommunityBean = JSON.parseObject(response, NewFmCommunityBean.class);
        if (newFmCommunityBean == null) {
            showToast(R.string.http_failure);
        } else {
            // A null or empty region list leaves mList and the screen as they were.
            if (newFmCommunityBean.getRegionlist() != null
                    && !newFmCommunityBean.getRegionlist().isEmpty())
                initListData();
        }
    }

    /**
     * adapter中的回调函数
     */
    @Override
    public void callBackPos(int pos) {
        NewFmCommunityBean.RegionlistBean regionlistBean = mList.get(pos);

        // The flag is read before it is flipped: true means this tap chooses the row, so it is
        // added; false means it is taken out by List.remove, which matches by equals. Example: a
        // row at true is added, then flipped to false and shown as chosen.
        if (regionlistBean.isSelect()) {
            FmJobScreenActivity.mProjectListInfo.add(regionlistBean);
        } else {
            FmJobScreenActivity.mProjectListInfo.remove(regionlistBean);
        }

        mList.get(pos).setSelect(!mList.get(pos).isSelect());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case INIT_BTN:
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(true);
                }
                // Clearing the shared list together with resetting the flags keeps the two in
                // step.
                FmJobScreenActivity.mProjectListInfo.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Opens the page statistic; onPause closes it under the same name.
        StatService.onPageStart(mContext, FmScreenProjectFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {

        super.onPause();
        StatService.onPageEnd(mContext, FmScreenProjectFragment.class.getSimpleName());
    }
}
