/*
 * Lets the user walk down an equipment category tree for one region and pick a single piece of
 * equipment, which is posted on the event bus when OK is pressed. getData loads the region's data
 * from an offline file, or from the network when that file is empty. initResponse parses the data,
 * screeningData prunes equipment outside mGroupId and categories that lead to none of it, and
 * filterData returns the children of a given superior id. Each tab's tag holds the superior id
 * whose children that level lists. Tapping a category that has children lists them and appends a
 * tab, tapping one without children shows its equipment, and selecting an earlier tab drops the
 * later tabs and returns to that level.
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
import com.calsalia.fm.adapter.CategorySelectAdapter;
import com.calsalia.fm.adapter.EquipmentSelectAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.utils.ChineseNumeralUtils;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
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

public class FmSelectDeviceMainFragment extends QdBaseFragment implements View.OnClickListener {
    //自定义控件
    private LinearLayout mLlSearch;
    private EditText mEtSearch;
    private TabLayout mTlTab;
    private ListView mLvCategory;
    private ListView mLvChild;
    private Button mBtnOk;
    //自定义数据
    private ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> mCategoryList;
    //自定义适配器
    private CategorySelectAdapter mCategoryAdapter;
    private EquipmentSelectAdapter mChildAdapter;

    /**
     * Read from the "id" argument; names the offline file, and is passed to the network query and
     * to the search screen.
     */
    private String mRegionId;
    /**
     * Read from the "groupId" argument; screeningData keeps only equipment whose group id equals
     * it.
     */
    private String mGroupId;

    /**
     * Replaced by the pruned list in screeningData; every filterData call searches it.
     */
    private ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryList;
    /**
     * Holds only equipment of mGroupId once screeningData has run.
     */
    private ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList;
    /**
     * Equipment of the leaf category now shown; its indices match the row positions in mLvChild.
     */
    private List<FmEquipFacilityBean.EquipmentListBean> equipmentChildList;
    /**
     * Null until a row in the equipment list is tapped, and reset when the user goes back through
     * a tab, so onClick posts nothing without a choice.
     */
    private FmEquipFacilityBean.EquipmentListBean selectEquipmentListBean;

    /**
     * The keys "id" and "groupId" must match the ones read back in onQdCreated.
     */
    public static FmSelectDeviceMainFragment newInstance(String regionId, String group) {

        Bundle args = new Bundle();
        args.putString("id", regionId);
        args.putString("groupId", group);

        FmSelectDeviceMainFragment fragment = new FmSelectDeviceMainFragment();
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
            mRegionId = bundle.getString("id");
            mGroupId = bundle.getString("groupId");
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
        // 搜索框点击开始
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action starts a search. Returning false leaves the event
                // unconsumed, so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString();
                    toSearch(keyword);
                }
                return false;
            }
        });
        //tab点击
        mTlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Acts only when a tab before the last one is chosen. The select call at the end
                // of addNewTab always hits the last tab and so does nothing here. Example: with
                // tabs 0, 1 and 2, choosing 0 removes tab 2 and then tab 1, and lists the children
                // of tab 0's tag.
                if (index < mTlTab.getTabCount() - 1) {
                    for (int i = mTlTab.getTabCount() - 1; i > index; i--) {
                        mTlTab.removeTabAt(i);
                    }
                    selectEquipmentListBean = null;
                    mBtnOk.setVisibility(View.INVISIBLE);
                    mLvChild.setVisibility(View.GONE);
                    mLvCategory.setVisibility(View.VISIBLE);
                    ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> filterData = filterData((String) tab.getTag());
                    mCategoryList.clear();
                    mCategoryList.addAll(filterData);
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
        //类别点击
        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmEquipFacilityBean.EquipmentCategoryListBean facilityChildListBean = mCategoryList.get(position);
                // A category with no child categories is treated as a leaf: its equipment replaces
                // the category list and the OK button appears.
                ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> filterData = filterData(facilityChildListBean.getEquipmentCategoryId());
                if (filterData.isEmpty()) {
                    mLvCategory.setVisibility(View.GONE);
                    mLvChild.setVisibility(View.VISIBLE);
                    mBtnOk.setVisibility(View.VISIBLE);
                    equipmentChildList = getEquipmentList(facilityChildListBean.getEquipmentCategoryId());
                    // A new adapter is built for each leaf, because getEquipmentList returns a new
                    // list every time.
                    mChildAdapter = new EquipmentSelectAdapter(mContext, equipmentChildList);
                    mLvChild.setAdapter(mChildAdapter);
                    mLvChild.setEmptyView(findViewById(R.id.emptyView));

                } else {
                    mCategoryList.clear();
                    mCategoryList.addAll(filterData);
                    mCategoryAdapter.notifyDataSetChanged();
                }
                // Runs for leaves too, so the last tab may then carry a leaf id. Choosing that tab
                // again changes nothing, because it is the last one.
                addNewTab(facilityChildListBean.getEquipmentCategoryId());
            }
        });
        //设施点击
        mLvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single choice: only entries whose equipmentId equals the tapped one stay
                // selected, and all others are cleared.
                if (!CollectionUtils.isEmpty(equipmentChildList)) {
                    selectEquipmentListBean = equipmentChildList.get(position);
                    for (FmEquipFacilityBean.EquipmentListBean equipmentListBean : equipmentChildList) {
                        if (equipmentListBean.getEquipmentId().equals(selectEquipmentListBean.getEquipmentId())) {
                            equipmentListBean.setSelected(true);
                        } else {
                            equipmentListBean.setSelected(false);
                        }
                    }
                    mChildAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据特定id筛选列表
     */
    private List<FmEquipFacilityBean.EquipmentListBean> getEquipmentList(String groupId) {
        // Collects equipment whose category id equals the argument and clears each one's selected
        // flag, so a reopened leaf starts with nothing marked. The result is an empty list when
        // CollectionUtils reports equipmentList as empty.
        List<FmEquipFacilityBean.EquipmentListBean> mList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(equipmentList)) {
            for (int i = 0; i < equipmentList.size(); i++) {
                FmEquipFacilityBean.EquipmentListBean equipmentListBean = equipmentList.get(i);
                if (groupId.equals(equipmentListBean.getEquipmentCategoryId())) {
                    equipmentListBean.setSelected(false);
                    mList.add(equipmentListBean);
                }
            }
        }
        return mList;
    }

    /** 根据编辑框中的内容进行跳转 */
    private void toSearch(String keyword) {
        // Keywords that are blank or only whitespace produce a toast and start no search.
        if (TextUtils.isEmpty(keyword.trim())) {
            ToastUtil.show(mContext,
                    Util.getString(R.string.search_key_is_empty_toast));
        } else {
            KeyBoardUtil.showKeyBoard(mContext, mEtSearch);
            FmActivityLauncher.openDevice(mContext,mRegionId,null,mGroupId,keyword);
        }
    }

    @Override
    protected void getData() {
        // Created before loading because the cache path runs initResponse at once and adds to this
        // list before the adapter exists. With an empty mRegionId nothing is loaded, and the empty
        // view shows.
        mCategoryList = new ArrayList<>();
        if (!TextUtils.isEmpty(mRegionId)) {
            // The region id is the file name inside the offline equipment folder.
            String data = FileUtils.readFile((new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}),
                    mRegionId);
            if (TextUtils.isEmpty(data)) {
                FmRequestApi.queryRegionDetail(mRegionId, new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        initResponse(response);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                });
            } else {
                initResponse(data);
            }
        }
        // The adapter is created after the load. If the network reply arrives later, mCategoryList
        // is filled and the adapter is notified in initResponse.
        mCategoryAdapter = new CategorySelectAdapter(mContext, mCategoryList);
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setEmptyView(findViewById(R.id.emptyView));
    }

    /**
     * 添加新的TabLayout头部
     */
    private void addNewTab(String tagType) {
        // Rebuilds every existing tab with a "level N" label, where N is its 1-based index written
        // as a Chinese numeral, and keeps each tab's tag. It then appends a "please select" tab
        // tagged with tagType and selects it. Example: with two tabs, the result is level 1, level
        // 2 and a new third tab.
        ArrayList<TabLayout.Tab> list = new ArrayList<>();
        for (int i = 0; i < mTlTab.getTabCount(); i++) {
            TabLayout.Tab oldTab = mTlTab.getTabAt(i);
            TabLayout.Tab tab = mTlTab.newTab();
            tab.setText(String.format(Util.getString(R.string.fm_select_device_level), ChineseNumeralUtils.toChineseNumeral(i + 1)));
            tab.setTag(oldTab.getTag());
            list.add(tab);
        }
        mTlTab.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            mTlTab.addTab(list.get(i));
        }
        TabLayout.Tab tab = mTlTab.newTab();
        tab.setText(Util.getString(R.string.pc_please_select));
        tab.setTag(tagType);
        mTlTab.addTab(tab);
        // Selecting the last tab reaches onTabSelected with index equal to count minus one, so no
        // list is reloaded.
        mTlTab.getTabAt(mTlTab.getTabCount() - 1).select();
    }

    private void initResponse(String data) {
        FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(data, FmEquipFacilityBean.class);
        // A null parse result leaves the screen empty and shows no message.
        if (fmEquipFacilityBean != null) {
            equipmentCategoryList = fmEquipFacilityBean.getEquipmentCategoryList();
            equipmentList = fmEquipFacilityBean.getEquipmentList();
            //显示类别
            screeningData();
            // Takes the categories whose superior id is "-1" and uses only the first one. Its
            // children fill the list and its id tags the first tab, so that category itself is
            // never listed.
            ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> filterData = filterData("-1");
            if (!CollectionUtils.isEmpty(filterData)) {
                String categoryId = filterData.get(0).getEquipmentCategoryId();
                ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> filterDataByCategoryId = filterData(categoryId);
                mCategoryList.addAll(filterDataByCategoryId);
                // Null on the cache path, because getData builds the adapter after this call; the
                // data is shown once the adapter is attached.
                if (mCategoryAdapter != null) {
                    mCategoryAdapter.notifyDataSetChanged();
                }
                addNewTab(categoryId);
            }
        }
    }

    //筛选所有的数据
    private void screeningData() {
        List<String> allLevelCodes = new ArrayList<>();
        List<String> deviceGroupCategorys = new ArrayList<>();
        List<FmEquipFacilityBean.EquipmentCategoryListBean> removes = new ArrayList<>();
        List<FmEquipFacilityBean.EquipmentCategoryListBean> mCategoryList = new ArrayList<>();
        List<FmEquipFacilityBean.EquipmentListBean> mDeviceList = new ArrayList<>();
        Map<String, ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>> mLevelMap = new HashMap<>(16);
        mCategoryList.addAll(equipmentCategoryList);
        mDeviceList.addAll(equipmentList);
        //对层级类别进行分组
        for (FmEquipFacilityBean.EquipmentCategoryListBean mCategorysBean : equipmentCategoryList) {
            String categoryCode = mCategorysBean.getClassificationLevel();
            ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> categorysBeans;
            if (!allLevelCodes.contains(categoryCode)) {
                allLevelCodes.add(categoryCode);
            }
            categorysBeans = mLevelMap.get(categoryCode);
            if (categorysBeans == null || categorysBeans.isEmpty()) {
                categorysBeans = new ArrayList<>();
                mLevelMap.put(categoryCode, categorysBeans);
            }
            categorysBeans.add(mCategorysBean);
        }
        List<FmEquipFacilityBean.EquipmentListBean> deviceRemoves = new ArrayList<>();
        // Drops equipment whose group id differs from mGroupId, and records in
        // deviceGroupCategorys each category that still holds equipment.
        for (FmEquipFacilityBean.EquipmentListBean mDevicesBean : mDeviceList) {
            String groupId = mDevicesBean.getGroupId();
            String equipmentCategoryId = mDevicesBean.getEquipmentCategoryId();
            if (!groupId.equals(mGroupId)) {
                deviceRemoves.add(mDevicesBean);
            } else {
                if (!deviceGroupCategorys.contains(equipmentCategoryId)) {
                    deviceGroupCategorys.add(equipmentCategoryId);
                }
            }
        }
        //层级类别排序
        Collections.sort(allLevelCodes, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareDescending(o1, o2);
            }

            public int compareDescending(String value1, String value2) {
                return value2.compareTo(value1);
            }
        });

        // Categories at level "-1" are never visited below, so they are never pruned.
        allLevelCodes.remove("-1");
        //从备份mLevelMap通过层级降序去针对removes中的数据进行移除
        for (int i = 0; i < allLevelCodes.size(); i++) {
            ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> categorysBeans = mLevelMap.get(allLevelCodes.get(i));
            ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> categoryRemoves = new ArrayList<>();
            for (FmEquipFacilityBean.EquipmentCategoryListBean mCategorysBean : categorysBeans) {
                String equipmentCategoryId = mCategorysBean.getEquipmentCategoryId();
                if (!deviceGroupCategorys.contains(equipmentCategoryId)) {
                    if (i == 0) {
                        categoryRemoves.add(mCategorysBean);
                    } else {
                        List<FmEquipFacilityBean.EquipmentCategoryListBean> categoryBeans = mLevelMap.get(allLevelCodes.get(i - 1));
                        boolean categoryExist = false;
                        for (FmEquipFacilityBean.EquipmentCategoryListBean categoryBean : categoryBeans) {
                            String superiorId = categoryBean.getSuperiorId();
                            if (superiorId.equals(equipmentCategoryId)) {
                                categoryExist = true;
                                break;
                            }
                        }
                        if (!categoryExist) {
                            categoryRemoves.add(mCategorysBean);
                        }
                    }
                }
            }
            // Removing from the map's own list means the next level sees only the survivors, so a
            // pruned child cannot keep its parent.
            categorysBeans.removeAll(categoryRemoves);
            removes.addAll(categoryRemoves);
        }
        // Pruning works on copies, so the lists inside the parsed bean stay as they were. The
        // casts hold because both copies were built as ArrayList.
        mDeviceList.removeAll(deviceRemoves);
        mCategoryList.removeAll(removes);
        equipmentList = (ArrayList<FmEquipFacilityBean.EquipmentListBean>) mDeviceList;
        equipmentCategoryList = (ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>) mCategoryList;

    }

    //筛选掉数据
    private ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> filterData(String groupId) {
        // Returns the categories whose superior id equals the argument, in list order. Callers
        // take an empty result to mean a leaf.
        ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean> mList = new ArrayList<>();
        for (int i = 0; i < equipmentCategoryList.size(); i++) {
            FmEquipFacilityBean.EquipmentCategoryListBean mListBean = equipmentCategoryList.get(i);
            if (mListBean.getSuperiorId().equals(groupId)) {
                mList.add(mListBean);
            }
        }
        return mList;
    }

    @Override
    public void onClick(View view) {
        // Posts only from the OK button and only once an equipment row has been chosen; listeners
        // for FMJOB_DEVICE_CALLBACK get the bean in data1.
        if (view.getId() == R.id.btn_ok && selectEquipmentListBean != null) {
            EventAction eventAction = new EventAction(EventType.FMJOB_DEVICE_CALLBACK);
            eventAction.data1 = selectEquipmentListBean;
            EventBusManager.getInstance().post(eventAction);
        }
    }
}
