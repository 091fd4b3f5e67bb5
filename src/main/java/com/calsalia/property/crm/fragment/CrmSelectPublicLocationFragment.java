/*
 * Runs a tabbed drill-down that picks a location in community, building, unit and room order, then
 * posts an event carrying a ReportPBean for the chosen room and owner. Each pick refreshes the
 * next level's list and rebuilds the tab strip through resetTabs. The last tab is selected, and
 * the tab listener routes to showTab, which re-renders that level from cached lists. Buildings
 * come from BuildCache or a network query; units, floors and rooms are read from the chosen
 * building and unit objects. Both buildings and rooms are filtered by isPublic. When intentBean
 * presets a location, the showX(…, true, true) calls cascade level by level to restore its
 * highlights.
 */
package com.calsalia.property.crm.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.business.selectcommunity.bean.CrmBuildingBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityBeanNew;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityInfoResponse;
import com.calsalia.property.business.selectcommunity.bean.CrmFloorBean;
import com.calsalia.property.business.selectcommunity.bean.CrmMasterBean;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.calsalia.property.business.selectcommunity.bean.CrmUnitBean;
import com.calsalia.property.crm.adapter.CrmBuildingAdapter;
import com.calsalia.property.crm.adapter.CrmCommunityAdapter;
import com.calsalia.property.crm.adapter.CrmRoomAdapter;
import com.calsalia.property.crm.adapter.CrmUnitAdapter;
import com.calsalia.property.crm.adapter.SelectRoomOwnerProvider;
import com.calsalia.property.crm.offline.BuildCache;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.widget.FloorSideBar;
import com.taldabex.commonbiz.widget.CustomViewPager;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.bean.TypeBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公共位置
 */

public class CrmSelectPublicLocationFragment extends QdBaseFragment {
    /**
     * Compared with getBuildingIsPublic and getRoomIsPublic to filter buildings and rooms; 1 also
     * picks the public-location tab hint, and 0 makes showRoom match owners when restoring.
     * Defaults to 1 when the argument is absent.
     */
    private int isPublic;//是否是公共位置
    /**
     * Values 1, 2 and 3 choose the event type that roomClick posts; 1 is also required for a
     * preset community to hide the community tab.
     */
    private int reportType;//汇报的类型
    /**
     * When true, tab 0 is the community list, viewList holds four views instead of three, and
     * every level index in showTab is shifted by one.
     */
    private boolean showCommunityAdapter;//是否显示小区tab

    private RelativeLayout mRlSearch;
    private TabLayout mTabIndicator;
    private CustomViewPager mCvpPager;
    private FloorSideBar mSideBarRight;
    private TextView mTvFloorDialog;

    /**
     * Unique floor labels such as "3F", in order of first appearance, rebuilt on each first room
     * load; the side bar shows a window of pageSize of them.
     */
    private ArrayList<String> barIndexArr;

    /**
     * The current pick at each level. Later steps read these without null checks, so a unit load
     * needs mChoiceBuilding, and a room load needs mChoiceCommunity, mChoiceBuilding and
     * mChoiceUnit.
     */
    private CommunityInfo.DataBean.RegionlistBean mChoiceCommunity;
    private CrmBuildingBean mChoiceBuilding;
    private CrmUnitBean mChoiceUnit;

    /**
     * Preset location passed in by the caller; it decides whether the community tab is skipped and
     * which items are re-highlighted when isSearch is true.
     */
    private ReportPBean intentBean;

    /**
     * Floor labels per side-bar page; with 32 floors the pages hold labels 0–14, 15–29 and 30–31.
     */
    private int pageSize = 15;
    /**
     * One list view per level; the last entry always carries the room adapter, so
     * viewList.get(size - 1) always addresses the room list.
     */
    private List<RefreshableRecyclerView> viewList;
    private CrmRoomAdapter mRoomAdapter;
    private CrmUnitAdapter mUnitAdapter;
    private CrmBuildingAdapter mBuildingAdapter;
    private CrmCommunityAdapter mCommunityAdapter;
    /**
     * Backs the pager's count and page titles and is kept equal to the tab strip by resetTabs, so
     * only as many pages appear as there are tabs, even though viewList holds more views.
     */
    private List<String> titles;

    /**
     * Full, unfiltered data for each level; every filter builds a fresh list from these and never
     * shrinks them.
     */
    private List<CrmBuildingBean> mBuildList;
    private List<CrmUnitBean> mUnitList;
    private List<CrmRoomBean> mRoomList;
    private List<CommunityInfo.DataBean.RegionlistBean> mCommunityInfos;

    private int tabPosition;
    /**
     * The bundle keys here must match those read back in onQdCreated.
     */
    public static CrmSelectPublicLocationFragment newInstance(int isPublic, int type, ReportPBean intentBean) {
        Bundle arg = new Bundle();
        CrmSelectPublicLocationFragment fragment = new CrmSelectPublicLocationFragment();
        arg.putInt("isPublic", isPublic);
        arg.putInt("type", type);
        arg.putParcelable("crmData", intentBean);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_select_report_location;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Missing keys fall back to 1; with no arguments at all, isPublic and reportType stay 0
        // and intentBean stays null.
        Bundle arg = getArguments();
        if (arg != null) {
            isPublic = arg.getInt("isPublic", 1);
            reportType = arg.getInt("type", 1);
            intentBean = arg.getParcelable("crmData");
        }
    }

