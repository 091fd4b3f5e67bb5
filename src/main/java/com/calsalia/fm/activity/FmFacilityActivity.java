/*
 * Lists the facilities of one region, read from the offline equipment file, narrows them by
 * category, group and search text, and lets the user pick one. getData loads and pre-filters the
 * list once and keeps an untouched copy in mOriginalFacilityList. Each later search restores
 * mSearchFacilityList from that copy, filters it again and mirrors the result into mList, which
 * the adapter shows. Picking a row posts FMJOB_FACILITY_CALLBACK with the bean. That same event,
 * received here and in FmFacilityClassifyActivity, finishes both screens.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FacilityAdapter;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设施
 */
public class FmFacilityActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by getData: the region whose offline file is read, the category and
     * group to filter by, and an initial search text.
     */
    public static final String INTENT_REGIONID = "regionId";

    public static final String INTENT_FACILITY_CATEGORY_ID = "facilityCategoryId";

    public static final String INTENT_GROUPID = "groupId";

    public static final String INTENT_SEARCH_KEY = "searchKey";

    private String mFacilityCategoryId;

    private String mGroupId;

    private String mSearchKey;

    /**
     * Backs the adapter, so search refills it in place and never swaps in another list.
     */
    private List<FacilityListBean> mList;

    private ListView mListView;

    private FacilityAdapter mAdapter;

    private TextView mTextRemind;

    /**
     * 原始设施结构集合
     */
    private ArrayList<FacilityListBean> mOriginalFacilityList;

    /**
     * 搜索结果设施集合
     */
    private ArrayList<FacilityListBean> mSearchFacilityList;

    /**
     * 当前所在区域ID
     */
    private String mRegionId;
    private ImageView mImageClear;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_facility);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        // mLayoutSearch, mEditSearch, mBtnSearch and mBtnBack are not declared here and are used
        // as inherited fields.
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_fm_facility);
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FacilityAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        // 软键盘搜索键触发搜索
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action refilters, but true is returned for every
                // action, so the editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetData();
                }
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });

        mImageClear = (ImageView) findViewById(R.id.iv_search_clear);
        if (null != mImageClear) {
            mEditSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed, so input of only spaces keeps the clear icon hidden.
                    String trim = mEditSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // 显示
                        mImageClear.setVisibility(View.VISIBLE);
                    } else {
                        mImageClear.setVisibility(View.GONE);
                    }
                }
            });
            mImageClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text only hides the icon through the watcher; the list keeps
                    // its last filter until the next search.
                    mEditSearch.setText("");
                }
            });
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction != null) {
            // Both callbacks close this picker once a choice has been posted; itemClick below
            // posts the facility one.
            switch (eventAction.getType()) {
                //设施事件动作完成。销毁该界面
                case FMJOB_FACILITY_CALLBACK:
                    //设备事件动作完成。销毁该界面
                case FMJOB_DEVICE_CALLBACK:
                    FmFacilityActivity.this.finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFacilityCategoryId = intent.getStringExtra(INTENT_FACILITY_CATEGORY_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            mSearchKey = intent.getStringExtra(INTENT_SEARCH_KEY);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
        }
        // Without a region id no file is read and mSearchFacilityList stays null.
        if (!TextUtils.isEmpty(mRegionId)) {
            //从离线详情中取得设施列表
            String fullFilePath = FileUtils.readFile(
                    new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
            //地段详情接口返回参数
            FmEquipFacilityBean responseBean = JSON.parseObject(fullFilePath,
                    FmEquipFacilityBean.class);
            // A null parse result leaves both lists null, so the screen stays empty and later
            // searches return early.
            if (responseBean == null) {
                return;
            }
            mSearchFacilityList = responseBean.getFacilityList();
        }
        // Entered only when a list was loaded; otherwise mOriginalFacilityList stays null and a
        // later resetData returns without searching.
        if (!CollectionUtils.isEmpty(mSearchFacilityList)) {
            mOriginalFacilityList = new ArrayList<>();
            ArrayList<FacilityListBean> removeItem = new ArrayList<>();
            //通过筛选 将不是同一类别 移除列表
            if (!TextUtils.isEmpty(mFacilityCategoryId)) {
                // Group filtering runs only inside the category check, so with no category id
                // nothing is filtered, not even by group. With category "A" and group "G", a bean
                // in "B" is dropped, one in "A" with group "H" is dropped, and one in "A" with
                // group "G" stays.
                for (int i = 0, len = mSearchFacilityList.size(); i < len; i++) {
                    FacilityListBean bean = mSearchFacilityList.get(i);
                    if (bean != null && !mFacilityCategoryId.equals(bean
                            .getFacilityCategoryId())) {
                        removeItem.add(bean);
                    } else if (!TextUtils.isEmpty(mGroupId) && bean != null && !mGroupId.equals
                            (bean.getGroupId())) {
                        removeItem.add(bean);
                    }
                }
            }
            //删除不为本类别本项目的设施
            if (!CollectionUtils.isEmpty(removeItem)) {
                // Matches are collected first and removed afterwards, so the indexed loop neither
                // skips items nor runs past a shrinking list.
                mSearchFacilityList.removeAll(removeItem);
            }

            // Snapshot that resetData restores before each new search; search narrows only
            // mSearchFacilityList, never this copy.
            mOriginalFacilityList.addAll(mSearchFacilityList);
            //第一次进入列表界面，带入搜索条件，进行搜索
            search(true, mSearchKey);
        }
    }

    private void notifyView() {
        mAdapter.notifyDataSetChanged();
        //控制提示条的显示与隐藏
        if (mList.isEmpty()) {
            mTextRemind.setVisibility(View.GONE);
        } else {
            mTextRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            resetData();
        }
    }

    /**
     * 重新筛选
     */
    private void resetData() {
        // Both lists stay null until getData finds facilities, so a search before that is ignored.
        if (mSearchFacilityList == null || mOriginalFacilityList == null) {
            return;
        }
        // Each search starts from the full pre-filtered list, not from the previous result.
        mSearchFacilityList.clear();
        mSearchFacilityList.addAll(mOriginalFacilityList);
        // 搜索框的输入条件
        String name = mEditSearch.getText().toString().trim();
        // With an empty box, search only toasts: mSearchFacilityList has been restored, but mList
        // still shows the old result.
        search(false, name);
    }

    /**
     * 搜索
     *
     * @param isFirstIn 如果第一次进入列表界面，则不需要判断查询条件是否为空
     */
    private void search(boolean isFirstIn, String name) {
        if (isFirstIn || !TextUtils.isEmpty(name)) {
            //筛选出本轮按条件筛选撤除的内容.
            if (!TextUtils.isEmpty(name)) {
                ArrayList<FacilityListBean> removeItem = new ArrayList<>();
                for (int i = 0, len = mSearchFacilityList.size(); i < len; i++) {
                    FacilityListBean bean = mSearchFacilityList.get(i);
                    //如果设施编号和名称都不包含筛选内容
                    if (!(bean.getFacilityCode().contains(name) || bean.getFacilityName()
                            .contains(name))) {
                        removeItem.add(bean);
                    }
                }
                //删除不包含筛选内容的设施
                if (!CollectionUtils.isEmpty(removeItem)) {
                    mSearchFacilityList.removeAll(removeItem);
                }
            }
            if (mList != null) {
                mList.clear();
                mList.addAll(mSearchFacilityList);
            }
            notifyView();
        } else {
            showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
        }
    }

    /**
     * 选择设施
     *
     * @param position 位置
     */
    private void itemClick(int position) {
        // position indexes mList, the list the adapter shows.
        FacilityListBean bean = mList.get(position);
        //事件作为回调
        EventAction callBack = new EventAction(EventType.FMJOB_FACILITY_CALLBACK);
        callBack.data1 = bean;
        //通过事件回传所选设施
        EventBusManager.getInstance().post(callBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for Baidu Mobile Statistics and Umeng, paired with the onPause calls
        // below.
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

}
