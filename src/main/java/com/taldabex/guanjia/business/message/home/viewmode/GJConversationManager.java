/*
 * Keeps the user's IM conversations both as a map keyed by target id and as a list in display
 * order, persists them through ImCacheManager and notifies registered listeners when they change.
 * Both collections are read from the cache when the singleton is built and replaced wholesale by
 * getAllConversationListFromServer. hasNewMessage, updateConversation and delConversation patch
 * one conversation at a time, and each patch edits the map and the list together. Listeners are
 * grouped under a conversation type name or under the "all" key; each notification reaches the
 * "all" group plus the group of the changed type. outLoginData drops the instance, so the next
 * getInstance rereads the cache.
 */
package com.taldabex.guanjia.business.message.home.viewmode;

import android.text.TextUtils;

import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.utils.GJUIHelper;
import com.taldabex.guanjia.global.business.im.ConversationDiscussActivity;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.cache.filecache.ImCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GJConversationManager {


    /**
     * Singleton instance; set back to null by outLoginData.
     */
    private static GJConversationManager mInstance;

    /**
     * Keyed by target id alone; the patch methods keep it holding the same conversations as
     * allConversationList.
     */
    public HashMap<String, RongImConversationBeanV24> allConversationMap;//关于会话的多种形式 通过get set 配合 回话的增删 来维护
    /**
     * Display order: a full fetch keeps the SDK's order, and a new message or a newly seen
     * conversation moves that entry to index 0.
     */
    public ArrayList<RongImConversationBeanV24> allConversationList;//关于会话的多种形式 通过get set 配合 回话的增删 来维护

    /**
     * Listener group notified for every conversation type; type-specific groups are keyed by
     * ConversationType.getName().
     */
    private static final String allKey = "all";

    private Map<String, List<RongImSetChangedListener>> mConversationsetChangeObservable;
    public GJConversationManager() {
        // Reading the cache here lets a list be shown before any server fetch completes.
        allConversationMap = ImCacheManager.getInstance().readConversationMap();

        allConversationList = ImCacheManager.getInstance().readConversationList();
        mConversationsetChangeObservable = new HashMap();

    }

    /**
     * Builds the manager on first use or after outLoginData; each build reads both collections
     * from the cache again.
     */
    public static GJConversationManager getInstance(){
        if (mInstance == null){
            synchronized (GJConversationManager.class){
                mInstance = new GJConversationManager();
            }
        }
        return mInstance;
    }

    /**
     * Returns the live listener map, so changes made through it take effect in later
     * notifications.
     */
    public Map<String, List<RongImSetChangedListener>> getmConversationsetChangeObservable() {
        return mConversationsetChangeObservable;
    }

    /********************监听相关***********************/
    /**
     * 增加会话变更监听 - 所有会话类型
     * @param mConversationsetChangeListener
     */
    public void addmConversationsetChangeListener(RongImSetChangedListener mConversationsetChangeListener){
        addmConversationsetChangeListener(mConversationsetChangeListener,allKey);
    }
    /**
     * 增加会话变更监听 - 但某个特指会话类型
     * @param mConversationsetChangeListener
     * @param type
     */
    public void addmConversationsetChangeListener(RongImSetChangedListener mConversationsetChangeListener, Conversation.ConversationType type){
        addmConversationsetChangeListener(mConversationsetChangeListener,type.getName());
    }
    /**
     * 增加会话变更监听
     * @param mConversationsetChangeListener
     * @param typeKey 会话类型 key
     */
    private void addmConversationsetChangeListener(RongImSetChangedListener mConversationsetChangeListener, String typeKey){
        // The group list is created on first use; adding the same listener twice stores it twice,
        // and it is then called twice per notification.
        if(!mConversationsetChangeObservable.containsKey(typeKey)){
            mConversationsetChangeObservable.put(typeKey,new ArrayList<RongImSetChangedListener>());
        }

        mConversationsetChangeObservable.get(typeKey).add(mConversationsetChangeListener);
    }

    /**
     * 移除会话变更监听 - 不论它是为所有会话类型还是某个会话类型增加的（页面销毁时调用）
     * @param mConversationsetChangeListener
     */
    public void removemConversationsetChangeListener(RongImSetChangedListener mConversationsetChangeListener){
        // List.remove(Object) drops only the first occurrence in each group, and an emptied group
        // stays in the map.
        for (List<RongImSetChangedListener> listeners : mConversationsetChangeObservable.values()){
            listeners.remove(mConversationsetChangeListener);
        }
    }

    /**
     * Called with no arguments; listeners re-read the collections through the getters.
     */
    public interface RongImSetChangedListener{
        void onNotifyDataSetChanged();
    }
    /****************************************************/

    /**
     * 获取该用户所拥有的会话 集合 到cache
     */
    public void getAllConversationListFromServer() {
        getAllConversationListFromServer(null);
    }

    /**
     * 获取该用户所拥有的会话 集合 到cache
     * @param listener
     */
    public void getAllConversationListFromServer(final RongImAllConversationListener listener){

        // Only a connected client is queried; otherwise the listener, if any, gets onRongNotReady
        // and the cached data stays as it is.
        if (RongIM.getInstance() != null && RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    // The collections are replaced before the listener runs, so
                    // getAllConversationList hands it the rebuilt list and starts title requests
                    // for unnamed discussions.
                    changeAll2MapData(conversations);
                    if (listener != null) {
                        listener.onGetAllConversationSuccess(getAllConversationList());
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (listener != null) {
                        listener.onGetAllConversationFail(errorCode.getMessage());
                    }
                }
            }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION);
        } else {
            if (listener != null)
                listener.onRongNotReady("融云未连接");
        }
    }

    /**
     * 收到消息
     *
     * @param message
     */
    public void hasNewMessage(final Message message) {
        if (mConversationsetChangeObservable != null) {
            RongIM.getInstance().getConversation(message.getConversationType(), message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(final Conversation conversation) {
                    // The message is matched to its conversation first, so the bean carries the
                    // conversation's title, icon and unread count.
                    RongImConversationBeanV24 conversationBean = conversation2LocalConversation(conversation);
                    /***
                     * 通过message刷新会话 如果是新会话 则通过融云去获取列表里最新一条消息 将会话更新掉
                     */
                    if (updatedConverstionByMessage(conversationBean, message)) {
                        // For a new conversation, the bean is rebuilt from the same Conversation
                        // object one second later and written with updateConversationInfo,
                        // replacing the values taken from the message.
                        GJUIHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RongImConversationBeanV24 conversationBean = conversation2LocalConversation(conversation);
                                updateConversationInfo(conversationBean);
                            }
                        }, 1000);
                    }
                }

                // A failed lookup is ignored, and the list stays as it was.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * 通过会话类型 ，id  去更新列表里的会话
     * @param conversationType
     * @param targetId
     */
    public void updateConversation(Conversation.ConversationType conversationType, String targetId) {
        // Refetches one conversation and writes it with updateConversationInfo: it replaces an
        // existing entry in place or inserts a new one at the top.
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(final Conversation conversation) {
                RongImConversationBeanV24 conversationBean = conversation2LocalConversation(conversation);
                updateConversationInfo(conversationBean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 将单个会话从cache中删除
     * @param bean
     */
    public void delConversation(RongImConversationBeanV24 bean){
        delConversation(bean.getConversationType(),bean.getTargetId());
    }

    /**
     * 将单个会话从cache中删除
     * 单全部cache 为空时 不做任何事
     * @param conversationType
     * @param targetId
     */
    public void delConversation(Conversation.ConversationType conversationType, String targetId) {
        // An unknown target id does nothing at all, not even the remote removal.
        if (allConversationMap.containsKey(targetId)) {

            allConversationMap.remove(targetId);

            // Index loop with a break after the first match, so only one list entry per target id
            // is removed.
            for (int i = 0 ; i< allConversationList.size() ; i++) {
                if (allConversationList.get(i).getTargetId().equals(targetId)) {
                    allConversationList.remove(i);
                    break;
                }
            }
            // Listeners are told before the SDK removal finishes, and the removal's result is
            // ignored.
            notifyConversationChange(conversationType);

            RongIM.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

        }
    }

    /***
     * 获取到message后更新当前信息显示
     *
     * @param message
     */
    private boolean updatedConverstionByMessage(RongImConversationBeanV24 conversationBean, Message message) {
        // Returns false when the bean is null, so hasNewMessage schedules no delayed refresh.
        boolean ret = false;
        if (conversationBean != null) {
            // Message id, received time and summary from the message overwrite what the
            // conversation lookup produced.
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setConversationTime(message.getReceivedTime());
            conversationBean.setConversationContent(getContentByMessage(message));

            ret = !allConversationMap.containsKey(conversationBean.getTargetId());//判断是否是新会话
            allConversationMap.put(conversationBean.getTargetId(), conversationBean);

            // The break matters: removing during an enhanced for loop would make the next
            // iteration throw ConcurrentModificationException.
            for (RongImConversationBeanV24 conversation : allConversationList) {
                if (conversation.getTargetId().equals(conversationBean.getTargetId())) {
                    allConversationList.remove(conversation);
                    break;
                }
            }
            // Moving the entry to index 0 keeps the most recently messaged conversation first.
            allConversationList.add(0, conversationBean);
            saveAndNotifyAll(conversationBean.getConversationType());
        }
        return ret;
    }

    /***
     * @param conversationBean
     */
    private void updateConversationInfo(RongImConversationBeanV24 conversationBean) {
        if (conversationBean != null) {
            // An existing entry keeps its list position; only a conversation not yet in the map is
            // put at the top.
            if (allConversationMap.containsKey(conversationBean.getTargetId())) {
                for (int i = 0; i < allConversationList.size(); i++) {
                    RongImConversationBeanV24 conversation = allConversationList.get(i);
                    if (conversation.getTargetId().equals(conversationBean.getTargetId())) {
                        allConversationList.set(i, conversationBean);
                        break;
                    }
                }
            } else {
                allConversationMap.put(conversationBean.getTargetId(), conversationBean);
                allConversationList.add(0, conversationBean);
            }

            saveAndNotifyAll(conversationBean.getConversationType());
        }
    }

    /**
     * 存储信息并最新会话
     *
     * @param type
     */
    private void saveAndNotifyAll(Conversation.ConversationType type) {
        saveAllConversation();
        notifyConversationChange(type);
    }

    /**
     * 通知所有监听观察者 所有 会话发生变化
     */
    private void notifyConversationChange() {
        // A null type reaches only the "all" group.
        notifyConversationChange(null);
    }

    /**
     * 通知所有监听观察者指定会话类型
     *
     * @param type
     */
    private void notifyConversationChange(Conversation.ConversationType type) {
        // The "all" group runs first, then the type group; a listener registered in both is called
        // twice.
        if (mConversationsetChangeObservable != null) {
            if(mConversationsetChangeObservable.containsKey(allKey)){
                for (RongImSetChangedListener l : mConversationsetChangeObservable.get(allKey)){
                    l.onNotifyDataSetChanged();
                }
            }
            if (type != null && mConversationsetChangeObservable.containsKey(type.getName())) {
                for (RongImSetChangedListener l : mConversationsetChangeObservable.get(type.getName())){
                    l.onNotifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取会话显示内容
     * @param message
     * @return
     */

    private String getContentByMessage(Message message) {
        // Message types not matched below produce an empty summary.
        String messageContentStr = "";
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            textMessage.getExtra();
            messageContentStr = textMessage.getContent();
        } else if (messageContent instanceof ImageMessage) {
            messageContentStr = "[图片]";
        } else if (messageContent instanceof VoiceMessage) {
            messageContentStr = "[语音]";
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            // Rich content shows its text followed by a fixed tag, for example "Hi" becomes
            // "Hi[分享]".
            messageContentStr = richContentMessage.getContent() + "[分享]";
        }
        return messageContentStr;
    }

    /**
     * Returns false, and deletes the conversation locally and remotely, when its latest message is
     * a discussion notification of type 4 whose extension equals the current user's account id.
     * During a full fetch this deletion is checked against the previous map, because the new map
     * is swapped in only after the loop.
     */
    private boolean checkActived(Conversation conversation) {
        MessageContent messageContent = conversation.getLatestMessage();
        if (messageContent instanceof DiscussionNotificationMessage) {
            DiscussionNotificationMessage dMessage = (DiscussionNotificationMessage) messageContent;
            if (dMessage.getType() == 4 && dMessage.getExtension().equals(UserInfoUtil.getInstance().getUserAccountID())) {
                delConversation(conversation.getConversationType(), conversation.getTargetId());
                return false;
            }
        }
        return true;
    }

    /**
     * 将所有 List 存为map
     *
     * @param conversations
     */
    private void changeAll2MapData(List<Conversation> conversations) {
        if (conversations != null) {
            // A fresh map is built and swapped in afterwards, but the list is cleared and refilled
            // in place, so holders of the list see the new contents and holders of the old map do
            // not.
            HashMap<String, RongImConversationBeanV24> allConMap = new HashMap<>();

            allConversationList.clear();

            for (Conversation conversation : conversations) {
                // Null entries and conversations rejected by checkActived are left out of both
                // collections.
                if (conversation != null && checkActived(conversation)) {

                    RongImConversationBeanV24 conversationBean = conversation2LocalConversation(conversation);

                    /**
                     * 如果是讨论组 并名字是未命名或null 需要更新此会话名字
                     */
                    setDiscussTitle(conversationBean);

                    allConMap.put(conversation.getTargetId(), conversationBean);

                    allConversationList.add(conversationBean);

                }
            }
            allConversationMap = allConMap;
            // The null type reaches only the "all" listeners, and they run before the cache is
            // written.
            notifyConversationChange();
            saveAllConversation();
        }
    }

    /**
     * 如果是讨论组 并名字是未命名或null 需要更新此会话名字
     * @param conversationBean
     */
    private void setDiscussTitle(final RongImConversationBeanV24 conversationBean) {
        // Only a discussion whose title is empty or equals the placeholder literal triggers a
        // remote lookup; the title arrives later, asynchronously.
        if (conversationBean.getConversationType().equals(Conversation.ConversationType.DISCUSSION))
            if (TextUtils.isEmpty(conversationBean.getConversationTitle()) || conversationBean.getConversationTitle().equals("(未命名)")) {


                RongIM.getInstance().getDiscussion(conversationBean.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                    @Override
                    public void onSuccess(Discussion discussion) {

                        // Every list entry with the discussion's id is retitled and each match
                        // sends its own notification; the new title is not written to the cache
                        // here.
                        for (RongImConversationBeanV24 con  : allConversationList){
                            if (con.getConversationType().equals(Conversation.ConversationType.DISCUSSION) && con.getTargetId().equals(discussion.getId())
                                    ){
                                con.setConversationTitle(ConversationDiscussActivity.getDiscusstionTitle(discussion));
                                notifyConversationChange(Conversation.ConversationType.DISCUSSION);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

            }
    }

    /**
     * 保存列表到缓存
     */
    private void saveAllConversation() {
        ImCacheManager.getInstance().saveConversationMap(allConversationMap);
        ImCacheManager.getInstance().saveConversationList(allConversationList);
    }

    //conversation 相关处理
    private RongImConversationBeanV24 conversation2LocalConversation(Conversation conversation) {
        // Starts the retry count at zero.
        return conversation2LocalConversation(conversation, 0);
    }

    /**
     * MessageContent是Message最后一条的数据。因此以conversation为基础，包裹message后产生新的rongImConversation。
     *
     * @param conversation
     * @return
     */

    private RongImConversationBeanV24 conversation2LocalConversation(Conversation conversation, int getCount) {
        RongImConversationBeanV24 ret = null;
        if (conversation != null) {
            UIConversation uiConversation = UIConversation.obtain(conversation, false);
            // Since && binds tighter than ||, a bean is built when the title is non-empty and the
            // icon is non-null, or once getCount reaches 3. Example: a conversation with no icon
            // is obtained at counts 0, 1 and 2 with no wait between them and is built at count 3,
            // four obtain calls in all.
            if (!TextUtils.isEmpty(uiConversation.getUIConversationTitle()) && uiConversation.getIconUrl() != null || getCount >= 3) {
                //UIConversation需要显示任务，需要数据全部获取，因此有这个判断，并且做重新查询操作。超过3次，一定会返回数据。
                //如下进行bean转换。
                MessageContent messageContent = conversation.getLatestMessage();
                String targetId = conversation.getTargetId();
                // Creates the bean with its summary; the fields set below overlay it.
                ret = message2LocalConversation(targetId, messageContent, conversation.getConversationType());

                // The UI title is used unless it is null, equals the target id or equals the
                // generic discussion literal; RongCloudEvent supplies the title otherwise.
                if (uiConversation.getUIConversationTitle() != null && !uiConversation.getUIConversationTitle().equals(uiConversation.getConversationTargetId()) && !uiConversation.getUIConversationTitle().equals("讨论组")) {
                    ret.setConversationTitle(uiConversation.getUIConversationTitle());
                } else {
                    ret.setConversationTitle(RongCloudEvent.getInstance(GJApplication.getContext()).getConversationTitle(uiConversation.getConversationType(), targetId));
                }

                ret.setConversationType(uiConversation.getConversationType());

                ret.setLatestMessageId(uiConversation.getLatestMessageId());


                // Icon fallback order: the UI icon, then the icon of the bean already cached for
                // this target, then RongCloudEvent.
                if (uiConversation.getIconUrl() != null) {
                    ret.setIconUrl(uiConversation.getIconUrl().toString());
                } else {
                    if (allConversationMap.containsKey(targetId)) {
                        ret.setIconUrl(allConversationMap.get(targetId).getIconUrl());
                    } else {
                        ret.setIconUrl(RongCloudEvent.getInstance(GJApplication.getContext()).getConversationIconUrl(uiConversation.getConversationType(), targetId));
                    }
                }

                ret.setTargetId(conversation.getTargetId());
                ret.setConversationTime(uiConversation.getUIConversationTime());
                ret.setUnReadMessageCount(uiConversation.getUnReadMessageCount());
                ret.setNotificationStatus(conversation.getNotificationStatus());
            } else {
                ret = conversation2LocalConversation(conversation, getCount + 1);
            }
        }
        return ret;
    }

    /**
     * 选择最后一条消息显示的内容
     *
     * @param targetId
     * @param messageContent
     * @param type
     * @return
     */
    public RongImConversationBeanV24 message2LocalConversation(String targetId, MessageContent messageContent, Conversation.ConversationType type) {
        // Builds a bean holding only the summary line; the caller fills in the other fields.
        RongImConversationBeanV24 conversationBean = new RongImConversationBeanV24();
        String name = "";
        boolean hasName = false;
        if (messageContent != null && messageContent.getUserInfo() != null) {
            name = messageContent.getUserInfo().getName();
            // A sender name with the "user<" prefix is looked up by user id; if the lookup returns
            // null, the fixed default name below is used.
            if (name.startsWith("user<")) {
                UserInfo userInfo = RongCloudEvent.getInstance(GJApplication.getContext())
                        .getUserInfo(messageContent.getUserInfo().getUserId());
                if (userInfo != null) {
                    name = userInfo.getName();
                    hasName = true;
                }
            } else {
                hasName = true;
            }
        }
        if (!hasName) {
            name = "千丁用户";
        }
        String lastMessage = RongCloudEvent.getInstance(GJApplication.getContext()).buildMessageSummary(name, messageContent, type);

        // The previous summary is kept when the name was not resolved or the new summary is empty
        // and a cached entry exists. Example: an unresolved sender on a known target keeps the old
        // text; on an unknown target the new summary is used, even if empty.
        if (!(hasName && lastMessage.length() != 0) && allConversationMap.containsKey(targetId)) {
            conversationBean.setConversationContent(allConversationMap.get(targetId).getConversationContent());
        } else {
            conversationBean.setConversationContent(lastMessage);
        }

        return conversationBean;
    }

    /***
     * 所有会话
     */

    public List<RongImConversationBeanV24> getAllConversationList() {
        // Returns the live list, and as a side effect starts title lookups for unnamed
        // discussions.
        for (RongImConversationBeanV24 con  : allConversationList){
            setDiscussTitle(con);
        }
        return allConversationList;
    }

    /**
     * 讨论组会话
     */
    public List<RongImConversationBeanV24> getAllDiscussConversation() {
        return getConversationByType(Conversation.ConversationType.DISCUSSION);
    }

    /**
     * 按会话类型获取会话
     */
    public List<RongImConversationBeanV24> getConversationByType(Conversation.ConversationType type) {
        // Returns null only when the list is null; otherwise a new list sharing the same bean
        // objects.
        List<RongImConversationBeanV24> list = null;
        if (allConversationList != null) {
            list = new ArrayList<>();
            for (RongImConversationBeanV24 con : allConversationList) {
                if (con.getConversationType().equals(type))
                    list.add(con);
            }
        }
        return list;
    }

    /**
     * 获取全部 map数据
     * @return
     */
    public Map<String,RongImConversationBeanV24> getAllConversationMap(){
        // Returns the live map; edits made through it bypass saving and notification.
        return allConversationMap;
    }

    /***
     * 判断是否存在历史会话 信息
     *
     * @param targetId
     * @return
     */
    public boolean containConversation(String targetId) {
        // Checks only the in-memory map, which may still hold cached data before any server fetch.
        return allConversationMap.containsKey(targetId);
    }

    /**
     * Receives the outcome of getAllConversationListFromServer: the rebuilt list, the SDK error
     * message or a not-connected notice.
     */
    public interface RongImAllConversationListener{
        void onGetAllConversationSuccess(List<RongImConversationBeanV24> conversations);
        void onGetAllConversationFail(String errorMsg);
        void onRongNotReady(String msg);//融云连接状态
    }

    public List<RongImConversationBeanV24> searchRongIMConversation(String keyWord){
        List<RongImConversationBeanV24> keyList = new ArrayList<>();
        // Searches private conversations only, by case-sensitive substring of the title; an empty
        // keyword matches every one of them.
        for (RongImConversationBeanV24 conversationBean : getConversationByType(Conversation.ConversationType.PRIVATE)){
            if (conversationBean.getConversationTitle().contains(keyWord)){
                keyList.add(conversationBean);
            }
        }
        return keyList;
    }

    /**
     * 登出时清空本地数据
     */
    public static void outLoginData(){
        // Only the singleton reference is cleared; the cache files and the old instance's
        // listeners are not touched here.
        mInstance = null;
    }
}
