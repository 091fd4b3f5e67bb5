/*
 * Shows the user's bound rooms as a drill-down across three list pages in a ViewPager linked to a
 * TabLayout: buildings, then the rooms of a chosen building, then the people of a chosen room.
 * Each selection rebuilds the tab titles, so the pager grows to two or three pages with the last
 * tab selected. Tapping an earlier tab shrinks the pager back without reloading. Requests go
 * through the presenter, whose success and failure callbacks fill adapters, stop refresh spinners
 * and recolor the bottom button. EventBus registration in onQdCreated pairs with unregistration in
 * onDestroy, and page analytics follow both resume state and user visibility.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.ProprietorBuildingAdapter;
import com.taldabex.guanjia.mine.adapter.RoomMemberAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;
import com.taldabex.guanjia.mine.contract.RoomBindContract;
import com.taldabex.guanjia.mine.presenter.BuildingPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已绑定房间信息
 */
public class ProprietorAllFragment extends
        NewGJBaseFragment<RoomBindContract.RoomBindView, RoomBindContract.RoomBindPresenter> implements RoomBindContract.RoomBindView {

    private LinearLayout mProprietorSearchLy;
    private TabLayout mProprietorTabLayout;
    private TextView mProprietorChangeBtn;
    private View mProprietorAllTabLine;
    private ViewPager mProprietorAllViewpager;

    /**
     * Scratch references reassigned on every updateTabView call, so they point only at the views
     * of the last tab styled.
     */
    private TextView mTabItemTv;
    private View mTabLine;

    /**
     * Page titles that drive both the pager's page count and the tab labels; every change to this
     * list is followed by pagerAdapter.notifyDataSetChanged so the pager and tabs stay in step.
     */
    private List<String> titles;
    /**
     * Three list pages built once, indexed 0 for buildings, 1 for rooms and 2 for people; the
     * pager shows only the first titles.size() of them, so a hidden page keeps its adapter and
     * rows.
     */
    private List<RefreshableRecyclerView> viewList;

    /**
     * Building chosen in the building list, sent with every room page request, including pull-down
     * and pull-up.
     */
    private String buildingId;
    /**
     * Taken from the chosen room's getBossRoomId and sent when the third page is loaded.
     */
    private String roomId;
    /**
     * Room page to request next: reset to 1 on pull-down or on a new building, and incremented on
     * pull-up.
     */
    private int roomPageNo = 1;

    private ProprietorBuildingAdapter mBuildingAdapter;
    /**
     * The room list reuses the building adapter type; its items are cast to RoomInfoBean when
     * clicked.
     */
    private ProprietorBuildingAdapter mRoomAdapter;
    private RoomMemberAdapter mMemberAdapter;

    /**
     * Set by the first onResume and never cleared, so from then on setUserVisibleHint reports
     * visibility changes to analytics directly.
     */
    private boolean isResumeDone;
    /**
     * Last visibility hint; onResume and onPause report the page only while this is true.
     */
    private boolean isVisibleToUser;

    @Override
    public RoomBindContract.RoomBindView createView() {
        return this;
    }

    @Override
    public RoomBindContract.RoomBindPresenter createPresenter() {
        return new BuildingPresenter();
    }


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_proprietor_all;
    }

    /**
     * Registers for EventBus so onRefresh events can arrive; initData also creates the adapters
     * that setListener dereferences.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        initData();
    }

    @Override
    protected void initView() {
        mProprietorSearchLy = (LinearLayout) findViewById(R.id.proprietor_search_ly);
        mProprietorTabLayout = (TabLayout) findViewById(R.id.proprietor_tab_layout);
        mProprietorChangeBtn = (TextView) findViewById(R.id.proprietor_change_btn);
        mProprietorAllTabLine = findViewById(R.id.proprietor_all_tab_line);
        mProprietorAllViewpager = (ViewPager) findViewById(R.id.proprietor_all_viewpager);
    }

    @Override
    protected void setListener() {
        //楼栋列表条目点击
        mBuildingAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Items that are not BuildingInfoBean are ignored.
                BaseBean baseBean = mBuildingAdapter.getItem(position);
                if(baseBean instanceof BuildingInfoBean){
                    BuildingInfoBean clickBuilding = (BuildingInfoBean) baseBean;
                    // Only the building whose non-empty id matches the clicked one stays selected;
                    // if the clicked id is empty, every building is deselected.
                    for (BaseBean buildItem : mBuildingAdapter.getList()) {
                        BuildingInfoBean buildingInfoBean = (BuildingInfoBean) buildItem;
                        if (!TextUtils.isEmpty(clickBuilding.getBuildingId()) && clickBuilding.getBuildingId().equals(buildingInfoBean.getBuildingId())) {
                            buildingInfoBean.setSelect(true);
                        } else {
                            buildingInfoBean.setSelect(false);
                        }
                    }
                    mBuildingAdapter.notifyDataSetChanged();
                    // The id is stored before showRoom(true), because showRoom sends it with page
                    // 1.
                    buildingId = clickBuilding.getBuildingId();
                    showRoom(true);
                }

            }
        });
        //房间列表条目点击
        mRoomAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                BaseBean baseBean = mRoomAdapter.getItem(position);
                if(baseBean instanceof RoomInfoBean){
                    RoomInfoBean clickRoom = (RoomInfoBean) baseBean;
                    // Placeholder row added by showEmptyRoom; tapping it does nothing.
                    if (clickRoom.isShowEmpty()) {

                    } else {
                        for (BaseBean roomItem : mRoomAdapter.getList()) {
                            RoomInfoBean roomInfoBean = (RoomInfoBean) roomItem;
                            if (!TextUtils.isEmpty(clickRoom.getRoomId()) && clickRoom.getRoomId().equals(roomInfoBean.getRoomId())) {
                                roomInfoBean.setSelect(true);
                            } else {
                                roomInfoBean.setSelect(false);
                            }
                        }
                        mRoomAdapter.notifyDataSetChanged();
                        // Selection is marked by getRoomId, while the id kept for the people
                        // request comes from getBossRoomId.
                        roomId = clickRoom.getBossRoomId();
                        showProprietor();
                    }
                }

            }
        });
        //所有人员列表条目点击
        mMemberAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Cast without a type check, so the member adapter holds only MemberInfoBean
                // items; placeholder rows are skipped.
                MemberInfoBean clickMember = (MemberInfoBean) mMemberAdapter.getItem(position);
                if (clickMember.isShowEmpty()) {

                } else {
                    QDAnalysisManager.getInstance().onEvent("event_Clientlist_AllClientClickfileClick");
                    MemberInfoBean memberInfoBean = (MemberInfoBean) mMemberAdapter.getItem(position);
                    PageNavigator.openProprietorInfo(mContext, memberInfoBean.getMemberId(), memberInfoBean.getPersonMobile());
                }
            }
        });
        //搜索框点击
        mProprietorSearchLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openSearchProprietor(mContext);
            }
        });
        //绑定房间
        mProprietorChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_Clientlist_changeAllClientClick");
                // The result arrives in getRegionListDataSuccess, which picks the next page from
                // the number of projects returned.
                presenter.getRegionListDataForRoomBind();
            }
        });
    }

    @Override
    protected void onProcess() {
        // The adapter is attached and linked to the tabs before showBuilding, because showBuilding
        // rebuilds the titles and notifies this adapter.
        mProprietorAllViewpager.setAdapter(pagerAdapter);
        mProprietorTabLayout.setupWithViewPager(mProprietorAllViewpager);
        showBuilding(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titles = new ArrayList<>();
        viewList = new ArrayList<>();
        //初始化楼栋列表和房间列表和人员列表
        for (int i = 0; i < 3; i++) {
            // These views are reused by instantiateItem, so the pager never creates list views of
            // its own.
            RefreshableRecyclerView recyclerView = new RefreshableRecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            viewList.add(recyclerView);
        }

        mBuildingAdapter = new ProprietorBuildingAdapter(mContext);
        mRoomAdapter = new ProprietorBuildingAdapter(mContext);
        mMemberAdapter = new RoomMemberAdapter(mContext);

        // Both list adapters start with empty lists, so showRoom can clear mRoomAdapter.getList()
        // before any response arrives; the member adapter gets none here, and showProprietor
        // checks its list for null before clearing it.
        mBuildingAdapter.setItems(new ArrayList<BaseBean>());
        mRoomAdapter.setItems(new ArrayList<BaseBean>());

        viewList.get(0).setAdapter(mBuildingAdapter);
        viewList.get(1).setAdapter(mRoomAdapter);
        viewList.get(2).setAdapter(mMemberAdapter);

        // The building page allows only pull-down; its refresh sends getMemberInfoList, the same
        // request that showBuilding(true) sends.
        viewList.get(0).setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        viewList.get(0).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.getMemberInfoList();
            }
        });
        // The people page has no pull gestures.
        viewList.get(2).setMode(PullToRefreshBase.Mode.DISABLED);

        // The room page starts in BOTH; getRoomInfoListSuccess narrows it to pull-down once the
        // last page has arrived.
        viewList.get(1).setMode(PullToRefreshBase.Mode.BOTH);
        viewList.get(1).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1, so the response replaces the list instead of
                // appending to it.
                roomPageNo = 1;
                presenter.getRoomInfoList(buildingId, roomPageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                ++roomPageNo;
                presenter.getRoomInfoList(buildingId, roomPageNo);
            }
        });
    }

    /**
     * Serves the pre-built views from viewList; getCount follows titles, so positions beyond
     * titles.size() are never instantiated.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefreshableRecyclerView recyclerView = viewList.get(position);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewList with its adapter, so a page shown again
            // keeps its rows.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // An identity check is enough because instantiateItem returns the view itself as the
            // page key.
            return arg0 == arg1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };

    /**
     * 显示楼栋
     *
     * @param isShowProgress
     */
    private void showBuilding(boolean isShowProgress) {
        // The tab set is cut to the building tab alone, so the room and people pages drop out of
        // the pager.
        mProprietorTabLayout.removeAllTabs();
        mProprietorTabLayout.addTab(mProprietorTabLayout.newTab().setText(R.string.building));
        titles.clear();
        titles.add(getString(R.string.building));
        // With setupWithViewPager, notifyDataSetChanged makes the TabLayout rebuild its tabs from
        // getPageTitle, so customTabClick runs afterwards to style and hook the tabs that result.
        pagerAdapter.notifyDataSetChanged();
        customTabClick();
        // True loads from the presenter; false comes from tapping the building tab and only
        // recolors the button for the list already shown.
        if (isShowProgress) {
            presenter.getMemberInfoList();
        } else {
            changeBtnBackground(viewList.get(0).getRefreshableView());
        }
    }

    /**
     * 显示房间
     *
     * @param isLoadData
     */
    private void showRoom(boolean isLoadData) {
        // Ends any running room refresh before the pages change, so its spinner does not stay on
        // screen.
        if (viewList.get(1).isRefreshing()) {
            viewList.get(1).onRefreshComplete();
        }
        mProprietorTabLayout.removeAllTabs();
        mProprietorTabLayout.addTab(mProprietorTabLayout.newTab().setText(R.string.building));
        mProprietorTabLayout.addTab(mProprietorTabLayout.newTab().setText(R.string.room));
        titles.clear();
        titles.add(getString(R.string.building));
        titles.add(getString(R.string.room));
        pagerAdapter.notifyDataSetChanged();
        customTabClick();
        if (isLoadData) {
            // For a new building, paging restarts at 1 and the old rooms are cleared at once, so
            // they are not shown while the request runs.
            roomPageNo = 1;
            mRoomAdapter.getList().clear();
            mRoomAdapter.notifyDataSetChanged();
            presenter.getRoomInfoList(buildingId, roomPageNo);
        } else {
            changeBtnBackground(viewList.get(1).getRefreshableView());
        }
    }

    /**
     * 显示所有人员
     */
    private void showProprietor() {
        mProprietorTabLayout.removeAllTabs();
        mProprietorTabLayout.addTab(mProprietorTabLayout.newTab().setText(R.string.building));
        mProprietorTabLayout.addTab(mProprietorTabLayout.newTab().setText(R.string.room));
        mProprietorTabLayout.addTab(mProprietorTabLayout.newTab().setText(R.string.member));
        titles.clear();
        titles.add(getString(R.string.building));
        titles.add(getString(R.string.room));
        titles.add(getString(R.string.member));
        // Earlier people are cleared, so the page stays empty until the response arrives.
        if (null != mMemberAdapter.getList()) {
            mMemberAdapter.getList().clear();
            mMemberAdapter.notifyDataSetChanged();
        }
        pagerAdapter.notifyDataSetChanged();
        customTabClick();
        // Sent with the room id kept from the room click.
        presenter.getBindBuildingInfoList(roomId);
    }

    /**
     *    修改tab标签点击事件
     */
    private void customTabClick() {
        // For example, with three tabs, tab 2 is selected and styled large while tabs 0 and 1 are
        // styled small.
        for (int i = 0; i < mProprietorTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mProprietorTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_item_center);
                if (i == mProprietorTabLayout.getTabCount() - 1) {
                    tab.select();
                    updateTabView(tab, true);
                } else {
                    updateTabView(tab, false);
                }
                //通过反射拿到Tab的视图，设置自定义点击事件
                Class tabClass = tab.getClass();
                Field viewField = null;
                try {
                    viewField = tabClass.getDeclaredField("mView");
                    if (null != viewField) {
                        viewField.setAccessible(true);
                        View tabView = (View) viewField.get(tab);
                        if (tabView != null) {
                            tabView.setTag(i);
                            tabView.setOnClickListener(mTabOnClickListener);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 修改tab选中/未选中状态 样式
     *
     * @param tab
     * @param isSelected
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        // Tabs without a custom view are left unstyled. The custom view replaces the tab's default
        // label, so the text is copied in below; setTextSize(int) uses sp, 18 when selected and 13
        // otherwise.
        if (null != tab.getCustomView()) {
            mTabItemTv = (TextView) tab.getCustomView().findViewById(R.id.tab_text_view);
            mTabLine = tab.getCustomView().findViewById(R.id.tab_line);
            if (isSelected) {
                mTabItemTv.setTextSize(18);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
                mTabLine.setVisibility(View.VISIBLE);
            } else {
                mTabItemTv.setTextSize(13);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                mTabLine.setVisibility(View.GONE);
            }
            mTabItemTv.setText(tab.getText());
        }
    }

    /**
     * Tag 0 returns to the building list and tag 1 to the room list, both without reloading; tag
     * 2, the people tab, falls through and does nothing.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            switch (index) {
                case 0:
                    showBuilding(false);
                    break;
                case 1:
                    showRoom(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更改底部按钮背景色
     * @param recyclerView
     */
    private void changeBtnBackground(final RecyclerView recyclerView) {
        // Posted so it runs after layout, when getTop, getBottom and the scroll range are
        // measured. For example, a tab line bottom of 200 plus list content of 600 gives 800; a
        // button top of 1000 is greater, so c_F2F4F7 is used. With content of 900 the sum is 1100,
        // and c2 is used.
        mProprietorAllTabLine.post(new Runnable() {
            @Override
            public void run() {
                if (mProprietorChangeBtn.getTop() > mProprietorAllTabLine.getBottom() + recyclerView.computeVerticalScrollRange()) {//有效距离
                    mProprietorChangeBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_F2F4F7));
                } else {
                    mProprietorChangeBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c2));
                }
            }
        });
    }

    /**
     * 楼栋信息获取成功
     *
     * @param response
     */
    @Override
    public void getBindBuildingInfoListSuccess(List<BuildingInfoBean> response) {
        // Stops a building pull-down spinner before new rows are shown.
        if (viewList.get(0).isRefreshing()) {
            viewList.get(0).onRefreshComplete();
        }
        mBuildingAdapter.setItems(response);
        changeBtnBackground(viewList.get(0).getRefreshableView());
    }

    /**
     * 楼栋信息获取失败
     */
    @Override
    public void getBindBuildingInfoListFailure(String failureMsg) {
        // Shows the message and still recolors the button for the unchanged list.
        ToastHelper.showCustomToast(getActivity(), failureMsg);
        changeBtnBackground(viewList.get(0).getRefreshableView());
    }

    /**
     * 房间信息获取成功
     */
    @Override
    public void getRoomInfoListSuccess(RoomInfoListResponse roomInfoListResponse) {
        // Stops a room pull spinner before the rows change.
        if (viewList.get(1).isRefreshing()) {
            viewList.get(1).onRefreshComplete();
        }
        // A null response leaves both the list and the pull mode as they were; a page number above
        // 1 appends rows, otherwise the rows are replaced.
        if (null != roomInfoListResponse) {
            if (roomInfoListResponse.getPageNo() > 1) {
                mRoomAdapter.appendItems(roomInfoListResponse.getRoomInfoList());
            } else {
                mRoomAdapter.setItems(roomInfoListResponse.getRoomInfoList());
            }
            // This is the last page when the total fits within pageNo * pageSize. For example, a
            // total of 25 with pageSize 10 ends at page 3 (25 <= 30). Pull-up loading is then
            // switched off, leaving only pull-down. Otherwise BOTH is set again so later pages
            // can be loaded.
            if (roomInfoListResponse.getTotalCount() <= roomInfoListResponse.getPageNo() * roomInfoListResponse.getPageSize()) {
                viewList.get(1).setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                viewList.get(1).setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        // The placeholder is added only when no rows remain, for example when page 1 comes back
        // empty; the room click listener skips it through isShowEmpty.
        if (null == mRoomAdapter.getList() || mRoomAdapter.getList().size() == 0) {
            mRoomAdapter.showEmptyRoom();
        }
        changeBtnBackground(viewList.get(1).getRefreshableView());
    }

    /**
     * 房间信息获取失败
     *
     * @param failureMsg
     */
    @Override
    public void getRoomInfoListFailure(String failureMsg) {
        ToastHelper.showCustomToast(getActivity(), failureMsg);
        // Ends the spinner so the list can be pulled again.
        if (viewList.get(1).isRefreshing()) {
            viewList.get(1).onRefreshComplete();
        }
        changeBtnBackground(viewList.get(1).getRefreshableView());
    }

    /**
     * 人员信息获取成功
     *
     * @param response
     */
    @Override
    public void getMemberInfoListSuccess(MemberInfoListResponse response) {
        // setList replaces the whole list; a null response keeps the people shown before.
        if (null != response) {
            mMemberAdapter.setList(response.getMemberInfoList());
        }
        if (null == mMemberAdapter.getList() || mMemberAdapter.getList().size() == 0) {
            // Placeholder row for an empty result; the member click listener skips it through
            // isShowEmpty.
            mMemberAdapter.showEmptyPlaceholder();
        }
        changeBtnBackground(viewList.get(2).getRefreshableView());
    }

    /**
     * 人员信息获取失败
     */
    @Override
    public void getMemberInfoListFailure(String failureMessage) {
        ToastHelper.showCustomToast(getActivity(), failureMessage);
        changeBtnBackground(viewList.get(2).getRefreshableView());
    }

    /**
     * 获取所有绑定房间信息成功
     *
     * @param bindDataBeanList
     */
    @Override
    public void getRegionListDataSuccess(List<ProjectInfoBean> bindDataBeanList) {
        // A null or empty list does nothing; more than one project opens project selection with 0,
        // and exactly one opens the add page for that project's id and name.
        if (null != bindDataBeanList && bindDataBeanList.size() > 0) {
            if (bindDataBeanList.size() > 1) {
                PageNavigator.openProjectSelect(mContext, 0);
            } else {
                PageNavigator.openServiceProprietorAdd(mContext,
                        bindDataBeanList.get(0).getProjectId(),
                        bindDataBeanList.get(0).getProjectName(), true);
            }
        }
    }

    /**
     * 获取所有绑定房间信息失败
     *
     * @param failureMessage
     */
    @Override
    public void getRegionListDataFailure(String failureMessage) {
        ToastHelper.showCustomToast(getActivity(), failureMessage);
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BuildingInfoBean buildingInfoBean) {
        showBuilding(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        //qd-a
        if (isVisibleToUser) {
            QDAnalysisManager.getInstance().onPageEnd("BindingHouseClientList");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the check, so later visibility changes report directly.
        isResumeDone = true;
        //qd-a
        if (isVisibleToUser) {
            QDAnalysisManager.getInstance().onPageStart("BindingHouseClientList");
        }
    }

    /**
     * 确定Fragment页面是否显示
     *
     * @param isVisible 对用户可见时为true
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisibleToUser = isVisible;
        //qd-a
        if (isResumeDone) {
            if (isVisible) {
                QDAnalysisManager.getInstance().onPageStart("BindingHouseClientList");
            } else {
                QDAnalysisManager.getInstance().onPageEnd("BindingHouseClientList");
            }
        }
    }

}
