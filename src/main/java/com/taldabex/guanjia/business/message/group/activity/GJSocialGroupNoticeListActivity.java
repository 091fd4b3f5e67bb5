/*
 * Shows a group's notices as a paged, pull-to-refresh list of ten per page, appending each
 * successfully parsed page to the shared groupNoticeList that the adapter displays. getData reads
 * the room ID and user state from the intent and runs updateView to build the adapter before
 * getFirstPageData, which needs that adapter. getFirstPageData clears the list, asks for the
 * user's role, which shows or hides the add button, and requests page 1. Pulling up asks for the
 * next page only while total exceeds the loaded count. A broadcast removes a deleted notice by ID,
 * and a RESULT_OK return from the add screen reloads from page 1.
 */
package com.taldabex.guanjia.business.message.group.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.adapter.GJSocialGroupNoticeListAdapter;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupRoleBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.business.message.notice.bean.GJGroupNoticeBean;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJAppUtil;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * * 社区群公告列表
 */
public class GJSocialGroupNoticeListActivity
           extends GJTitleAbsBaseActivity{
    //删除成功后，通知广播接收器
    public static final String ActionDelNotice="del_notice_action";
    //删除成功后，公告实体ID
    public static final String DelBillboardId="billboardId";
    //发公告成功后的标志
    public static final int    ADD_SUCCESS     = 102;
    //request接口工具类
    private GJSocialService socialService;
    //页码
    private Integer pageNo;
    //页面展示个数
    private Integer pageSize;

    /**
     * Total notice count reported by the last successful page; it stays null until one arrives,
     * and while null getMorePageData never requests another page.
     */
    private Integer             total           = null;
    //群组ID
    private String gcRoomId;
    //用户在群组中的状态
    private int userState;
    //监听通知更新广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,Intent intent) {
            // The receiver calls the adapter, so it relies on updateView having already created
            // noticeListViewAdpter when a delete broadcast arrives.
            if (intent.getAction().equals(ActionDelNotice)){
                String billboardId = intent.getStringExtra(DelBillboardId);
                noticeListViewAdpter.delItem(billboardId);
            }
        }
    };




    //更新视图
    @Override
    protected void updateView() {
        // Role values 0 and 1 hide the add-notice button and any other value shows it; the intent
        // default of 1 keeps it hidden until getGroupUserRole reports a different role, for
        // example 2.
        if(userState != 1 && userState != 0){
            getRightBtn().setVisibility(View.VISIBLE);
        }else {
            getRightBtn().setVisibility(View.GONE);
        }
        //根据数据适配视图
        noticeListViewAdpter = new GJSocialGroupNoticeListAdapter(mContext,groupNoticeList);
        //设置适配器
        groupNoticeListView.setAdapter(noticeListViewAdpter);
        //设置为空默认view
        groupNoticeListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有数据!"));

    }

    //请求页面数据
    private void getDataByPage(Integer pageNo, Integer pageSize) {
        // The pageNo parameter shadows the field, so the request uses the page being asked for
        // while the field still holds the last loaded page.
        socialService.getGroupNoticeList(gcRoomId, UserInfoUtil.getInstance().getUserAccountID(), pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<GJGroupNoticeBean> baseParser = new GJBaseParser<GJGroupNoticeBean>(GJGroupNoticeBean.class){};
                try {
                    // Exceptions from parsing are caught below, where the refresh indicator is
                    // also closed.
                    GJGroupNoticeBean socialGroupNoticeBean = baseParser.parseJsonObject(result);
                    if(baseParser.isSuccess()){
                        // Pages are appended, so a fresh load depends on getFirstPageData having
                        // cleared the list before the first page arrives.
                        groupNoticeList.addAll(socialGroupNoticeBean.getList());
                        // The page counts as loaded only now, so a failed page is asked again.
                        GJSocialGroupNoticeListActivity.this.pageNo = pageNo;
                        // getMorePageData compares this total with the list size to decide whether
                        // more pages exist.
                        total = socialGroupNoticeBean.getTotalCount();
                        noticeListViewAdpter.notifyDataSetChanged();
                    }else {
                        // A server-side error still falls through to onRefreshComplete below, so
                        // the indicator closes on every outcome.
                        Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
                    }
                    groupNoticeListView.onRefreshComplete();
                } catch (JSONException e) {
                    groupNoticeListView.onRefreshComplete();
                } catch (Exception e){
                    groupNoticeListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Network failures leave pageNo and total unchanged, so the next pull-up asks for
                // the same page again.
                groupNoticeListView.onRefreshComplete();
            }
        });
    }

    //公告列表适配器
    private GJSocialGroupNoticeListAdapter noticeListViewAdpter;

    //群组消息存储集合
    private List<GJNoticeBean> groupNoticeList;

    /**
     * Pull-to-refresh list that reports each click position one above the notice's index in
     * groupNoticeList.
     */
    private RefreshableListView groupNoticeListView;

    /**
     * 返回页面对应的资源ID
     */
    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_notice_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_notice_title);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        socialService=new GJSocialService(mContext);
        groupNoticeList = new ArrayList<GJNoticeBean>();
        IntentFilter intentFilter = new IntentFilter(ActionDelNotice);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 获取页面数据
     */
    @Override
    protected void getData() {
        gcRoomId = getIntent().getStringExtra("gcRoomId");
        // If the extra is missing, the default of 1 keeps the add button hidden.
        userState = getIntent().getIntExtra("userState",1);
        updateView();
        getFirstPageData();
    }

    /**
     * 初始化View, 一般为设置TitleBar
     */
    @Override
    protected void initView() {
        groupNoticeListView = (RefreshableListView) findViewById(R.id.group_notice_list_view);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page, which
        // setListener wires.
        groupNoticeListView.setMode(PullToRefreshBase.Mode.BOTH);
        setRightBtnDrawable(R.drawable.social_icon_add_group_notice);
    }

    /**
     * 设置监听事件处理实现方法
     */
    @Override
    protected void setListener() {
        groupNoticeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });
        groupNoticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view counts one row ahead of the data, so row 1 maps to index 0 of
                // groupNoticeList.
                SkipManager.getInstance().toSkipPage(GJSocialGroupNoticeListActivity.this.mContext,
                        groupNoticeList.get(position-1).getSkipModel());

            }
        });
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GJAppUtil.isFastClick()) {
                    // ADD_SUCCESS is passed as the request code and matched again in
                    // onActivityResult to trigger a reload.
                    PageManager.getInstance().start2GJSocialAddGroupNoticeActivity(mContext,gcRoomId,ADD_SUCCESS);
                }
            }
        });
    }
    //获取第一页数据
    @Override
    protected void getFirstPageData() {
        // On a first load the page number is set immediately, while later pages update the field
        // only after they load successfully.
        pageNo = 1;
        pageSize = 10;
        groupNoticeList.clear();
        noticeListViewAdpter.notifyDataSetChanged();
        // The role is fetched again on every reload, so the button follows any change in the
        // user's group role.
        getGroupUserRole(gcRoomId);
        getDataByPage(pageNo,pageSize);
    }
    //加载更多数据
    @Override
    protected void getMorePageData() {
        //加载更多
        if(total != null && total > groupNoticeList.size()){
            // For example, with total 25, 20 notices loaded and pageNo 2, this asks for page 3;
            // once all 25 are loaded, the else branch runs instead.
            getDataByPage(pageNo + 1, pageSize);
        }else {
            // Nothing is requested here, so the pull-up indicator must be closed directly or it
            // would keep spinning.
            groupNoticeListView.onRefreshComplete();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Asks the server for the user's role in the room and uses it to overwrite userState and the
     * add button's visibility.
     */
    public void getGroupUserRole(String gcRoomId){
        socialService.getGroupUserRole(gcRoomId,new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<GJSocialGroupRoleBean> parser = new GJBaseParser<GJSocialGroupRoleBean>(GJSocialGroupRoleBean.class) {
                };
                GJSocialGroupRoleBean roleInfo;
                try {
                    roleInfo = parser.parseJsonObject(result);
                    if (parser.isSuccess()) {
                        // The server role replaces the value read from the intent, and the branch
                        // below applies the same 0-or-1 rule as updateView.
                        userState = roleInfo.getRoleType();
                        if(userState == 1 || userState == 0){

                            getRightBtn().setVisibility(View.GONE);
                        }else {

                            getRightBtn().setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // On a parse error, userState and the button keep the state set by updateView
                    // or by an earlier role response.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled add screen, leave the list as it is.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ADD_SUCCESS:
                    //refresh
                    groupNoticeListView.getRefreshableView().setSelection(0);
                    getFirstPageData();
                    break;
            }
        }
    }
}
