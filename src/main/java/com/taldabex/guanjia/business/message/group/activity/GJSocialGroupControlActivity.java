/*
 * Shows a group's management screen: pending join applications, a paged member list, a notice
 * entry and a "more" popup for muting, leaving or reporting the group. getData reads the room id
 * and role from the intent, and getFirstPageData clears both lists and then asks the server for
 * the user's role and for page one. Each list reply goes through setListView, which appends to
 * applyList and memberList, refreshes their adapters and toggles section visibility. Pull-down
 * reloads from page one, and pull-up fetches the next page while members remain. Approving,
 * rejecting or removing someone reloads from page one, and the mute toggle goes to RongIM first
 * and is then mirrored to the server.
 */
package com.taldabex.guanjia.business.message.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.adapter.GJSocialGroupControlApplyAdapter;
import com.taldabex.guanjia.business.message.group.adapter.GJSocialGroupControlMemberAdapter;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupManagerApplyListBean;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupManagerBean;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupManagerMemberBeanList;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupRoleBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.widget.SocialGroupManagerPop;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GJSocialGroupControlActivity extends GJTitleAbsBaseActivity implements View.OnClickListener{

    //群控制滚动视屏
    private RefreshableScrollView groupControlScrollView;
    //申请
    private TextView applyTitleTv;
    //申请列表
    private MyListView applyLv;
    //成员
    private TextView memberTitleTv;
    //成员列表
    private MyListView memberLv;
    //公告布局
    private RelativeLayout noticeRl;
    //新成员入群
    private GJSocialGroupControlApplyAdapter socialGroupControlApplyAdapter;
    //群成员
    private GJSocialGroupControlMemberAdapter socialGroupControlMemberAdapter;
    //获取数据
    private GJSocialService socialService;
    //申请列表
    private List<GJSocialGroupManagerApplyListBean> socialGroupManagerApplyListBeans;
    //成员列表
    private List<GJSocialGroupManagerMemberBeanList> memberListBeans;
    /**
     * Created once in onQdCreated and afterwards only cleared or appended to; updateView hands
     * these same references to the two adapters, and notifyDataSetChanged is called after each
     * append.
     */
    private List<GJSocialGroupManagerApplyListBean> applyList;
    private List<GJSocialGroupManagerMemberBeanList> memberList;
    //分页起始页码
    private Integer pageNo;
    //分页每页数量
    private Integer pageSize;
    //申请总量
    private int applyTotalCount = -1;
    //成员总量
    private int memberTotalCount = -1;
    //申请布局
    private LinearLayout applyLl;
    //成员布局
    private LinearLayout memberLl;
    //申请分割线
    private View applyLine;
    //成员分割线
    private View memberLine;
    //更多功能显示pop
    private SocialGroupManagerPop socialGroupManagerPop;
    //更多菜单文字
    private String[] menuStrings ={"屏蔽群消息","退群","举报群"};
    //群ID
    private String gcRoomId;
    //群角色类型
    private int userState;
    //接收消息的状态
    private int receiveType=1;
    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_control_list;
    }

    @Override
    protected String getTitleText() {
        return this.getString(R.string.social_group_control);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        applyList=new ArrayList<>();
        memberList=new ArrayList<>();
        socialService = new GJSocialService(mContext);

        // The popup must exist before getData runs, because changeStatus and clearDialogs both use
        // it.
        socialGroupManagerPop=new SocialGroupManagerPop(mContext);
        socialGroupManagerPop.setItemClk(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of menuStrings: 0 toggles the mute state, 1 leaves
                // the group, 2 opens the report page for gcRoomId. The popup is dismissed before
                // each action starts.
                switch (position){
                    case 0:
                        socialGroupManagerPop.dismiss();
                        setGroupMessageStatus();
                        break;
                    case 1:
                        socialGroupManagerPop.dismiss();
                        quitGroup();
                        break;
                    case 2:
                        socialGroupManagerPop.dismiss();
                        PageManager.getInstance().start2SocialReportGroupActivity(
                                mContext,
                                gcRoomId);
                        break;
                }
            }
        });
        // The loading indicator shown here is removed by clearDialogs when the first page request
        // finishes or fails.
        showLoading();
    }

    @Override
    protected void getData() {
        // userState defaults to 1 when the extra is missing, and setListView hides the application
        // section for 0 or 1. getGroupUserRole may later replace it with the role the server
        // returns.
        userState=getIntent().getIntExtra("userState",1);
        gcRoomId=getIntent().getStringExtra("gcRoomId");
        // Gives the popup its labels straight away, assuming messages are received (receiveType
        // 1), before RongIM answers.
        changeStatus(receiveType);
        getFirstPageData();
        // Reads the group's notification setting from RongIM: NOTIFY maps to receiveType 1 and any
        // other status maps to 0. A null status or an error leaves the default of 1 in place.
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, gcRoomId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus==null){
                    return;
                }
                if (Conversation.ConversationNotificationStatus.NOTIFY==conversationNotificationStatus){
                    receiveType = 1;
                    changeStatus(receiveType);
                }else {
                    receiveType = 0;
                    changeStatus(receiveType);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void initView() {
        groupControlScrollView=(RefreshableScrollView) this.findViewById(R.id.group_control_scroll_view);
        applyTitleTv=(TextView) this.findViewById(R.id.apply_title_tv);
        applyLv=(MyListView) this.findViewById(R.id.apply_lv);
        memberTitleTv=(TextView) this.findViewById(R.id.member_title_tv);
        memberLv=(MyListView) this.findViewById(R.id.member_lv);
        noticeRl = (RelativeLayout) this.findViewById(R.id.notice_Rl);
        memberLl=(LinearLayout) this.findViewById(R.id.member_ll);
        applyLl=(LinearLayout) this.findViewById(R.id.apply_ll);
        applyLine=this.findViewById(R.id.apply_line);
        memberLine=this.findViewById(R.id.member_line);


        // Must follow the findViewById calls above, because updateView attaches adapters and
        // listeners to those views.
        updateView();
        this.setRightBtnTxt(getString(R.string.social_default_more));

    }

    @Override
    protected void setListener() {
        noticeRl.setOnClickListener(this);
        this.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialGroupManagerPop.show();
            }
        });
    }

    @Override
    protected void getFirstPageData() {
        // Emptying both lists first makes the page-one reply replace the data instead of extending
        // it.
        memberList.clear();
        applyList.clear();
        pageNo=1;
        pageSize=10;
        // The role request and the page request run independently, so setListView checks userState
        // as it stands whenever the list reply arrives, whichever reply comes first.
        getGroupUserRole(gcRoomId);
        getDataByPage(pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
         // Example: with memberTotalCount 25 and 10 members loaded, the next pull-up asks for page
         // 2 (20 loaded), then page 3 (25 loaded), and after that a pull-up only ends the refresh.
         // Before any reply the total is -1, so a pull-up just completes.
         if (memberTotalCount>memberList.size()){
             // The page number is advanced before the request and rolled back on failure, so a
             // failed page is asked for again on the next pull-up.
             pageNo++;
             getDataByPage(pageNo, pageSize);
         }else{
             groupControlScrollView.onRefreshComplete();
         }

    }

    @Override
    protected void updateView() {
        // The adapter reports the row position and whether approve (true) or reject (false) was
        // chosen. The applicant's userId comes from applyList at that position, and the current
        // user's name is sent as the respondent.
        socialGroupControlApplyAdapter=new GJSocialGroupControlApplyAdapter(mContext, applyList,
                new GJSocialGroupControlApplyAdapter.RefreshListData() {
                    @Override
                    public void refresh(int position, boolean isPassNet) {
                        if (isPassNet){
                            passGroupApply(applyList.get(position).getUserId(), UserInfoUtil.getInstance().getUserName());
                        }else{
                            rejectGroupApple(applyList.get(position).getUserId(), UserInfoUtil.getInstance().getUserName());
                        }
            }
        });
        applyLv.setAdapter(socialGroupControlApplyAdapter);
        socialGroupControlMemberAdapter=new GJSocialGroupControlMemberAdapter(mContext, memberList);
        memberLv.setAdapter(socialGroupControlMemberAdapter);
        // BOTH enables both pull directions: pull-down reloads page one and pull-up loads the next
        // page.
        groupControlScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        groupControlScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMorePageData();
            }
        });
        applyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        memberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Tapping a member opens a private chat using that
                                                // member's name and id.
                                                PageManager.start2IMPrivateActivity(
                                                        mContext,
                                                        memberList.get(position).getUserName(),
                                                        memberList.get(position).getUserId());

                                            }
                                        });
        memberLv.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A null gcMemberType counts like any type other than 2, so such a member can
                // still be offered for removal when the viewer's userState is 2 or 3.
                Integer gcMemberType = memberList.get(position).getGcMemberType();
                //如果是管理员或群主，并且长按条目不是群主，可以移除群成员
                if (((userState==2) || (userState==3)) && (gcMemberType==null || gcMemberType!=2)){
                    showAlert(position);
                }
                // Returning true consumes the long press, so the item click that opens a private
                // chat does not also fire.
                return true;
            }
        });
    }
    /**
     * Rewrites only the first label in the shared menuStrings array, using the "receive" wording
     * for 0 and the "block" wording for any other value, and then pushes the whole array to the
     * popup. Labels 1 and 2 never change.
     */
    private void changeStatus(int receiveType){
        //接收群消息
        if(receiveType==0){
            menuStrings[0]="接收群消息";
        }else{
            //屏蔽群消息
            menuStrings[0]="屏蔽群消息";
        }
        socialGroupManagerPop.setStrings(menuStrings);
    }

    /**
     * 调用接口同步群消息设置
     */
    private void groupMessageSetting(){
        //默认是接收群消息
        int notifyType=1;
        //如果是屏蔽群消息
        if(receiveType==0){
            // Maps receiveType to the server's notifyType: 0 (blocked) sends 2, and anything else
            // sends 1.
            notifyType=2;
        }
        // The reply is not inspected; receiveType and the menu have already been updated by the
        // time this runs.
        socialService.groupMessageSetting(gcRoomId, UserInfoUtil.getInstance().getUserAccountID(), notifyType,
                UserInfoUtil.getInstance().getUserName(), new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                    }
                });
    }

    /**
     * 切换群消息接收状态
     */
    private void setGroupMessageStatus(){
        this.showLoading();
        // Both branches overwrite this starting value: receiving (1) requests DO_NOT_DISTURB, and
        // blocked (0) requests NOTIFY.
        Conversation.ConversationNotificationStatus status=Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        //当前接收则改为屏蔽群消息
        if (receiveType==1) {
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }else{
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, gcRoomId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                clearDialogs();
                // receiveType comes from the status RongIM returns, not from the one requested.
                // Only after that is the server told through groupMessageSetting.
                if (conversationNotificationStatus== Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                    receiveType=0;
                    changeStatus(receiveType);
                    groupMessageSetting();
                    Toast.makeText(GJSocialGroupControlActivity.this,"设置更改成功",Toast.LENGTH_SHORT).show();
                }else{
                    receiveType = 1;
                    changeStatus(receiveType);
                    groupMessageSetting();
                    Toast.makeText(GJSocialGroupControlActivity.this, "设置更改成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error, receiveType and the menu labels are left as they were.
                clearDialogs();
                Toast.makeText(GJSocialGroupControlActivity.this,"设置更改失败",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * 退群
     */
    private void quitGroup(){
        // Leaves the group as soon as the menu item is picked, with no confirmation step. The
        // loading indicator appears in onStartCallBack.
        socialService.quitGroup(gcRoomId, UserInfoUtil.getInstance().getUserAccountID(),
                UserInfoUtil.getInstance().getUserName(), new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        showLoading();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        GJBaseParser<String> baseParser = new GJBaseParser<String>() {
                        };
                        try {
                            String content = baseParser.parseJsonEntity(result);
                            if (baseParser.isSuccess()) {
                                Toast.makeText(mContext, "退群成功", Toast.LENGTH_SHORT).show();
                                // RESULT_OK is set before finishing, so a screen that started this
                                // one for a result receives it.
                                setResult(RESULT_OK);
                                GJSocialGroupControlActivity.this.finish();
                            } else {
                                Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        // Runs whether the server accepted, refused or returned an unparsable
                        // reply, because the catch above swallows parse exceptions.
                        clearDialogs();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                        clearDialogs();
                        Toast.makeText(mContext, "退群失败,请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 拒绝加群申请
     */
    private void rejectGroupApple(String originator, String respondent){
        // originator is the applicant's user id and respondent is the current user's name, as
        // supplied by the adapter callback in updateView.
        socialService.rejectGroupApple(gcRoomId, originator, respondent, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<String> baseParser = new GJBaseParser<String>() {};
                try {
                    String content = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        // On success the whole screen reloads from page one, which also resets
                        // paging, so the handled application disappears from the list.
                        getFirstPageData();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                clearDialogs();
                Toast.makeText(mContext, "忽略失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 通过加群申请
     */
    private void passGroupApply(String originator, String respondent) {
        // Same flow as rejectGroupApple, but on the approval endpoint. A server-side refusal shows
        // the server's message, and a transport failure shows a generic retry toast.
        socialService.passGroupApply(gcRoomId, originator, respondent, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<String> baseParser = new GJBaseParser<String>() {
                };
                try {
                    String content = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        getFirstPageData();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                clearDialogs();
                Toast.makeText(mContext, "失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 移除群成员
     */
    private void shiftOutGroup(String originator,String respondent){
        // originator is the removed member's id captured in showAlert. A transport failure only
        // clears dialogs, with no toast.
        socialService.shiftOutGroup(gcRoomId, originator, respondent, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<String> baseParser=new GJBaseParser<String>() {};
                try {
                    String content = baseParser.parseJsonEntity(result);
                    if(baseParser.isSuccess()){
                        // Reloads from page one so the member list and the total reflect the
                        // removal.
                        getFirstPageData();
                    }else{
                        Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                clearDialogs();
            }
        });
    }
    /**
     * 获取群管理列表
     **/
    private void getDataByPage(Integer pageNo, Integer pageSize) {
        // The parameters shadow the pageNo and pageSize fields. One request returns one page of
        // both the application list and the member list.
        socialService.getGroupManagerList(gcRoomId, UserInfoUtil.getInstance().getUserAccountID(), pageNo, pageSize,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        GJBaseParser<GJSocialGroupManagerBean> baseParse = new GJBaseParser<GJSocialGroupManagerBean>(GJSocialGroupManagerBean.class) {
                        };
                        try {
                            // A parse failure or an exception from setListView is swallowed, but
                            // the two calls after the try still run, so the pull-to-refresh header
                            // is released and the loading dialog cleared.
                            GJSocialGroupManagerBean socialGroupManagerBean = baseParse.parseJsonObject(result);
                            if (baseParse.isSuccess()) {
                                if (socialGroupManagerBean!=null){
                                    setListView(socialGroupManagerBean);
                                }
                            } else {
                                Toast.makeText(mContext, baseParse.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        groupControlScrollView.onRefreshComplete();
                        clearDialogs();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                        // Page 1 is never rolled back, so a failed pull-down refresh stays on page
                        // 1.
                        if (GJSocialGroupControlActivity.this.pageNo > 1) {
                            GJSocialGroupControlActivity.this.pageNo--;
                        }
                        groupControlScrollView.onRefreshComplete();
                        clearDialogs();
                    }

                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                    }
                });
    }

    /**
     * Totals are overwritten from every reply. The application section needs a non-zero
     * applyTotalCount and a userState other than 0 or 1. Example: userState 2 with 3 applications
     * sets the title count to 3 and appends the rows; userState 1 hides the section and leaves
     * applyList untouched.
     */
    private void setListView(GJSocialGroupManagerBean socialGroupManagerBean){
        // A null getApplyList or getMemberList throws here, and the exception is caught in
        // getDataByPage's success handler.
        socialGroupManagerApplyListBeans = socialGroupManagerBean.getApplyList().getList();
        memberListBeans = socialGroupManagerBean.getMemberList().getList();
        memberTotalCount = socialGroupManagerBean.getMemberList().getTotalCount();
        applyTotalCount=socialGroupManagerBean.getApplyList().getTotalCount();
        //申请列表不为空
        if (applyTotalCount!=0 && userState!=0 && userState!=1){
            applyTitleTv.setText("加群申请（"+applyTotalCount+"）");
            applyLine.setVisibility(View.VISIBLE);
            applyList.addAll(socialGroupManagerApplyListBeans);
            socialGroupControlApplyAdapter.notifyDataSetChanged();
            applyTitleTv.setVisibility(View.VISIBLE);
            applyLv.setVisibility(View.VISIBLE);
            applyLl.setVisibility(View.VISIBLE);
        }else{
            //申请列表为空
            applyTitleTv.setVisibility(View.GONE);
            applyLv.setVisibility(View.GONE);
            applyLl.setVisibility(View.GONE);
            applyLine.setVisibility(View.GONE);
        }
        //成员列表不为空
        if (memberTotalCount!=0 && memberListBeans!=null && memberListBeans.size()>0){
            memberTitleTv.setText("群成员（"+memberTotalCount+"）");
            memberList.addAll(memberListBeans);
            socialGroupControlMemberAdapter.notifyDataSetChanged();
            memberTitleTv.setVisibility(View.VISIBLE);
            memberLine.setVisibility(View.VISIBLE);
            memberLv.setVisibility(View.VISIBLE);
            memberLl.setVisibility(View.VISIBLE);
        }else{
            memberTitleTv.setVisibility(View.GONE);
            memberLv.setVisibility(View.GONE);
            memberLl.setVisibility(View.GONE);
            memberLine.setVisibility(View.GONE);
        }
    }

    /**
     * 移除群成员 点击对话框
     */
    private void showAlert(int position) {
        // The id and name are read when the dialog opens, so confirming removes that member even
        // if memberList is reloaded while the dialog is up.
        final String gcMemberId = memberList.get(position).getUserId();
        String userName = memberList.get(position).getUserName();
        DialogUtil.showConfirm(mContext,  "确定将 "+userName+" 移除该群吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                shiftOutGroup(gcMemberId, UserInfoUtil.getInstance().getUserName());
            }
        });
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
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the notice list for this room and passes the current userState along with it.
            case R.id.notice_Rl://群公告
                PageManager.getInstance().start2SocialGroupNoticeListActivity(
                        mContext,
                        gcRoomId,
                        userState);
                break;
        }
    }

    public void getGroupUserRole(String gcRoomId){
        // Replaces userState with the server's roleType on success. A failure is silent and leaves
        // the intent value in place.
        socialService.getGroupUserRole(gcRoomId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<GJSocialGroupRoleBean> parser=new GJBaseParser<GJSocialGroupRoleBean>(GJSocialGroupRoleBean.class) {};
                try {
                // A null roleInfo throws in the next lines; the exception is printed and userState
                // stays unchanged.
                GJSocialGroupRoleBean roleInfo=parser.parseJsonObject(result);
                    if(parser.isSuccess()){
                        userState=roleInfo.getRoleType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }
        });
    }
    @Override
    public void clearDialogs() {
        super.clearDialogs();
        // The list, application, quit and removal callbacks all end in clearDialogs, so a reply
        // that arrives while the more-popup is open also closes the popup.
        if (socialGroupManagerPop!=null && socialGroupManagerPop.isShowing()){
            socialGroupManagerPop.dismiss();
        }
    }
}
