/*
 * Lists the rooms bound to one member, identified by the member id and mobile passed in the
 * fragment arguments. onProcess creates the adapter and asks MemberRoomTaskPresenter for the data.
 * The success callback flattens the region-grouped response into roomList and hands it to the
 * adapter. onRefresh clears roomList and repeats the same request.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.mine.adapter.RoomHouseAdapter;
import com.taldabex.guanjia.mine.bean.RegionRoomVoBean;
import com.taldabex.guanjia.mine.bean.RoomMemberBindBean;
import com.taldabex.guanjia.mine.bean.RoomMemberBindResponse;
import com.taldabex.guanjia.mine.contract.MemberRoomTaskContract;
import com.taldabex.guanjia.mine.presenter.MemberRoomTaskPresenter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主房产
 */
public class ProprietorHouseFragment
        extends NewGJBaseFragment<MemberRoomTaskContract.MemberRoomTaskView, MemberRoomTaskContract.MemberRoomTaskPresenter>
        implements MemberRoomTaskContract.MemberRoomTaskView {
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_MOBILE = "member_mobile";

    private String memberId;
    private String memberMobile;
    private RecyclerView mProprietorHouseList;
    private RoomHouseAdapter mProprietorHouseAdapter;
    /**
     * Collects rooms across responses. onRefresh clears it before requesting again, otherwise
     * rooms would appear twice.
     */
    private List<RoomMemberBindBean> roomList;

    @Override
    public MemberRoomTaskContract.MemberRoomTaskView createView() {
        return this;
    }

    @Override
    public MemberRoomTaskContract.MemberRoomTaskPresenter createPresenter() {
        return new MemberRoomTaskPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_proprietor_house;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Without arguments both ids stay null and are passed to the presenter as they are.
        Bundle args = getArguments();
        if (args != null) {
            memberId = args.getString(MEMBER_ID);
            memberMobile = args.getString(MEMBER_MOBILE);
        }
    }

    @Override
    protected void initView() {
        mProprietorHouseList = (RecyclerView) findViewById(R.id.proprietor_house_list);
        mProprietorHouseList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {
        mProprietorHouseAdapter = new RoomHouseAdapter(mContext);
        mProprietorHouseList.setAdapter(mProprietorHouseAdapter);
        // roomList exists only after onProcess, so onRefresh depends on onProcess having run.
        roomList = new ArrayList<>();

        // The third argument is the constant 1, both here and in onRefresh.
        presenter.getMemberRoomTaskList(memberMobile, memberId, 1);

        mProprietorHouseAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // A tap only logs an analytics event.
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_HouseClick");
            }
        });
    }

    @Override
    public void getMemberRoomTaskListSuccess(RoomMemberBindResponse roomMemberBindResponse) {
        // Flattens regions into one room list and copies each region's name onto its rooms. Null
        // regions and regions without rooms are skipped. A null or empty response leaves the
        // adapter as it was.
        if (roomMemberBindResponse != null && roomMemberBindResponse.getRegionRoomVoList() != null && !roomMemberBindResponse.getRegionRoomVoList().isEmpty()) {
            for (RegionRoomVoBean bean : roomMemberBindResponse.getRegionRoomVoList()) {
                if (null != bean && null != bean.getRoomMemberBindList() && !bean.getRoomMemberBindList().isEmpty()) {
                    for (RoomMemberBindBean roomBean : bean.getRoomMemberBindList()) {
                        roomBean.setRegionName(bean.getRegionName());
                        roomList.add(roomBean);
                    }
                }
            }

            mProprietorHouseAdapter.setList(roomList);
        }
    }

    /**
     * Failures are ignored, and the list keeps whatever it last showed.
     */
    @Override
    public void getMemberRoomTaskListFailure(String errMsg) {

    }

    public void onRefresh() {
        roomList.clear();
        presenter.getMemberRoomTaskList(memberMobile, memberId, 1);
    }
}
