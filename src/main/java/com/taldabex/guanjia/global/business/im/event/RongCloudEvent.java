/*
 * Connects the RongIM chat SDK to the app through one shared instance, which acts as its group,
 * user, group-member and location provider and as its send, receive, connection and
 * conversation-list listener. After the instance exists (initInstance or getInstance), initRongIM
 * registers it with the SDK, then registers the custom order message and swaps in the app's
 * extension module. Received and sent messages are checked for a gap in the session, logged to
 * analytics, announced by broadcast and, while the app is in the background, shown as a system
 * notification. Provider lookups answer at once from the SDK cache or a placeholder, and a
 * background HTTP fetch later refreshes the SDK cache.
 */
package com.taldabex.guanjia.global.business.im.event;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.bean.PersonnelInfoBean;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.http.util.RequestBodyUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.global.business.im.bean.CustomOrderMessage;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.taldabex.guanjia.global.business.im.order.OrderMessageItemProvider;
import com.taldabex.guanjia.global.business.im.plugin.ImExtensionModule;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.activity.ConversationGroupActivity;
import com.taldabex.guanjia.message.activity.ConversationPrivateActivity;
import com.taldabex.guanjia.message.activity.ConversationProprietorActivity;
import com.taldabex.guanjia.message.bean.GroupInfoBean;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.message.response.GroupBeanResponse;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.NotificationUtil;
import com.selvevio.sdk.utils.NotificationUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.ipc.RongExceptionHandler;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 融云监听事件管理类
 *
 */
