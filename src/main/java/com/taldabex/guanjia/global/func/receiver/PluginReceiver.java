/*
 * Receives broadcasts from plugins and carries out host-side actions chosen by the "action" string
 * extra. These include opening IM conversations, logging out, opening the NFC write and read
 * screens, and opening web pages. The order-chat actions parse a MessageOrderBean from JSON. A
 * private chat sends the order card straight away. A discussion first creates a group on the
 * server and, after success, sends the card to the new group and opens it. sendOrderMessage is
 * shared by both paths and sets the bean's target ID before serializing it.
 */
package com.taldabex.guanjia.global.func.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.framework.http.util.RequestBodyUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.im.bean.CustomOrderMessage;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.log.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("plugin action", "onReceive " + intent.getAction());
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.taldabex.guanjia.PluginAction")) {
            // Switching on a null String throws NullPointerException, so the "action" extra must
            // be present; values that match no case do nothing.
            switch (intent.getStringExtra("action")) {
                case "imPrivate":
                    PageNavigator.openPrivateConversation(context, intent.getStringExtra("title"), intent.getStringExtra("targetId"));
                    break;
                case "imOrderPrivate":
                    // Only the first user in each list is used, so both lists must be non-empty.
                    // The order card is sent before the conversation screen opens.
                    MessageOrderBean messageOrderBean = JSON.parseObject(intent.getStringExtra("messageOrderBeanJson"), MessageOrderBean.class);
                    ArrayList<String> userNameList = messageOrderBean.getUserNameList();
                    ArrayList<String> userImCodeList = messageOrderBean.getUserImCodeList();
                    sendOrderMessage(userImCodeList.get(0), Conversation.ConversationType.PRIVATE, messageOrderBean);
                    PageNavigator.openPrivateConversation(context, userNameList.get(0), userImCodeList.get(0));
                    break;
                case "pluginLogout":
                    // Ends the session first, then restarts the main page in its logged-out state.
                    UserSessionManager.getInstance().logout2();
                    PageNavigator.getInstance().restartMainAfterLogout();
                    break;
                case "NFCWriteOperation":
                    PageNavigator.openNfcWrite(context, intent.getStringExtra("nfc_content"));
                    break;
                case "NFCReadOperation":
                    PageNavigator.openNfcRead(context, intent.getStringExtra("from"));
                    break;
                case "imDiscussion":
                    MessageOrderBean orderBean = JSON.parseObject(intent.getStringExtra("messageOrderBeanJson"), MessageOrderBean.class);
                    // Returns at once; the group is created asynchronously and the chat opens only
                    // in the success callback.
                    createOrderGroup(context, orderBean);
                    break;
                case "toH5WebView":
                    String url = intent.getStringExtra("url");
                    // A missing or empty URL is ignored.
                    if (!TextUtils.isEmpty(url)) {
                        PageNavigator.getInstance().openWeb(context, url);
                    }
                    break;
            }
        }
    }

    private void createOrderGroup(final Context context, final MessageOrderBean orderBean) {
        List<CreatedGroupBean> groupMember = new ArrayList<>();
        // Pairs the IM code and name at the same index, so the name list must be at least as long
        // as the code list. Empty values become "", and contains drops members equal to one
        // already added, as decided by CreatedGroupBean.equals.
        for (int i = 0, size = orderBean.getUserImCodeList().size(); i < size; i++) {
            CreatedGroupBean bean = new CreatedGroupBean();
            String userId = orderBean.getUserImCodeList().get(i);
            String userName = orderBean.getUserNameList().get(i);
            bean.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
            bean.setUserName(TextUtils.isEmpty(userName) ? "" : userName);
            bean.setUserType(1);
            if (!groupMember.contains(bean)) {
                groupMember.add(bean);
            }
        }
        // Falls back from the group name to the order title to the fixed "工单群"; for an empty group
        // name and the title "A" the name is "A".
        String groupName = (!TextUtils.isEmpty(orderBean.getGronpName()))
                ? orderBean.getGronpName() : ((!TextUtils.isEmpty(orderBean.getOrderTitle())) ? orderBean.getOrderTitle() : "工单群");
        Map<String, Object> params = new HashMap<>();
        params.put("taskCode", orderBean.getOrderId());
        params.put("groupName", groupName);
        params.put("groupImg", "");
        params.put("groupType", "5");
        params.put("groupUserList", groupMember);
        // All parameters are serialized into one value and sent as the single "body" form field.
        String body = RequestBodyUtils.build(params);
        PostRequest request = EasyHttp.post(ApiUrls.createGroupByTaskCodeUrl).params("body", body);
        request.execute(new SimpleCallBack<CreateGroupResponse>() {
            @Override
            public void onError(ApiException e) {
                ToastHelper.showCustomToast(context, e.getMessage());
            }

            @Override
            public void onSuccess(CreateGroupResponse response) {
                // A null response is silently ignored. Otherwise the event is recorded, the order
                // card goes to the new group ID, and the group chat opens with the name the server
                // returned.
                if (response != null) {
                    QdStatistics.INSTANCE.onEvent("event_Information_createBusinessGroupSuc",
                            "Information_createBusinessGroupSuc", null, null);
                    sendOrderMessage(response.getGroupId(), Conversation.ConversationType.GROUP, orderBean);
                    PageNavigator.getInstance().openGroupConversation(context, response.getGroupName(), response.getGroupId());
                }
            }
        });
    }

    /**
     * Changes the caller's bean by setting targetId before serializing it, so the sent JSON
     * carries the recipient. The order title is passed as the push content, and the callback only
     * logs, so send failures are not shown to the user.
     */
    private void sendOrderMessage(String targetId, Conversation.ConversationType conversationType, MessageOrderBean messageOrderBean) {
        messageOrderBean.setTargetId(targetId);
        CustomOrderMessage customOrderMessage = new CustomOrderMessage(JSON.toJSONString(messageOrderBean));
        Message message = Message.obtain(targetId, conversationType, customOrderMessage);
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtil.d("sendMessage customOrderMessage onAttached： " + message.getContent());
            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.d("sendMessage customOrderMessage onSuccess： " + message.getContent());

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.d("sendMessage customOrderMessage onError： " + errorCode);
            }
        };
        RongIM.getInstance().sendMessage(message, messageOrderBean.getOrderTitle(), null, callback);

    }
}
