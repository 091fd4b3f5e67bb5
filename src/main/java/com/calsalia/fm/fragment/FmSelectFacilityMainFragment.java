/*
 * Presents a step-by-step picker that narrows a category tree down to one facility for a region
 * and group. getData loads the region's JSON from an offline file, or through queryRegionDetail
 * when that file is empty, and initResponse prunes it with screeningData to the facilities of
 * mGroupId and the categories leading to them. The category list shows one level at a time, and
 * each level visited adds a tab. Clicking a category either goes down one level or, when it has no
 * child categories, shows that category's facilities. Tapping an earlier tab drops the later tabs,
 * and the confirm button posts the tapped facility on the event bus.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FacilityCategoryAdapter;
import com.calsalia.fm.adapter.FacilityChildAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.utils.ChineseNumeralUtils;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmSelectFacilityMainFragment extends QdBaseFragment implements View.OnClickListener {
    private LinearLayout mLlSearch;
    private EditText mEtSearch;
    private TabLayout mTlTab;
    private ListView mLvCategory;
    private ListView mLvChild;
    private Button mBtnOk;

    /**
     * The one list instance that mCategoryAdapter holds; every handler clears and refills it in
     * place rather than replacing it, so notifyDataSetChanged reaches the adapter.
     */
    private ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> mCategoryList;
    private FacilityCategoryAdapter mCategoryAdapter;
    private FacilityChildAdapter mChildAdapter;
    /**
     * Categories that remain after screeningData; filterData scans it, so it must be set by a
     * parsed response before any tab or category click is handled.
     */
    private ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> facilityListCategoryList;
    private ArrayList<FacilityListBean> facilityList;
    /**
     * The facility that btn_ok sends; cleared whenever an earlier tab is selected, so confirming
     * after going back posts nothing until a new facility is tapped.
     */
    private FacilityListBean selectFacilityListBean;
    /**
     * Rows of the current facility adapter; the child click handler indexes it by list position,
     * so it must stay the same list passed to mChildAdapter.
     */
    private List<FacilityListBean> facilityChildList;

    private String mRegionId;
    private String mGroupId;

    /**
     * The keys "id" and "groupId" must match the ones onQdCreated reads back.
     */
    public static FmSelectFacilityMainFragment newInstance(String regionId,String groupId) {
        Bundle args = new Bundle();
        args.putString("id", regionId);
        args.putString("groupId", groupId);
        FmSelectFacilityMainFragment fragment = new FmSelectFacilityMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_fm_select_device_or_facility;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRegionId= bundle.getString("id");
            mGroupId= bundle.getString("groupId");
        }
    }

    @Override
    protected void initView() {
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTlTab = (TabLayout) findViewById(R.id.tab_tabLayout);
        mLvCategory = (ListView) findViewById(R.id.lv_category);
        mLvChild = (ListView) findViewById(R.id.lv_child);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    protected void setListener() {
        mBtnOk.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = mEtSearch.getText().toString();
                    toSearch(searchContent);
                }
                return false;
            }
        });

        mTlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Selecting the last tab does nothing, which is what happens when addNewTab
                // selects its new tab. For an earlier tab, the loop removes tabs from the end so
                // the indexes still to be removed stay valid.
                if (position < mTlTab.getTabCount() - 1) {
                    for (int i = mTlTab.getTabCount() - 1; i > position; i--) {
                        mTlTab.removeTabAt(i);
                    }
                    selectFacilityListBean = null;
                    mBtnOk.setVisibility(View.INVISIBLE);
                    //显示隐藏tabs的段落
                    mLvChild.setVisibility(View.GONE);
                    mLvCategory.setVisibility(View.VISIBLE);

                    // Each tab's tag is the category id whose direct children form that level, so
                    // filterData on it restores the list shown when the tab was added.
                    String factilityCategoryId = (String) tab.getTag();
                    List<FmEquipFacilityBean.FacilityCategoryListBean> listBeans = filterData(factilityCategoryId);
                    mCategoryList.clear();
                    mCategoryList.addAll(listBeans);
                    mCategoryAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击分类 查找所属下级分类
                FmEquipFacilityBean.FacilityCategoryListBean cBean = mCategoryList.get(position);
                String categoryId = cBean.getFactilityCategoryId();
                List<FmEquipFacilityBean.FacilityCategoryListBean> listBeans = filterData(categoryId);
                // A category with no child categories is treated as a leaf: the category list is
                // swapped for its facilities and the confirm button appears; otherwise the list is
                // refilled with the children.
                if (listBeans.isEmpty()) {
                    mLvCategory.setVisibility(View.GONE);
                    mLvChild.setVisibility(View.VISIBLE);
                    mBtnOk.setVisibility(View.VISIBLE);
                    facilityChildList = getFacilityList(cBean.getFactilityCategoryId());
                    mChildAdapter = new FacilityChildAdapter(mContext, facilityChildList);
                    mLvChild.setAdapter(mChildAdapter);
                    mLvChild.setEmptyView(findViewById(R.id.emptyView));
                } else {
                    mCategoryList.clear();
                    mCategoryList.addAll(listBeans);
                    mCategoryAdapter.notifyDataSetChanged();
                }
                // Both branches add a tab tagged with the clicked id; for a leaf, selecting that
                // tab later refills the category list with nothing under it.
                addNewTab(cBean.getFactilityCategoryId());
            }
        });

        mLvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击设施 选中目标
                if (!CollectionUtils.isEmpty(facilityChildList)) {
                    // Marks rows by facility id rather than position, so every row with the tapped
                    // id is set as selected and all others are cleared.
                    selectFacilityListBean = facilityChildList.get(position);
                    for (FacilityListBean f : facilityChildList) {
                        if (f.getFacilityId().equals(selectFacilityListBean.getFacilityId())) {
                            f.setSelected(true);
                        } else {
                            f.setSelected(false);
                        }
                    }
                    mChildAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Linear scan of facilityList for facilities of one category. Each match has its selected flag
     * cleared, so reopening a leaf starts with nothing marked. The result is empty when
     * facilityList is null or empty, and the child list's empty view then shows.
     */
    private List<FacilityListBean> getFacilityList(String facilityCategoryId) {
        List<FacilityListBean> childList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(facilityList)) {
            for (int i = 0; i < facilityList.size(); i++) {
                FacilityListBean f = facilityList.get(i);
                if (facilityCategoryId.equals(f.getFacilityCategoryId())) {
                    f.setSelected(false);
                    childList.add(f);
                }
            }
        }
        return childList;
    }

    @Override
    protected void getData() {
        // mCategoryList must exist before initResponse fills it. The adapter is attached after the
        // data is loaded. For a network load, the success callback adds rows to the list this
        // adapter already holds, and initResponse then notifies the adapter.
        mCategoryList = new ArrayList<>();
        // With no region id nothing is loaded, and the category list stays empty behind its empty
        // view.
        if (!TextUtils.isEmpty(mRegionId)) {
            String offlinePath = FileUtils.getOfflinePath("fm/offline/equipment");
            String fileName = mRegionId;
            // A file named after the region id in the offline equipment folder is used first; the
            // network is asked only when reading it gives an empty string or null.
            String jsonValue = FileUtils.readFile(new String[]{offlinePath}, fileName);
            if (TextUtils.isEmpty(jsonValue)) {
                FmRequestApi.queryRegionDetail(mRegionId, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String bean) {
                        initResponse(bean);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String filedMsg) {
                        dialogOff();
                        showToast(filedMsg);
                    }
                });
            } else {
                // The offline path parses synchronously, before mCategoryAdapter exists, which is
                // why initResponse skips the notify when the adapter is null.
                initResponse(jsonValue);
            }
        }

        mCategoryAdapter = new FacilityCategoryAdapter(mContext, mCategoryList);
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setEmptyView(findViewById(R.id.emptyView));

    }

    /**
     * 重建层级 tabs 并添加新的待选 tab
     *
     * @param factilityCategoryId 新 tab 对应的分类ID
     */
    private void addNewTab(String factilityCategoryId) {
        // Rebuilds every current tab with the same tag and a label numbered by its position plus
        // one, so the tab that read "please select" becomes a numbered level. A new "please
        // select" tab carrying the new id is then appended.
        List<TabLayout.Tab> mTabs = new ArrayList<>();
        for (int i = 0; i < mTlTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTlTab.getTabAt(i);
            TabLayout.Tab newTab = mTlTab.newTab();
            newTab.setText(String.format(Util.getString(R.string.fm_select_facility_level), ChineseNumeralUtils.toChineseNumeral(i + 1)));
            newTab.setTag(tab.getTag());
            mTabs.add(newTab);
        }
        mTlTab.removeAllTabs();
        for (int i = 0; i < mTabs.size(); i++) {
            mTlTab.addTab(mTabs.get(i));
        }

        TabLayout.Tab newTab = mTlTab.newTab();
        newTab.setText(Util.getString(R.string.pc_please_select));
        newTab.setTag(factilityCategoryId);
        mTlTab.addTab(newTab);

        // Selecting the appended tab makes it current; because it is last, the selection listener
        // removes nothing.
        TabLayout.Tab tabAt = mTlTab.getTabAt(mTlTab.getTabCount() - 1);
        tabAt.select();
    }


    /**
     * 搜索内容
     */
    private void toSearch(String searchContent) {
        // Whitespace-only text counts as empty and only shows a toast; otherwise the untrimmed
        // text is handed to the facility screen together with the region and group ids, with null
        // in the second argument.
        if (TextUtils.isEmpty(searchContent.trim())) {
            showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
        } else {
            KeyBoardUtil.showKeyBoard(mContext, mEtSearch);
            FmActivityLauncher.openFacility(mContext,mRegionId,null,mGroupId,searchContent);
        }
    }

    private void initResponse(String jsonValue) {
        // A null parse result leaves all lists and tabs untouched.
        FmEquipFacilityBean result = JSON.parseObject(jsonValue, FmEquipFacilityBean.class);
        if (result != null) {
            facilityListCategoryList = result.getFacilityCategoryList();
            facilityList = result.getFacilityList();

            screeningData();

            // Only the first category whose superior id is "-1" is used: its children fill the
            // list and its id tags the first tab. Example: with roots R1 and R2, only R1's subtree
            // can be reached.
            List<FmEquipFacilityBean.FacilityCategoryListBean> list = filterData("-1");
            if (!CollectionUtils.isEmpty(list)) {
                String factilityCategoryId = list.get(0).getFactilityCategoryId();
                mCategoryList.addAll(filterData(factilityCategoryId));
                if (mCategoryAdapter != null) {
                    mCategoryAdapter.notifyDataSetChanged();
                }
                addNewTab(factilityCategoryId);
            }
        }
    }

    /**
     * Prunes the tree from the bottom up. Categories are grouped by classification level, and the
     * ids of categories that hold a facility of mGroupId are collected. Facilities of other groups
     * are dropped. Levels are then visited from the highest level string down, skipping "-1", so
     * root categories are never removed.
     */
    private void screeningData() {
        Map<String,List<FmEquipFacilityBean.FacilityCategoryListBean>> resultMap = new HashMap<>();

        ArrayList<FacilityListBean> allFacilityList = new ArrayList<>();
        ArrayList<String> classificationLevels = new ArrayList<>();
        ArrayList<String> categoryIds = new ArrayList<>();
        ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> allCategoryList = new ArrayList<>();
        ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> delCategoryList = new ArrayList<>();

        //copy数据，不影响到原来的引用地址
        allCategoryList.addAll(facilityListCategoryList);
        allFacilityList.addAll(facilityList);


        //规整数据获取层级数据列表
        for (FmEquipFacilityBean.FacilityCategoryListBean cBean : facilityListCategoryList) {
            String classificationLevel = cBean.getClassificationLevel();
            if (!classificationLevels.contains(classificationLevel)) {
                classificationLevels.add(classificationLevel);
            }
            List<FmEquipFacilityBean.FacilityCategoryListBean> levelCategoryList = resultMap.get(classificationLevel);
            if (levelCategoryList == null || levelCategoryList.isEmpty()) {
                levelCategoryList = new ArrayList<>();
                resultMap.put(classificationLevel,levelCategoryList);
            }
            levelCategoryList.add(cBean);
        }

        //规整数据获得关联的数据列表
        ArrayList<FacilityListBean> removeFacilityList = new ArrayList<>();
        // A facility whose group id is null would fail on equals; every facility is expected to
        // carry a group id.
        for (FacilityListBean fBean : allFacilityList) {
            String gId = fBean.getGroupId();
            String factilityCategoryId = fBean.getFacilityCategoryId();
            if (gId.equals(mGroupId)) {
                //有关联物品的分类ID
                if (!categoryIds.contains(factilityCategoryId)) {
                    categoryIds.add(factilityCategoryId);
                }
            } else {
                //不属于当前组的待删除物品集合
                removeFacilityList.add(fBean);
            }
        }

        //对层级进行降序排序
        Collections.sort(classificationLevels, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareDescending(o1, o2);
            }

            public int compareDescending(String desc1, String desc2) {
                //降序排序
                return desc2.compareTo(desc1);
            }
        });

        //删除层级 "-1"
        classificationLevels.remove("-1");

        for (int i = 0; i < classificationLevels.size(); i++) {
            //当前层级
            String classificationLevel = classificationLevels.get(i);
            //获取当前层级下所有分类列表 从低到高遍历
            List<FmEquipFacilityBean.FacilityCategoryListBean> levelCategoryList = resultMap.get(classificationLevel);

            //待删除的无关数据
            ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> removeCategoryList = new ArrayList<>();

            // In the first level visited, a category without a facility of the group is removed
            // outright. In later levels it survives only if it has a child in the previously
            // visited level.
            for (FmEquipFacilityBean.FacilityCategoryListBean cBean : levelCategoryList) {
                //获得当前层级分类cId
                String categoryId = cBean.getFactilityCategoryId();
                if (!categoryIds.contains(categoryId)) {
                    //无关联物品
                    //如果当前是最低层级
                    if (i == 0) {
                        //直接标记删除
                        removeCategoryList.add(cBean);
                    } else {
                        // 不是最低层级则 检索下一层级的分类
                        boolean isHaveChild = false;
                        // This is the previously visited level's list, already pruned in place.
                        // Example: level 2 category B with no facilities is kept only if a level 3
                        // category still lists B as its superior, and level 1 category A is kept
                        // likewise through B.
                        List<FmEquipFacilityBean.FacilityCategoryListBean> nextLevelCategoryList = resultMap.get(classificationLevels.get(i - 1));
                        //遍历下一层级所有分类
                        for (FmEquipFacilityBean.FacilityCategoryListBean cBean1 : nextLevelCategoryList) {
                            if (cBean1.getSuperiorId().equals(categoryId)) {
                                //如果下一层级有分类的父ID为当前分类ID
                                isHaveChild = true;
                                break;
                            }
                        }
                        //如果没有下级相关的分类
                        if (!isHaveChild) {
                            removeCategoryList.add(cBean);
                        }
                    }
                }
            }
            //移除无关分类数据
            levelCategoryList.removeAll(removeCategoryList);
            //移除不需要的分类数据
            delCategoryList.addAll(removeCategoryList);
        }

        //移除不需要的设备数据
        allFacilityList.removeAll(removeFacilityList);
        //获取最新过滤后的分类数据
        allCategoryList.removeAll(delCategoryList);
        //保存最终两个数据列表
        facilityList = allFacilityList;
        facilityListCategoryList = allCategoryList;
    }

    /**
     * Returns, in data order, every remaining category whose superior id equals the argument; a
     * category with a null superior id would fail on equals.
     */
    private ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> filterData(String superiorId) {
        ArrayList<FmEquipFacilityBean.FacilityCategoryListBean> listBeans = new ArrayList<>();
        for (int i = 0; i < facilityListCategoryList.size(); i++) {
            FmEquipFacilityBean.FacilityCategoryListBean cBean = facilityListCategoryList.get(i);
            String superior_id = cBean.getSuperiorId();

            if (superior_id.equals(superiorId)) {
                listBeans.add(cBean);
            }
        }
        return listBeans;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Nothing is posted until a facility row has been tapped on the current leaf.
            if (selectFacilityListBean == null) {
                return;
            }
            // Receivers of FMJOB_FACILITY_CALLBACK get the chosen facility in data1.
            EventAction<FacilityListBean> eventAction = new EventAction<>(EventType.FMJOB_FACILITY_CALLBACK);
            eventAction.data1 = selectFacilityListBean;
            EventBusManager.getInstance().post(eventAction);
        }
    }
}