public final class RongCloudEvent implements Handler.Callback, RongIM.ConversationListBehaviorListener
        , RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider, RongIM.LocationProvider, RongIM.OnSendMessageListener, RongIM.UserInfoProvider
        , RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    /**
     * Created once by initInstance and kept for the life of the process; every provider and
     * listener callback that RongIM makes runs on this object.
     */
    private static RongCloudEvent instance;

    private static final String TAG = RongCloudEvent.class.getSimpleName();

    /**
     * The Context passed to the first initInstance call; later getInstance calls ignore their
     * argument. It is used for broadcasts, toasts, the package name and notifications.
     */
    private Context context;

    /**
     * Filled only when a getGroupInfo fetch succeeds, keyed by the id that was requested; nothing
     * shown here removes entries.
     */
    private Map<String, Group> groupInfoCache;// 存放群组信息的缓存 key:群id value:Group
    /**
     * Written only through updateUserInfo via cacheUserInfo and read only by getUserInfoFromCache;
     * getUserInfo does not consult it.
     */
    private Map<String, UserInfo> userInfoCache;// 存放用户信息的缓存 key:用户id value:UserInfo
    /**
     * Gets an entry the first time showNotification runs for a target, so each target reserves at
     * most one id from NotificationUtil.
     */
    private Map<String, Integer> notificationIds;// 存放通知栏用的id key:targetId value:notificationId


    /**
     * Replaced on each onStartLocation, so only the latest request's callback can be reached
     * through the getter.
     */
    private LocationCallback mLastLocationCallback;// 最近一次发起定位时的回调


    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing it.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (RongCloudEvent.class) {
                if (instance == null) {
                    instance = new RongCloudEvent(context);
                }
            }
        }
    }

    private RongCloudEvent(Context context) {
        this.context = context;

        groupInfoCache = new HashMap<>();
        userInfoCache = new HashMap<>();
        notificationIds = new HashMap<>();

    }

    /**
     * Needs initInstance first, because the SDK is handed this instance. Providers are set before
     * the listeners, and the order message type is registered before its template, so the SDK can
     * already resolve names and render orders when the first message arrives.
     */
    public void initRongIM() {

        /**
         * 设置群组信息提供者。
         */
        RongIM.setGroupInfoProvider(this, true);
        /**
         * 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。
         */
        RongIM.setUserInfoProvider(this, true);//设置缓存提供者
        /**
         * 设置群组成员信息的提供者。
         * 当 App 需要显示群成员昵称时，会通过这个 Provider 获取。
         */
        RongIM.setGroupUserInfoProvider(this, true);
        /**
         * 设置地理位置提供者。
         */
        RongIM.setLocationProvider(this);

        /**
         *会话列表界面操作的监听器。
         */
        RongIM.setConversationListBehaviorListener(this);

        /**
         * 设置接收消息、发送消息和连接状态变化的监听器。
         *
         */
        registerListeners();
        // 注册实时位置消息体
        RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
        // App中定义异常处理逻辑。
        Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(GJApplicationUtils.getContext()));
        /**
         * 注册自定义订单消息及其展示模板。
         */
        RongIM.registerMessageType(CustomOrderMessage.class);
        // The template tells the SDK how to draw the CustomOrderMessage type registered on the
        // line above in a conversation.
        RongIM.registerMessageTemplate(new OrderMessageItemProvider());
        // Done after the message types are registered, so the swapped module sees the final set of
        // message types.
        replaceExtensionModule();

        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        if(null != userInfoBean) {
            // The current user is set only when a stored login exists; a null avatar string leaves
            // the portrait unset.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoBean.getId(), userInfoBean.getName(), userInfoBean.getAvatar() == null ? null : Uri.parse(userInfoBean.getAvatar())));
        }
        /**
         * 设置是否将用户信息和群组信息携带到消息体内. true-携带，false-不携带
         *
         */
        RongIM.getInstance().setMessageAttachedUserInfo(true);

    }

    /**
     * Swaps the first DefaultExtensionModule found for an ImExtensionModule. If none is
     * registered, for example on a second call after the swap, nothing is added, so repeated calls
     * do not stack modules.
     */
    public void replaceExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ImExtensionModule());
            }
        }
    }

    /**
     * 注册监听
     */
    public void registerListeners() {
        // Received messages, send results and connection changes all come back to this instance,
        // in onReceived, onSend/onSent and onChanged.
        RongIM.setOnReceiveMessageListener(this);

        RongIM.getInstance().setSendMessageListener(this);
        RongIM.setConnectionStatusListener(this);// 设置连接状态变化的监听器.

    }

    /** Whether the last connect to the IM server succeeded (set by the services that connect). */
    private boolean isConnected;

    /** Unread messages over all conversations. */
    public int getTotalMessageCount() {
        return RongIMClient.getInstance().getTotalUnreadCount();
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /** The user info this class cached for userId (updateUserInfo), or null. */
    public UserInfo getUserInfoFromCache(String userId) {
        return userInfoCache.get(userId);
    }

    /**
     * Creates the instance on first use, so the Context only counts when no instance exists yet.
     */
    public static RongCloudEvent getInstance(Context mContext) {
        if (instance == null) {
            initInstance(mContext);
        }
        return instance;
    }


    /**
     * 处理接收的消息
     *
     * @param message  消息实体
     * @param integer  左侧剩余推送消息
     * @return
     */
    @Override
    public boolean onReceived(Message message, int integer) {
        // Started first, but its history lookup is asynchronous, so the analytics event may be
        // logged after this method returns.
        checkSessionGap(message);
        MessageContent content = message.getContent();
        if (content instanceof GroupNotificationMessage) {
            GroupNotificationMessage notificationMessage = (GroupNotificationMessage) content;
            LogUtil.d("onReceived:" + notificationMessage.getData());

            String targetId = message.getTargetId();
            // fastjson maps the notification's JSON data onto the SDK's data class; a null result
            // skips the rename handling.
            GroupNotificationMessageData messageData = JSON.parseObject(notificationMessage.getData(), GroupNotificationMessageData.class);
            // Only renames and creations carry a new name that the cached group needs; other
            // operations leave the SDK group cache alone.
            if (messageData != null && (notificationMessage.getOperation().equals("Rename")
                    || notificationMessage.getOperation().equals("Create"))) {
                String targetName = messageData.getTargetGroupName();
                // For a non-null id this returns the cached group or a default one (and may start
                // a fetch), so the old portrait is kept and only the name changes. The Uri.EMPTY
                // branch is reached only when getGroupInfo returns null.
                Group groupInfo = getGroupInfo(targetId);
                Group group;
                if (groupInfo != null) {
                    group = new Group(targetId, targetName, groupInfo.getPortraitUri());
                } else {
                    group = new Group(targetId, targetName, Uri.EMPTY);
                }
                RongIM.getInstance().refreshGroupInfoCache(group);
            }
        }

        // 收到消息广播新消息
        Conversation.ConversationType conversationType = message.getConversationType();
        // Discussion, group and private messages send the receive broadcast; the other types pass
        // on to the notification check without one.
        switch (conversationType) {
            case APP_PUBLIC_SERVICE:
            case PUBLIC_SERVICE:
                break;
            case CHATROOM:
                break;
            case CUSTOMER_SERVICE:
                break;
            case APP_SERVICE:
                break;
            case DISCUSSION:
                sendReceiveBroadcast();
                break;
            case GROUP:
                sendReceiveBroadcast();
                break;
            case PRIVATE:
                // In private chats a sender name containing "user" is replaced in place with the
                // default user-name string before receivers of the broadcast read it.
                if (null != content && null != content.getUserInfo() && content.getUserInfo().getName().contains("user")) {
                    content.getUserInfo().setName(AppContextUtils.getString(R.string.message_user_name_default));
                }
                sendReceiveBroadcast();
                break;
            case SYSTEM:
                break;
            default:
                break;
        }

        // Runs for every conversation type, including those that sent no broadcast above.
        showNotificationIfAllowed(message);
        return true;// 返回true表示消息接收的逻辑用户自己处理，为false的话使用SDK默认机制提醒（铃声震动）。
    }

    /**
     * Logs a hot-message event when a message opens a new stretch of the conversation: either no
     * earlier message exists, or the latest earlier message that is not an info notification was
     * sent at least 30 minutes (1,800,000 ms) before this one.
     */
    private void checkSessionGap(Message message) {
        // Only conversations whose target id carries the Taldabex prefix are checked, and info
        // notifications themselves never start a session.
        if (message != null && !TextUtils.isEmpty(message.getTargetId()) && MessageActions.startsWithTaldabexPrefix(message.getTargetId())
                && !"RC:InfoNtf".equals(message.getObjectName())) {
            // 获取会话里最近的一条消息，不包括infoMessage
            RongIMClient.getInstance()
                    .getHistoryMessages(message.getConversationType(), message.getTargetId(), message.getMessageId(), 2, new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // At most two messages older than this message id are
                                    // requested, so looking past one info notification is enough
                                    // to find the previous real message.
                                    List<Message> messageList = (List<Message>) o;
                                    // An empty history means this is the first message in the
                                    // conversation, which always counts as a new session.
                                    if (messageList == null || messageList.size() == 0) {
                                        sendHotMessageEvent();
                                    } else {
                                        // If both fetched messages are info notifications,
                                        // lastMessage stays null and no event is logged.
                                        Message lastMessage = null;
                                        if (messageList.get(0) != null && !"RC:InfoNtf".equals(messageList.get(0).getObjectName())) {
                                            lastMessage = messageList.get(0);
                                        }
                                        if (lastMessage == null && messageList.size() > 1 && messageList.get(1) != null && !"RC:InfoNtf".equals(messageList.get(1).getObjectName())) {
                                            lastMessage = messageList.get(1);
                                        }
                                        // Example: sent at 3,000,000 ms with the last real message
                                        // at 1,000,000 ms gives 2,000,000, which is at least
                                        // 1,800,000, so the event is logged; a gap of 1,000,000 is
                                        // not.
                                        if (lastMessage != null && (message.getSentTime() - lastMessage.getSentTime()) >= 30 * 60 * 1000) {
                                            sendHotMessageEvent();
                                        }
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            }
                    );
        }
    }

    private void sendHotMessageEvent() {
        QDAnalysisManager.getInstance().onEvent("event_clientMessage_sendHotMessage");
    }

    /**
     * 通知删除会话
     *  @param type      删除会话的类型
     * @param targetId  删除会话的ID
     */
    public void removeConversation(Conversation.ConversationType type, String targetId) {
        // 发送删除广播
        broadcastConversationDelete(targetId);
    }


    /**
     * Receivers listen for the action "com.taldabex.guanjia.conversation.del" and read the id from
     * the "targetId" extra.
     */
    public void broadcastConversationDelete(String targetId) {
        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.conversation.del");
        intent.putExtra("targetId", targetId);
        context.sendBroadcast(intent);
    }

    /**
     * The broadcast carries no extras, so receivers have to reload the conversation state
     * themselves.
     */
    private void sendReceiveBroadcast() {
        Intent intent = new Intent();
        intent.setAction("broadcast_receive_message");
        context.sendBroadcast(intent);
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtil.d("RongIMClient.ConnectionStatus:  " + connectionStatus.getMessage());
        // Every status only reaches the log line above; connection state kept by this class
        // changes only through setIsConnected.
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                break;
            case CONNECTING://连接中。
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                break;
            case DISCONNECTED://断开连接。
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                break;
            default:
                break;
        }
    }


    /**
     * 发起定位：保存回调并打开地理位置页面
     *
     * @param context  上下文
     * @param callback 实现地理位置发送的回调
     */
    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
        // 打开地理位置activity
        setmLastLocationCallback(callback);
        // The callback is saved before the page opens, so the location page can reach it through
        // getmLastLocationCallback.
        PageNavigator.openLocationSource(context);
    }


    /**
     * Returning false lets the SDK's default conversation-list behaviour handle the click; the
     * other list callbacks below do the same.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    /**
     * 发送消息前的回调，按消息类型记录统计事件
     * @param message
     * @return
     */
    @Override
    public Message onSend(Message message) {
        // The message is returned unchanged for every type, and only text, image and voice content
        // log an event. Targets that pass startsWithTaldabexPrefix are logged as client messages,
        // all others as colleague messages.
        if (message == null) {
            return null;
        }
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            if (MessageActions.startsWithTaldabexPrefix(message.getTargetId())) {
                QDAnalysisManager.getInstance().onEvent("event_clientMessage_sendTextMessage");
            } else {
                QDAnalysisManager.getInstance().onEvent("event_colleagueMessage_sendTextMessage");
            }
        } else if (content instanceof ImageMessage) {
            if (MessageActions.startsWithTaldabexPrefix(message.getTargetId())) {
                QDAnalysisManager.getInstance().onEvent("event_clientMessage_sendImageMessage");
            } else {
                QDAnalysisManager.getInstance().onEvent("event_colleagueMessage_sendImageMessage");
            }
        } else if (content instanceof VoiceMessage) {
            if (MessageActions.startsWithTaldabexPrefix(message.getTargetId())) {
                QDAnalysisManager.getInstance().onEvent("event_clientMessage_sendVoiceMessage");
            } else {
                QDAnalysisManager.getInstance().onEvent("event_colleagueMessage_sendVoiceMessage");
            }
        }
        return message;
    }

    /**
     * 消息发送完成后的状态回调。
     * @param message
     * @param sentMessageErrorCode 发送消息的错误码，为 null 表示发送成功。
     * @return
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Runs on both success and failure, before the error code is looked at.
        checkSessionGap(message);
        // On success the event id follows the content type (text, image, voice, location), and the
        // same conversation types as in onReceived send the receive broadcast.
        if (sentMessageErrorCode == null) {
            Conversation.ConversationType conversationType = message.getConversationType();
            String eventId = "";
            String labelName = "";
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
                eventId = "event_Information_Session_sendTextMsgSuc";
                labelName = "Information_Session_sendTextMsgSuc";
            } else if (messageContent instanceof ImageMessage) {
                eventId = "event_Information_Session_sendImageMsgSuc";
                labelName = "Information_Session_sendImageMsgSuc";
            } else if (messageContent instanceof VoiceMessage) {
                eventId = "event_Information_Session_sendVoiceMsgSuc";
                labelName = "Information_Session_sendVoiceMsgSuc";
            } else if (messageContent instanceof LocationMessage) {
                eventId = "event_Information_Session_sendLocMsgSuc";
                labelName = "Information_Session_sendLocMsgSuc";
            }
            QdStatistics.INSTANCE.onEvent(eventId, labelName, null, null);
            switch (conversationType) {
                case APP_PUBLIC_SERVICE:
                case PUBLIC_SERVICE:
                    break;
                case CHATROOM:
                    break;
                case CUSTOMER_SERVICE:
                    break;
                case APP_SERVICE:
                    break;
                case DISCUSSION:
                    sendReceiveBroadcast();
                    break;
                case GROUP:
                    sendReceiveBroadcast();
                    break;
                case PRIVATE:
                    sendReceiveBroadcast();
                    break;
                case SYSTEM:
                    break;
                default:
                    break;
            }
        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {// 发送消息失败
            // Failure analytics are logged only when the message status is FAILED. A discussion
            // the user is no longer in has its conversation removed through the delete broadcast,
            // and a blacklist rejection shows a toast.
            String eventId = "";
            String labelName = "";
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
                eventId = "event_Information_Session_sendTextMsgFail";
                labelName = "Information_Session_sendTextMsgFail";
            } else if (messageContent instanceof ImageMessage) {
                eventId = "event_Information_Session_sendImageMsgFail";
                labelName = "Information_Session_sendImageMsgFail";
            } else if (messageContent instanceof VoiceMessage) {
                eventId = "event_Information_Session_sendVoiceMsgFail";
                labelName = "Information_Session_sendVoiceMsgFail";
            } else if (messageContent instanceof LocationMessage) {
                eventId = "event_Information_Session_sendLocMsgFail";
                labelName = "Information_Session_sendLocMsgFail";
            }
            QdStatistics.INSTANCE.onEvent(eventId, labelName, null, null);
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {// 讨论组会话列表删除
                //不在讨论组
                removeConversation(message.getConversationType(), message.getTargetId());
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
                ToastHelper.showLongToast(context,"你在对方的黑名单中");
            }
        }
        return false;
    }

    /**
     * 缓存用户的信息
     * @param userInfo
     */
    private void cacheUserInfo(UserInfo userInfo) {
        // The SDK cache and the local map both receive the same UserInfo object.
        RongIM.getInstance().refreshUserInfoCache(userInfo);// 缓存用户信息
        userInfoCache.put(userInfo.getUserId(), userInfo);// 缓存用户信息
    }

    /**
     * 更新用户的头像和名字
     * @param userId
     * @param name
     * @param avatar
     */

    public void updateUserInfo(String userId, String name, String avatar) {
        // A null avatar leaves the portrait unset.
        UserInfo userInfo = new UserInfo(userId, name, avatar == null ? null : Uri.parse(avatar));
        cacheUserInfo(userInfo);
    }


    /**
     *
     * 根据userId 获取对应的用户信息
     * @param userId
     * @return
     */
    @Override
    public UserInfo getUserInfo(String userId) {

        // Only the SDK's own user cache is read here; on a miss a fetch starts in the background,
        // and on success it refreshes that cache, so a later call finds the user.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);

        if (userInfo == null) {
            fetchUserInfo(null,userId);
        }

        // The name is rewritten on the SDK's cached object, so every reader of that cache sees
        // "用户" afterwards.
        if(null != userInfo) {
            if (!TextUtils.isEmpty(userInfo.getName()) && userInfo.getName().contains("user")) {
                userInfo.setName("用户");
            }
        }
        // A miss for a usable id returns a placeholder named "用户" with no portrait until the fetch
        // fills the SDK cache; when StringUtils.isNull(userId) holds, null comes back.
        if (null == userInfo && !StringUtils.isNull(userId)) {
            return new UserInfo(userId, "用户", null);
        }
        return userInfo;
    }

    /**
     *
     * 根据groupId 获取对应的群组信息
     * @param groupId
     * @return  集成对象
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // For a non-null id this never returns null: the cached group is returned, or else a
        // default group, while a fetch starts.
        Group group = null;
        if (groupId == null || groupId == null) {
            return group;
        }
        // The default portrait is an android.resource URI built from the package that owns the app
        // logo drawable.
        group = new Group(groupId, "群聊"
                , Uri.parse("android.resource://" + AppContextUtils.getResources().getResourcePackageName(R.drawable.logo_guanjia)));
        // Without a cached entry, each call posts a new request, so calls made before the first
        // response all fetch again.
        if (hasGroupInfo(groupId)) {
            group = groupInfoCache.get(groupId);
        } else {
            // 获取群组头像与昵称
            EasyHttp.post(ApiUrls.groupInfoUrl)
                    .params("groupId", groupId)
                    .params("userId", UserInfoUtils.getInstance().getId())
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onError(ApiException e) {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The response is cast to GroupBeanResponse; a null response or null
                            // group info leaves both caches untouched.
                            handleGroupResponse((GroupBeanResponse) o);
                        }

                        void handleGroupResponse(GroupBeanResponse response) {
                            if (response == null || response.getGroupInfo() == null) {
                                return;
                            }
                            GroupInfoBean groupInfoBean = response.getGroupInfo();
                            if (!TextUtils.isEmpty(groupInfoBean.getGroupId())) {
                                Group mGroup = new Group(groupInfoBean.getGroupId(), groupInfoBean.getGroupName()
                                        , groupInfoBean.getGroupHeadUrl() == null ? null : Uri.parse(groupInfoBean.getGroupHeadUrl()));
                                // Stored under the requested groupId, while the SDK group is built
                                // from the id in the response.
                                groupInfoCache.put(groupId, mGroup);
                                RongIM.getInstance().refreshGroupInfoCache(mGroup);
                                // Only groups whose type is 0 also update the stored conversation
                                // entry in MessageEntityRepository.
                                if (groupInfoBean.getGroupType() == 0) {
                                    MessageEntityRepository.updateGroupEntry(groupInfoBean);
                                }
                            }
                        }
                    });
        }
        return group;
    }

    /**
     * Keeps a real name and replaces a default one. Example: id "abc" with name "user_abc" counts
     * as default, so getUserInfo("abc") is asked; if the SDK holds "Ops Desk" that name is
     * returned, otherwise the default user-name string.
     */
    public String resolveDisplayName(String id, String name) {
        if (isDefaultName(name, id)) {
            UserInfo userInfo = getUserInfo(id);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName()) && !isDefaultName(userInfo.getName(), id)) {
                name = userInfo.getName();
            } else {
                name = AppContextUtils.getString(R.string.message_user_name_default);
            }
        }
        return name;
    }

    public static boolean isDefaultName(String name, String id) {
        // A name counts as a default when it is empty, starts with "user<", contains the id (for
        // example, id "abc" with name "user_abc"), or is the placeholder stored for an unknown user.
        return TextUtils.isEmpty(name) || name.startsWith("user<") || name.contains(id)
                || name.equals(AppContextUtils.getString(R.string.message_user_name_default));
    }

    /**
     * Looks only at the local map; the SDK's own group cache is not checked.
     */
    public boolean hasGroupInfo(String groupId) {
        return groupInfoCache.containsKey(groupId);
    }

    /**
     * Returning false lets the Handler run its own handleMessage for any message routed here.
     */
    @Override
    public boolean handleMessage(android.os.Message message) {
        return false;
    }

    /**
     * 点击会话头像
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String userId) {
        return false;
    }

    /**
     * 长按用户头像
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    /**
     * Counts as foreground when either check returns this app's package name; both can return
     * null, and then the equals test is false.
     */
    public boolean isAppInForeground() {
        String packageName = context.getPackageName();
        return packageName.equals(getForegroundProcessName(context)) || packageName.equals(getTopActivityPackage(context));
    }

    /**
     * Returns the name of a foreground-importance process whose hidden processState field, read by
     * reflection, equals the local START_TASK_TO_FRONT value, or null when none matches.
     */
    public static String getForegroundProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Field processStateField = null;
        int START_TASK_TO_FRONT = 2;
        try {
            // If the field cannot be found it stays null; getInt then throws, the catch below
            // swallows it, state stays null and the loop can only end by returning null.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ai : list) {
            // 100 is the platform's IMPORTANCE_FOREGROUND value, so only foreground processes are
            // examined.
            if (ai.importance != 100)
                continue;
            Integer state = null;
            try {
                state = processStateField.getInt(ai);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (state != null && state == START_TASK_TO_FRONT)
                return ai.processName;
        }

        return null;
    }

    /**
     * Reads the package of the base activity in the topmost running task.
     */
    public static String getTopActivityPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested; with no task there is no top package.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.isEmpty()) {
            return null;
        }
        ComponentName componentInfo = taskInfo.get(0).baseActivity;
        return componentInfo.getPackageName();
    }

    /**
     * A stored MessageEntity title takes precedence. Otherwise discussions and groups fall back to
     * their default names, and private chats fall back to the default user name when the id is
     * empty or the SDK name is a default one. All other types return an empty string.
     */
    public static String getConversationTitle(Conversation.ConversationType conversationType, String targetId){
        String title = "";
        MessageEntity messageEntity = MessageEntityRepository.queryByTargetId(targetId);
        if (messageEntity != null) {
            title = messageEntity.getConversationTitle();
        } else {
            switch (conversationType) {
                case APP_PUBLIC_SERVICE:
                case PUBLIC_SERVICE:
                    break;
                case CHATROOM:
                    break;
                case CUSTOMER_SERVICE:
                    break;
                case APP_SERVICE:
                    break;
                case DISCUSSION:
                    Discussion discussionInfo = RongUserInfoManager.getInstance().getDiscussionInfo(targetId);
                    if (discussionInfo == null || TextUtils.isEmpty(discussionInfo.getName())) {
                        title = AppContextUtils.getString(R.string.message_group_name_enterprise_default);
                    } else {
                        title = discussionInfo.getName();
                    }
                    break;
                case GROUP:
                    Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                    // isDefaultName also rejects a group name that contains the group id, so a
                    // name built from the id shows the default group name instead.
                    if (groupInfo == null || isDefaultName(groupInfo.getName(), targetId)) {
                        title = AppContextUtils.getString(R.string.message_group_name_default);
                    } else {
                        title = groupInfo.getName();
                    }
                    break;
                case NONE:
                    break;
                case PRIVATE:
                    if (TextUtils.isEmpty(targetId)) {
                        title = AppContextUtils.getString(R.string.message_user_name_default);
                    } else {
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                        title = userInfo == null || isDefaultName(userInfo.getName(), targetId) ?  AppContextUtils.getString(R.string.message_user_name_default) : userInfo.getName();
                    }
                    break;
                case SYSTEM:
                    break;
            }
        }
        return title;
    }

    /**
     * Like getConversationTitle, a stored MessageEntity wins; otherwise only group and private
     * chats read a portrait from the SDK cache, and any other case returns an empty string.
     */
    public String getConversationIconUrl(Conversation.ConversationType conversationType, String targetId) {
        String iconUrl = "";
        MessageEntity messageEntity = MessageEntityRepository.queryByTargetId(targetId);
        if (messageEntity != null) {// 缓存中获取头像和群组头像
            iconUrl = messageEntity.getIconUrl();
        } else {
            switch (conversationType) {
                case APP_PUBLIC_SERVICE:
                case PUBLIC_SERVICE:
                    break;
                case CHATROOM:
                    break;
                case CUSTOMER_SERVICE:
                    break;
                case APP_SERVICE:
                    break;
                case DISCUSSION:
                    break;
                case GROUP:
                    Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                    if (groupInfo != null && groupInfo.getPortraitUri() != null) {
                        iconUrl = groupInfo.getPortraitUri().toString();
                    }
                    break;
                case NONE:
                    break;
                case PRIVATE:
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null && userInfo.getPortraitUri() != null) {
                        iconUrl = userInfo.getPortraitUri().toString();
                    }
                    break;
                case SYSTEM:
                    break;
            }
        }
        return  iconUrl;
    }

    /**
     * 应用不在前台时，检测会话消息是否允许通知
     *
     * @param message
     */
    @SuppressLint("NewApi")
    public void showNotificationIfAllowed(final Message message) {
        // Posts a notification only when the app is in the background, the conversation's status
        // is NOTIFY and the quiet-hours answer allows it. Both SDK lookups are asynchronous, and
        // their errors post nothing.
        if (!isAppInForeground()) {
            // 判断是否屏蔽该会话的消息推送
            RongIMClient.getInstance().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(), new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Conversation.ConversationNotificationStatus conversationNotificationStatus = (Conversation.ConversationNotificationStatus) o;
                    if (conversationNotificationStatus != null) {
                        if (Conversation.ConversationNotificationStatus.NOTIFY == conversationNotificationStatus) {
                            RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
                                @Override
                                public void onSuccess(String startTime, int spanMinutes) {
                                    LogUtil.d("获取融云免打扰状态成功 " + startTime + "," + spanMinutes);
                                    // Posts unless quiet hours are set: an empty start time, a
                                    // span of 0 or a span of 1440 minutes or more posts, while
                                    // start "22:00:00" with a span of 480 does not.
                                    if (!(!TextUtils.isEmpty(startTime) && spanMinutes > 0 && spanMinutes < 24 * 60)) {
                                        showNotification(message);
                                    }
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    LogUtil.d("获取融云免打扰状态失败：" + errorCode);
                                }
                            });
                        }
                    }
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    public static String getMessageTitle(Message message) {
        return getConversationTitle(message.getConversationType(), message.getTargetId());
    }

    public String getMessageSummary(Message message) {
        String senderId = message.getSenderUserId();
        MessageContent messageContent = message.getContent();
        Conversation.ConversationType conversationType = message.getConversationType();

        return buildMessageSummary(senderId, messageContent, conversationType);
    }

    /**
     * Builds the one-line preview: text content as is, fixed labels for image, voice and location,
     * rich content with an image label appended, and the order title parsed from the order
     * message's JSON. Any other content gives an empty string.
     */
    public String buildMessageSummary(String senderId, MessageContent messageContent, Conversation.ConversationType conversationType) {
        String content = "";
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(senderId) && messageContent != null) {
            userInfo = messageContent.getUserInfo();
            if (messageContent instanceof TextMessage) {// 文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                if (textMessage != null) {
                    textMessage.getExtra();
                    content = textMessage.getContent();
                }
            } else if (messageContent instanceof ImageMessage) {// 图片消息
                content = "[图片]";
            } else if (messageContent instanceof VoiceMessage) {// 音频消息
                content = "[语音]";
            } else if (messageContent instanceof RichContentMessage) {// 图文消息
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                content = richContentMessage.getContent() + "[图片]";
            } else if (messageContent instanceof LocationMessage) {// 位置消息
                content = "[位置]";
            } else if (messageContent instanceof CustomOrderMessage) {// 订单消息
                CustomOrderMessage orderMessage = (CustomOrderMessage) messageContent;
                content = JSON.parseObject(orderMessage.getContent(), MessageOrderBean.class).getOrderTitle();
            }
            // Group-style messages from other users get a "name:" prefix, for example "Ops
            // Desk:hi". Private chats and the user's own messages get none, and an empty preview
            // gets no prefix.
            if (!senderId.equals(UserInfoUtils.getInstance().getId()) && !Conversation.ConversationType.PRIVATE.equals(conversationType)) {
                String senderName = userInfo == null || isDefaultName(userInfo.getName(), "") ? getSenderDisplayName(senderId) : userInfo.getName();
                if (!TextUtils.isEmpty(content)) {
                    content = senderName + ":" + content;
                }
            }
        }
        return content;
    }

    /**
     * Starts from the default string, takes a non-empty name from getUserInfo (which may be the
     * "用户" placeholder), then passes it through resolveDisplayName, which turns default-looking
     * names back into the default string.
     */
    public String getSenderDisplayName(String senderId) {
        String name = AppContextUtils.getString(R.string.message_user_name_default);
        UserInfo senderInfo = getUserInfo(senderId);
        if (senderInfo != null && !TextUtils.isEmpty(senderInfo.getName())) {
            name = senderInfo.getName();
        }
        return resolveDisplayName(senderId, name);
    }

    /**
     * 在系统通知栏显示新消息通知
     *
     * @param message
     */
    private void showNotification(Message message) {
        // The summary and title are computed here, when the notification is posted, so they use
        // whatever names the caches hold at that moment.
        String content = getMessageSummary(message);
        String title = getMessageTitle(message);
        Intent intent = new Intent();
        Uri.Builder uriBuilder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon();
        uriBuilder.appendPath("conversation").appendQueryParameter("targetId", message.getTargetId()).appendQueryParameter("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every non-private type, discussions included, uses the group path and the group
        // conversation screen.
        if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            uriBuilder.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase());
            // Private targets with the Taldabex prefix open the proprietor screen, and all others
            // open the colleague private screen.
            if (MessageActions.startsWithTaldabexPrefix(message.getTargetId())) {
                intent.setClass(context, ConversationProprietorActivity.class);
            } else {
                intent.setClass(context, ConversationPrivateActivity.class);
            }
        } else {
            uriBuilder.appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase());
            intent.setClass(context, ConversationGroupActivity.class);
        }
        intent.setData(uriBuilder.build());
        // Request code 0 is shared, but the data URI differs for each target, so each target gets
        // its own PendingIntent, and a repeat for the same target updates it through
        // FLAG_UPDATE_CURRENT.
        PendingIntent mPendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (notificationIds.containsKey(message.getTargetId())) {
            notificationIds.get(message.getTargetId()).intValue();
        } else {
            int n = NotificationUtil.getNextNotificationId(context);
            notificationIds.put(message.getTargetId(), n);
        }
        Uri musicUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131361792");
        NotificationUtils notificationUtils = new NotificationUtils(context);
        notificationUtils.sendNotification(title, content, R.drawable.umeng_push_notification_default_small_icon, mPendingIntent, content, true, musicUri);
    }

    public LocationCallback getmLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setmLastLocationCallback(LocationCallback mLastLocationCallback) {
        this.mLastLocationCallback = mLastLocationCallback;
    }

    /**
     * 根据groupId和userId获取群组内的用户的信息
     * @param groupId
     * @param userId
     * @return
     */
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        // Returns null on an SDK cache miss; the background fetch refreshes the group-member cache
        // for ids without the prefix, and the user cache for prefixed ids.
        GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
        if(groupUserInfo == null){
            fetchUserInfo(groupId,userId);
        }
        return groupUserInfo;
    }

    /**
     * Does nothing for an empty userId. Request errors are ignored without retry, so the next
     * cache miss starts a new fetch.
     */
    private void fetchUserInfo(final String groupId, final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            if (MessageActions.startsWithTaldabexPrefix(userId)) {
                Map<String, Object> params = new HashMap<>(5);
                params.put("taldabexUserId",userId);
                // The member lookup sends the id inside a built request body, and groupId is
                // ignored on this path.
                EasyHttp.post(ApiUrls.memberInfoUrl).params("body", RequestBodyUtils.build(params)).execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleMemberInfo((MemberInfoBean) o);
                    }

                    void handleMemberInfo(MemberInfoBean  memberInfoBean) {
                        if (memberInfoBean != null) {
                            // The SDK cache entry is keyed by the id returned in the response,
                            // while the conversation refresh uses the requested userId.
                            UserInfo userInfo = new UserInfo(memberInfoBean.getTaldabexUserId(), memberInfoBean.getPersonName(), memberInfoBean.getPersonAvatar() == null ? null : Uri.parse(memberInfoBean.getPersonAvatar()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            GJConversationManager.getInstance().updateConversation(Conversation.ConversationType.PRIVATE, userId);
                        }
                    }
                });
            } else {
                // The personnel lookup for ids without the prefix sends the id as a plain form
                // parameter.
                EasyHttp.post(ApiUrls.empPersonalInfoUrl).params("id",userId).execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handlePersonnelInfo((PersonnelInfoBean) o);
                    }

                    void handlePersonnelInfo(PersonnelInfoBean  personnelInfoBean) {
                        if (personnelInfoBean != null && personnelInfoBean.getUserInfo() != null) {
                            ContactsInfo contactsInfo = personnelInfoBean.getUserInfo();
                            // Without a group this refreshes the user cache and the private
                            // conversation. With a group, only the member's display name within
                            // that group is cached, so the user cache stays unchanged.
                            if (TextUtils.isEmpty(groupId)) {
                                UserInfo userInfo = new UserInfo(contactsInfo.getUserId(), contactsInfo.getUserName(), contactsInfo.getUserHeadUrl() == null ? null : Uri.parse(contactsInfo.getUserHeadUrl()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                // the older conversation list took its title before the name came
                                GJConversationManager.getInstance().updateConversation(Conversation.ConversationType.PRIVATE, userId);
                            } else {
                                GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, userId, contactsInfo.getUserName());
                                RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                            }
                        }
                    }
                });
            }
        }
    }

}
