/*
 * Lists the current user's projects from UserInfoUtil and lets the user pick one, with
 * pull-to-refresh turned off. What a tap does depends on the reportType extra read in getData. For
 * FROM_MONEY, the default when the extra is absent, it starts a room-binding screen with
 * BIND_ROOM_REQUEST_CODE. For 2 it returns the project at once as projectListEntity with
 * RESULT_OK. When that binding request ends with RESULT_OK, the selectedRoom extra is copied into
 * this activity's own result and it closes.
 */
package com.taldabex.guanjia.business.baseinfo.brick.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.adapter.BrickProjectListAdapter;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderDetailBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectProjectListActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    private Context mContext;
    private RefreshableListView repairListView;//可下拉刷新的listview
    private BrickProjectListAdapter repairListAdapter;//自定义Adapter
    private List<GJReapirOrderDetailBean> tempAllDataList = new ArrayList<GJReapirOrderDetailBean>();//临时所有列表数据


    /**
     * Read once in onQdCreated; it both feeds the adapter and backs the click lookup, so both
     * index the same list.
     */
    private List<ProjectListEntity> projectList;


    public static final int FROM_DEFAULT = 0;
    public static final int FROM_MONEY = 1;
    public static final int BIND_ROOM_REQUEST_CODE=1001;
    private int reportType;//记录从哪个页面跳转过来


    @Override
    protected String getTitleText() {
        return "选择社区";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview_divider;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        projectList = UserInfoUtil.getInstance().getProjectList();
    }


    @Override
    protected void initView() {
        repairListView = (RefreshableListView) findViewById(R.id.list);
        repairListView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    protected void setListener() {
        //单击选择社区
        repairListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //页面跳转
                ProjectListEntity projectListEntity = projectList.get(position - 1);
                switch (reportType){
                    case FROM_DEFAULT:

                        break;
                    case FROM_MONEY:
                        PageManager.getInstance().start2BrickSelectBindingRoomActivityForResult(BrickSelectProjectListActivity.this,projectListEntity,BIND_ROOM_REQUEST_CODE);
                        break;
                    // Type 2 skips room binding and hands the chosen project straight back to the
                    // caller.
                    case 2:
                        Intent data = new Intent();
                        data.putExtra("projectListEntity",projectListEntity);
                        setResult(RESULT_OK,data);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void getData() {
        // A missing extra defaults to FROM_MONEY, so a plain start leads to room binding on tap.
        reportType = getIntent().getIntExtra("reportType",FROM_MONEY);
        updateView();
    }


    @Override
    protected void getFirstPageData() {
    }

    @Override
    protected void getMorePageData() {

    }

    @Override
    protected void updateView() {
        //新建自定义Adapeter，设置到listview
        repairListAdapter = new BrickProjectListAdapter(this);
        // A fresh adapter is created on each call, attached, then given projectList.
        repairListView.setAdapter(repairListAdapter);
        repairListAdapter.setList(projectList);
    }





    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the binding request is relayed; a cancel or any other code leaves
        // this screen open for another pick.
        if(resultCode== RESULT_OK){
            switch (requestCode){
                case BIND_ROOM_REQUEST_CODE:
                    BrickRoomBean room = (BrickRoomBean) data.getSerializableExtra("selectedRoom");
                    Intent intent = new Intent();
                    intent.putExtra("selectedRoom",room);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
