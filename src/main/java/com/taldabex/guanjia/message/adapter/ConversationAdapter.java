/*
 * Binds the conversation list rows: each MessageEntity in mList becomes a row with title, avatar,
 * last content, time, unread state and a pinned background, plus a tap that opens the chat and a
 * long press offering pin, notification and delete. When a row lacks an icon URL or title, getView
 * starts a network lookup for the user or group. On success the result goes into the Rong IM cache
 * and, through updateConversationInfo, back into the matching entity in mList, which can then
 * redraw the list. listType, 0 until setListType is called, decides which chat page a one-to-one
 * conversation opens. Long-press actions go through ConversationActions and ConversationManager,
 * then reload the whole list.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.bean.PersonnelInfoBean;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.bean.GroupInfoBean;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.message.helper.ConversationActions;
import com.taldabex.guanjia.message.response.GroupBeanResponse;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.wiget.NumberShowTextView;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息会话列表适配器
 */
public class ConversationAdapter extends BaseAdapter<MessageEntity> {

    /**
     * Read only in the tap handler for one-to-one conversations: 0 opens the colleague private
     * chat page, and any other value opens the owner chat page.
     */
    private int listType; // 列表类型 0：同事 1：业主

    public ConversationAdapter(Context context) {
        super(context);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Reuses the recycled row and its holder through the view tag, then resets every per-row view
     * (background, tag, avatar, badges, time), because a recycled row still carries the previous
     * entity's state. Each bind of a row that lacks an icon or title starts another lookup.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_adapter_messge_item, null);
            holder = new ConversationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }
        final MessageEntity entity = mList.get(position);
        // isTop() of 1 marks a pinned conversation and selects the pinned background selector; any
        // other value uses the normal selector.
        if (entity.isTop() == 1) {
            holder.layout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_conversation_top_selector));
        } else {
            holder.layout.setBackground(mContext.getResources().getDrawable(R.drawable.common_bg_item_selector));
        }
        // The title feeds both the text and the letter avatar below, so an empty title affects
        // both.
        String conversationTitle = entity.getConversationTitle();
        holder.titleView.setText(conversationTitle);
        // customAssistantType 30 is the only value that shows the tag label.
        if (entity.getCustomAssistantType() == 30) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // With an icon URL the text is cleared first, so a recycled row does not lay an old letter
        // over the loaded image; the placeholder drawable is passed for use while loading.
        if (!TextUtils.isEmpty(entity.getIconUrl())) {
            holder.portraitView.setImageText("");
            ImageManager.displayImage(mContext, entity.getIconUrl(), holder.portraitView, R.drawable.ic_msg_avatar_placeholder);
        } else {
            // Without an icon the avatar shows the last character of the title, e.g. a title "Team
            // A" shows "A"; an empty title falls back to the fixed character.
            if (!TextUtils.isEmpty(conversationTitle)) {
                holder.portraitView.setImageText(conversationTitle.charAt(conversationTitle.length() -1) + "");
            } else {
                holder.portraitView.setImageText("用");
            }
        }
        // Type 1 (one-to-one) looks up the user and type 3 (group) looks up the group; other types
        // are left as they are. Results arrive asynchronously, so this bind still shows the old
        // data.
        if (TextUtils.isEmpty(entity.getIconUrl()) || TextUtils.isEmpty(entity.getConversationTitle())) {
            switch (entity.getConversationType()) {
                case 1:
                    refreshUserInfo(entity.getTargetId());
                    break;
                case 3:
                    refreshGroupInfo(entity.getTargetId());
                    break;
            }
        }

        // 未读标记处理
        int unreadCount = entity.getUnReadMessageCount();
        // Notification status 0 is the muted state here (the long-press handler maps it to
        // DO_NOT_DISTURB): the mute icon and a plain red dot replace the number, e.g. 5 unread
        // shows only the dot. Otherwise the numeric badge shows the count and the dot is hidden.
        if (entity.getNotificationStatus() == 0) {
            holder.disturbIcon.setVisibility(View.VISIBLE);
            if (unreadCount <= 0) {
                holder.redPointView.setVisibility(View.GONE);
            } else {
                holder.redPointView.setVisibility(View.VISIBLE);
            }
            // Passing 0 clears any count left on a recycled row.
            holder.unreadCountView.setShowUnReadNumber(0);
        } else {
            holder.disturbIcon.setVisibility(View.GONE);
            holder.redPointView.setVisibility(View.GONE);
            holder.unreadCountView.setShowUnReadNumber(unreadCount);
        }

        holder.contentView.setText(entity.getConversationContent());
        // A null or non-positive time hides the label instead of formatting it.
        Long time = entity.getConversationTime();
        if (time != null && time > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(DateUtil.getMessageTime(time));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        // Listeners are rebound on every bind so they capture this row's entity, not the one the
        // recycled view showed before.
        bindItemListeners(holder, entity);
        return convertView;
    }

    /**
     * A tap opens the chat page for the entity's type. A long press shows a three-option dialog
     * whose labels reflect the current pin and notification state.
     */
    private void bindItemListeners(ConversationViewHolder holder, final MessageEntity entity) {
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                QdStatistics.INSTANCE.onEvent("event_Information_entertheSessionClick", "Information_entertheSessionClick", null, null);

                // Type 1 opens a private chat chosen by listType and type 3 opens a group chat;
                // any other type only logs the tap event.
                switch (entity.getConversationType()) {
                    case 1:
                        if (listType == 0) {
                            QDAnalysisManager.getInstance().onEvent("event_colleagueMessagelist_dialogueClick");//同事会话列表=event_colleagueMessagelist
                            PageNavigator.openPrivateConversation(mContext, entity.getConversationTitle(), entity.getTargetId());
                        } else {
                            QDAnalysisManager.getInstance().onEvent("event_clientMessagelist_dialogueClick");
                            PageNavigator.openProprietorConversation(mContext, entity.getConversationTitle(), entity.getTargetId());
                        }
                        break;
                    case 3:
                        QDAnalysisManager.getInstance().onEvent("event_colleagueMessagelist_dialogueClick");//同事会话列表=event_colleagueMessagelist
                        PageNavigator.openGroupConversation(mContext, entity.getConversationTitle(), entity.getTargetId());
                        break;
                }
            }
        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                QdStatistics.INSTANCE.onEvent("event_Information_sessionLongClick", "Information_sessionLongClick", null, null);

                // Option order is fixed (0 pin, 1 notification, 2 delete) and must match the which
                // indexes handled in the switch below; only the labels of options 0 and 1 change
                // with state.
                String[] items = new String[]{
                        AppContextUtils.getString(R.string.message_dialog_set_top),
                        AppContextUtils.getString(R.string.message_dialog_not_disturb),
                        AppContextUtils.getString(R.string.message_dialog_conversation_delete)
                };

                if (entity.isTop() == 1)
                    items[0] = AppContextUtils.getString(R.string.rc_conversation_list_dialog_cancel_top);

                // Status 0 swaps in the new-message notify label; otherwise the default mute label
                // stays.
                if (entity.getNotificationStatus() == 0)
                    items[1] = AppContextUtils.getString(R.string.message_dialog_new_message_notify);

                OptionsPopupDialog.newInstance(mContext, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {

                    @Override
                    public void onOptionsItemClicked(int which) {
                        // Maps the stored type to the Rong enum; stays null for any type other
                        // than 1 or 3.
                        Conversation.ConversationType conversationType = null;
                        if (entity.getConversationType() == 1) {
                            conversationType = Conversation.ConversationType.PRIVATE;
                        } else if (entity.getConversationType() == 3) {
                            conversationType = Conversation.ConversationType.GROUP;
                        }

                        // The current state is what gets passed to toggleDoNotDisturb: status 0
                        // maps to DO_NOT_DISTURB, any other value to NOTIFY.
                        Conversation.ConversationNotificationStatus notificationStatus = null;
                        if (entity.getNotificationStatus() == 0) {
                            notificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                        } else {
                            notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
                        }

                        switch (which) {
                            case 0:
                                QdStatistics.INSTANCE.onEvent(entity.isTop() == 0 ? "event_Information_topthesessionClick" : "event_Information_sessionTopCloseClick", entity.isTop() == 0 ? "Information_topthesessionClick" : "Information_sessionTopCloseClick", null, null);
                                // Passing isTop()==0 requests the opposite of the current pin
                                // state: an unpinned row (0) becomes pinned and a pinned one
                                // becomes unpinned.
                                ConversationActions.setConversationTop(mContext, conversationType, entity.getTargetId(), entity.isTop() == 0);
                                break;
                            case 1:
                                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.equals(entity.getNotificationStatus())) {
                                    QdStatistics.INSTANCE.onEvent("event_Information_dndClick", "Information_dndClick", null, null);
                                } else {
                                    QdStatistics.INSTANCE.onEvent("event_Information_undndClick", "Information_undndClick", null, null);
                                }
                                ConversationActions.toggleDoNotDisturb(mContext, conversationType, entity.getTargetId(), notificationStatus);
                                break;
                            case 2:
                                QdStatistics.INSTANCE.onEvent("event_Information_delSessionClick", "Information_delSessionClick", null, null);
                                ConversationManager.getInstance().deleteConversation(entity);
                                break;
                        }
                        // Runs after whichever option was chosen, so the list rebuilds from the
                        // manager with the new pin, mute or deletion state.
                        ConversationManager.getInstance().loadConversationList();
                    }
                }).show();
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
    }

    /**
     * 刷新个人信息
     */
    private void refreshUserInfo(String targetId) {
        // An empty ID starts no request. Errors are ignored in both branches, so the row keeps its
        // fallback avatar and title.
        if (!TextUtils.isEmpty(targetId)) {
            // IDs with the Taldabex prefix are looked up through the member-info endpoint keyed by
            // taldabexUserId. Other IDs go to the employee personal-info endpoint keyed by id.
            if (MessageActions.startsWithTaldabexPrefix(targetId)) {
                Map<String, Object> params = new HashMap<String, Object>(5);
                params.put("taldabexUserId", targetId);
                EasyHttp.post(ApiUrls.memberInfoUrl)
                        .params("body", RequestBodyBuilder.build(params))
                        .execute(new SimpleCallBack() {

                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleMemberInfo((MemberInfoBean) o);
                            }

                            // A non-null member updates the Rong IM user cache, with a null
                            // portrait URI when there is no avatar, and then the matching list
                            // row.
                            public void handleMemberInfo(MemberInfoBean data) {
                                if (data != null) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.getTaldabexUserId(), data.getPersonName(), data.getPersonAvatar() == null ? null : Uri.parse(data.getPersonAvatar())));
                                    updateConversationInfo(data.getTaldabexUserId(), data.getPersonName(), data.getPersonAvatar());
                                }
                            }
                        });
            } else {
                EasyHttp.post(ApiUrls.empPersonalInfoUrl)
                        .params("id", targetId)
                        .execute(new SimpleCallBack() {

                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                handlePersonnelInfo((PersonnelInfoBean) o);
                            }

                            // The user sits in the nested ContactsInfo; a null response or a null
                            // ContactsInfo leaves the cache and the list untouched.
                            public void handlePersonnelInfo(PersonnelInfoBean data) {
                                if (data == null) {
                                    return;
                                }
                                ContactsInfo contactsInfo = data.getUserInfo();
                                if (contactsInfo != null) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(contactsInfo.getUserId(), contactsInfo.getUserName(), contactsInfo.getUserHeadUrl() == null ? null : Uri.parse(contactsInfo.getUserHeadUrl())));
                                    updateConversationInfo(contactsInfo.getUserId(), contactsInfo.getUserName(), contactsInfo.getUserHeadUrl());
                                }
                            }
                        });
            }
        }
    }

    /**
     * 刷新群组信息
     */
    private void refreshGroupInfo(String groupId) {
        // Sends the group ID together with the signed-in user's ID; unlike refreshUserInfo,
        // nothing here checks for an empty ID.
        EasyHttp.post(ApiUrls.groupInfoUrl)
                .params("groupId", groupId)
                .params("userId", UserInfoUtils.getInstance().getId())
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleGroupInfo((GroupBeanResponse) o);
                    }

                    public void handleGroupInfo(GroupBeanResponse data) {
                        // A missing response, group info or group ID is dropped without any
                        // change.
                        if (data == null || data.getGroupInfo() == null) {
                            return;
                        }
                        GroupInfoBean groupInfo = data.getGroupInfo();
                        if (!TextUtils.isEmpty(groupInfo.getGroupId())) {
                            Group group = new Group(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHeadUrl() == null ? null : Uri.parse(groupInfo.getGroupHeadUrl()));
                            RongIM.getInstance().refreshGroupInfoCache(group);
                            // Only group type 0 is also written to MessageEntityRepository; other
                            // types update just the Rong cache and the list row.
                            if (groupInfo.getGroupType() == 0) {
                                MessageEntityRepository.updateGroupEntry(groupInfo);
                            }
                            updateConversationInfo(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHeadUrl());
                        }
                    }

                });
    }

    /**
     * Updates only the first entity whose target ID matches, and never overwrites with an empty
     * title or URL. The list redraws only when both title and URL are non-empty: a result with
     * title "Team A" and no avatar changes the entity, but the change appears only at the next
     * redraw.
     */
    private void updateConversationInfo(String targetId, String title, String iconUrl) {
        if (TextUtils.isEmpty(targetId) || CollectionUtils.isEmpty(mList)) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            MessageEntity entry = mList.get(i);
            if (targetId.equals(entry.getTargetId())) {
                if (!TextUtils.isEmpty(title)) {
                    entry.setConversationTitle(title);
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    entry.setIconUrl(iconUrl);
                }
                break;
            }
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(iconUrl)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's views, found once at inflate time, so later binds skip findViewById.
     */
    private class ConversationViewHolder {
        /**
         * 会话条目
         */
        LinearLayout layout;

        RelativeLayout iconLayout;

        /**
         * 头像
         */
        RoundTextImageView portraitView;
        /**
         * 会话时间
         */
        TextView timeView;
        /**
         * 会话数量小标识
         */
        NumberShowTextView unreadCountView;

        /**
         * 未读红点
         */
        ImageView redPointView;

        /**
         * 会话标签
         */
        TextView tagView;

        /**
         * 会话标题
         */
        TextView titleView;
        /**
         * 会话简要内容
         */
        TextView contentView;

        /**
         * 分隔线
         */
        View dividerView;

        /**
         * 勿扰
         */
        ImageView disturbIcon;

        /**
         * The IDs come from message_adapter_messge_item; the casts fail at runtime if the view
         * types in that layout change.
         */
        public ConversationViewHolder(View itemView) {
            layout = (LinearLayout) itemView.findViewById(R.id.ll_message_layout);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.item_icon_layout);
            portraitView = (RoundTextImageView) itemView.findViewById(R.id.iv_portrait);
            disturbIcon = (ImageView) itemView.findViewById(R.id.item_disturb_iv);

            timeView = (TextView) itemView.findViewById(R.id.tv_message_time);
            tagView = (TextView) itemView.findViewById(R.id.tv_message_tag);
            titleView = (TextView) itemView.findViewById(R.id.tv_message_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_message_content);

            dividerView = itemView.findViewById(R.id.line_divider);

            redPointView = (ImageView) itemView.findViewById(R.id.iv_red_point);
            unreadCountView = (NumberShowTextView) itemView.findViewById(R.id.tv_un_read_message_count);
        }
    }
}