    @Override
    protected void initView() {
        // Both lists must exist before initData, which fills viewList and, through resetTabs,
        // writes titles.
        titles = new ArrayList<>();
        viewList = new ArrayList<>();

        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mTabIndicator = (TabLayout) findViewById(R.id.tab_indicator);
        mCvpPager = (CustomViewPager) findViewById(R.id.cvp_pager);

        mSideBarRight = (FloorSideBar) findViewById(R.id.sideBar_right);
        mTvFloorDialog = (TextView) findViewById(R.id.tv_floor_dialog);

        mSideBarRight.setTextView(mTvFloorDialog);

        mCommunityInfos = new ArrayList<>();
        mBuildList = new ArrayList<>();
        mUnitList = new ArrayList<>();
        mRoomList = new ArrayList<>();

        // A preset community is used only when its id is non-empty, chooseType is 1 and reportType
        // is 1. It is wrapped in a bean that carries just the id and name, which is all that later
        // steps read from it.
        if (intentBean != null && !TextUtils.isEmpty(intentBean.getCommunityid())
                && intentBean.getChooseType() == 1 && reportType == 1) {
            //已带入小区时不显示小区tab
            mChoiceCommunity = new CommunityInfo.DataBean.RegionlistBean();
            mChoiceCommunity.setCommunityId(intentBean.getCommunityid());
            mChoiceCommunity.setCommunityName(intentBean.getCommunityname());

            showCommunityAdapter = false;
        } else {
            showCommunityAdapter = true;
        }

        // Must run after showCommunityAdapter is set, because the flag decides how many views are
        // made and which adapter goes on each.
        initData();

        // Loads buildings for the preset community with isSearch true, so the building, unit and
        // room of intentBean are restored in turn.
        if (intentBean != null && !TextUtils.isEmpty(intentBean.getCommunityid())
                && intentBean.getChooseType() == 1 && reportType == 1) {
            //已带入小区时直接加载楼栋
            showBuilding("", true, true);
        }
    }

