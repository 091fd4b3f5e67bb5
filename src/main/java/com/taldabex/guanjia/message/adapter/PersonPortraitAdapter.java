/*
 * Binds the same portrait layout as the group adapter, using the same tag-held holder recycling,
 * but it has no group logo. With an icon URL it loads the image. Without one, it clears the image
 * and shows the last character of the conversation title. When the title is empty, a default name
 * is chosen by the numeric conversation type.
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

import java.util.List;

public class PersonPortraitAdapter extends BaseAdapter<MessageEntity> {

    public PersonPortraitAdapter(Context context, List<MessageEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PortraitViewHolder holder;
        // The holder is created only on inflation and read back from the tag on recycled rows.
        if (convertView == null) {
            //创建View
            convertView = mInflater.inflate(R.layout.item_message_person_portrait, null);
            holder = new PortraitViewHolder(convertView);
            //设置ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (PortraitViewHolder) convertView.getTag();
        }

        MessageEntity messageEntity = mList.get(position);
        if (!TextUtils.isEmpty(messageEntity.getIconUrl())) {
            //设置头像
            holder.portrait.setImageText("");
            ImageManager.displayImage(mContext, messageEntity.getIconUrl(), holder.portrait);
        } else {
            // Clearing the drawable removes an icon a recycled row may have loaded. Unlike the
            // group adapter, no placeholder image is set here.
            holder.portrait.setImageDrawable(null);
            String name = messageEntity.getConversationTitle();

            if (TextUtils.isEmpty(name)) {
                // Only types 1 and 3 get a default name. For any other type, an empty title stays
                // empty and no letter is shown below.
                switch (messageEntity.getConversationType()) {
                    //单聊
                    case 1:
                        name = AppContextUtils.getString(R.string.message_user_name_default);
                        break;
                    //多人聊天组
                    case 3:
                        name = AppContextUtils.getString(R.string.message_group_name_default);
                        break;
                }
            }
            // The last character of the name is used, so "项目组" shows "组". A null name or an empty
            // name shows no letter.
            holder.portrait.setImageText(TextUtils.isEmpty(name) ? "" : "" + name.charAt(name.length() - 1));
        }
        return convertView;
    }

    /**
     * Caches the portrait view found under R.id.iv_portrait for reuse on recycled rows.
     */
    private class PortraitViewHolder {
        RoundTextImageView portrait;

        public PortraitViewHolder(View view) {
            portrait = (RoundTextImageView) view.findViewById(R.id.iv_portrait);
        }
    }
}
