/*
 * Lists the community groups the user has joined and sends a pending share to one of them as a
 * rich message in a group conversation. start passes the share bean through the Intent and adds
 * the caller's callback to a static list. getData reads the bean and loads the groups, as does
 * pull-to-refresh. A tap opens a confirm dialog with a preview; confirming sends the message, and
 * the result goes to every queued callback. After a successful send, the page closes and opens
 * that group's conversation.
 */
package com.taldabex.guanjia.global.func.share.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupBean;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupListBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.business.im.ConversationGroupActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.share.adapter.GJSocialGroupItemAdapter;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.taldabex.share.bean.QDShareBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 社区群-列表
 */

public class GJSocialGroupListActivity extends GJTitleAbsBaseActivity {
    /**
     * Intent extra key for the serialized QDShareBean; start writes it and getData reads it back.
     */
    public static final String SHARE_BEAN="shareBean";
    private RefreshableListView refreshableListView;
    /**
     * Its item listener starts the whole send flow.
     */
    private GJSocialGroupItemAdapter mAdapter;
    /**
     * Set on each item tap and read again in the send success callback to name the conversation
     * that is opened, so it always holds the most recently tapped group.
     */
    private String groupName;

    /**
     * 回掉的动作列表
     */
    public static List<ShareGroupCallback> callbacks = new ArrayList<>();
    /**
     * Created in onQdCreated; getFirstData uses it, so data loading depends on that creation step
     * having run.
     */
    private GJSocialService socialService;
    private QDShareBean shareBean;

