/*
 * Lets the user search rooms in the offline building cache and pick a room, and optionally one of
 * its owners, for a report. On creation, a background task parses the cached community JSON into
 * mAllBuildList and then sets isLoadAll. A search asked for before that shows a loading dialog and
 * polls the flag every 500 ms for up to 20 s before running. searchAllRoom filters rooms by the
 * public flag and a room-sign substring, sorts them and refills the list shared with the adapter.
 * A click marks the selection and posts an EventAction carrying a ReportPBean whose event type
 * depends on reportType.
 */
package com.calsalia.property.crm.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmBuildingBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityBeanNew;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityInfoResponse;
import com.calsalia.property.business.selectcommunity.bean.CrmFloorBean;
import com.calsalia.property.business.selectcommunity.bean.CrmMasterBean;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.calsalia.property.business.selectcommunity.bean.CrmUnitBean;
import com.calsalia.property.crm.adapter.CrmRoomSearchAdapter;
import com.calsalia.property.crm.offline.BuildCache;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.thread.ThreadHelper;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrmSearchRoomFragment extends QdBaseFragment {
    /**
     * Polling interval in milliseconds while waiting for the cache to finish loading.
     */
    private static final int COUNT_DOWN_INTERVAL = 500;
    /**
     * This is 20 000 milliseconds (20 seconds), the longest the loading dialog waits for the
     * cache.
     */
    private static final int TOTAL_MINUTE = 20 * 1000;

    private ImageView mIvSearch;
    private EditText mEtSearch;
    private ImageView mIvClearSearch;
    private RelativeLayout mRlSearch;
    private TextView mTvCancel;
    private RecyclerView mRcvList;

    private int isPublic;// 0客户房间     1:业主（公共）房间
    private int reportType;//1：客户报障  2：自检自修  3：创建工单

    /**
     * Becomes true only after the background task in loadAllCacheRoom has filled mAllBuildList;
     * every search checks it before reading that list.
     */
    private boolean isLoadAll;
    /**
     * Buildings from all cached communities flattened into one list, each stamped with its
     * community id and name.
     */
    private List<CrmBuildingBean> mAllBuildList;

    private CrmRoomSearchAdapter mOwnerAdapter;

    /**
     * This same instance is handed to the adapter, so searches refill it in place with
     * clear/addAll and then call notifyDataSetChanged, instead of assigning a new list.
     */
    private ArrayList<CrmRoomBean> roomBeans;

    private CountDownTimer countDownTimer;

    public static CrmSearchRoomFragment newInstance(int isPublic, int type) {
        Bundle bundle = new Bundle();
        CrmSearchRoomFragment view = new CrmSearchRoomFragment();
        bundle.putInt("isPublic", isPublic);
        bundle.putInt("type", type);
        view.setArguments(bundle);
        return view;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_search_room_result;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults of 1 apply only to a missing key; with no arguments at all, both fields
            // keep their int default of 0.
            isPublic = bundle.getInt("isPublic", 1);
            reportType = bundle.getInt("type", 1);
        }

        // Loading starts when the fragment is created and runs off the main thread, so the cache
        // may be ready before the user types.
        loadAllCacheRoom();
    }

    @Override
    protected void initView() {
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvClearSearch = (ImageView) findViewById(R.id.iv_clear_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRcvList = (RecyclerView) findViewById(R.id.rcv_list);

        // The search box takes focus and opens the keyboard straight away, so the user can start
        // typing at once.
        mEtSearch.requestFocus();
        KeyBoardUtil.showKeyBoard(mContext, mEtSearch);

        roomBeans = new ArrayList<>();
        // An item click passes isSignRoom as true, so the list's selection marks are updated
        // before the event is posted.
        mOwnerAdapter = new CrmRoomSearchAdapter(mContext, isPublic, roomBeans, new CrmRoomSearchAdapter.RoomClickListener() {
            @Override
            public void onRoomOwnerSelected(CrmRoomBean roomBean, CrmMasterBean bean) {
                KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                roomClick(roomBean, bean,true);
            }
        });
        mRcvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRcvList.setAdapter(mOwnerAdapter);
    }

    @Override
    protected void setListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change starts a full search, or waits for the cache first.
                String searchStr = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    mIvClearSearch.setVisibility(View.GONE);
                } else {
                    mIvClearSearch.setVisibility(View.VISIBLE);
                }

                needShowLoading(searchStr);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The method returns true for every action, so the editor consumes all IME
                // actions, not only search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                    String searchStr = mEtSearch.getText().toString().trim();
                    needShowLoading(searchStr);
                }
                return true;
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                backward();
            }
        });

        mIvClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.getText().clear();
                // An empty query lists every room that matches the current public flag.
                needShowLoading("");
            }
        });

    }

    @Override
    protected void getData() {

    }

    private void loadAllCacheRoom() {
        // The parsing runs on the single-thread pool, so cached JSON is never parsed on the UI
        // thread.
        ThreadHelper.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // The list is created fresh here; searches won't read it while isLoadAll is still
                // false.
                mAllBuildList = new ArrayList<>();
                List<String> builds = BuildCache.loadAllBuilds();
                if (!CollectionUtils.isEmpty(builds)) {
                    for (int i = 0; i < builds.size(); i++) {
                        // Blank cache entries are skipped; each other entry is parsed with
                        // fastjson into a CrmCommunityInfoResponse.
                        if (!TextUtils.isEmpty(builds.get(i))) {
                            CrmCommunityInfoResponse buildData = JSON.parseObject(builds.get(i), CrmCommunityInfoResponse.class);
                            if (buildData.getData() != null && !CollectionUtils.isEmpty(buildData.getData().getCommunitys())) {
                                int cSize = buildData.getData().getCommunitys().size();
                                for (int j = 0; j < cSize; j++) {
                                    CrmCommunityBeanNew bean = buildData.getData().getCommunitys().get(j);
                                    List<CrmBuildingBean> list = bean.getBuildList();
                                    if (!CollectionUtils.isEmpty(list)) {
                                        for (CrmBuildingBean buildingBean : list) {
                                            // The community id and name are copied down from the
                                            // parent community so a later search can build display
                                            // names and report data from the building alone.
                                            buildingBean.setCommunityId(bean.getCommunityId());
                                            buildingBean.setCommunityName(bean.getCommunityName());
                                            mAllBuildList.add(buildingBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                isLoadAll = true;
            }
        });
    }

    /**
     * If the cache is still loading, this shows the dialog and starts a polling timer; otherwise
     * it searches at once.
     */
    private void needShowLoading(String searchStr) {
        LogUtil.d("-----needShowLoading----isLoadAll-->" + isLoadAll);
        if (!isLoadAll) {
            //正在加载全部房屋信息 显示loading
            dialogOn();
            // Each call while loading replaces any earlier timer, so only the latest one polls and
            // onDetach can cancel it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Example: with 20 000 ms total and 500 ms ticks, there are about 40 checks. If
            // loading ends at 1.3 s, the search runs on the 1.5 s tick. If loading never ends,
            // onFinish only closes the dialog and no search runs.
            countDownTimer = new CountDownTimer(TOTAL_MINUTE, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.d("-----needShowLoading---onTick--isLoadAll---->" + isLoadAll);
                    if (isLoadAll) {
                        dialogOff();
                        // Cancelling stops further ticks, so the search runs only once per timer.
                        cancel();
                        // searchStr is the query captured when this timer was created; because
                        // each new call replaces the timer, the most recent query is the one
                        // searched.
                        searchAllRoom(searchStr);
                    }
                }

                @Override
                public void onFinish() {
                    dialogOff();
                }
            }.start();
        } else {
            searchAllRoom(searchStr);
        }
    }

    private void searchAllRoom(String searchText) {
        List<CrmRoomBean> roomList = new ArrayList<>();
        for (CrmBuildingBean build : mAllBuildList) {
            // Both the building and each of its rooms must match isPublic for a room to be
            // included.
            if (build.getBuildingIsPublic() == isPublic) {
                List<CrmUnitBean> units = build.getUnits();
                if (!CollectionUtils.isEmpty(units)) {
                    for (CrmUnitBean unit : units) {
                        List<CrmFloorBean> floors = unit.getFloors();
                        if (!CollectionUtils.isEmpty(floors)) {
                            for (CrmFloorBean floor : floors) {
                                List<CrmRoomBean> rooms = floor.getRoomList();
                                if (!CollectionUtils.isEmpty(rooms)) {
                                    for (CrmRoomBean roomBean : rooms) {
                                        // An empty query matches every room. Otherwise the match
                                        // is a case-sensitive substring of roomSign, for example
                                        // "12" matches both "1201" and "0312".
                                        if (roomBean.getRoomIsPublic() == isPublic && (TextUtils.isEmpty(searchText) || roomBean.getRoomSign().contains(searchText))) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            // The display name has the form
                                            // community-building-unit-roomNo, for example
                                            // "A-B-2-1201".
                                            stringBuilder.append(build.getCommunityName()).append("-").append(build.getBuildName()).append("-").append(unit.getUnit()).append("-").append(roomBean.getRoomNo());
                                            roomBean.setRoomDisplayName(stringBuilder.toString());
                                            // Building, community and unit data are written onto
                                            // the cached room object itself, so roomClick can fill
                                            // the ReportPBean from the room alone.
                                            roomBean.setBuildId(build.getBuildId());
                                            roomBean.setBuildName(build.getBuildName());
                                            roomBean.setCommunityId(build.getCommunityId());
                                            roomBean.setCommunityName(build.getCommunityName());
                                            roomBean.setUnit(unit.getUnit());
                                            roomList.add(roomBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // With no matches, the list holds a single blank CrmRoomBean instead of being left empty.
        if (CollectionUtils.isEmpty(roomList)) {
            roomBeans.clear();
            roomBeans.add(new CrmRoomBean());
        } else {
            // The sort is a plain string comparison of roomSign, so "1001" comes before "201".
            Collections.sort(roomList, new Comparator<CrmRoomBean>() {
                /**
                 * @return 房间号排序
                 */
                @Override
                public int compare(CrmRoomBean o1, CrmRoomBean o2) {
                    return o1.getRoomSign().compareTo(o2.getRoomSign());
                }
            });
            roomBeans.clear();
            roomBeans.addAll(roomList);
        }
        mOwnerAdapter.notifyDataSetChanged();
    }

    private void roomClick(CrmRoomBean room, CrmMasterBean masterBean, boolean isSignRoom) {
        if (isSignRoom) {
            // 设置列表房间选中状态
            for (CrmRoomBean bean : roomBeans) {
                // Every listed room passes through setRoomState, so earlier selections are cleared
                // along with the new one being set.
                setRoomState(room, masterBean, bean);
            }

            mOwnerAdapter.notifyDataSetChanged();
        }
        //保存房间信息
        ReportPBean reportPBean = new ReportPBean();
        reportPBean.setCommunityid(room.getCommunityId());
        reportPBean.setCommunityname(room.getCommunityName());
        reportPBean.setRoomid(room.getRoomId());
        reportPBean.setRoomname(room.getRoomSign());
        reportPBean.setBuildid(room.getBuildId());
        reportPBean.setBuildname(room.getBuildName());
        reportPBean.setIsPublic(room.getRoomIsPublic());
        reportPBean.setUnit(room.getUnit());
        // With no owner chosen, the current CRM user's id, name and phone go in as the master;
        // linkType is left unset.
        if (masterBean == null) {
            reportPBean.setMasterid(UserUtils.getInstance().getCrmUserId());
            reportPBean.setMastername(UserUtils.getInstance().getCrmUserBean().getLFUserName());
            reportPBean.setPhone(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1());
        } else {
            reportPBean.setMasterid(masterBean.getMasterId());
            reportPBean.setMastername(masterBean.getMasterName());

            reportPBean.setLinkType(masterBean.getLinkType() + "");
            reportPBean.setPhone(masterBean.getPhone());
        }
        // reportType values 1, 2 and 3 map to KEHU, CHECK_SELF and CREATE_JOB; any other value
        // builds the bean but posts nothing.
        if (reportType == 1) {
            EventAction action = new EventAction<>(EventType.KEHU);
            action.customerBean = reportPBean;
            action.data2 = reportType;

            EventBusManager.getInstance().post(action);
        } else if (reportType == 2) {
            EventAction action = new EventAction<>(EventType.CHECK_SELF);
            action.customerBean = reportPBean;
            action.data2 = reportType;

            EventBusManager.getInstance().post(action);
        } else if (reportType == 3) {
            EventAction action = new EventAction<>(EventType.CREATE_JOB);
            action.customerBean = reportPBean;
            action.data2 = reportType;

            EventBusManager.getInstance().post(action);
        }
    }

    /**
     * With no owner, only the room whose id equals the clicked one is selected. With an owner, the
     * clicked room object itself is flagged, and only owner flags change on rooms that have
     * owners.
     */
    private void setRoomState(CrmRoomBean room, CrmMasterBean masterBean, CrmRoomBean bean) {
        if (masterBean == null) {
            //无业主
            bean.setSelected(bean.getRoomId().equals(room.getRoomId()));
        } else {
            //业主
            List<CrmMasterBean> ownerBeans = bean.getMasterList();
            if (!CollectionUtils.isEmpty(ownerBeans)) {
                //当前选中的房间
                if (bean.getRoomId().equals(room.getRoomId())) {
                    room.setSelected(true);
                    //房间下所有业主处理
                    for (CrmMasterBean p : ownerBeans) {
                        //当前选中的业主因为筛选结果恢复 设置已选
                        if (masterBean.getMasterId().equals(p.getMasterId())) {
                            p.setSelected(true);
                        } else {
                            //其它业主恢复 未选
                            p.setSelected(false);
                        }
                    }
                } else {
                    //未选中的房间  房间下所有业主还原
                    for (CrmMasterBean p : ownerBeans) {
                        p.setSelected(false);
                    }
                }
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here stops ticks that would otherwise open or close dialogs and search after
        // the fragment has detached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        if (action == null || action.getType() != EventType.SEARCH_ROOM_FULL) {
            return;
        }

        // Events are ignored while the fragment is not added or is hidden.
        if (!isAdded() || isHidden()) {
            return;
        }
        // A data1 of 0 switches to owner (public) rooms, isPublic 1; any other value switches to
        // customer rooms, isPublic 0.
        if ((int) action.data1 == 0) {
            isPublic = 1;
        } else {
            isPublic = 0;
        }
        // The adapter's display mode changes first, then the current text is searched again under
        // the new flag.
        mOwnerAdapter.setDisplayMode(isPublic);
        needShowLoading(mEtSearch.getText().toString().trim());
    }
}
