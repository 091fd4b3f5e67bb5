/*
 * Runs a fee-collection screen that lists rooms page by page for one selected region, with a
 * region picker popup and a filter popup for pay status, building, units and floors. Loading
 * starts when initView builds the region popup and asks the service for the region tree.
 * LevyFeesRegionTreeListSuccess then picks a region and requests the first room page and the
 * building list. Choosing a building requests its units and floors. All results come back through
 * the LevyFeesService.DataListener callbacks. Filter state is kept twice, as working "current"
 * values edited in the popup and committed "history" values: confirm copies current into history
 * and reloads page 1, and cancel copies history back. Every touch event first goes through
 * registered listeners, which slide the header away or back on vertical swipes.
 */
package com.taldabex.paylevyfee.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.qd.stat.QdStatistics;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.api.LevyFeesService;
import com.taldabex.paylevyfee.adapter.BuildingTagAdapter;
import com.taldabex.paylevyfee.adapter.FloorTagAdapter;
import com.taldabex.paylevyfee.adapter.RegionTreeAdapter;
import com.taldabex.paylevyfee.adapter.RoomListAdapter;
import com.taldabex.paylevyfee.adapter.UnitTagAdapter;
import com.taldabex.paylevyfee.bean.LevyFessBuildingListBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;
import com.taldabex.paylevyfee.navigator.LevyFeesRoomNavigator;
import com.taldabex.paylevyfee.session.PayLevyFeeUtils;
import com.taldabex.paylevyfee.wiget.CheckableFrameLayout;
import com.taldabex.paylevyfee.wiget.FilterItem;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.taldabex.paylevyfee.wiget.LevyPopupWindow;
import com.taldabex.paylevyfee.wiget.TagCloudLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives every service result through the DataListener callbacks below and drives the header
 * slide through the nineoldandroids animator callbacks it implements.
 */
