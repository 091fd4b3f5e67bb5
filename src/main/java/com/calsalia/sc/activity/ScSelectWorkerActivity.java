/*
 * Lets the user pick accompanying workers for one region and returns them to the caller, while
 * keeping a stored per-user list of everyone picked before. getData requests the workers.
 * initWorkers takes the matching region, sorts it with processData, and places the workers also
 * found in the stored list in a block at the top. mScreenList is what the adapter shows, and the
 * search box rebuilds it. Row taps toggle checked flags and keep mAddList in step. Finish removes
 * duplicates, merges the picks into the stored list, saves it and returns the picks.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.AuxiliaryWorkerAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.AccompanyPersonBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScCharUtils;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.request.RequestBuilder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建巡检计划：添加陪同人
 * <p>
 * 1.从接口获取
 * 2.支持搜索
 * 3.格式化陪同人数据
 * 4.与离线保存数据进行比对，如相同放在已选组
 */

public class ScSelectWorkerActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Sent back by the finish button instead of RESULT_OK, so the caller must compare against this
     * value.
     */
    public static final int RESULT_CODE = 101;
    private AuxiliaryWorkerAdapter mAdapter;
    private ListView lv_worker;
    private EditText mEditText;
    private String mRegionId;

    /**
     * After initWorkers this holds a copy of the region's workers already sorted by processData;
     * both a search and a reset rebuild mScreenList from it.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mList = new ArrayList<>();    // 接口拿到的数据
    /**
     * Also handed to the adapter; holds the top block currently shown and is refilled from
     * mOfflineList on every search or reset.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mCacheList = new ArrayList<>();    // 从本地获取的陪同人数据
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mOfflineList = new ArrayList<>();    // 接口拿到的数据与本地离线保存数据匹配出来的陪同人数据
    /**
     * Only cleared and refilled in place, never reassigned, so the list given to the adapter in
     * initView is the one being edited.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mScreenList = new ArrayList<>();    // 列表展示的数据
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mAccompanyList;          // 传入的已选陪同人
    /**
     * Can hold the same id twice when both shown copies of a worker are preselected; cleanAddList
     * removes the extras at finish.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mAddList = new ArrayList<>();          // 选中的陪同人
    /**
     * Loaded from UserSession; onQdCreate replaces null with an empty list and otherwise sorts it
     * by Auxiliary's natural ordering.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mOfflineAllList;          // 本地保存的陪同人
    private TextView mTvFinish;


    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.sc_activity_select_worker);
        mRegionId = getIntent().getStringExtra("regionId");
        mAccompanyList = (List<ScTaskListBean.DataBean.ResultListBean.Auxiliary>) getIntent().getSerializableExtra("auxiliary");
        mOfflineAllList = UserSession.getInstance().getAuxiliaryList();
        if (mOfflineAllList == null) {
            mOfflineAllList = new ArrayList<>();
        }else {
            Collections.sort(mOfflineAllList);
        }
    }

    @Override
    protected void initView() {
        initTitleView("请选择");

        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mEditText = (EditText) findViewById(R.id.editSearch_fm_selectWorker);
        lv_worker = (ListView) findViewById(R.id.sc_select_worker_listview);

        mAdapter = new AuxiliaryWorkerAdapter(this, mScreenList, mCacheList);
        lv_worker.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // Region, organ and user ids travel as one JSON string under "myParam", wrapped with
        // sourceSystem "1" into the "body" param.
        Map<String, Object> map = new HashMap<>();
        map.put("regionId", mRegionId);
        map.put("organId", UserSession.getInstance().getOrganId());
        map.put("userId",UserSession.getInstance().getUserId());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("myParam", RequestBuilder.toJson(map));
        bodyMap.put("sourceSystem", "1");
        // The cache key is the bare path and the directory is per user, so the cached response is
        // not keyed by region; initWorkers picks the region out of the response itself.
        PostRequest request= EasyHttp.post(ApiUrls.getAuxiliaryListPath)
                .cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scauxiliarylist")
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey(ApiUrls.getAuxiliaryListPath)
                .params("body",RequestBuilder.buildBody(bodyMap));
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleResult((CacheResult<AccompanyPersonBean>) data);
            }

            @Override
            public void onStart() {
                super.onStart();
                dialogOn();
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                showToast(
                        e.getMessage()
                );
            }

            public void handleResult(CacheResult<AccompanyPersonBean> result) {
                dialogOff();
                AccompanyPersonBean data = result.data;
                initWorkers(data);
            }
        });
    }

    /**
     * Example: the server returns ids 1 and 2 for the region and the stored list holds id 2, so
     * mList becomes the sorted [1, 2], mOfflineList gets the stored entry for 2, and mScreenList
     * ends as [2 (stored), 1, 2], showing a worker from both sources twice.
     */
    private void initWorkers(AccompanyPersonBean data) {
        if (data != null) {
            List<AccompanyPersonBean.DataBean> list = data.getData();
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // Only the first region whose regionId matches is used; with no match mList
                    // keeps its earlier value, initially an empty list.
                    if (list.get(i).getRegionId().equals(mRegionId)) {
                        mList = list.get(i).getAuxiliaryUserList();
                        break;
                    }
                }
            }

            if (mList != null) {
                mScreenList.clear();
                mCacheList.clear();
                mOfflineList.clear();
                mScreenList.addAll(mList);
                // processData reorders mScreenList in place and drops unnamed entries, and mList
                // is copied from the result so later resets use that order.
                processData(mScreenList);
                mList = new ArrayList<>(mScreenList);
                // 接口拿到的数据与本地离线保存数据匹配出来的陪同人
                if (mOfflineAllList != null) {
                    for (int i = 0; i < mOfflineAllList.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (mOfflineAllList.get(i).getAuxiliaryUserId().equals(mList.get(j).getAuxiliaryUserId())) {
                                    // The entry taken from the stored list, not the server one, is
                                    // added here, so the same id can end up as two shown entries.
                                    mOfflineList.add(mOfflineAllList.get(i));
                                }
                            }
                    }
                }
            }
        }
        mCacheList.addAll(mOfflineList);
        processData(mCacheList);
        mScreenList.addAll(0, mCacheList);
        // 对已选的陪同人进行初始化勾选
        if (mAccompanyList != null && mAccompanyList.size() > 0) {
            // Every shown entry matching a passed-in id is checked, so both copies of a duplicated
            // worker start checked and both go into mAddList.
            for (int i = 0; i < mScreenList.size(); i++) {
                for (int j = 0; j < mAccompanyList.size(); j++) {
                    if (mScreenList.get(i).getAuxiliaryUserId().equals(mAccompanyList.get(j).getAuxiliaryUserId())) {
                        mScreenList.get(i).setChecked(true);
                        mAddList.add(mScreenList.get(i));
                    }
                }
            }
        }
        mAdapter.applyFilter("");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        mTvFinish.setOnClickListener(this);

        lv_worker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into mScreenList; unchecking removes every
                // mAddList entry with this id, while checking appends just the tapped object.
                ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = mScreenList.get(position);
                if (auxiliary.isChecked()) {
                    auxiliary.setChecked(false);

                    List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> deleteList = new ArrayList<>();
                    for (int i = 0; i < mAddList.size(); i++) {
                        if (mAddList.get(i).getAuxiliaryUserId().equals(auxiliary.getAuxiliaryUserId())) {
                            deleteList.add(mAddList.get(i));
                        }
                    }
                    mAddList.removeAll(deleteList);

                } else {
                    auxiliary.setChecked(true);
                    mAddList.add(auxiliary);
                }

                // Copies the new checked state to every shown entry with the same id, so the
                // top-block and main-list copies of a worker stay in step.
                for (int i = 0; i < mScreenList.size(); i++) {
                    if (auxiliary.getAuxiliaryUserId().equals(mScreenList.get(i).getAuxiliaryUserId())) {
                        mScreenList.get(i).setChecked(auxiliary.isChecked());
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank query rebuilds the unfiltered view. mList is not re-sorted
                // here, because it already holds the copy of mScreenList taken after processData.
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    // Checked flags live on the objects themselves, so picks made before or during
                    // a search still show after the reset.
                    mScreenList.clear();
                    mCacheList.clear();
                    mCacheList.addAll(mOfflineList);
                    if (!CollectionUtils.isEmpty(mList)) {
                        mScreenList.addAll(mList);
                    }
                    if (!CollectionUtils.isEmpty(mCacheList)) {
                        mScreenList.addAll(0, mCacheList);
                    }
                    if (mAdapter != null) {
                        mAdapter.applyFilter("");
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    doCompare(s.toString().trim());
                    mAdapter.applyFilter(s.toString().trim());
                }
            }
        });
    }

    /**
     * Rebuilds mScreenList for a query from the workers in mList whose name contains the text,
     * preceded by the matching entries from mOfflineList. String.contains is case-sensitive and
     * compares the names, not the pinyin, so "an" matches "Wang" but not "WANG".
     */
    private void doCompare(String text) {
        // 过滤列表数据
        mScreenList.clear();
        mScreenList.addAll(mList);
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> filterList = new ArrayList<>();
        for (int i = 0; i < mScreenList.size(); i++) {
            if (mScreenList.get(i).getAuxiliaryUserName().contains(text)) {
                filterList.add(mScreenList.get(i));
            }
        }

        if (filterList.size() > 0) {
            mScreenList.clear();
            mScreenList.addAll(filterList);
        } else {
            mScreenList.clear();
        }

        // 过滤选中数据
        mCacheList.clear();
        mCacheList.addAll(mOfflineList);
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> cacheFilterList = new ArrayList<>();
        for (int i = 0; i < mCacheList.size(); i++) {
            if (mCacheList.get(i).getAuxiliaryUserName().contains(text)) {
                cacheFilterList.add(mCacheList.get(i));
            }
        }
        if (cacheFilterList.size() > 0) {
            mCacheList.clear();
            mCacheList.addAll(cacheFilterList);
        } else {
            mCacheList.clear();
        }

        mScreenList.addAll(0, mCacheList);
        mAdapter.applyFilter(text);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                Intent intent = new Intent();

                // 添加数据中去掉（去重）重复添加的
                cleanAddList();
                // The extra is the mAddList object itself, and after cleanAddList it holds only
                // the first occurrence of each id.
                intent.putExtra("auxiliary", (Serializable) mAddList);
                for (int i = 0; i < mAddList.size(); i++) {
                    // Checked flags are cleared before these same objects are merged into the
                    // stored list below.
                    mAddList.get(i).setChecked(false);
                }

                // 找到此次被添加进去的Item
                List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> addList = new ArrayList<>();
                // Example: stored [A, B] and picks [B, C] give addList [B, C, C], because an item
                // is added once for each stored entry with a different id; the stored list becomes
                // [A, B, B, C, C], and cleanList below brings it back to [A, B, C].
                if (mOfflineAllList.size() > 0) {
                    for (int i = 0; i < mAddList.size(); i++) {
                        for (int j = 0; j < mOfflineAllList.size(); j++) {
                            if (!mOfflineAllList.get(j).getAuxiliaryUserId().equals(mAddList.get(i).getAuxiliaryUserId())) {
                                addList.add(mAddList.get(i));
                            }
                        }
                    }
                    if (addList.size() > 0) {
                        mOfflineAllList.addAll(addList);
                    }
                }else {
                    mOfflineAllList.addAll(mAddList);
                }

                // 取消重复的数据（存数据前先确保数据是干净的）
                cleanList();

                // 本地添加的保存
                UserSession.getInstance().saveAuxiliaryList(mOfflineAllList);

                setResult(RESULT_CODE, intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the first occurrence of each id and removes later ones. j walks down from the end, so
     * removing at j never shifts an index still to be visited. The checked flag is cleared on each
     * entry that has at least one entry after it.
     */
    public void cleanList() {
        for (int i = 0; i < mOfflineAllList.size(); i++) {
            for (int j = mOfflineAllList.size() - 1; j > i; j--) {
                mOfflineAllList.get(i).setChecked(false);
                if (mOfflineAllList.get(i).getAuxiliaryUserId().equals(mOfflineAllList.get(j).getAuxiliaryUserId())) {
                    mOfflineAllList.remove(j);
                }
            }
        }
    }

    /**
     * Same duplicate removal for mAddList, without touching checked flags; example: ids [1, 2, 1,
     * 1] become [1, 2].
     */
    public void cleanAddList() {
        for (int i = 0; i < mAddList.size(); i++) {
            for (int j = mAddList.size() - 1; j > i; j--) {
                if (mAddList.get(i).getAuxiliaryUserId().equals(mAddList.get(j).getAuxiliaryUserId())) {
                    mAddList.remove(j);
                }
            }
        }
    }

    /**
     * 姓名格式化
     *
     * @param list
     */
    private void processData(List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> list) {
        ArrayList<ScTaskListBean.DataBean.ResultListBean.Auxiliary> letterList = new ArrayList<>();
        ArrayList<ScTaskListBean.DataBean.ResultListBean.Auxiliary> otherList = new ArrayList<>();
        int size = list.size();

        // Each named entry gets its full pinyin, built with no separator; the first character
        // becomes its letter when ScCharUtils.isLetter accepts it, and "#" otherwise. Null entries
        // and entries with an empty name join neither group, so the clear below drops them.
        for (int i = 0; i < size; i++) {
            ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = list.get(i);
            if (auxiliary != null && !TextUtils.isEmpty(auxiliary.getAuxiliaryUserName())) {
                String name = auxiliary.getAuxiliaryUserName();
                String nameToPinYin = Pinyin.toPinyin(name, "");
                auxiliary.setNameToPinYin(nameToPinYin);
                Character pychar = nameToPinYin.charAt(0);
                if (ScCharUtils.isLetter(pychar)) {
                    auxiliary.setLetter(pychar.toString());
                    letterList.add(auxiliary);
                } else {
                    auxiliary.setLetter("#");
                    otherList.add(auxiliary);
                }
            }
        }

        // 按首字母进行排序
        Collections.sort(letterList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareAuxiliary((ScTaskListBean.DataBean.ResultListBean.Auxiliary) o1, (ScTaskListBean.DataBean.ResultListBean.Auxiliary) o2);
            }

            int compareAuxiliary(ScTaskListBean.DataBean.ResultListBean.Auxiliary item1, ScTaskListBean.DataBean.ResultListBean.Auxiliary item2) {
                int compare = 0;
                if (item1 != null && item2 != null) {
                    compare = item1.getNameToPinYin().compareToIgnoreCase(item2.getNameToPinYin());
                }
                return compare;
            }
        });

        Collections.sort(otherList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareAuxiliary((ScTaskListBean.DataBean.ResultListBean.Auxiliary) o1, (ScTaskListBean.DataBean.ResultListBean.Auxiliary) o2);
            }

            int compareAuxiliary(ScTaskListBean.DataBean.ResultListBean.Auxiliary item1, ScTaskListBean.DataBean.ResultListBean.Auxiliary item2) {
                int compare = 0;
                if (item1 != null && item2 != null) {
                    compare = item1.getNameToPinYin().compareToIgnoreCase(item2.getNameToPinYin());
                }
                return compare;
            }
        });

        // Refills the caller's list in place, with letters first and "#" last, each group sorted
        // by pinyin ignoring case; example: "ZHANG", "an" and "3X" end as an, ZHANG, 3X when only
        // '3' fails isLetter.
        list.clear();

        list.addAll(letterList);
        list.addAll(otherList);
    }

}
