package com.taldabex.guanjia.business.message.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.home.bean.RongIMUserInfo;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.global.business.im.ConversationPrivateActivity;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import io.rong.imlib.model.Conversation;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * IM消息首页消息列表适配器
 */
public class GJMessageAdapter extends BaseAdapter<RongImConversationBeanV24> {

    /**
     * Held by reference and read on every getView; the setter triggers a redraw so role labels
     * refresh.
     */
    private List<RongIMUserInfo> taskRelationList;

    /**
     * 设置自定义身份信息集合
     */
    public void setTaskRelationList(List<RongIMUserInfo> taskRelationList) {
        this.taskRelationList = taskRelationList;
        notifyDataSetChanged();
    }

    /**
     * 根据账号ID获取身份名称的前两个字，找不到时返回空串
     */
    private String getTaskTypeName(String accountId) {
        if (null != taskRelationList) {
            for (RongIMUserInfo info : taskRelationList) {
                if (null != info && info.getAccountId().equals(accountId)) {
                    // Takes the first two characters, so a task type name shorter than two
                    // characters throws StringIndexOutOfBoundsException. A null account id on a
                    // non-null entry throws as well.
                    return info.getTaskTypeName().substring(0, 2);
                }
            }
        }
        return "";
    }

    public GJMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_adapter_messge_item, null);
            holder = new ViewHolder();
            holder.itemIconIv = (CircleImageView) convertView.findViewById(R.id.itemIconIv);
            holder.itemDisturbTv = (TextView) convertView.findViewById(R.id.item_disturb_tv);
            holder.groupTitleTv = (TextView) convertView.findViewById(R.id.itemTitleTv);
            holder.groupContentTv = (TextView) convertView.findViewById(R.id.itemContentTv);
            holder.groupTimeTv = (TextView) convertView.findViewById(R.id.itemTimeTv);
            holder.imNoticeCountTv = (TextView) convertView.findViewById(R.id.imNoticeCountTv);
            holder.itemDisturbIv = (ImageView) convertView.findViewById(R.id.item_disturb_iv);
            holder.userStateTv = (TextView) convertView.findViewById(R.id.user_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RongImConversationBeanV24 msgEntity = mList.get(position);

        // 会话标题
        String conversationTitle = msgEntity.getConversationTitle();

        // 标题
        if (TextUtils.isEmpty(conversationTitle)) {
            // Conversation types other than these three leave the title unchanged, so a recycled
            // row may show an old title.
            switch (msgEntity.getConversationType()) {
                case PRIVATE:
                    holder.groupTitleTv.setText("千丁用户");
                    break;
                case GROUP:
                    holder.groupTitleTv.setText("千丁群");
                    break;
                case DISCUSSION:
                    holder.groupTitleTv.setText("企业群");
                    break;
            }
        } else {
            holder.groupTitleTv.setText(conversationTitle);

            // Private chats overwrite the raw title with the value from getPrivateTitle, keyed by
            // target id.
            if (msgEntity.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                holder.groupTitleTv.setText(ConversationPrivateActivity.getPrivateTitle(msgEntity.getTargetId(), conversationTitle));
            }
        }
        // 角色名的显示和隐藏
        String taskTypeName = "";
        // Role labels apply only to private chats; other types always hide the label.
        if (msgEntity.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            taskTypeName = getTaskTypeName(msgEntity.getTargetId());
        }

        if (TextUtils.isEmpty(taskTypeName)) {
            holder.userStateTv.setVisibility(View.GONE);
        } else {
            holder.userStateTv.setText(taskTypeName);
            holder.userStateTv.setVisibility(View.VISIBLE);
        }

        // 头像
        if (msgEntity.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            // Discussion chats always use the bundled logo and never load a remote icon.
            holder.itemIconIv.setImageResource(R.drawable.common_icon_discussion_logo);
        } else {
            String iconUrl = "";
            // A null icon URL becomes an empty string before the image load.
            if (msgEntity.getIconUrl() != null) {
                iconUrl = msgEntity.getIconUrl().toString();
            }
            ImageManager.displayImage(mContext, iconUrl, holder.itemIconIv);
        }
        // 小圆点和免打扰图标
        int messageCount = msgEntity.getUnReadMessageCount();
        // Do-not-disturb replaces the numeric badge with a mute icon and a separate unread marker
        // that shows no count. Otherwise the count badge shows the exact unread number, for
        // example 5 shows "5".
        if (msgEntity.getNotificationStatus().equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
            holder.itemDisturbIv.setVisibility(View.VISIBLE);
            holder.imNoticeCountTv.setVisibility(View.GONE);
            if (messageCount <= 0) {
                holder.itemDisturbTv.setVisibility(View.GONE);
            } else {
                holder.itemDisturbTv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemDisturbIv.setVisibility(View.GONE);
            holder.itemDisturbTv.setVisibility(View.GONE);
            if (messageCount <= 0) {
                holder.imNoticeCountTv.setVisibility(View.GONE);
            } else {
                holder.imNoticeCountTv.setVisibility(View.VISIBLE);
                holder.imNoticeCountTv.setText(Integer.toString(messageCount));
            }

        }
        // 消息内容
        String notificationMsg = msgEntity.getConversationContent().toString();
        holder.groupContentTv.setText(notificationMsg);
        // 消息时间
        Long time = msgEntity.getConversationTime();
        // A null or non-positive time hides the time view; otherwise it is formatted as epoch
        // milliseconds.
        if (time == null || time <= 0) {
            holder.groupTimeTv.setVisibility(View.GONE);
        } else {
            holder.groupTimeTv.setVisibility(View.VISIBLE);
            holder.groupTimeTv.setText(DateUtil.getCreateAt(new Date(Long.valueOf(time))));
        }
        return convertView;
    }

    private class ViewHolder {
        public CircleImageView itemIconIv;
        public TextView itemDisturbTv;
        public TextView groupTitleTv;
        public TextView groupContentTv;
        public TextView groupTimeTv;
        public TextView userStateTv;
        public TextView imNoticeCountTv;
        public ImageView itemDisturbIv;
    }
}