public class LevyfeesActivityMainListActivity extends QdBaseActivity implements View.OnClickListener
        , Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, LevyFeesService.DataListener {

    //内容区域
    private View mToolbar;
    /**
     * Both popups drop down from this view, so they open just below the title bar.
     */
    private RelativeLayout mRlTitleContainer;

    private ImageView ivLeft;
    private ImageView ivShowPop;
    private TextView tvTitle;
    private LinearLayout mLlTitle;
    private TextView mFilterLable;
    private TextView mMenuSearch;
    private ImageView mIvSearchKeyClear;
    private TextView mEditSearch;
    /**
     * Pull in both directions is turned on only when the first room page arrives and the adapter
     * is created.
     */
    private RefreshableListView mRvLevyfeesRoomRefreshView;
    private LinearLayout mLlResultEmpty;

    private Context mContext;

    /**
     * Region picker popup, shown by showPopupWindow and filled by LevyFeesRegionTreeListSuccess.
     */
    private LevyPopupWindow popupWindow;
    /**
     * Filter popup, built once in initPopFilterWindow and kept for the activity's life, so its
     * checked tags persist between openings.
     */
    private LevyPopupWindow popupFilterWindow;

    //获取数据dao
    private LevyFeesService mLevyFeesGetRoomListDao;
    /**
     * Cleared and refilled in place, never reassigned, and read with position - 1 by the region
     * item click handler.
     */
    private List<LevyfeesRegionTreeBean.RegionTreeVo> mProjectList;
    private RefreshableListView rlvProject;

    private RegionTreeAdapter popProjectListAdapter;
    private RoomListAdapter mLevyfeesListAdapter;
    /**
     * Stays null until the region tree arrives; it is then saved through PayLevyFeeUtils so the
     * next launch can preselect it.
     */
    private String mSelectRegionId;//记录选中的小区
    private String mSelectRegionName;
    private String mSearchKey;
    private ObjectAnimator mAnimator;
    /**
     * Cleared and refilled on each non-empty building result, then handed to the building tag
     * adapter.
     */
    private List<LevyFessBuildingListBean.Building> mBuildingList = new ArrayList<>();
    private View mPopFilterView;
    private RadioButton mPayStatusAllPayLabel;
    private RadioButton mPayStatusNoPayLabel;
    private RadioButton mPayStatusHasPayLabel;
    private RadioGroup mPayStatusLabel;//缴费状态
    private TagFlowLayout mBuildingNoLabel;//楼栋
    //自定义筛选控件
    private TagCloudLayout mUnitsLabelXl;//单元XL
    private UnitTagAdapter mUnitsTagAdapterxl;//单元Adapter
    private TagCloudLayout mFloorsLabelXl;//楼层XL
    private FloorTagAdapter mFloorsTagAdapterxl;//楼层Adapter

    private BuildingTagAdapter mBuildingTagAdapter;//楼栋

    private TextView mFilterCancelBtn;//取消筛选
    private TextView mFilterResetBtn;//重置筛选
    private TextView mFilterFinishBtn;//确认筛选

    /**
     * Working building index, -1 when none; its history twin below holds the index committed by
     * the confirm button.
     */
    private int mCurrentSelectBulidingNoPosition = -1;//当前选中楼栋在数组中的索引
    private int mHistroySelectBulidingNoPosition = -1;//历史选中楼栋在数组中的索引
    private String mCurrentSelectBulidingId;//当前选中楼栋ID
    private String mHistroySelectBulidingId;//历史选中楼栋ID
    /**
     * Pay status codes follow the radio group mapping: 0 all, 1 unpaid, 2 paid, with 1 as the
     * default.
     */
    private int mHistroySelectPageStatus;//历史缴费状态选项
    private int mCurrentSelectPageStatus;//当前缴费状态选项

    /**
     * Keyed by building id, so reopening a building restores the unit tags committed for it.
     * Confirm stores an entry under "" when no building is chosen.
     */
    private Map<String, List<Integer>> mMapHistroySelectUnitsPostion = new HashMap<>();//历史选中单元在数组中的索引
    private Map<String, List<Integer>> mMapHistroySelectFloorPostion = new HashMap<>();//历史选中楼层在数组中的索引

    /**
     * Positions and names in each pair of lists stay aligned by index, because they are rebuilt
     * together from the same tag list.
     */
    private List<Integer> mHistroySelectUnitsPostion = new ArrayList<Integer>();//历史选中单元在数组中的索引
    private List<Integer> mCurrentSelectUnitsPostion = new ArrayList<Integer>();//当前选中单元在数组中的索引
    private List<String> mHistroySelectUnits = new ArrayList<String>();//历史选中单元
    private List<String> mCurrentSelectUnits = new ArrayList<String>();//当前选中单元

    private List<Integer> mHistroySelectFloorPostion = new ArrayList<Integer>();//历史选中楼层在数组中的索引
    private List<Integer> mCurrentSelectFloorPostion = new ArrayList<Integer>();//当前选中楼层在数组中的索引
    private List<String> mHistroySelectFloors = new ArrayList<String>();//历史选中楼层
    private List<String> mCurrentSelectFloors = new ArrayList<String>();//当前选中楼层

    /**
     * Holds "全部" at index 0 followed by the server's units, so tag position 0 is the all-units
     * option.
     */
    private List<String> mUnitList = new ArrayList<>();
    private List<String> mFloorList = new ArrayList<>();

    /**
     * Replaced by a new list on each unit and floor result, so the adapters get the new instance
     * through setTags.
     */
    private List<FilterItem> mTagUnitsCloudList = new ArrayList<>();
    private List<FilterItem> mTagFloorsCloudList = new ArrayList<>();

    private LinearLayout mUnitLayout;
    private LinearLayout mFloorLayout;

    /**
     * Starts at 1, is raised before a pull-up request, and is then overwritten with the page
     * number the server returns.
     */
    private int mCurrentPageNum = 1;
    private int pageSize = 20;

    /**
     * True while a popup is open; move events then skip the header animation.
     */
    private boolean mNoSliding = false;//屏蔽滑动；
    private View mLayout;

    /**
     * Creates the service and registers this activity as its listener. initPopWindow, reached from
     * initView, calls the service at once, so it must exist by then.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levyfees_activity_main_list1);
        mContext = this;
        mLevyFeesGetRoomListDao = new LevyFeesService(mContext);
        mLevyFeesGetRoomListDao.setDataListener(this);
        PayLevyFeeUtils.init();
    }

    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mRlTitleContainer = (RelativeLayout) findViewById(R.id.rl_title_container);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivShowPop = (ImageView) findViewById(R.id.iv_show_pop);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mFilterLable = (TextView) findViewById(R.id.menu_text_title);
        mMenuSearch = (TextView) findViewById(R.id.menu_search);
        mIvSearchKeyClear = (ImageView) findViewById(R.id.iv_search_clear);
        mEditSearch = (TextView) findViewById(R.id.et_search_input);
        mRvLevyfeesRoomRefreshView = (RefreshableListView) findViewById(R.id.rv_levyfees_roomlist);
        mLayout = findViewById(R.id.head_layout);
        //暂无数据
        mLlResultEmpty = (LinearLayout) findViewById(R.id.ll_result_empty);
        // The list shows mLlResultEmpty by itself whenever the adapter has no rows.
        mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
        // Must run before the filter popup is used: it starts the region tree request whose result
        // later fills the building tags.
        initPopWindow();
        // Creates the radio buttons and tag adapters that the region click handler resets, so it
        // must finish before any region item can be tapped.
        initPopFilterWindow();
    }


    @Override
    protected void setListener() {
        ivLeft.setOnClickListener(this);
        mLlTitle.setOnClickListener(this);
        mFilterLable.setOnClickListener(this);
        mMenuSearch.setOnClickListener(this);
        mIvSearchKeyClear.setOnClickListener(this);
        mRlTitleContainer.setOnClickListener(this);
        mEditSearch.setOnClickListener(this);
        // Both directions resend the same working filters. Only the page number and the isLoadMore
        // flag differ, and the success callback uses them to replace or append rows.
        mRvLevyfeesRoomRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts from page 1, so the result replaces the whole list.
                mCurrentPageNum = 1;
                // 需要判断是下拉刷新还是重新请求
                isLoadMore = false;
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                mLevyFeesGetRoomListDao.getRoomList(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId,
                        mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with page 2 loaded, pulling up asks for page 3, and the success
                // callback appends those rows because isLoadMore is true.
                ++mCurrentPageNum;
                // 上拉加载更多
                isLoadMore = true;
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                mLevyFeesGetRoomListDao.getRoomList(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId,
                        mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");
            }
        });

        mRvLevyfeesRoomRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter indices here, so tapped position 1 maps
                // to adapter item 0.
                LevyfeesListBean.UrgedPayRoomVos data = (LevyfeesListBean.UrgedPayRoomVos) mLevyfeesListAdapter.getItem(position - 1);
                LevyFeesRoomNavigator.openRoomDetail(mContext, data, mSelectRegionId, mSelectRegionName);
            }
        });
        // Installs the touch listener that feeds dispathTouchEvent for the header slide.
        initListener();

    }

    /**
     * Left empty; the first request is sent from initPopWindow instead.
     */
    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_title) {//弹出小区选择框
            showPopupWindow();
        } else if (id == R.id.menu_text_title) {
            // Ignores the tap only while the header is hidden by an upward swipe, meaning the
            // title is hidden, the last move was an up swipe and not a down swipe. Otherwise the
            // popup opens or is shown again.
            if (!mIsTitleHide || !isUp || isDown) {
                if (!popupFilterWindow.isShowing()) {
                    // The sliding lock and the statistics event apply only when the filter popup
                    // is being opened, not when it is already showing.
                    mNoSliding = true;
                    QdStatistics.INSTANCE.onEvent("event_PropertyFeeMainPage_ScreeningClick", "PropertyFeeMainPage_ScreeningClick", null, null);
                }
                showPopFilterWindow();
            }
        } else if (id == R.id.et_search_input || id == R.id.menu_search) {
            // The search screen gets the current region id and name so its query runs within the
            // same region.
            LevyFeesRoomNavigator.openSearch(this, mSelectRegionId, mSelectRegionName, mSearchKey);
        } else if (id == R.id.iv_search_clear) {
            // Clearing the text also hides the clear icon until new text exists.
            mEditSearch.setText("");
            mIvSearchKeyClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a progress dialog and asks for the region tree. The result arrives in
     * LevyFeesRegionTreeListSuccess, or in onLevyFeesDataFail with "FeesRegionTreeList".
     */
    private void initPopWindow() {
        dialogOn();
        mLevyFeesGetRoomListDao.getRegionTreeList();
        //加载自定义项目列表
        final View itemListView = LayoutInflater.from(mContext).inflate(R.layout.levyfees_pop_project_list, null);
        TextView tvDismiss = (TextView) itemListView.findViewById(R.id.tv_dismiss);
        rlvProject = (RefreshableListView) itemListView.findViewById(R.id.rlv_project);
        // The region list is static, so pull-to-refresh is turned off for it.
        rlvProject.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) rlvProject.getRefreshableView()).setFooterDividersEnabled(true);
        mProjectList = new ArrayList<>();
        popProjectListAdapter = new RegionTreeAdapter(this, mProjectList);
        rlvProject.setAdapter(popProjectListAdapter);

        // A focusable full-size popup, so taps outside it and the dismiss text can close it.
        popupWindow = new LevyPopupWindow(itemListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable lets the popup react to outside touches without
        // drawing a visible backdrop.
        popupWindow.setBackgroundDrawable(
                new ColorDrawable(0));
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the header slide that showPopupWindow disabled.
                mNoSliding = false;
                popupWindow.dismiss();
            }
        });

        rlvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same one-position offset as the room list, so tapped position 1 is mProjectList
                // index 0.
                LevyfeesRegionTreeBean.RegionTreeVo data = mProjectList.get(position - 1);
                tvTitle.setText(data.getRegionTreeName());
                popupWindow.dismiss();

                // Filters belong to one region, so switching regions resets both working and
                // committed filters to defaults. Picking the same region keeps them and only
                // reloads page 1.
                if (!mSelectRegionId.equals(data.getRegionId())) {
                    mCurrentSelectFloorPostion.clear();
                    mCurrentSelectUnitsPostion.clear();
                    mCurrentSelectBulidingNoPosition = -1;
                    mCurrentSelectPageStatus = 1;

                    mCurrentSelectBulidingId = "";
                    mCurrentSelectUnits.clear();
                    mCurrentSelectFloors.clear();
                    // Checking this button also fires the radio group listener, which sets the
                    // working status to 1 again.
                    mPayStatusNoPayLabel.setChecked(true);
                    mBuildingTagAdapter.setSelectedPositions(new HashSet<Integer>());
                    mBuildingTagAdapter.notifyDataChanged();
                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();
                    // Unit and floor rows stay hidden until a building in the new region is
                    // picked.
                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);

                    mHistroySelectPageStatus = 1;
                    mHistroySelectBulidingId = "";
                    mHistroySelectBulidingNoPosition = -1;
                    mHistroySelectUnitsPostion.clear();
                    mHistroySelectUnits.clear();
                    mHistroySelectFloorPostion.clear();
                    mHistroySelectFloors.clear();
                    mMapHistroySelectUnitsPostion.clear();
                    mMapHistroySelectFloorPostion.clear();
                }

                QdStatistics.INSTANCE.onEvent("event_PropertyFeeMainPage_SwitchCommunityClick", "PropertyFeeMainPage_SwitchCommunityClick", null, null);
                mSelectRegionId = data.getRegionId();
                mSelectRegionName = data.getRegionTreeName();
                mCurrentPageNum = 1;
                popProjectListAdapter.setSelectedRegionId(mSelectRegionId);
                popProjectListAdapter.notifyDataSetChanged();

                // Saved so LevyFeesRegionTreeListSuccess can match it on the next launch.
                PayLevyFeeUtils.saveRegionId(mSelectRegionId);
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                mNoSliding = false;
                // 需要判断是下拉刷新还是重新请求
                isLoadMore = false;
                // Requests page 1 with the reset or kept filters and refreshes the building tags
                // for the region.
                mLevyFeesGetRoomListDao.getRoomList(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId,
                        mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");
                mLevyFeesGetRoomListDao.getBuildingList(mSelectRegionId);
            }
        });
    }


    /**
     * Builds the filter popup's widgets and wires them to the working selection fields. Only the
     * confirm button commits them and reloads the list.
     */
    private void initPopFilterWindow() {
        mPopFilterView = LayoutInflater.from(mContext).inflate(R.layout.levyfees_pop_filter_search, null);
        mPayStatusLabel = (RadioGroup) mPopFilterView.findViewById(R.id.paystatus_radiogroup_layout);
        mPayStatusAllPayLabel = (RadioButton) mPopFilterView.findViewById(R.id.all_apy);
        mPayStatusNoPayLabel = (RadioButton) mPopFilterView.findViewById(R.id.no_pay);
        mPayStatusHasPayLabel = (RadioButton) mPopFilterView.findViewById(R.id.has_pay);

        //默认情况下未缴费选中；
        mPayStatusNoPayLabel.setChecked(true);
        // Working and committed status both start at 1 to match the unpaid radio button checked
        // above.
        mCurrentSelectPageStatus = 1;
        mHistroySelectPageStatus = 1;

        mUnitLayout = (LinearLayout) mPopFilterView.findViewById(R.id.ll_unit_layout);
        mFloorLayout = (LinearLayout) mPopFilterView.findViewById(R.id.ll_floor_layout);

        // Unit and floor rows appear only after a building's unit and floor list arrives.
        mUnitLayout.setVisibility(View.GONE);
        mFloorLayout.setVisibility(View.GONE);

        mPayStatusLabel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 0 代表都有 1代表未缴费,2代表已缴费
                if (checkedId == R.id.has_pay) {
                    mCurrentSelectPageStatus = 2;
                } else if (checkedId == R.id.no_pay) {
                    mCurrentSelectPageStatus = 1;
                } else if (checkedId == R.id.all_apy) {
                    mCurrentSelectPageStatus = 0;
                }
            }
        });


        // Starts with no data. onBuildingListByRegionIdSuccess supplies the buildings later
        // through setDatas.
        mBuildingTagAdapter = new BuildingTagAdapter(null);
        mBuildingNoLabel = (TagFlowLayout) mPopFilterView.findViewById(R.id.building_label_layout);
        // Single selection, so the loop below sees at most one position.
        mBuildingNoLabel.setMaxSelectCount(1);
        mBuildingNoLabel.setAdapter(mBuildingTagAdapter);
        mBuildingNoLabel.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                //取消选中
                if (selectPosSet.isEmpty()) {
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectBulidingNoPosition = -1;
                    mCurrentSelectUnitsPostion.clear();
                    mCurrentSelectFloorPostion.clear();

                    mCurrentSelectUnits.clear();
                    mCurrentSelectFloors.clear();

                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();

                    mBuildingTagAdapter.notifyDataChanged();

                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);
                } else {
                    // With one position allowed, this records that building's index and id as the
                    // working choice.
                    for (Integer integer : selectPosSet) {
                        mCurrentSelectBulidingNoPosition = integer.intValue();
                        mCurrentSelectBulidingId = mBuildingTagAdapter.getItem(integer.intValue()).getId();
                    }
                }
            }
        });

        mBuildingNoLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag's checked state after the tap decides the branch: unchecked clears the
                // building, checked requests its units and floors.
                CheckableFrameLayout firstView = (CheckableFrameLayout) view;
                boolean ischeck = firstView.isChecked();
                if (!ischeck) {
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectBulidingNoPosition = -1;
                    mCurrentSelectUnits.clear();
                    mCurrentSelectUnitsPostion.clear();

                    mCurrentSelectFloors.clear();
                    mCurrentSelectFloorPostion.clear();

                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();

                    mBuildingTagAdapter.notifyDataChanged();

                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);
                } else {
                    LevyFessBuildingListBean.Building buildding = mBuildingTagAdapter.getItem(position);
                    // The reply arrives in onUnitAndFloorListByBuildingIdSuccess, which rebuilds
                    // the unit and floor tags.
                    mLevyFeesGetRoomListDao.getUnitAndFloorList(buildding.getId());
                }
                return false;
            }
        });

        //单元FlowLayout
        mUnitsLabelXl = (TagCloudLayout) mPopFilterView.findViewById(R.id.unit_label_layout1);
        mUnitsTagAdapterxl = new UnitTagAdapter(this);
        mUnitsLabelXl.setAdapter(mUnitsTagAdapterxl);
        // Toggles the tag under the all-or-some rules, rebuilds the working unit lists from the
        // tag checks, then redraws the tags.
        mUnitsLabelXl.setItemClickListener(new TagCloudLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                changeUnitsState(mTagUnitsCloudList, position);
                updateUnitsRecordList();
                mUnitsTagAdapterxl.notifyDataSetChanged();
            }
        });

        //楼层FlowLayout
        mFloorsLabelXl = (TagCloudLayout) mPopFilterView.findViewById(R.id.floors_label_layout1);
        mFloorsTagAdapterxl = new FloorTagAdapter(this);
        mFloorsLabelXl.setAdapter(mFloorsTagAdapterxl);

        // Same flow as units: toggle, rebuild the working floor lists, redraw.
        mFloorsLabelXl.setItemClickListener(new TagCloudLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                changeFloorsState(mTagFloorsCloudList, position);
                updateFloorRecordList();
                mFloorsTagAdapterxl.notifyDataSetChanged();
            }
        });
        //筛选取消按钮
        mFilterCancelBtn = (TextView) mPopFilterView.findViewById(R.id.levyfees_filter_cancel_btn);
        //重置
        mFilterResetBtn = (TextView) mPopFilterView.findViewById(R.id.levyfees_filter_reset_btn);
        //确认筛选
        mFilterFinishBtn = (TextView) mPopFilterView.findViewById(R.id.levyfees_filter_finish_btn);


        // Discards edits made since the last confirm by copying every committed value back into
        // the working fields and restoring the widgets to match.
        mFilterCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFilterWindow.dismiss();
                mCurrentSelectPageStatus = mHistroySelectPageStatus;
                mCurrentSelectBulidingId = mHistroySelectBulidingId;
                mCurrentSelectBulidingNoPosition = mHistroySelectBulidingNoPosition;

                mCurrentSelectUnitsPostion.clear();
                mCurrentSelectUnitsPostion.addAll(mHistroySelectUnitsPostion);

                mCurrentSelectUnits.clear();
                mCurrentSelectUnits.addAll(mHistroySelectUnits);

                mCurrentSelectFloors.clear();
                mCurrentSelectFloors.addAll(mHistroySelectFloors);

                mCurrentSelectFloorPostion.clear();
                mCurrentSelectFloorPostion.addAll(mHistroySelectFloorPostion);
                //状态赋值操作
                if (mHistroySelectPageStatus == 0) {
                    mPayStatusAllPayLabel.setChecked(true);
                } else if (mHistroySelectPageStatus == 1) {
                    mPayStatusNoPayLabel.setChecked(true);
                } else if (mHistroySelectPageStatus == 2) {
                    mPayStatusHasPayLabel.setChecked(true);
                }

                //楼栋恢复
                if (mHistroySelectBulidingNoPosition != -1 && !TextUtils.isEmpty(mHistroySelectBulidingId)) {

                    mBuildingTagAdapter.setSelectedPositions(new int[]{mHistroySelectBulidingNoPosition});
                    mBuildingTagAdapter.notifyDataChanged();
                    // 重新加载单元与楼层
                    if (mHistroySelectBulidingNoPosition != -1) {
                        LevyFessBuildingListBean.Building buildding = mBuildingTagAdapter.getItem(mHistroySelectBulidingNoPosition);
                        // The working building id already equals the committed one here, so the
                        // reply restores the committed unit and floor checks from the maps.
                        mLevyFeesGetRoomListDao.getUnitAndFloorList(buildding.getId());
                    }
                } else {
                    // No committed building, so any building picked during this visit is dropped
                    // along with its units and floors.
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectBulidingNoPosition = -1;
                    mCurrentSelectUnits.clear();
                    mCurrentSelectUnitsPostion.clear();
                    mCurrentSelectFloors.clear();
                    mCurrentSelectFloorPostion.clear();

                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();

                    mBuildingTagAdapter.notifyDataChanged();

                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);
                }
                mNoSliding = false;
            }
        });

        // Returns every working and committed filter to its default, per-building maps included.
        // The popup stays open, and the room list is reloaded only when confirm is pressed.
        mFilterResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentSelectPageStatus = 1;
                mPayStatusNoPayLabel.setChecked(true);
                mCurrentSelectBulidingNoPosition = -1;
                mCurrentSelectBulidingId = "";

                mCurrentSelectUnits.clear();
                mCurrentSelectUnitsPostion.clear();
                mCurrentSelectFloors.clear();
                mCurrentSelectFloorPostion.clear();
                mBuildingTagAdapter.setSelectedPositions(new HashSet<Integer>());
                mTagUnitsCloudList.clear();
                mTagFloorsCloudList.clear();

                mUnitLayout.setVisibility(View.GONE);
                mFloorLayout.setVisibility(View.GONE);

                mHistroySelectPageStatus = 1;
                mHistroySelectBulidingId = "";
                mHistroySelectBulidingNoPosition = -1;
                mHistroySelectUnitsPostion.clear();
                mHistroySelectUnits.clear();
                mHistroySelectFloorPostion.clear();
                mHistroySelectFloors.clear();
                mMapHistroySelectUnitsPostion.clear();
                mMapHistroySelectFloorPostion.clear();

            }
        });

        // Commits the working filters as history and reloads from page 1 with them.
        mFilterFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFilterWindow.dismiss();
                mNoSliding = false;
                mHistroySelectPageStatus = mCurrentSelectPageStatus;
                mHistroySelectBulidingId = mCurrentSelectBulidingId;
                mHistroySelectBulidingNoPosition = mCurrentSelectBulidingNoPosition;

                mHistroySelectUnitsPostion.clear();
                mHistroySelectUnitsPostion.addAll(mCurrentSelectUnitsPostion);

                mHistroySelectUnits.clear();
                mHistroySelectUnits.addAll(mCurrentSelectUnits);


                mHistroySelectFloorPostion.clear();
                mHistroySelectFloorPostion.addAll(mCurrentSelectFloorPostion);

                mHistroySelectFloors.clear();
                mHistroySelectFloors.addAll(mCurrentSelectFloors);

                // Stores copies, so later clear calls on the history lists do not change the saved
                // entries. For example, building "b1" with unit positions [1, 3] is saved as
                // map["b1"] = [1, 3].
                mMapHistroySelectUnitsPostion.put(mCurrentSelectBulidingId, new ArrayList<Integer>(mHistroySelectUnitsPostion));
                mMapHistroySelectFloorPostion.put(mCurrentSelectBulidingId, new ArrayList<Integer>(mHistroySelectFloorPostion));

                mCurrentPageNum = 1;
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));

                // A new filter always replaces the list rather than appending to it.
                isLoadMore = false;
                mLevyFeesGetRoomListDao.getRoomList(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId,
                        mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");
            }
        });

        // Not focusable and ignores outside touches, so it closes only through cancel, confirm or
        // the region picker.
        popupFilterWindow = new LevyPopupWindow(mPopFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupFilterWindow.setTouchable(true);
        popupFilterWindow.setFocusable(false);
        popupFilterWindow.setOutsideTouchable(false);
        popupFilterWindow.setBackgroundDrawable(
                new ColorDrawable(0));
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow() {
        if (popupFilterWindow.isShowing()) {
            popupFilterWindow.dismiss();
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mNoSliding = true;
        popupWindow.showAsDropDown(mRlTitleContainer);
        // These attributes are set after showAsDropDown, and update() then applies them to the
        // open popup.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOutsideTouchable(true);
        ivShowPop.setRotation(-180);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivShowPop.setRotation(0);
            }
        });
    }

    /**
     * 显示popupFilterWindow
     */
    private void showPopFilterWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mNoSliding = true;
        popupFilterWindow.showAsDropDown(mRlTitleContainer);
        popupFilterWindow.setAnimationStyle(R.style.PopupAnimation);
        popupFilterWindow.setClippingEnabled(true);
        popupFilterWindow.setOutsideTouchable(false);
        popupFilterWindow.update();
        popupFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 是否是上拉加载更多
     */
    private boolean isLoadMore = false;

    /**
     * Updates the list from a page result. Page 1 with rows replaces the list. Any page while
     * loading more appends, even when empty. Any other case clears the list and shows the empty
     * view. For example, a filter that returns nothing on page 1 ends in the clear-and-empty
     * branch.
     */
    @Override
    public void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> data, String apiName, int pageNo) {
        dialogOff();
        mRvLevyfeesRoomRefreshView.onRefreshComplete();

        //当前页码
        mCurrentPageNum = pageNo;
        // The adapter is created on the first result only; later results reuse it.
        if (mLevyfeesListAdapter == null) {
            mLevyfeesListAdapter = new RoomListAdapter(mContext);
            //上拉、下拉
            mRvLevyfeesRoomRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            mRvLevyfeesRoomRefreshView.setAdapter(mLevyfeesListAdapter);
        }
        // This check comes first, so a page-1 result with rows always replaces the list, even when
        // isLoadMore is set.
        if (mCurrentPageNum == 1 && !CollectionUtils.isEmpty(data)) {
            mLlResultEmpty.setVisibility(View.GONE);
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLevyfeesListAdapter.setList(data);
            mLevyfeesListAdapter.notifyDataSetChanged();
        } else if (isLoadMore) {
            mLlResultEmpty.setVisibility(View.GONE);
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLevyfeesListAdapter.addMoreData(data);
        } else {
            if (mLevyfeesListAdapter != null) {
                mLevyfeesListAdapter.clearAll();
            }
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
        }
    }

    /**
     * Dispatches on the API name. A room list failure empties the list. A region tree failure
     * shows an alert whose button closes the activity. Building and unit-or-floor failures only
     * show a toast with the message.
     */
    @Override
    public void onLevyFeesDataFail(int errorCode, String message, String apiName) {
        if ("GetRoomList".equals(apiName)) {
            dialogOff();
            mRvLevyfeesRoomRefreshView.onRefreshComplete();
            if (mLevyfeesListAdapter != null) {
                mLevyfeesListAdapter.clearAll();
            }
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);

        } else if ("FeesRegionTreeList".equals(apiName)) {
            dialogOff();
            rlvProject.onRefreshComplete();
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
            DialogUtil.showAlert(mContext, getString(R.string.levyfees_no_regiontreelist_data), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    finish();
                }
            }, " 我知道了");
        } else if ("BuildingList".equals(apiName)) {
            showToast("该小区下的楼栋: " + message);
        } else if ("UnitAndFloorList".equals(apiName)) {
            dialogOff();
            showToast("该小区下的单元与楼层:  " + message);
        }

    }

    /**
     * Picks the region to show. It uses the saved region id when one is saved and found in the
     * data, otherwise the first entry while mSelectRegionId is still empty. For example, with
     * saved "r2" and data [r1, r2] it picks r2; with saved "r9" it falls back to r1. It then
     * requests rooms and buildings and fills the picker.
     */
    @Override
    public void LevyFeesRegionTreeListSuccess(List<LevyfeesRegionTreeBean.RegionTreeVo> data) {
        rlvProject.onRefreshComplete();
        if (!CollectionUtils.isEmpty(data)) {
            mProjectList.clear();
            boolean isHasMatchRegion = false;
            //查询是否保存过上次选择的小区
            if (!TextUtils.isEmpty(PayLevyFeeUtils.getSavedRegionId())) {
                isHasMatchRegion = true;
            }
            if (isHasMatchRegion) {
                for (LevyfeesRegionTreeBean.RegionTreeVo regionTreeVo : data) {
                    if (regionTreeVo.getRegionId().equals(PayLevyFeeUtils.getSavedRegionId())) {
                        mSelectRegionId = regionTreeVo.getRegionId();
                        mSelectRegionName = regionTreeVo.getRegionTreeName();
                        break;
                    }
                }
                if (TextUtils.isEmpty(mSelectRegionId)) {
                    LevyfeesRegionTreeBean.RegionTreeVo defaultRegionTreeVo = data.get(0);
                    if (defaultRegionTreeVo != null) {
                        mSelectRegionId = defaultRegionTreeVo.getRegionId();
                        mSelectRegionName = defaultRegionTreeVo.getRegionTreeName();
                    }
                }
            } else {//取第一条
                LevyfeesRegionTreeBean.RegionTreeVo defaultRegionTreeVo = data.get(0);
                if (defaultRegionTreeVo != null) {
                    mSelectRegionId = defaultRegionTreeVo.getRegionId();
                    mSelectRegionName = defaultRegionTreeVo.getRegionTreeName();
                }
            }

            tvTitle.setText(mSelectRegionName);
            //请求房间信息
            mCurrentPageNum = 1;
            // 如果原来的框还在，直接修改文案即可
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.setLabel(getString(R.string.levyfees_queryroomList_loading_tips));
            } else {
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
            }
            // Per-building selections from another region must not apply to this region's
            // buildings.
            mMapHistroySelectUnitsPostion.clear();
            mMapHistroySelectFloorPostion.clear();
            isLoadMore = false;
            // Uses the shorter overload with no building, unit or floor filters for the first
            // load.
            mLevyFeesGetRoomListDao.getRoomList(mSelectRegionId, 1, 1, mCurrentPageNum, pageSize, "initListData");
            //请求楼栋列表
            mLevyFeesGetRoomListDao.getBuildingList(mSelectRegionId);
            //保存上次选择的小区
            PayLevyFeeUtils.saveRegionId(mSelectRegionId);
            // The picker list is filled after the requests are sent, and the selected region is
            // marked in the adapter.
            mProjectList. addAll(data);
            popProjectListAdapter.setSelectedRegionId(mSelectRegionId);
            popProjectListAdapter.notifyDataSetChanged();
        } else {
            // No regions: the empty view shows, and confirming the alert closes the screen.
            dialogOff();
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
            DialogUtil.showAlert(mContext, getString(R.string.levyfees_no_regiontreelist_data), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    finish();
                }
            }, " 我知道了");
        }
    }

    /**
     * Replaces the building tags. An empty result leaves the previous tags as they were. A
     * committed building index is reapplied before the data is set, so its tag appears checked.
     */
    @Override
    public void onBuildingListByRegionIdSuccess(List<LevyFessBuildingListBean.Building> data) {
        if (!CollectionUtils.isEmpty(data)) {
            mBuildingList.clear();
            mBuildingList.addAll(data);
            if (mHistroySelectBulidingNoPosition != -1) {
                mBuildingTagAdapter.setSelectedPositions(new int[]{mHistroySelectBulidingNoPosition});
            }
            mBuildingTagAdapter.setDatas(mBuildingList);
            mBuildingTagAdapter.notifyDataChanged();
        }

    }

    /**
     * Rebuilds the unit and floor tags with "全部" at index 0, then replays the positions committed
     * for the working building id and copies the committed lists into the working ones. For
     * example, units ["1","2"] become tags ["全部","1","2"], and a saved entry [2] checks "2".
     */
    @Override
    public void onUnitAndFloorListByBuildingIdSuccess(List<String> units, List<String> floors) {
        dialogOff();
        if (!CollectionUtils.isEmpty(units)) {
            mUnitLayout.setVisibility(View.VISIBLE);
            mFloorLayout.setVisibility(View.VISIBLE);
            mUnitList.clear();
            mUnitList.add(0, "全部");
            mUnitList.addAll(units);
            mTagUnitsCloudList.clear();
            // Assigns a new list, so the adapter is given this instance through setTags before it
            // is redrawn.
            mTagUnitsCloudList = createUnitsData(mUnitList);
            mUnitsTagAdapterxl.setTags(mTagUnitsCloudList);
            if (!mMapHistroySelectUnitsPostion.isEmpty()) {
                List<Integer> selectUnitPostion = mMapHistroySelectUnitsPostion.get(mCurrentSelectBulidingId);
                if (!CollectionUtils.isEmpty(selectUnitPostion)) {
                    // On fresh unchecked tags each replayed toggle checks its position. A
                    // committed list never holds 0 together with other positions, because the
                    // toggle rules keep "全部" exclusive.
                    for (int i : selectUnitPostion) {
                        changeUnitsState(mTagUnitsCloudList, i);
                    }
                    // Copies from the history lists, not from the map entry used above for the tag
                    // checks.
                    updateInitUnitsRecordList();
                }
            }

            mUnitsTagAdapterxl.notifyDataSetChanged();
        }
        if (!CollectionUtils.isEmpty(floors)) {
            mFloorList.clear();
            mFloorList.add(0, "全部");
            mFloorList.addAll(floors);
            mTagFloorsCloudList.clear();
            mTagFloorsCloudList = createFloorsData(mFloorList);
            mFloorsTagAdapterxl.setTags(mTagFloorsCloudList);
            if (!mMapHistroySelectFloorPostion.isEmpty()) {
                // Same lookup as units, keyed by the working building id.
                List<Integer> selectFloorPostion = mMapHistroySelectFloorPostion.get(mCurrentSelectBulidingId);
                if (!CollectionUtils.isEmpty(selectFloorPostion)) {
                    for (int i : selectFloorPostion) {
                        changeFloorsState(mTagFloorsCloudList, i);
                    }
                    updateInitFloorRecordList();
                }
            }

            mFloorsTagAdapterxl.notifyDataSetChanged();
        }
    }

    /**
     * 先把触摸事件分发给已注册的监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener listener : onTouchListeners) {
            listener.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Added listeners are kept until unregistered; onDestroy removes the one this activity adds.
     */
    public void registerMyOnTouchListener(TouchEventListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(TouchEventListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    private TouchEventListener myOnTouchListener;

    /**
     * Registers the single listener that routes each event into dispathTouchEvent for the header
     * slide.
     */
    private void initListener() {
        myOnTouchListener = new TouchEventListener() {
            @Override
            public boolean handleTouchEvent(MotionEvent event) {
                return dispathTouchEvent(event);
            }
        };
        registerMyOnTouchListener(myOnTouchListener);
    }


    /**
     * Lets code receive every touch event this activity dispatches.
     */
    public interface TouchEventListener {
        /**
         * 处理触摸事件
         */
        boolean handleTouchEvent(MotionEvent event);
    }

    //标题栏动画是否正在执行
    private boolean mIsAnim = false;

    GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    /**
     * Flipped when a slide starts, not when it ends, so it already shows the target state during
     * the animation.
     */
    private boolean mIsTitleHide = false;//搜索框是否隐藏;

    //记录手指上一次的坐标
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    /**
     * Slides the header on a clear vertical swipe: both axes are measured against the previous
     * event, and the move must exceed 12 px vertically and stay under 12 px horizontally. For
     * example, from y=300 to y=280 with x moving 3 px gives dy=20 and dx=3 upward, which hides a
     * shown header.
     */
    private boolean dispathTouchEvent(MotionEvent ev) {
        if (!mIsAnim) {
            float dy;
            float dx;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // An open popup blocks the slide. The early return leaves lastX and lastY
                    // unchanged.
                    if (mNoSliding) {
                        return true;
                    }
                    dy = Math.abs(ev.getY() - lastY);
                    dx = Math.abs(ev.getX() - lastX);
                    // True when the finger moves down the screen, since y grows downward.
                    boolean intention = ev.getY() > lastY;
                    lastY = ev.getY();
                    lastX = ev.getX();
                    // Recomputed on every move. The values stay set afterwards and are read by
                    // onAnimationEnd and by the filter tap check.
                    isUp = dx < 12 && dy > 12 && !mIsTitleHide && !intention;
                    isDown = dx < 12 && dy > 12 && mIsTitleHide && intention;
                    if (isUp) {
                        // Slides the header up by the toolbar height over 520 ms. The list's top
                        // margin shrinks at once to the header height minus the toolbar height, so
                        // rows fill the freed space.
                        com.nineoldandroids.animation.ObjectAnimator g = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mLayout, "translationY", new float[]{0.0f, -mToolbar.getHeight()});
                        g.setInterpolator(new AccelerateDecelerateInterpolator());
                        g.setDuration(520L);
                        g.start();
                        g.addListener((Animator.AnimatorListener) this);
                        g.addUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
                        setMarginTop(mLayout.getHeight() - mToolbar.getHeight());
                    } else if (isDown) {
                        // Slides the header back from minus the toolbar height to 0. The full
                        // margin is restored in onAnimationEnd, so the list does not cover the
                        // returning header mid-slide.
                        com.nineoldandroids.animation.ObjectAnimator g = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mLayout, "translationY", new float[]{-mToolbar.getHeight(), 0.0f});
                        g.setDuration(520L);
                        g.setInterpolator(new AccelerateDecelerateInterpolator());
                        g.start();
                        g.addListener((Animator.AnimatorListener) this);
                        g.addUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
                    } else {
                        // Neither swipe qualified, so the hidden flag and animation lock stay as
                        // they were.
                        return false;
                    }
                    mIsTitleHide = !mIsTitleHide;
                    // Locks out further slides until onAnimationEnd.
                    mIsAnim = true;
                    break;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * Set by the last qualifying or non-qualifying move in dispathTouchEvent; see the comment
     * there.
     */
    private boolean isDown = false;
    private boolean isUp = false;
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (isDown == true) {
            setMarginTop(mLayout.getHeight());
        }

        if (isUp == true) {

        }

        mIsAnim = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float currentY = (Float) animation.getAnimatedValue();

    }

    /**
     * Replaces the list's layout params with full-size params whose top margin is the given value.
     * For example, a 300 px header with a 120 px toolbar gives 180 when hidden.
     */
    public void setMarginTop(int marginTop) {
        RelativeLayout.LayoutParams outLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outLayoutParams.setMargins(0, marginTop, 0, 0);
        mRvLevyfeesRoomRefreshView.setLayoutParams(outLayoutParams);
        mRvLevyfeesRoomRefreshView.invalidate();
    }

    @Override
    protected void onDestroy() {

        // Both popups are dismissed before the window goes away.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupFilterWindow.isShowing()) {
            popupFilterWindow.dismiss();
        }
        super.onDestroy();
        // Drops the listener registered in initListener.
        if (myOnTouchListener != null) {
            unregisterMyOnTouchListener(myOnTouchListener);
        }
    }


    /**
     * Created with the activity, so it exists before setListener registers into it.
     */
    private ArrayList<TouchEventListener> onTouchListeners = new ArrayList<TouchEventListener>(10);

    /**
     * Makes one unchecked item per name in order, so tag positions equal mUnitList indices.
     */
    private List<FilterItem> createUnitsData(List<String> result) {
        List<FilterItem> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            FilterItem FilterItem = new FilterItem();
            FilterItem.setName(result.get(i));
            FilterItem.setChecked(false);
            list.add(FilterItem);
        }
        return list;
    }

    /**
     * Same as for units, with positions equal to mFloorList indices.
     */
    private List<FilterItem> createFloorsData(List<String> result) {
        List<FilterItem> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            FilterItem FilterItem = new FilterItem();
            FilterItem.setName(result.get(i));
            FilterItem.setChecked(false);
            list.add(FilterItem);
        }
        return list;
    }

    /**
     * Toggles one tag and keeps "全部" at index 0 exclusive. Checking it clears all others, and
     * checking any other tag clears it. For example, with [全部✓, 1, 2], a tap on 2 gives [全部, 1,
     * 2✓], and a tap on 0 gives only 全部 checked.
     */
    private void changeUnitsState(List<FilterItem> list, int position) {
        //点击的是否选中状态
        if (list.get(position).isChecked()) {
            list.get(position).setChecked(false);
        } else {
            if (position == 0) {//全选
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                list.get(0).setChecked(true);
            } else {
                list.get(0).setChecked(false);
                list.get(position).setChecked(true);
            }

        }
    }

    /**
     * Same all-or-some toggle rules as changeUnitsState, applied to floor tags.
     */
    private void changeFloorsState(List<FilterItem> list, int position) {
        //点击的是否选中状态
        if (list.get(position).isChecked()) {
            list.get(position).setChecked(false);
        } else {
            if (position == 0) {//全选
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                list.get(0).setChecked(true);
            } else {
                list.get(0).setChecked(false);
                list.get(position).setChecked(true);
            }
        }
    }

    /**
     * 更新单元选择的记录表
     */
    private void updateUnitsRecordList() {
        // Rebuilds both working unit lists from scratch by scanning the tag checks, so index and
        // name stay paired.
        mCurrentSelectUnitsPostion.clear();
        mCurrentSelectUnits.clear();
        int len = mTagUnitsCloudList.size();
        for (int i = 0; i < len; i++) {
            FilterItem FilterItem = mTagUnitsCloudList.get(i);
            if (FilterItem.isChecked()) {
                mCurrentSelectUnitsPostion.add(Integer.valueOf(i));
                mCurrentSelectUnits.add(FilterItem.getName());
            }
        }
    }

    /**
     * 初始化选择的单元
     */
    private void updateInitUnitsRecordList() {
        // Restores the working unit lists from the committed ones when a building's tags are
        // rebuilt.
        mCurrentSelectUnitsPostion.clear();
        mCurrentSelectUnits.clear();
        mCurrentSelectUnitsPostion.addAll(mHistroySelectUnitsPostion);
        mCurrentSelectUnits.addAll(mHistroySelectUnits);
    }

    /**
     * 初始化选择的楼层
     */
    private void updateInitFloorRecordList() {
        // Replaces the working lists with the committed floors.
        mCurrentSelectFloorPostion.clear();
        mCurrentSelectFloors.clear();
        mCurrentSelectFloorPostion.addAll(mHistroySelectFloorPostion);
        mCurrentSelectFloors.addAll(mHistroySelectFloors);
    }

    /**
     * 更新楼层选择的记录表
     */
    private void updateFloorRecordList() {
        // Rebuilds both working floor lists from the tag checks, pairing each index with its name.
        mCurrentSelectFloorPostion.clear();
        mCurrentSelectFloors.clear();
        int len = mTagFloorsCloudList.size();
        for (int i = 0; i < len; i++) {
            FilterItem FilterItem = mTagFloorsCloudList.get(i);
            if (FilterItem.isChecked()) {
                mCurrentSelectFloorPostion.add(Integer.valueOf(i));
                mCurrentSelectFloors.add(FilterItem.getName());
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period of the screen is recorded once.
        QdStatistics.INSTANCE.onPageStart("PropertyFeeMainPage", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("PropertyFeeMainPage");
    }
}
