/*
 * Fills one round portrait per MessageEntity row and reuses recycled rows through a holder kept in
 * each view's tag. A row with an icon URL shows that image. Without one, a discussion or group
 * conversation shows a fixed logo, and any other type shows the empty-head image with the last
 * character of the conversation title drawn over it. mInflater, mList and mContext are inherited
 * from BaseAdapter.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import io.rong.imlib.model.Conversation;

import java.util.List;

/***
 * 显示会话头像的Adapter
 */
public class GroupPortraitAdapter extends BaseAdapter<MessageEntity> {

    public GroupPortraitAdapter(Context context, List<MessageEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupPortraitViewHolder holder;
        // A new row is inflated once and gets its holder stored as its tag. A recycled row returns
        // that holder from getTag, so findViewById runs only on inflation.
        if (convertView == null) {
            //创建View
            convertView = mInflater.inflate(R.layout.item_message_person_portrait, null);
            holder = new GroupPortraitViewHolder(convertView);
            //设置ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (GroupPortraitViewHolder) convertView.getTag();
        }

        MessageEntity messageEntity = mList.get(position);
        if (!TextUtils.isEmpty(messageEntity.getIconUrl())) {
            //设置头像
            holder.portrait.setImageText("");
            ImageManager.displayImage(mContext, messageEntity.getIconUrl(), holder.portrait);
        } else {
            // The conversation type is stored as an int, so it is compared with the integer value
            // of the IM library's ConversationType enum, not with the enum itself.
            if (Conversation.ConversationType.DISCUSSION.getValue() == messageEntity.getConversationType() ||
                    Conversation.ConversationType.GROUP.getValue() == messageEntity.getConversationType()) {
                // For group-type conversations, the letter of a recycled one-to-one row is cleared
                // so the logo shows.
                holder.portrait.setImageText("");
                holder.portrait.setImageResource(R.drawable.common_icon_discussion_logo);
            } else {
                // Unlike PersonPortraitAdapter, this branch has no default name. A null title or
                // an empty title shows no letter.
                String name = messageEntity.getConversationTitle();
                // The placeholder image is set on every name-based row, which replaces any icon a
                // recycled row loaded earlier. Example: the title "维修部" sets the placeholder and
                // shows "部".
                holder.portrait.setImageDrawable(AppContextUtils.getDrawable(R.drawable.common_img_head_empty));
                holder.portrait.setImageText(TextUtils.isEmpty(name) ? "" : "" + name.charAt(name.length() - 1));
            }
        }
        return convertView;
    }

    /**
     * Caches the single RoundTextImageView found under R.id.iv_portrait.
     */
    private class GroupPortraitViewHolder {
        RoundTextImageView portrait;

        public GroupPortraitViewHolder(View view) {
            portrait = (RoundTextImageView) view.findViewById(R.id.iv_portrait);
        }
    }
}
