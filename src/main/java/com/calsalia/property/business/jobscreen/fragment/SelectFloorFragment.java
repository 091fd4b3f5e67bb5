/*
 * Shows the buildings of the community passed in the arguments and, for the building just checked,
 * its rooms, keeping the screen's picks in the static lists JobScreenActivity.mBuildInfos and
 * mRoomInfos. getData calls getDataBuild, which requests the community data; on success initDate
 * parses the JSON, initListData keeps the buildings whose community id matches, and saveData plus
 * a setItemChecked loop restore earlier picks. Checking a building loads its rooms through
 * getDataRoom and posts CRM_SCREEN_LAYOUT with 1; unchecking posts 2 and drops that building and
 * its rooms from the shared lists. Room clicks arrive in callRoomBackPos, the all button clears
 * the shown rooms' picks, and an INIT_BTN event resets everything. initView reads customerBean, so
 * onQdCreated must have set it first.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.BuildingAdapter;
import com.calsalia.property.business.jobscreen.adapter.RoomAdapter;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.business.selectcommunity.bean.CrmBuildingBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityBeanNew;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityInfoResponse;
import com.calsalia.property.business.selectcommunity.bean.CrmFloorBean;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.calsalia.property.business.selectcommunity.bean.CrmUnitBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  地产CRM-筛选
 *  显示楼栋列表及所选楼栋的房间列表
 */
public class SelectFloorFragment extends QdBaseFragment implements View.OnClickListener, RoomAdapter.RoomCallback {

    private Bundle mBundle;
    private ListView mListView;                      //楼栋列表
    private ListView mRoomListView;                  //户列表
    private LinearLayout ll_back_community;           //返回小区按钮
    private LinearLayout ll_roomlist_container;       //房间列表的容器
    private TextView tv_selected_community;           //选中的小区名
    private TextView tv_alllist;                     //户型全部选择按钮
    private TextView tv_empty_view;                   //楼栋列表为空时显示
    private BuildingAdapter checkFloorAdapter;
    private RoomAdapter homeAdapter;
    /**
     * Read from the "JobScreenActivity" argument; its community id filters the downloaded
     * buildings and its community name heads the screen.
     */
    private ReportPBean customerBean;
    public static final String TAG = "SelectFloorFragment";

