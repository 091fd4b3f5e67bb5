/*
 * Shows one level of a region's facility-category tree and drills down until a category without
 * sub-categories opens FmFacilityActivity. getData reads the region's offline equipment file, or
 * requests the data through FmRequestApi when the file is empty, and initResponse parses it.
 * screeningData then prunes categories. A category stays only if it holds a facility of mGroupId
 * directly or through a surviving child, and filterData picks one parent's children for display.
 * Each drill-down starts a new instance with the tapped category as superior id, and the
 * facility-pick event finishes every instance.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FacilityCategorySearchAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设施分类列表页面
 */
public class FmFacilityClassifyActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * INTENT_ID uses the same "regionId" key as FmFacilityActivity.INTENT_REGIONID.
     * INTENT_SUPERIORID names the parent whose children are listed; without it the screen starts
     * one level below the root.
     */
    public static final String INTENT_ID = "regionId";

    public static final String INTENT_GROUPID = "groupId";

    public static final String INTENT_SUPERIORID = "superiorId";

    private String mSuperiorId;

    private String mRegionId;

    private String mGroupId;

    /**
     * Rows shown by the adapter, filled once in initResponse from filterData.
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> mList;

    private ListView mListView;

    private FacilityCategorySearchAdapter mAdapter;

    private TextView mTextRemind;

    /**
     * 设施分类列表，筛选后只保留可选的分类
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> facilityCategoryList;

    /**
     * 设施列表，筛选后只保留本项目的设施
     */
    private List<FacilityListBean> facilityList;
    private ImageView mImageClear;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_facility_classify);
    }

    @Override
    protected void initView() {
        initTitleView(getResources().getString(R.string.select_facility_classify));
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_fm_facility_classify);
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FacilityCategorySearchAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
        mTextRemind.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmEquipFacilityBean.FacilityCategoryListBean bean = mList.get(position);
                // Without a region id nothing can be opened, so the tap is ignored.
                if (bean == null || TextUtils.isEmpty(mRegionId)) {
                    return;
                }
                // Children are looked up in the pruned list, so a category whose sub-categories
                // were all removed counts as a leaf. It then opens the facility list filtered by
                // its id and mGroupId, with no search key.
                List<FmEquipFacilityBean.FacilityCategoryListBean> categoryBeanList =
                        filterData(bean.getFactilityCategoryId());
                if (categoryBeanList.isEmpty()) {
                    FmActivityLauncher.openFacility(mContext, mRegionId,
                            bean.getFactilityCategoryId(), mGroupId, null);
                } else {
                    // Otherwise another instance of this screen opens, one level deeper, with the
                    // tapped category as its superior id.
                    FmActivityLauncher.openFacilityClassify(mContext, mRegionId, mGroupId,
                            bean.getFactilityCategoryId());
                }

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
                    mEditSearch.setText("");
                }
            });
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction != null) {
            switch (eventAction.getType()) {
                //设施事件动作完成。销毁该界面
                case FMJOB_FACILITY_CALLBACK:
                    //设备事件动作完成。销毁该界面
                case FMJOB_DEVICE_CALLBACK:
                    // Every stacked instance of this screen closes once a facility is picked in
                    // FmFacilityActivity.
                    FmFacilityClassifyActivity.this.finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
            mRegionId = intent.getStringExtra(INTENT_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
        }
        if (!TextUtils.isEmpty(mRegionId)) {
            String fullFilePath = FileUtils.readFile(
                    new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
            // The offline file takes priority; the network is used only when its content is empty,
            // and that request is also reported through LuacUtils.
            if (TextUtils.isEmpty(fullFilePath)) {
                //离线数据，没有时调用接口
                LuacUtils.ins().doBuryPointRequest(ApiUrls.equipFacilityUrl, "获取设施设备分类&设施设备数据", ReportBusinessType.NewFM.name());
                FmRequestApi.queryRegionDetail(mRegionId,
                        new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                dialogOn();
                            }

                            @Override
                            public void onSuccessCallBack(String responseInfo) {
                                // The dialog stays up while initResponse parses and prunes, then
                                // is dismissed.
                                initResponse(responseInfo);
                                dialogOff();
                            }

                            @Override
                            public void onFailureCallBack(HttpException e, String errorMsg) {
                                dialogOff();
                                showToast(errorMsg);
                            }
                        });
            } else {
                initResponse(fullFilePath);
            }
        }
    }

    private void initResponse(String fullFilePath) {
        //地段详情接口返回参数
        FmEquipFacilityBean responseBean = JSON.parseObject(fullFilePath, FmEquipFacilityBean
                .class);
        // Facilities alone are not enough: with no categories the failure toast is shown and the
        // list stays empty.
        if (responseBean == null || CollectionUtils.isEmpty(responseBean
                .getFacilityCategoryList())) {
            showToast(R.string.http_failure);
        } else {
            facilityCategoryList = responseBean.getFacilityCategoryList();
            facilityList = responseBean.getFacilityList();
            //筛选掉不可选的设施和设施分类
            screeningData();

            // Without a superior id the root level is skipped. Categories whose superior is "-1"
            // are roots, and only the first root's children are shown: with roots R1 and R2, R1's
            // children appear; with no roots the list stays empty.
            if (TextUtils.isEmpty(mSuperiorId)) {
                List<FmEquipFacilityBean.FacilityCategoryListBean> categoryBeanList =
                        filterData("-1");
                if (!CollectionUtils.isEmpty(categoryBeanList)) {
                    mList.addAll(filterData(categoryBeanList.get(0).getFactilityCategoryId()));
                }
            } else {
                mList.addAll(filterData(mSuperiorId));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Buckets categories by classification level and processes levels deepest first. A category
     * survives if a facility of mGroupId sits in it directly, or if it still has a child in the
     * level handled just before.
     */
    private void screeningData() {
        //将所有设施分类按照分类等级分组
        Map<String, List<FmEquipFacilityBean.FacilityCategoryListBean>> categoryLevels =
                new HashMap<>();
        //不属于本项目的设施，最后移除
        final List<FacilityListBean> noSelect = new ArrayList<>();
        //所有分类等级
        List<String> facilityPath = new ArrayList<>();
        //本项目设施所属的分类ID
        List<String> categoryIds = new ArrayList<>();
        //设施分类副本，移除不可选的分类后作为结果
        List<FmEquipFacilityBean.FacilityCategoryListBean> mList = new ArrayList<>();

        // Works on copies so the response lists stay intact until the end swaps them in; this
        // local mList shadows the field mList.
        mList.addAll(facilityCategoryList);
        //设施副本，移除不属于本项目的设施后作为结果
        List<FacilityListBean> mFacilityList = new ArrayList<>();
        mFacilityList.addAll(facilityList);

        //1.处理categoryLevels
        for (FmEquipFacilityBean.FacilityCategoryListBean bean : facilityCategoryList) {
            String classLevel = bean.getClassificationLevel();
            if (!facilityPath.contains(classLevel)) {
                facilityPath.add(classLevel);
            }
            //每个categoryLevel
            List<FmEquipFacilityBean.FacilityCategoryListBean> category =
                    categoryLevels.get(classLevel);
            // The first bean of a level creates its bucket, and the same list object stays in the
            // map, so later removals from category are seen through categoryLevels.
            if (category == null || category.isEmpty()) {
                category = new ArrayList<>();
                categoryLevels.put(classLevel, category);
            }
            category.add(bean);
        }

        //2.处理FacilityList
        for (FacilityListBean bean : facilityList) {
            String groupId = bean.getGroupId();
            String categoryId = bean.getFacilityCategoryId();
            //不属于本项目的设施待移除，本项目的设施记录其分类ID
            if (!groupId.equals(mGroupId)) {
                noSelect.add(bean);
            } else if (!categoryIds.contains(categoryId)) {
                categoryIds.add(categoryId);
            }
        }
        //3.处理categoryLevels,不可选的要排除出去
        //排序 最底层的排在最前面
        Collections.sort(facilityPath, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return compareDescending(lhs, rhs);
            }

            private int compareDescending(String lhs, String rhs) {
                return rhs.compareTo(lhs);
            }
        });
        List<FmEquipFacilityBean.FacilityCategoryListBean> removecate = new ArrayList<>();
        // Level "-1" is left out of pruning, so categories at that level are never removed here.
        facilityPath.remove("-1");

        for (int j = 0; j < facilityPath.size(); j++) {
            List<FmEquipFacilityBean.FacilityCategoryListBean> noCycategory =
                    new ArrayList<>();
            List<FmEquipFacilityBean.FacilityCategoryListBean> category =
                    categoryLevels.get(facilityPath.get(j));
            for (FmEquipFacilityBean.FacilityCategoryListBean bean : category) {
                boolean isExist = true;
                String categorId = bean.getFactilityCategoryId();
                //本项目没有设施属于该分类
                if (!categoryIds.contains(categorId)) {
                    // The first level in the order has no lower level to search, so an empty
                    // category there is always dropped.
                    if (j == 0) {
                        //为最底层 一定删除
                        noCycategory.add(bean);
                    } else {
                        //查找下一层中是否有它的子分类
                        List<FmEquipFacilityBean.FacilityCategoryListBean> nextcategory =
                                categoryLevels.get(facilityPath.get(j - 1));
                        // Only the level handled just before is searched, after its own pruning,
                        // because removeAll edited the shared bucket. A parent therefore survives
                        // only through a child that itself survived. For example, if empty C2 at
                        // level "2" is dropped at j 0, its empty parent C1 at level "1" has no
                        // child left at j 1 and is dropped too.
                        for (FmEquipFacilityBean.FacilityCategoryListBean cate : nextcategory) {
                            if (cate.getSuperiorId().equals(categorId)) {
                                isExist = false;
                            }
                        }
                        if (isExist) {
                            //没有可选的子分类，删除
                            noCycategory.add(bean);
                        }
                    }
                }
            }
            //从该等级中移除不可选的分类
            category.removeAll(noCycategory);
            //收集待移除的分类
            removecate.addAll(noCycategory);
        }

        //4.删除预删除对象
        mFacilityList.removeAll(noSelect);
        mList.removeAll(removecate);
        // Both fields now hold the filtered copies, so filterData sees only pruned categories.
        facilityList = mFacilityList;
        facilityCategoryList = mList;
    }

    /**
     * 筛选指定上级分类下的子分类
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> filterData(String id) {
        // Linear scan that keeps the order of facilityCategoryList and returns a new, possibly
        // empty list; id must not be null because id.equals is called.
        List<FmEquipFacilityBean.FacilityCategoryListBean> list = new
                ArrayList<>();
        for (int i = 0; i < facilityCategoryList.size(); i++) {
            FmEquipFacilityBean.FacilityCategoryListBean bean = facilityCategoryList.get(i);
            if (id.equals(bean.getSuperiorId())) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            search();
        }
    }

    /**
     * 跳转搜索页
     */
    private void search() {
        // The key is checked trimmed but passed untrimmed. No category id is passed, so
        // FmFacilityActivity applies neither category nor group filtering and only the key narrows
        // its list.
        String key = mEditSearch.getText().toString();
        if (TextUtils.isEmpty(key.trim())) {
            showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
        } else {
            FmActivityLauncher.openFacility(mContext, mRegionId, null, mGroupId,
                    key);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The Umeng custom event is logged on every resume, not only on first open.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetEquipmentCategory);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
