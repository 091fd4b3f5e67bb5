/*
 * Turns the user's pin and do-not-disturb toggles into asynchronous RongIM calls. On success, each
 * callback shows a toast, records an analysis event and hands off to ConversationManager, which
 * brings the local MessageEntity row in line and notifies list listeners. Failures only show a
 * generic toast and leave the local table untouched. For do-not-disturb the caller passes the
 * current status, and the new one is derived here.
 */
package com.taldabex.guanjia.message.helper;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * @description 会话动作处理
 */
public class ConversationActions {
    
    /**
     * 设置会话置顶状态
     */
    public static void setConversationTop(final Context context, final Conversation.ConversationType type, 
                                         final String targetId, final boolean top) {
        // When the target id is empty or the IM instance is absent, nothing happens at all, not
        // even a toast.
        if (!TextUtils.isEmpty(targetId) && RongIM.getInstance() != null) {
            RongIM.getInstance().setConversationToTop(type, targetId, top, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The returned value is cast to Boolean, but handleTopResult branches on the
                    // captured top argument rather than on this result.
                    handleTopResult((Boolean) o);
                }
                
                public void handleTopResult(Boolean result) {
                    if (top) {
                        QDAnalysisManager.getInstance().onEvent("event_colleagueMessagelist_topthesessionClick");
                        ToastHelper.showShortToast(context, "置顶成功");
                    } else {
                        ToastHelper.showShortToast(context, "取消置顶成功");
                        QDAnalysisManager.getInstance().onEvent("event_colleagueMessagelist_sessionTopCloseClick");
                    }
                    // Refetching the whole conversation from the IM client, rather than patching
                    // one column, also refreshes the title, content and unread count stored
                    // locally.
                    ConversationManager.getInstance().refreshConversation(type, targetId);
                }
                
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastHelper.showShortToast(context, "设置失败");
                }
            });
        }
    }
    
    /**
     * 设置会话免打扰状态
     */
    public static void toggleDoNotDisturb(final Context context, final Conversation.ConversationType type,
                                         final String targetId, final Conversation.ConversationNotificationStatus currentStatus) {
        // The status flips: NOTIFY becomes DO_NOT_DISTURB, and any other current value, null
        // included, becomes NOTIFY.
        Conversation.ConversationNotificationStatus newStatus = 
            currentStatus == Conversation.ConversationNotificationStatus.NOTIFY 
            ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB 
            : Conversation.ConversationNotificationStatus.NOTIFY;
        
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, newStatus, 
            new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Unlike the pin callback, branching here uses the status returned by the IM
                    // client, not the value requested.
                    handleNotificationResult((Conversation.ConversationNotificationStatus) o);
                }
                
                public void handleNotificationResult(Conversation.ConversationNotificationStatus status) {
                    // The local table gets 0 for do-not-disturb and 1 otherwise. A status that
                    // matches neither enum branch still writes 1 but shows no toast.
                    int statusValue = 1;
                    if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        statusValue = 0;
                        ToastHelper.showShortToast(context, "设置免打扰成功");
                        QDAnalysisManager.getInstance().onEvent("event_colleagueMessagelist_infomationDNDClick");
                    } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                        ToastHelper.showShortToast(context, "取消免打扰成功");
                        QDAnalysisManager.getInstance().onEvent("event_colleagueMessagelist_newmessageOpenClick");
                    }
                    // Only the notification column is changed locally, through a lookup by target
                    // id. Pinning, by contrast, refetches the whole conversation.
                    ConversationManager.getInstance().updateNotificationStatus(type, statusValue, targetId);
                }
                
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastHelper.showShortToast(context, "设置失败");
                }
            });
    }
}