    /**
     * The callback is added to the static list shared by all instances, and a null callback is
     * skipped. Callbacks queued by earlier starts whose page never finished stay in the list, so
     * one share result reaches all of them.
     */
    public static void start(Context context, QDShareBean qdShareBean, ShareGroupCallback callback) {
        Intent starter = new Intent(context, GJSocialGroupListActivity.class);
        starter.putExtra(SHARE_BEAN, qdShareBean);
        context.startActivity(starter);
        if (callback!=null){
            callbacks.add(callback);
        }
    }


    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            // 未发送就离开：调用方的回调随本页一起移除，不会被下一次分享触发
            callbacks.clear();
        }
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return "群列表";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_community;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new GJSocialService(this);
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.lv_activity);
        // Only pull-down refresh is enabled; there is no paging, and each refresh reloads the
        // whole list.
        refreshableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        mAdapter = new GJSocialGroupItemAdapter(mContext, new GJSocialGroupItemAdapter.GroupItemListener() {
            @Override
            public void onGroupItemClick(GJSocialIMGroupListBean groupListBean, int position) {
                groupName = groupListBean.getName();
                // The dialog header joins project and group name with two spaces; for project "A"
                // and group "B" the dialog title becomes "发送到  A  B".
                String dialogTopText = groupListBean.getProjectName()+"  "+ groupName;
                sendSocialGroup(groupListBean.getGcRoomId(), dialogTopText);
            }
        });
        refreshableListView.setAdapter(mAdapter);
        refreshableListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mContext, "还没有加入社区群"));

    }

    @Override
    protected void setListener() {
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getFirstData();
            }
        });
    }

    @Override
    protected void getData() {
        // shareBean must be set before any item tap, because createShareView and sendShareToGroup
        // read it without a null check.
        shareBean=(QDShareBean) getIntent().getSerializableExtra(SHARE_BEAN);
        getFirstData();
    }

    @Override
    protected void updateView() {

    }

    /**
     * 获取入驻的社区群组
     */
    private void getFirstData() {
        socialService.getHotcycleHomePageForIMGroup(UserInfoUtil.getInstance().getProjectIdList(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                // The spinner is shown only when the load was not started by a pull gesture, which
                // already shows it.
                if (!refreshableListView.isRefreshing()) {
                    refreshableListView.setRefreshing();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The spinner is stopped before parsing, so it also stops when the JSON fails to
                // parse.
                if (refreshableListView.isRefreshing()) {
                    refreshableListView.onRefreshComplete();
                }
                GJBaseParser<GJSocialIMGroupBean> baseParser = new GJBaseParser<GJSocialIMGroupBean>(GJSocialIMGroupBean.class) {
                };

                try {
                    GJSocialIMGroupBean mResult = baseParser.parseJsonObject(result);
                    // The adapter list is replaced only on a parsed success response; otherwise
                    // the previous rows stay on screen.
                    if (baseParser.isSuccess()) {
                        mAdapter.setList(mResult.getAlreadyJoinGroupList());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // The failure message from the request layer is shown to the user as-is.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                if (refreshableListView.isRefreshing()) {
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Notifies every queued callback and then empties the list, so one success reaches each caller
     * exactly once.
     */
    private static void fireShareSuccessEvent() {
        for (ShareGroupCallback callback :
                callbacks) {
            callback.onSuccess();
        }
        callbacks.clear();
    }

    /**
     * Unlike the success path, this does not clear the list, so a later retry can still report to
     * the same callbacks; the list is cleared when the page finishes.
     */
    private static void fireShareFailEvent() {
        for (ShareGroupCallback callback :
                callbacks) {
            callback.onFail();
        }
    }

    /**
     * 发送到指定的社区群
     *
     * @param roomId
     * @param groupName
     */
    private void sendSocialGroup(final String roomId, String groupName) {
        // The positive button starts the send with the tapped group's roomId; the negative
        // listener does nothing itself.
        DialogUtil.showConfirmWithView(mContext,
                createShareView(shareBean),
                "#FFFFFF",
                "发送到  "+groupName,
                "发送",
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        sendShareToGroup(roomId,shareBean);
                    }
                },
                "取消",
                new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {

                    }
                });
    }

    private View createShareView(QDShareBean shareBean){
        // Inflated with no parent, because the dialog hosts this view rather than the activity
        // layout.
        View shareView = mInflater.inflate(R.layout.social_share_group_dialog_view, null);

        TextView titleTv = (TextView) shareView.findViewById(R.id.title_tv);
        ImageView imageIv = (ImageView) shareView.findViewById(R.id.image_iv);
        TextView contentTv = (TextView) shareView.findViewById(R.id.content_tv);

        titleTv.setText(shareBean.getTitle());
        // The image is loaded only when a URL is present; with no URL, the ImageView keeps its
        // layout default.
        if (!TextUtils.isEmpty(shareBean.getImageUrl())){
            ImageManager.displayImage(mContext, shareBean.getImageUrl(), imageIv, R.drawable.common_img_head_empty);
        }
        contentTv.setText(shareBean.getText());

        return shareView;
    }

    /**
     * 发送信息
     *
     * @param roomId
     */
    private void sendShareToGroup(final String roomId, QDShareBean shareBean) {
        RichContentMessage message = RichContentMessage.obtain(shareBean.getTitle(), shareBean.getText(), shareBean.getImageUrl());
        // Sender identity comes from the logged-in user, and the avatar Uri stays null when the
        // member has no head image, so Uri.parse is never given null.
        UserInfo mUser = new UserInfo(UserInfoUtil.getInstance().getUserAccountID(),UserInfoUtil.getInstance().getUserName(),
                UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getHeadImg() == null ? null : Uri.parse(UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getHeadImg()));
        message.setUserInfo(mUser);
        // The share URL is placed in the url field of an "entity" JSON object stored as the
        // message extra, next to fixed routing fields.
        String urlSkipModel = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + shareBean.getUrl() + "\"}}";
        message.setExtra(urlSkipModel);
        // The two identical strings are the push texts shown to group members who are not in the
        // app.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, roomId, message,  "您收到一个分享消息", "您收到一个分享消息", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
            }

            // The page finishes before the conversation opens. onDestroy then sees isFinishing and
            // clears the list again, after fireShareSuccessEvent has already emptied it.
            @Override
            public void onSuccess(Message message) {
                fireShareSuccessEvent();
                GJSocialGroupListActivity.this.finish();
                PageManager.getInstance().start2IMGroupActivity(
                        GJSocialGroupListActivity.this.mContext,
                        groupName,roomId,
                        ConversationGroupActivity.COME_FRME_SHARE
                );
            }

            // Only the callbacks are notified here. The page stays open and shows no message, so
            // the user can pick a group again.
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调

                fireShareFailEvent();
            }
        } );

    }




    /**
     * Callers implement this to learn the outcome of a share. onSuccess fires at most once per
     * registration, while onFail can fire on each failed send until the page finishes.
     */
    public interface ShareGroupCallback{
        void onSuccess();

        void onFail();
    }
}