    /**
     * Buildings of the chosen community, rebuilt by initListData; its indexes match the ListView
     * rows, so the checked state of row i describes mList.get(i).
     */
    private List<CrmBuildingBean> mList = new ArrayList<>();
    /**
     * Rooms of the building last checked, rebuilt by getDataRoom; these are the same bean objects
     * held in that building's unit and floor lists, and picked ones are also added to mRoomInfos.
     */
    private List<CrmRoomBean> mRoomList = new ArrayList<>();

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Expects arguments holding a ReportPBean under this key; getDataBuild sends no request
        // when the bean is null.
        mBundle = getArguments();
        customerBean = mBundle.getParcelable("JobScreenActivity");
    }

    @Override
    protected void initView() {
        ll_back_community = (LinearLayout) findViewById(R.id.ll_back_community);
        // Each null check here skips wiring a view that findViewById did not find.
        if (ll_back_community != null) {
            ll_back_community.setVisibility(View.VISIBLE);
            ll_back_community.setOnClickListener(this);
        }
        tv_selected_community = (TextView) findViewById(R.id.tv_selected_community);
        tv_selected_community.setText(customerBean.getCommunityname());
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        ll_roomlist_container = (LinearLayout) findViewById(R.id.ll_roomlist_container);
        tv_alllist = (TextView) findViewById(R.id.tv_alllist);
        tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
        if (tv_alllist != null) {
            // The all button starts selected, matching a room list whose beans all start with
            // selected true.
            tv_alllist.setSelected(true);
        }
        mRoomListView = (ListView) findViewById(R.id.fragment_screen_list_home);
        checkFloorAdapter = new BuildingAdapter(mContext, mList, mListView);
        if (mListView != null) {
            // Multiple-choice mode lets several buildings stay checked at once; by the time the
            // item click listener runs, the ListView has already toggled the clicked row, so
            // isItemChecked reads the new state.
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mListView.setAdapter(checkFloorAdapter);
        }
        homeAdapter = new RoomAdapter(mContext, mRoomList, this);
        if (mRoomListView != null) {
            mRoomListView.setAdapter(homeAdapter);
        }
    }

    @Override
    protected void setListener() {
        tv_alllist.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears last_select on every building so that only the building checked by this
                // click can carry it.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setLast_select(false);
                }
                if (mListView.isItemChecked(position)) {
                    ll_roomlist_container.setVisibility(View.VISIBLE);
                    EventAction<Object> eventAction = new EventAction<>(EventType.CRM_SCREEN_LAYOUT);
                    // data1 is 1 when a building is checked and 2 when it is unchecked, matching
                    // the room container being shown or hidden.
                    eventAction.data1 = (1);
                    EventBus.getDefault().post(eventAction);
                    // Replaces the room list with this building's rooms, all marked true, which is
                    // why the all button is set selected next.
                    getDataRoom(mList.get(position));
                    tv_alllist.setSelected(true);
                    mList.get(position).setSelected(true);
                    mList.get(position).setLast_select(true);
                    JobScreenActivity.mBuildInfos.add(mList.get(position));
                } else {
                    mList.get(position).setSelected(false);
                    ll_roomlist_container.setVisibility(View.GONE);
                    EventAction<Object> eventAction = new EventAction<>(EventType.CRM_SCREEN_LAYOUT);
                    eventAction.data1 = (2);
                    EventBus.getDefault().post(eventAction);
                    // Rooms of this building are collected first and removed with removeAll
                    // afterwards, so mRoomInfos is not changed while the index loop walks it.
                    // Example: with picks from buildings A, B, A, unchecking A leaves only the B
                    // room.
                    List<CrmRoomBean> roomInfosChoices = new ArrayList<>();
                    if (JobScreenActivity.mRoomInfos.size() > 0) {
                        for (int i = 0; i < JobScreenActivity.mRoomInfos.size(); i++) {
                            LogUtil.d("build---" + JobScreenActivity.mRoomInfos.get(i).getBuildId());
                            LogUtil.d("build---" + mList.get(position).getBuildId());
                            // Rooms can be matched by buildId because getDataRoom copied the
                            // building's id onto each room.
                            if (JobScreenActivity.mRoomInfos.get(i).getBuildId().equals(mList.get(position).getBuildId())) {
                                roomInfosChoices.add(JobScreenActivity.mRoomInfos.get(i));
                            }
                        }
                        JobScreenActivity.mRoomInfos.removeAll(roomInfosChoices);
                    }
                    // The building is removed by buildId, because the bean in mBuildInfos may be
                    // an instance from an earlier download.
                    for (int i = JobScreenActivity.mBuildInfos.size() - 1; i >= 0; i--) {
                        // Walking from the end keeps the indexes still to be visited valid after
                        // each remove.
                        if (JobScreenActivity.mBuildInfos.get(i).getBuildId().equals(mList.get(position).getBuildId())) {
                            JobScreenActivity.mBuildInfos.remove(i);
                        }
                    }
                }
                // Redraws the building rows so the selected and last_select changes show.
                checkFloorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Flattens the building's units, then floors, then rooms into mRoomList, skipping any empty
     * level, and stamps each room with the building's id and name so it can be matched back when
     * the building is unchecked. Example: two units of three floors with four rooms each give 24
     * rows.
     */
    private void getDataRoom(CrmBuildingBean crmBuildingBean) {
        mRoomList.clear();
        List<CrmUnitBean> units = crmBuildingBean.getUnits();
        if (!CollectionUtils.isEmpty(units)) {
            for (CrmUnitBean unit : units) {
                List<CrmFloorBean> floors = unit.getFloors();
                if (!CollectionUtils.isEmpty(floors)) {
                    for (CrmFloorBean floor : floors) {
                        List<CrmRoomBean> roomList = floor.getRoomList();
                        if (!CollectionUtils.isEmpty(roomList)) {
                            for (CrmRoomBean room : roomList) {
                                room.setBuildId(crmBuildingBean.getBuildId());
                                room.setBuildName(crmBuildingBean.getBuildName());
                                // True means not chosen, so a freshly loaded building shows none
                                // of its rooms as picked.
                                room.setSelected(true);
                                mRoomList.add(room);
                            }
                        }
                    }
                }
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * 回显房间列表
     */
    private void saveRoomData() {
        // Sets false, that is chosen, on each shown room whose roomId appears in mRoomInfos; with
        // no stored picks nothing is changed or redrawn.
        if (JobScreenActivity.mRoomInfos.size() != 0) {
            for (int i = 0; i < mRoomList.size(); i++) {
                for (int j = 0; j < JobScreenActivity.mRoomInfos.size(); j++) {
                    if (mRoomList.get(i).getRoomId().equals(JobScreenActivity.mRoomInfos.get(j).getRoomId())) {
                        mRoomList.get(i).setSelected(false);
                    }
                }
            }
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getData() {
        getDataBuild();
    }

    /**
     * 获取楼栋数据
     */
    public void getDataBuild() {
        // Without a customer bean no request is sent and both lists stay as they are.
        if (customerBean != null) {
            String communityid = customerBean.getCommunityid();
            // Records a report entry for the community sync path before the request goes out.
            LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.syncDataByCommunity, "筛选-同步基础数据", ReportBusinessType.CRM.name());
            CrmCommunityApi.getInstance().queryCommunityRoles(communityid,0, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String jsonStr) {
                    // The lists are filled before the progress dialog is closed.
                    initDate(jsonStr);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String message) {
                    dialogOff();
                    // On failure the message is shown and the building list keeps its earlier
                    // content.
                    showToast(message);
                }
            });
        }
    }

    private void initListData(List<CrmCommunityBeanNew> data) {
        mList.clear();
        // Rebuilds mList from the community whose id equals the customer bean's, marking each of
        // its buildings true; if several entries share that id, all their buildings are appended.
        String communityid = customerBean.getCommunityid();
        for (int i = 0; i < data.size(); i++) {
            CrmCommunityBeanNew ccbn = data.get(i);
            if (communityid.equals(ccbn.getCommunityId())) {//通过id判断是否为选中的小区
                List<CrmBuildingBean> buildList = ccbn.getBuildList();
                for (int j1 = 0; j1 < buildList.size(); j1++) {
                    CrmBuildingBean crmBuildingBean = buildList.get(j1);
                    crmBuildingBean.setSelected(true);
                    mList.add(crmBuildingBean);
                }
            }
        }

        // An empty result hides the list and shows the empty text instead.
        if ((mList.size() == 0) || (mList == null)) {
            tv_empty_view.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            tv_empty_view.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

        // Re-checks rows whose buildId is already stored in mBuildInfos, restoring earlier picks
        // onto freshly downloaded beans.
        if (JobScreenActivity.mBuildInfos.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < JobScreenActivity.mBuildInfos.size(); j++) {
                    if (mList.get(i).getBuildId().equals(JobScreenActivity.mBuildInfos.get(j).getBuildId())) {
                        mListView.setItemChecked(i, true);
                    }
                }
            }
        }
        checkFloorAdapter.notifyDataSetChanged();
        // saveData then sets those same restored buildings false.
        saveData();
    }

    /**
     * 解析数据
     */
    private void initDate(String jsonStr) {
        // fastjson maps the body onto the response bean; a missing data part or an empty community
        // list leaves mList and the views untouched.
        CrmCommunityInfoResponse response = JSON.parseObject(jsonStr, CrmCommunityInfoResponse.class);
        if (response != null && response.getData() != null) {
            List<CrmCommunityBeanNew> communitys = response.getData().getCommunitys();
            if (!CollectionUtils.isEmpty(communitys)) {
                initListData(communitys);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // Resets every pick: buildings go false and all rows are unchecked, rooms go back to
            // true, and mBuildInfos, mRoomInfos and mlistCom are emptied.
            case INIT_BTN:
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(false);
                }
                JobScreenActivity.mBuildInfos.clear();
                mListView.clearChoices();
                checkFloorAdapter.notifyDataSetChanged();

                for (int i = 0; i < mRoomList.size(); i++) {
                    mRoomList.get(i).setSelected(true);
                }
                JobScreenActivity.mRoomInfos.clear();
                homeAdapter.notifyDataSetChanged();
                JobScreenActivity.mlistCom.clear();
                break;
        }
    }

    private void saveData() {
        // Sets false on each shown building whose buildId is among the stored picks; with no
        // stored picks the flags and the list are left as they are.
        if (JobScreenActivity.mBuildInfos.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < JobScreenActivity.mBuildInfos.size(); j++) {
                    if (mList.get(i).getBuildId().equals(JobScreenActivity.mBuildInfos.get(j).getBuildId())) {
                        mList.get(i).setSelected(false);
                    }
                }
            }
            checkFloorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_back_community) {
            // Posts BACK_COMMUNITY through EventBusManager so a listener can return the screen to
            // the community choice.
            EventAction eventAction = new EventAction(EventType.BACK_COMMUNITY);
            EventBusManager.getInstance().post(eventAction);
        } else if (viewId == R.id.tv_alllist) {
            // Marks every room true, which here means not chosen, and drops those rooms from
            // mRoomInfos by roomId.
            tv_alllist.setSelected(true);
            for (int i = 0; i < mRoomList.size(); i++) {
                mRoomList.get(i).setSelected(true);
                // Walking mRoomInfos from the end keeps indexes valid while entries are removed;
                // picks from other buildings stay in the list.
                for (int j = JobScreenActivity.mRoomInfos.size() - 1; j >= 0; j--) {
                    if (JobScreenActivity.mRoomInfos.get(j).getRoomId().equals(mRoomList.get(i).getRoomId())) {
                        JobScreenActivity.mRoomInfos.remove(j);
                    }
                }
            }
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to both analytics services under the class's simple
        // name, paired between onResume and onPause.
        StatService.onPageStart(mContext, SelectFloorFragment.class.getSimpleName());
        MobclickAgent.onEvent(mContext, "event_crm_matter_get_community_list");
        MobclickAgent.onPageStart(SelectFloorFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, SelectFloorFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(SelectFloorFragment.class.getSimpleName());
    }

    @Override
    public void callRoomBackPos(int position) {
        // Any single room click takes the selection off the all button.
        tv_alllist.setSelected(false);

        CrmRoomBean crmRoomBean = mRoomList.get(position);
        // The flag is read before it is flipped: true, not chosen, means this click picks the
        // room, so it is added; false means it is unpicked and removed. Example: a fresh room is
        // true, so the first click adds it and sets false, the second removes it and sets true.
        if (crmRoomBean.isSelected()) {
            JobScreenActivity.mRoomInfos.add(crmRoomBean);
        } else {
            JobScreenActivity.mRoomInfos.remove(crmRoomBean);
        }
        mRoomList.get(position).setSelected(!mRoomList.get(position).isSelected());
        homeAdapter.notifyDataSetChanged();
    }
}
