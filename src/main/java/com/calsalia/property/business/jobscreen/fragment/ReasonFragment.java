/*
 * Lists the top-level reason categories for the job filter and records which ones the user has
 * toggled in the static JobScreenActivity.mReasonListInfo. getData tries three sources in turn:
 * the in-memory ReasonCache.reasonList, then a string read from ReasonListCacheDao, then a network
 * request. initUrlData parses string results into ReasonCache. initListData builds the rows, marks
 * them all true, and then saveData sets to false those already stored. callBackPos toggles one
 * row, INIT_BTN resets every row, and onDestroy clears the static cache.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.api.ReasonApi;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.ReasonAdapter;
import com.calsalia.property.cache.files.ReasonListCacheDao;
import com.calsalia.property.crm.service.ReasonUpdateManager;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 原因
 */
public class ReasonFragment extends QdBaseFragment implements ReasonAdapter.ReasonCallback {

    private static final String TAG = ReasonFragment.class.getSimpleName();
    /**
     * The entries are the same objects held in ReasonCache.reasonList, so setSelect here also
     * changes the cached beans.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mList = new ArrayList<>();
    /**
     * Keeps the last parsed response; it is read only within initUrlData.
     */
    private GetReasonInfo mGetSeason2Info;
    private LinearLayout mLinearSearch;
    private ListView mListView;
    private ReasonAdapter mAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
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
        // Passing this as the ReasonCallback routes row taps to callBackPos.
        mAdapter = new ReasonAdapter(mContext, mList, this);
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
        // When the memory cache is filled, the statistics request, the disk read and the network
        // request are all skipped.
        if (ReasonCache.reasonList != null && !ReasonCache.reasonList.isEmpty()) {
            initListData();
        } else {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getAllReasonOne, "筛选-获取原因类别", ReportBusinessType.CRM.name());
            String offfResonDao = ReasonListCacheDao.readReasonList();
            Log.d("screen_debug", TAG + "==offfResonDao===" + offfResonDao);
            if (!TextUtils.isEmpty(offfResonDao)) {
                // The disk copy is used whenever it is non-empty, and the network is the last
                // resort.
                initUrlData(offfResonDao);
            } else {
                ReasonApi.getInstance().loadReasonsOfRoleZero(new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }


                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();
                        Log.d("screen_debug", TAG + "==onSuccessCallBack===" + result);
                        // The update timestamps are saved only on a fresh network success, not for
                        // cached responses.
                        ReasonUpdateManager.saveAllReasonTime(String.valueOf(DateUtils2.getCurrentTimeMillis()));
                        ReasonUpdateManager.saveUpdateDayTime();
                        initUrlData(result);
                    }

                    @Override
                    public void onCacheCallBack(String result) {
                        super.onCacheCallBack(result);
                        Log.d("screen_debug", TAG + "==onCacheCallBack===" + result);
                        dialogOff();
                        initUrlData(result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String result) {
                        dialogOff();
                        showToast(result);
                    }
                });
            }
        }
    }

    private void initListData() {
        mList.clear();
        for (int i = 0; i < ReasonCache.reasonList.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = ReasonCache.reasonList.get(i);
            // Rows with an empty parentId are top-level; for example, three categories with five
            // children between them give three rows.
            if (TextUtils.isEmpty(reasonListEntity.getParentId())) {
                mList.add(reasonListEntity);
            }
        }
        // In these rows true means the reason is not in mReasonListInfo; saveData then flips the
        // stored ones to false.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
        saveData();

    }

    private void saveData() {
        // With nothing stored, every row stays true and the refresh is skipped.
        if (JobScreenActivity.mReasonListInfo.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < JobScreenActivity.mReasonListInfo.size(); j++) {
                    // Matching is by woTypeId rather than by instance, because the stored beans
                    // can come from an earlier download.
                    if (mList.get(i).getWoTypeId().equals(JobScreenActivity.mReasonListInfo.get(j).getWoTypeId())) {
                        mList.get(i).setSelect(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initUrlData(String result) {
        mGetSeason2Info = JSON.parseObject(result, GetReasonInfo.class);
        // A null parse or a nonzero code shows the failure toast, while a successful response with
        // no data or no reasons is ignored silently.
        if (mGetSeason2Info == null) {
            showToast(R.string.http_failure);
        } else if (mGetSeason2Info.getCode() != 0) {
            showToast(R.string.http_failure);
        } else if (mGetSeason2Info.getData() != null && !mGetSeason2Info.getData().getReasonList().isEmpty()) {
            // The cache is replaced with a new list rather than appended to, so repeated loads do
            // not duplicate categories.
            ReasonCache.reasonList = new ArrayList<GetReasonInfo.DataEntity.ReasonListEntity>();
            ReasonCache.reasonList.addAll(mGetSeason2Info.getData().getReasonList());
            if (!ReasonCache.reasonList.isEmpty()) {
                initListData();
            }
        }
    }

    @Override
    public void callBackPos(int position) {
        GetReasonInfo.DataEntity.ReasonListEntity activeName = mList.get(position);
        // The branch reads the flag before it is flipped below: a true row is added and becomes
        // false, and tapping it again removes it by woTypeId and makes it true again.
        if (activeName.isSelect()) {
            JobScreenActivity.mReasonListInfo.add(activeName);
        } else {
            // Removed by woTypeId, because the bean in mReasonListInfo may be an instance from an
            // earlier download.
            for (int i = JobScreenActivity.mReasonListInfo.size() - 1; i >= 0; i--) {
                // Iterating from the end lets remove(i) work without skipping entries, and it
                // drops every stored bean with the same woTypeId.
                if (JobScreenActivity.mReasonListInfo.get(i).getWoTypeId().equals(activeName.getWoTypeId())) {
                    JobScreenActivity.mReasonListInfo.remove(i);
                }
            }
        }
        mList.get(position).setSelect(!mList.get(position).isSelect());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case INIT_BTN:
                // Setting every row to true matches the cleared list, meaning no reason is stored.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(true);
                }
                JobScreenActivity.mReasonListInfo.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The static cache is cleared before super.onDestroy, so the next time this screen opens
        // it reloads from disk or the network.
        ReasonCache.clearCache();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same class name.
        StatService.onPageStart(mContext, ReasonFragment.class.getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, ReasonFragment.class.getSimpleName());
    }
}