    @Override
    protected void setListener() {

        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same isPublic and reportType to the search screen so it filters and
                // reports the same way.
                forward(CrmSearchRoomFragment.newInstance(isPublic, reportType),true);
            }
        });

        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change re-renders that level with no filter, using the cached lists
                // rather than loading again.
                tabPosition = tab.getPosition();
                showTab("", false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The community adapter is created only when the community tab is shown, so this listener
        // is skipped otherwise.
        if (mCommunityAdapter != null) {
            mCommunityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mChoiceCommunity = (CommunityInfo.DataBean.RegionlistBean) mCommunityAdapter.getData().get(position);
                    // The empty placeholder bean that showCommunity adds when nothing matches has
                    // no name, so tapping it is ignored.
                    if (mChoiceCommunity != null && !TextUtils.isEmpty(mChoiceCommunity.getCommunityName())) {
                        //切换新的小区，清空楼栋、单元、房间位置的顺序
                        for (CommunityInfo.DataBean.RegionlistBean info : mCommunityInfos) {
                            if (info.getCommunityId().equals(mChoiceCommunity.getCommunityId())) {
                                info.setIsSelected(true);
                            } else {
                                info.setIsSelected(false);
                            }
                        }

                        mCommunityAdapter.notifyDataSetChanged();

                        // Collapses the tabs to the community name plus a building hint, dropping
                        // any deeper tabs. Buildings are then loaded fresh, with isSearch false so
                        // no preset highlight is restored.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(getTabName(mChoiceCommunity.getCommunityName()));
                        list.add(Util.getString(R.string.crm_tab_building));
                        resetTabs(list);

                        showBuilding("", true, false);
                    }
                }
            });
        }

        mBuildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mChoiceBuilding = (CrmBuildingBean) mBuildingAdapter.getData().get(position);
                // Same pattern one level down: the placeholder is skipped, the pick is highlighted
                // by id, and the tabs become the optional community name, the building name and a
                // unit hint.
                if (mChoiceBuilding != null && !TextUtils.isEmpty(mChoiceBuilding.getBuildName())) {
                    //切换楼栋，清空单元、房间位置的顺序
                    for (CrmBuildingBean info : mBuildList) {
                        if (info.getBuildId().equals(mChoiceBuilding.getBuildId())) {
                            info.setSelected(true);
                        } else {
                            info.setSelected(false);
                        }
                    }

                    mBuildingAdapter.notifyDataSetChanged();

                    ArrayList<String> list = new ArrayList<>();
                    if (showCommunityAdapter) {
                        list.add(getTabName(mChoiceCommunity.getCommunityName()));
                    }
                    // getTabName shortens long labels, so "Building Seven" shows as "Buil...".
                    list.add(getTabName(mChoiceBuilding.getBuildName()));
                    list.add(Util.getString(R.string.crm_tab_unit));
                    resetTabs(list);

                    showUnit("", true, false);
                }
            }
        });

        mUnitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mChoiceUnit = (CrmUnitBean) mUnitAdapter.getData().get(position);
                // Units are matched by their unit string rather than an id; null or empty entries
                // are always deselected.
                if (mChoiceUnit != null && !TextUtils.isEmpty(mChoiceUnit.getUnit())) {
                    //切换单元，清空房间位置的顺序
                    for (CrmUnitBean info : mUnitList) {
                        if (info != null && !TextUtils.isEmpty(info.getUnit()) && info.getUnit().equals(mChoiceUnit.getUnit())) {
                            info.setSelected(true);
                        } else {
                            info.setSelected(false);
                        }
                    }

                    mUnitAdapter.notifyDataSetChanged();

                    ArrayList<String> list = new ArrayList<>();
                    if (showCommunityAdapter) {
                        list.add(getTabName(mChoiceCommunity.getCommunityName()));
                    }
                    list.add(getTabName(mChoiceBuilding.getBuildName()));
                    // getUnitName adds the unit suffix only when it is missing, then getTabName
                    // may shorten the result.
                    list.add(getTabName(getUnitName(mChoiceUnit.getUnit())));
                    if (isPublic == 1) {
                        list.add(Util.getString(R.string.crm_tab_public_location_hint));
                    } else {
                        list.add(Util.getString(R.string.crm_tab_room));
                    }

                    // The room list is filled before resetTabs selects the new room tab, so that
                    // tab opens on this unit's rooms.
                    showRoom("", true, false);
                    resetTabs(list);
                }
            }
        });

        mSideBarRight.setOnTouchBarChangedListener(new FloorSideBar.OnBarChangedListener() {
            @Override
            public void onFloorSelected(String item) {

                if (!TextUtils.isEmpty(item)) {
                    // A label such as "12F" is cut before its first "F", giving "12"; the list
                    // position is that of the first room whose floor text begins with "12".
                    int position = getPositionForSection(item.toUpperCase().substring(0, item.indexOf("F")));
                    if (position != -1 && !CollectionUtils.isEmpty(mRoomList)) {
                        // The last view is always the room list, so the jump lands there whichever
                        // tab layout is in use.
                        viewList.get(viewList.size() - 1).getRefreshableView().scrollToPosition(position);
                    }
                }
            }

            @Override
            public void onTopArrowTouched() {
                if (!CollectionUtils.isEmpty(barIndexArr)) {
                    // Steps back one page and shows labels pageSize*(pageNo-1) up to
                    // pageSize*pageNo; moving from page 3 to page 2 with 15 per page shows labels
                    // 15–29. The top arrow hides on page 1 and the bottom arrow always comes back.
                    pageNo--;
                    mSideBarRight.setBarArray(barIndexArr.subList(pageSize * (pageNo - 1), pageSize * pageNo));
                    if (pageNo == 1) {
                        mSideBarRight.setDrawTop(false);
                    }
                    mSideBarRight.setDrawBottom(true);
                }
            }

            @Override
            public void onBottomArrowTouched() {
                pageNo++;
                mSideBarRight.setDrawTop(true);

                // The end index is clamped to the list size; with 32 labels, page 3 gives endIndex
                // 45, so labels 30–31 are shown and the bottom arrow is hidden.
                int endIndex = pageSize * pageNo;
                if (endIndex >= barIndexArr.size()) {
                    mSideBarRight.setDrawBottom(false);
                    mSideBarRight.setBarArray(barIndexArr.subList(pageSize * (pageNo - 1), barIndexArr.size()));
                } else {
                    mSideBarRight.setBarArray(barIndexArr.subList(pageSize * (pageNo - 1), endIndex));
                }
            }
        });
    }

    /**
     * Adds the unit label suffix unless the name already contains it, so a name is never suffixed
     * twice.
     */
    private String getUnitName(String name) {
        String unitStr = Util.getString(R.string.crm_tab_unit);
        if (name.contains(unitStr)) {
            return name;
        }

        return name + unitStr;
    }

    /**
     * Linear scan that returns the first room whose floor, turned into text and uppercased, starts
     * with section; it returns -1 for an empty list, an empty section or no match.
     */
    public int getPositionForSection(String section) {
        if (CollectionUtils.isEmpty(mRoomList) || TextUtils.isEmpty(section)) {
            return -1;
        }

        for (int i =0; i < mRoomList.size(); i++) {
            if (("" + mRoomList.get(i).getFloor()).toUpperCase().startsWith(section)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据tab切换显示视图
     * @param filterStr 筛选字符串
     * @param isSearch 是否是搜索框输入
     */
    private void showTab(String filterStr, boolean isSearch) {
        // Maps the selected tab to a level. With the community tab, 0 is community, 1 building, 2
        // unit and 3 rooms with the floor side bar. Without it every level shifts down by one. The
        // side bar is visible only on the room tab.
        if (showCommunityAdapter) {
            switch (tabPosition) {
                case 0:
                    //小区
                    mSideBarRight.setVisibility(View.GONE);
                    showCommunity(filterStr, isSearch);
                    break;

                case 1:
                    //楼栋
                    mSideBarRight.setVisibility(View.GONE);
                    showBuilding(filterStr, false, isSearch);
                    break;

                case 2:
                    //单元
                    mSideBarRight.setVisibility(View.GONE);
                    showUnit(filterStr, false, isSearch);
                    break;

                case 3:
                    //房号(间)楼层
                    mSideBarRight.setVisibility(View.VISIBLE);
                    showRoom(filterStr, false, isSearch);
                    break;

                case 4:
                    //房号(间)
                    mSideBarRight.setVisibility(View.GONE);
                    showRoom(filterStr, false, isSearch);
                    break;

                default:
                    break;
            }
        } else {
            switch (tabPosition) {
                case 0:
                    //楼栋
                    mSideBarRight.setVisibility(View.GONE);
                    showBuilding(filterStr, false, false);
                    break;

                case 1:
                    //单元
                    mSideBarRight.setVisibility(View.GONE);
                    showUnit(filterStr, false, isSearch);
                    break;

                case 2:
                    //房号(间)楼层
                    mSideBarRight.setVisibility(View.VISIBLE);
                    showRoom(filterStr, false, isSearch);
                    break;

                default:
                    break;
            }
        }
    }

    private void initData() {
        int size;
        // Four views when the community tab is shown, three otherwise, which matches the adapters
        // assigned below.
        if (showCommunityAdapter) {
            size = 4;
            mCommunityAdapter = new CrmCommunityAdapter(null);
        } else {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            RefreshableRecyclerView recyclerView = new RefreshableRecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Pull-to-refresh is off, so the list views only scroll.
            recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            viewList.add(recyclerView);
        }

        mBuildingAdapter = new CrmBuildingAdapter(null);
        mUnitAdapter = new CrmUnitAdapter(null);
        // Tapping an owner inside a room row goes straight to roomClick, which records the pick
        // and posts the report event.
        mRoomAdapter = new CrmRoomAdapter(isPublic, null, new SelectRoomOwnerProvider.OnOwnerClickListener() {

            @Override
            public void onOwnerClick(CrmRoomBean crmRoomBean, CrmMasterBean masterBean) {
                roomClick(crmRoomBean, masterBean, false);
            }
        });

        // The pager adapter must be set before setupWithViewPager so the tab layout can read its
        // page titles.
        mCvpPager.setAdapter(pagerAdapter);
        mTabIndicator.setupWithViewPager(mCvpPager);

        if (showCommunityAdapter) {
            viewList.get(0).setAdapter(mCommunityAdapter);
            viewList.get(1).setAdapter(mBuildingAdapter);
            viewList.get(2).setAdapter(mUnitAdapter);
            viewList.get(3).setAdapter(mRoomAdapter);

            // Starts with a single tab, so only the first level is reachable until the user picks
            // something.
            ArrayList<String> list = new ArrayList<>();
            list.add(Util.getString(R.string.crm_tab_community));
            resetTabs(list);

        } else {
            viewList.get(0).setAdapter(mBuildingAdapter);
            viewList.get(1).setAdapter(mUnitAdapter);
            viewList.get(2).setAdapter(mRoomAdapter);

            ArrayList<String> list = new ArrayList<>();
            list.add(Util.getString(R.string.crm_tab_building));

            resetTabs(list);
        }
    }

    /** 点击房间号, 创建业务上报的数据 */
    private void roomClick(CrmRoomBean crmRoomBean, CrmMasterBean crmMasterBean, boolean isSearchResult) {
        // Updates the selection flags over every loaded room before the bean is built, so the list
        // shows the new pick.
        for (CrmRoomBean roomBean : mRoomList) {
            setRoomState(crmRoomBean, crmMasterBean, roomBean);
        }
        mRoomAdapter.notifyDataSetChanged();
        ReportPBean reportPbean = new ReportPBean();
        // Reads the community, building and unit fields that showRoom copied onto each room, so
        // the room must come from a first room load.
        reportPbean.setCommunityid(crmRoomBean.getCommunityId());
        reportPbean.setCommunityname(crmRoomBean.getCommunityName());
        reportPbean.setRoomid(crmRoomBean.getRoomId());
        reportPbean.setRoomname(crmRoomBean.getRoomSign());
        reportPbean.setBuildid(crmRoomBean.getBuildId());
        reportPbean.setBuildname(crmRoomBean.getBuildName());
        reportPbean.setUnit(crmRoomBean.getUnit());
        reportPbean.setIsPublic(crmRoomBean.getRoomIsPublic());

        // With no owner chosen, the current CRM user stands as master; otherwise the owner's id,
        // name, link type and phone are used.
        if (crmMasterBean == null) {
            //客户
            reportPbean.setMasterid(UserUtils.getInstance().getCrmUserId());
            reportPbean.setMastername(UserUtils.getInstance().getCrmUserBean().getLFUserName());
            reportPbean.setPhone(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1());
        } else {
            //业主
            reportPbean.setMasterid(crmMasterBean.getMasterId());
            reportPbean.setMastername(crmMasterBean.getMasterName());
            reportPbean.setLinkType("" + crmMasterBean.getLinkType());
            reportPbean.setPhone(crmMasterBean.getPhone());
        }

        //客户业务上报
        if (reportType == 1) {

            EventAction event = new EventAction(EventType.KEHU);
            event.customerBean = reportPbean;
            event.data2 = reportType;
            EventBusManager.getInstance().post(event);
        } else if (reportType == 2) {
            //客户自查
            EventAction event = new EventAction(EventType.CHECK_SELF);
            event.customerBean = reportPbean;
            event.data2 = reportType;
            EventBusManager.getInstance().post(event);
        } else if (reportType == 3) {
            //创建工单
            EventAction event = new EventAction(EventType.CREATE_JOB);
            event.customerBean = reportPbean;
            event.data2 = reportType;
            EventBusManager.getInstance().post(event);
        }
    }

    /**
     * With no owner, each room is selected only when its id matches the clicked room. With an
     * owner, rooms without owners are left untouched. On the matching room only the owner with the
     * same master id is selected, and on every other room all owners are deselected.
     */
    private void setRoomState(CrmRoomBean crmRoomBean, CrmMasterBean crmMasterBean, CrmRoomBean roomBean) {
        if (crmMasterBean == null) {
            roomBean.setSelected(roomBean.getRoomId().equals(crmRoomBean.getRoomId()));
        } else {
            List<CrmMasterBean> masterBeanList = roomBean.getMasterList();
            if (CollectionUtils.isEmpty(masterBeanList)) {
                return;
            }

            if (roomBean.getRoomId().equals(crmRoomBean.getRoomId())) {
                crmRoomBean.setSelected(true);
                for (CrmMasterBean masterBean : masterBeanList) {
                    if (crmMasterBean.getMasterId().equals(masterBean.getMasterId())) {
                        masterBean.setSelected(true);
                    } else {
                        masterBean.setSelected(false);
                    }
                }
            } else {
                for (CrmMasterBean masterBean : masterBeanList) {
                    masterBean.setSelected(false);
                }
            }
        }
    }

    /**
     * Pages reuse the views held in viewList rather than creating new ones, and the page object is
     * the view itself, so isViewFromObject compares identity.
     */
    private PagerAdapter pagerAdapter =new PagerAdapter() {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefreshableRecyclerView view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };

    /**
     * 显示小区
     * @param filterStr 过滤字符串
     * @param isSearch 是否是搜索
     */
    private void showCommunity(String filterStr, boolean isSearch) {
        List<TypeBean> commList = new ArrayList<>();

        // Matches by substring of the community name; an empty filter shows all communities.
        if (TextUtils.isEmpty(filterStr)) {
            //展示所有
            commList.addAll(mCommunityInfos);
        } else {
            //过滤名称
            for (CommunityInfo.DataBean.RegionlistBean commInfo : mCommunityInfos) {
                if (commInfo.getCommunityName().contains(filterStr)) {
                    commList.add(commInfo);
                }
            }
        }

        // An empty bean keeps the list from being blank when nothing matches; click handlers
        // ignore it because it has no name.
        if (CollectionUtils.isEmpty(commList)) {
            commList.add(new CommunityInfo.DataBean.RegionlistBean());
        }

        mCommunityAdapter.setNewData(commList);

        // Only a search-mode call with a preset community id goes on to restore the highlight,
        // rebuild the tabs and load buildings; any other call stops once the list is shown.
        if (isSearch && intentBean != null && !TextUtils.isEmpty(intentBean.getCommunityid())) {
            //恢复带入小区的高亮
            for (CommunityInfo.DataBean.RegionlistBean info : mCommunityInfos) {
                if (info.getCommunityId().equals(intentBean.getCommunityid())) {
                    info.setIsSelected(true);
                    mChoiceCommunity = info;
                    break;
                }
            }
        } else {
            return;
        }

        mCommunityAdapter.notifyDataSetChanged();

        ArrayList<String> list = new ArrayList<>();

        // If the preset id matched no community and nothing was picked before, the drill-down
        // stops here.
        if (mChoiceCommunity == null) {
            return;
        }

        list.add(getTabName(mChoiceCommunity.getCommunityName()));
        list.add(Util.getString(R.string.crm_tab_building));
        resetTabs(list);

        showBuilding("", true, true);
    }

    /**
     * 重新设置tab
     * @param list tab名称list
     */
    private void resetTabs(ArrayList<String> list) {
        // Tabs are added unselected, titles are kept in step, and the pager is refreshed so its
        // count matches. The last tab is then selected, so ["Comm...", "Building"] shows two pages
        // and opens page 1.
        mTabIndicator.removeAllTabs();

        titles.clear();

        for (String str : list) {
            mTabIndicator.addTab(mTabIndicator.newTab().setText(str), false);
            titles.add(str);
        }

        pagerAdapter.notifyDataSetChanged();
        mTabIndicator.getTabAt(mTabIndicator.getTabCount() - 1).select();
    }

    /**
     * 显示楼栋
     * @param filterStr 过滤字符串
     * @param isFirst 是否第一次加载数据
     * @param isSearch 是否是搜索
     */
    private void showBuilding(String filterStr, boolean isFirst, boolean isSearch) {
        // Ends any refresh state on the last view; with community shown, that is the room list.
        if (showCommunityAdapter && viewList.get(viewList.size() - 1).isRefreshing()) {
            viewList.get(viewList.size() - 1).onRefreshComplete();
        }

        // isFirst loads fresh data for mChoiceCommunity; otherwise the cached mBuildList is
        // filtered by name substring, and isSearch is not used.
        if (isFirst) {
            getDataBuild(filterStr, isSearch);
        } else {
            List<TypeBean> buildList = new ArrayList<>();

            if (TextUtils.isEmpty(filterStr)) {
                //展示所有
                buildList.addAll(mBuildList);
            } else {
                //过滤名称
                for (CrmBuildingBean buildBean : mBuildList) {
                    if (buildBean.getBuildName().contains(filterStr)) {
                        buildList.add(buildBean);
                    }
                }
            }

            if (CollectionUtils.isEmpty(buildList)) {
                buildList.add(new CrmBuildingBean());
            }

            mBuildingAdapter.setNewData(buildList);
        }
    }

    /**
     * 获取楼栋信息
     * @param filterStr 过滤字符串
     * @param isSearch 是否是搜索
     */
    private void getDataBuild(final String filterStr, final boolean isSearch) {
        // A cached building string is used when present; only when it is empty does a network
        // query run. The cache and success callbacks both parse through processBuildData.
        String str = BuildCache.loadBuild(mChoiceCommunity.getCommunityId());
        if (TextUtils.isEmpty(str)) {
            CrmCommunityApi.getInstance().queryCommunityRoles(mChoiceCommunity.getCommunityId(), 0, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String s) {
                    processBuildData(s, filterStr, isSearch);
                    dialogOff();
                }

                @Override
                public void onCacheCallBack(String s) {
                    processBuildData(s, filterStr, isSearch);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    dialogOff();
                    showToast(s);
                }
            });
        } else {
            processBuildData(str, filterStr, isSearch);
        }
    }

    private void processBuildData(String data, String filterStr, final boolean isSearch) {
        // When the response holds no data, the method returns before clearing mBuildList, so the
        // previous buildings stay.
        CrmCommunityInfoResponse target = JSON.parseObject(data, CrmCommunityInfoResponse.class);

        if (target.getData() == null) {
            return;
        }

        List<CrmCommunityBeanNew> list = target.getData().getCommunitys();
        // Keeps only buildings of the community whose id matches the current pick and whose public
        // flag equals isPublic; with no community id nothing is kept.
        mBuildList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            String communityId = mChoiceCommunity.getCommunityId();
            for (int i = 0; i < list.size(); i++) {
                CrmCommunityBeanNew ccbn = list.get(i);
                if (!TextUtils.isEmpty(communityId)) {
                    if (ccbn != null && communityId.equals(ccbn.getCommunityId())) {
                        List<CrmBuildingBean> buildBeanList = ccbn.getBuildList();
                        if (!CollectionUtils.isEmpty(buildBeanList)) {
                            for (CrmBuildingBean bean : buildBeanList) {
                                //根据公共或私有，过滤楼栋
                                if (bean.getBuildingIsPublic() == isPublic) {
                                    mBuildList.add(bean);
                                }
                            }
                        }
                    }
                }
            }
        }


        List<TypeBean> buildList = new ArrayList<>();
        buildList.addAll(mBuildList);

        // A single empty placeholder is shown when no building qualifies.
        if (CollectionUtils.isEmpty(buildList)) {
            buildList.add(new CrmBuildingBean());
        }

        mBuildingAdapter.setNewData(buildList);

        // Preset restoration needs search mode and a preset building id; otherwise the user picks
        // by hand.
        if (!isSearch || intentBean == null || TextUtils.isEmpty(intentBean.getBuildid())) {
            return;
        }

        for (CrmBuildingBean info : mBuildList) {
            // The preset building must match on both id and public flag.
            if (info.getBuildId().equals(intentBean.getBuildid()) && intentBean.getIsPublic() == info.getBuildingIsPublic()) {
                info.setSelected(true);
                mChoiceBuilding = info;
                break;
            }
        }

        if (mChoiceBuilding != null) {
            mBuildingAdapter.notifyDataSetChanged();

            ArrayList<String> listTab = new ArrayList<>();
            if (showCommunityAdapter) {
                listTab.add(getTabName(mChoiceCommunity.getCommunityName()));
            }
            listTab.add(getTabName(mChoiceBuilding.getBuildName()));
            listTab.add(Util.getString(R.string.crm_tab_unit));
            resetTabs(listTab);

            // Cascades to the preset unit, which in turn restores the room.
            showUnit("", true, true);
        }
    }

    /**
     * 显示单元
     * @param filterStr 过滤字符串
     * @param isFirst 是否第一次加载数据
     * @param isSearch 是否是搜索
     */
    private void showUnit(String filterStr, boolean isFirst, boolean isSearch) {
        if (viewList.get(viewList.size() - 1).isRefreshing()) {
            viewList.get(viewList.size() - 1).onRefreshComplete();
        }

        if (isFirst) {
            //初始加载，获取单元
            List<CrmUnitBean> fullUnitList = mChoiceBuilding.getUnits();
            List<TypeBean> unitList = new ArrayList<>();
            unitList.addAll(fullUnitList);
            mUnitList = fullUnitList;

            if (CollectionUtils.isEmpty(unitList)) {
                unitList.add(new CrmUnitBean());
            }

            mUnitAdapter.setNewData(unitList);

            // Restoration needs search mode and a preset unit; otherwise the list stays
            // unselected.
            if (!isSearch || intentBean == null || TextUtils.isEmpty(intentBean.getUnit())) {
                return;
            }

            for (CrmUnitBean info : mUnitList) {
                if (info != null && !TextUtils.isEmpty(info.getUnit()) && info.getUnit().equals(intentBean.getUnit())) {
                    info.setSelected(true);
                    mChoiceUnit = info;
                    break;
                }
            }

            // No unit matched the preset, so the tabs stay as they are.
            if (mChoiceUnit == null) {
                return;
            }

            mUnitAdapter.notifyDataSetChanged();

            ArrayList<String> listTab = new ArrayList<>();
            if (showCommunityAdapter) {
                listTab.add(getTabName(mChoiceCommunity.getCommunityName()));
            }
            listTab.add(getTabName(mChoiceBuilding.getBuildName()));
            listTab.add(getTabName(getUnitName(mChoiceUnit.getUnit())));
            if (isPublic == 1) {
                // The room tab shows the preset room name when one exists, otherwise the hint that
                // suits isPublic.
                if (!TextUtils.isEmpty(intentBean.getRoomname())) {
                    listTab.add(getTabName(intentBean.getRoomname()));
                } else {
                    listTab.add(Util.getString(R.string.crm_tab_public_location_hint));
                }
            } else {
                if (!TextUtils.isEmpty(intentBean.getRoomname())) {
                    listTab.add(getTabName(intentBean.getRoomname()));
                } else {
                    listTab.add(Util.getString(R.string.crm_tab_room));
                }
            }

            // Rooms are loaded before resetTabs selects the room tab, so that tab opens with data.
            showRoom("", true, true);
            resetTabs(listTab);
        } else {
            List<TypeBean> unitList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                //展示所有
                unitList.addAll(mUnitList);
            } else {
                //过滤名称
                for (CrmUnitBean unitInfo : mUnitList) {
                    // Null or empty units are skipped while filtering, but an empty filter shows
                    // them all.
                    if (unitInfo == null || TextUtils.isEmpty(unitInfo.getUnit())) {
                        continue;
                    }

                    if (unitInfo.getUnit().contains(filterStr)) {
                        unitList.add(unitInfo);
                    }
                }
            }

            if (CollectionUtils.isEmpty(unitList)) {
                unitList.add(new CrmUnitBean());
            }

            mUnitAdapter.setNewData(unitList);
        }
    }

    @NonNull
    private String getTabName(String str) {
        // Labels longer than four characters keep their first four plus an ellipsis, so "12345"
        // becomes "1234...".
        if (str.length() > 4) {
            return str.substring(0, 4) + "...";
        }
        return str;
    }

    /**
     * 显示房(间)号
     * @param filterStr 过滤字符串
     * @param isFirst 是否第一次加载数据
     * @param isSearch 是否是搜索
     */
    private void showRoom(String filterStr, boolean isFirst, boolean isSearch) {
        // Ends any refresh state on the room list before its data is replaced.
        if (viewList.get(viewList.size() - 1).isRefreshing()) {
            viewList.get(viewList.size() - 1).onRefreshComplete();
        }

        List roomList = new ArrayList<>();

        if (isFirst) {
            // Flattens the floors of the chosen unit into one room list, keeping only rooms whose
            // public flag equals isPublic.
            List<CrmFloorBean> floorBeanList = mChoiceUnit.getFloors();
            List<CrmRoomBean> roomBeanList = new ArrayList<>();
            barIndexArr = new ArrayList<>();
            for (CrmFloorBean floorBean : floorBeanList) {
                List<CrmRoomBean> roomList2 = floorBean.getRoomList();
                if (!CollectionUtils.isEmpty(roomList2)) {
                    for (CrmRoomBean roomBean : roomList2) {
                        //根据公共或私有，过滤房间
                        if (roomBean.getRoomIsPublic() == isPublic) {
                            // A floor gets a label only if it has at least one kept room, and each
                            // label appears once.
                            String floor = floorBean.getFloor() + "F";
                            if (!barIndexArr.contains(floor)) {
                                barIndexArr.add(floor);
                            }

                            // Copies the floor and current picks onto each room; roomClick and
                            // getPositionForSection rely on these fields later.
                            roomBean.setFloor(floorBean.getFloor());
                            roomBean.setCommunityId(mChoiceCommunity.getCommunityId());
                            roomBean.setCommunityName(mChoiceCommunity.getCommunityName());
                            roomBean.setBuildId(mChoiceBuilding.getBuildId());
                            roomBean.setBuildName(mChoiceBuilding.getBuildName());
                            roomBean.setUnit(mChoiceUnit.getUnit());

                            roomBeanList.add(roomBean);

                            // In search mode with a preset room, private rooms mark the owner
                            // whose master id matches the preset, while public rooms mark the
                            // matching room itself. Outside search mode every room and owner flag
                            // is cleared.
                            if (isSearch && intentBean != null && !TextUtils.isEmpty(intentBean.getRoomid())) {
                                if (isPublic == 0) {
                                    if (intentBean.getRoomid().equals(roomBean.getRoomId())) {
                                        List<CrmMasterBean> masterList = roomBean.getMasterList();
                                        if (CollectionUtils.isEmpty(masterList)) {
                                            // The room was already added above, so continue only
                                            // skips owner marking.
                                            continue;
                                        }

                                        for (CrmMasterBean master : masterList) {
                                            if (master.getMasterId().equals(intentBean.getMasterid())) {
                                                master.setSelected(true);
                                                roomBean.setSelected(true);
                                            } else {
                                                master.setSelected(false);
                                                roomBean.setSelected(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (intentBean.getRoomid().equals(roomBean.getRoomId())) {
                                        roomBean.setSelected(true);
                                    }
                                }
                            } else {
                                roomBean.setSelected(false);
                                List<CrmMasterBean> masterList = roomBean.getMasterList();
                                if (CollectionUtils.isEmpty(masterList)) {
                                    continue;
                                }

                                for (CrmMasterBean master : masterList) {
                                    master.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }

            // Every fresh room load restarts the side bar at page 1, showing the first pageSize
            // labels and a bottom arrow only when more remain.
            pageNo = 1;
            mSideBarRight.setDrawTop(false);
            if (barIndexArr.size() > pageSize) {
                mSideBarRight.setBarArray(barIndexArr.subList(0, pageSize));
                mSideBarRight.setDrawBottom(true);
            } else {
                mSideBarRight.setBarArray(barIndexArr);
                mSideBarRight.setDrawBottom(false);
            }

            roomList.addAll(roomBeanList);
            mRoomList = roomBeanList;
        } else {
            // Non-first calls filter the cached rooms by room-number substring.
            if (TextUtils.isEmpty(filterStr)) {
                //展示所有
                roomList.addAll(mRoomList);
            } else {
                //过滤号码
                for (CrmRoomBean room : mRoomList) {
                    if (room.getRoomNo().contains(filterStr)) {
                        roomList.add(room);
                    }
                }
            }
        }

        // A placeholder room with an empty owner list is shown when nothing qualifies; the owner
        // list is set so it is not null.
        if (CollectionUtils.isEmpty(roomList)) {
            CrmRoomBean room = new CrmRoomBean();
            room.setMasterList(new ArrayList<CrmMasterBean>());
            roomList.add(room);
        }

        mRoomAdapter.setNewData(roomList);

        // The owner provider gets the same list instance the adapter now shows.
        SelectRoomOwnerProvider provider = mRoomAdapter.getRoomProvider();
        if (provider != null) {
            provider.setRoomList(roomList);
        }
    }

    @Override
    protected void getData() {
        // Communities are fetched only when the community tab is shown; otherwise the preset
        // community drives loading from initView.
        if (showCommunityAdapter) {
            CrmCommunityApi.getInstance().queryConfig(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onCacheCallBack(String s) {
                    dialogOff();
                    initCommunityData(s);
                }

                @Override
                public void onSuccessCallBack(String s) {
                    initCommunityData(s);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    dialogOff();
                    showToast(s);
                }
            });
        }
    }

    private void initCommunityData(String result) {
        // An empty region list leaves the existing communities and view untouched.
        CommunityInfo information = JSON.parseObject(result, CommunityInfo.class);
        if (information != null) {
            List<CommunityInfo.DataBean.RegionlistBean>  list = information.getData().getRegionList();
            if (list != null && !list.isEmpty()) {
                mCommunityInfos.clear();
                mCommunityInfos.addAll(list);

                // Search mode, which restores the preset community, is used only when the preset's
                // public flag matches this fragment's isPublic.
                if (intentBean != null && intentBean.getIsPublic() == isPublic) {
                    showCommunity("", true);
                } else {
                    showCommunity("", false);
                }
            }
        }
    }
}
