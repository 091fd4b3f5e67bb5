/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient (vendor SDK, not served by any
 * registry). An IM service is a server that can't be had here, so this client keeps everything
 * in the process: connecting with a token marks the client connected, messages sent are stored
 * locally in their conversation (and reported sent), and conversations, history, notification
 * status, top flags, quiet hours and discussions are read back from that local store. Callbacks
 * and listeners are answered on the main thread, as the SDK's are.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), PARAMETER_ERROR(33003, "parameter error"),
        NOT_IN_DISCUSSION(21406, "not in discussion"), NOT_IN_GROUP(22406, "not in group"),
        IPC_DISCONNECT(-2, "not connected"), RC_MSG_RESP_TIMEOUT(30003, "time out");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."), CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"), DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(31004, "Token incorrect."), SERVER_INVALID(8, "Server invalid.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private String appKey;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener receiveMessageListener;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    private String quietStart;
    private int quietSpan;
    private int nextMessageId = 1;

    /** Hands an answer to the main thread, where the SDK's callbacks come: at once when called there, else posted to it. */
    private static void onMainThread(Runnable answer) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * context is ignored in this stub, which only keeps the app key, while the SDK's init uses it
     * to set up its IM service.
     */
    public static void init(Context context, String appKey) {
        INSTANCE.appKey = appKey;
    }

    /** The token is the only credential; with no IM server the token itself names the user. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                onMainThread(() -> callback.onTokenIncorrect());
            }
            return INSTANCE;
        }
        INSTANCE.currentUserId = token;
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(token));
        }
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveMessageListener = listener;
    }

    public String getAppKey() {
        return appKey;
    }

    public void switchAppKey(String appKey) {
        logout();
        synchronized (this) {
            conversations.clear();
            messages.clear();
            discussions.clear();
        }
        this.appKey = appKey;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            onMainThread(() -> connectionStatusListener.onChanged(newStatus));
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + ":" + targetId;
    }

    private synchronized Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null && create) {
            conversation = Conversation.obtain(type, targetId, null);
            conversations.put(key, conversation);
            messages.put(key, new ArrayList<Message>());
        }
        return conversation;
    }

    private synchronized Message store(Message message, Message.MessageDirection direction) {
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
        message.setMessageId(nextMessageId++);
        message.setMessageDirection(direction);
        if (message.getUId() == null) {
            message.setUId(UUID.randomUUID().toString());
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        messages.get(key(message.getConversationType(), message.getTargetId())).add(message);
        conversation.setLatestMessageObject(message);
        if (direction == Message.MessageDirection.RECEIVE) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    /** Keeps a sent message in its conversation (on the main thread); without a server it counts as sent at once. */
    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here, while the SDK hands them to the push
        // notification that offline receivers get.
        onMainThread(() -> send(message, callback));
        return message;
    }

    private void send(Message message, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        store(message, Message.MessageDirection.SEND);
        if (callback != null) {
            callback.onAttached(message);
        }
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                               String pushData, IRongCallback.ISendMessageCallback callback) {
        return sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** A message that arrives (for the stand-in: one handed in locally) is stored and passed to the listener. */
    public Message receiveMessage(Message message, int left) {
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setReceivedTime(System.currentTimeMillis());
        store(message, Message.MessageDirection.RECEIVE);
        if (receiveMessageListener != null) {
            onMainThread(() -> receiveMessageListener.onReceived(message, left));
        }
        return message;
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.SentStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        message.setSentStatus(receivedStatus == null ? Message.SentStatus.RECEIVED : receivedStatus);
        message.setReceivedTime(System.currentTimeMillis());
        store(message, Message.MessageDirection.RECEIVE);
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(message));
        }
    }

    /** Messages older than oldestMessageId (-1: the newest), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = list.get(i);
                    if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                        result.add(m);
                    }
                }
            }
        }
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(result));
        }
    }

    /** Unread messages over all conversations. */
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Conversation c : conversations.values()) {
            total += c.getUnreadMessageCount();
        }
        return total;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(conversation));
        }
    }

    /**
     * Top conversations first, then by the time of their latest message, newest first; only the
     * given types when any are given.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Conversation c : conversations.values()) {
                if (types == null || types.length == 0 || java.util.Arrays.asList(types).contains(c.getConversationType())) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(list));
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
            messages.remove(key(type, targetId));
        }
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(removed));
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
                List<Message> list = entry.getValue();
                for (int i = list.size() - 1; i >= 0; i--) {
                    for (int id : messageIds) {
                        if (list.get(i).getMessageId() == id) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                Conversation conversation = conversations.get(entry.getKey());
                conversation.setLatestMessageObject(list.isEmpty() ? null : list.get(list.size() - 1));
            }
        }
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(true));
        }
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list != null) {
                list.clear();
                conversations.get(key(type, targetId)).setLatestMessageObject(null);
            }
        }
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(true));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        conversation(type, targetId, true).setTop(isTop);
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(true));
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus()));
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId, true).setNotificationStatus(notificationStatus);
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(notificationStatus));
        }
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        // Quiet hours are only kept in memory here, while the SDK stores them on the server and
        // mutes notifications during that span.
        quietStart = startTime;
        quietSpan = spanMinutes;
        if (callback != null) {
            onMainThread(() -> callback.onSuccess());
        }
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        quietStart = null;
        quietSpan = 0;
        if (callback != null) {
            onMainThread(() -> callback.onSuccess());
        }
    }

    public void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(quietStart == null ? "" : quietStart, quietSpan));
        }
    }

    public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
        String id = UUID.randomUUID().toString();
        List<String> members = new ArrayList<>(userIds);
        if (currentUserId != null && !members.contains(currentUserId)) {
            members.add(0, currentUserId);
        }
        synchronized (this) {
            discussions.put(id, new Discussion(id, name, currentUserId, members));
        }
        if (callback != null) {
            onMainThread(() -> callback.onSuccess(id));
        }
    }

    private synchronized Discussion discussion(String id) {
        return discussions.get(id);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion discussion = discussion(discussionId);
        if (callback == null) {
            return;
        }
        if (discussion == null) {
            onMainThread(() -> callback.onError(ErrorCode.NOT_IN_DISCUSSION));
        } else {
            onMainThread(() -> callback.onSuccess(discussion));
        }
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        Discussion discussion = discussion(discussionId);
        if (discussion != null) {
            discussion.setName(name);
        }
        operationResult(discussion != null, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        Discussion discussion = discussion(discussionId);
        if (discussion != null) {
            for (String userId : userIds) {
                if (!discussion.getMemberIdList().contains(userId)) {
                    discussion.getMemberIdList().add(userId);
                }
            }
        }
        operationResult(discussion != null, callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        Discussion discussion = discussion(discussionId);
        if (discussion != null) {
            discussion.getMemberIdList().remove(userId);
        }
        operationResult(discussion != null, callback);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        Discussion discussion = discussion(discussionId);
        if (discussion != null) {
            discussion.getMemberIdList().remove(currentUserId);
            synchronized (this) {
                discussions.remove(discussionId);
            }
        }
        operationResult(discussion != null, callback);
    }

    private static void operationResult(boolean ok, OperationCallback callback) {
        if (callback == null) {
            return;
        }
        if (ok) {
            onMainThread(() -> callback.onSuccess());
        } else {
            onMainThread(() -> callback.onError(ErrorCode.NOT_IN_DISCUSSION));
        }
    }
}
