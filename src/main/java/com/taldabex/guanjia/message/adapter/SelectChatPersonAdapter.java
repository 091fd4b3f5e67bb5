/*
 * Fills a list of conversations to choose from. Each row shows a title and a portrait, plus a
 * checkbox reflecting the entity's check flag when select mode is on. An empty title falls back to
 * a default string chosen by conversation type. Single-user titles are passed through a
 * display-name resolver keyed by the target id.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 选择聊天人，群列表适配器
 *
 */
public class SelectChatPersonAdapter extends BaseAdapter<MessageEntity> {

    /**
     * Decides checkbox visibility for every row. A change through setSelectMode only reaches rows
     * bound afterwards, so the caller refreshes the list.
     */
    private boolean selectMode;

    public SelectChatPersonAdapter(Context context, List<MessageEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatPersonHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message_select_chat_person, null);
            holder = new ChatPersonHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatPersonHolder) convertView.getTag();
        }
        MessageEntity entity = mList.get(position);
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The checked state is set from the entity on every bind, so a recycled row never shows
        // the previous item's state.
        holder.checkBox.setChecked(entity.isCheck());
        String name = entity.getConversationTitle();
        if (TextUtils.isEmpty(name)) {
            // Type 1 gets the default user name and type 3 the default group name; for any other
            // type the empty title is shown as it is.
            switch (entity.getConversationType()) {
                case 1:
                    name = AppContextUtils.getString(R.string.message_user_name_default);
                    break;
                case 3:
                    name = AppContextUtils.getString(R.string.message_group_name_default);
                    break;
            }
            holder.nameText.setText(name);
        } else {
            // For type 1, the shown text comes from resolveDisplayName with the target id and the
            // stored title. The portrait letter below still uses the stored title, not the
            // resolved name.
            if (entity.getConversationType() == 1) {
                holder.nameText.setText(RongCloudEvent.getInstance(mContext)
                    .resolveDisplayName(entity.getTargetId(), name));
            } else {
                holder.nameText.setText(name);
            }
        }
        if (!TextUtils.isEmpty(entity.getIconUrl())) {
            ImageManager.displayImage(mContext, entity.getIconUrl(), holder.portraitView);
        } else {
            // With no icon URL, the portrait shows the last character of the name; the recycled
            // view's old image and letter are cleared first.
            holder.portraitView.setImageDrawable(null);
            holder.portraitView.setImageText(TextUtils.isEmpty(name) ? "" : name.charAt(name.length() - 1) + "");
        }

        return convertView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    private class ChatPersonHolder {
        LinearLayout selectLayout;
        CheckBox checkBox;
        RoundTextImageView portraitView;
        TextView nameText;

        public ChatPersonHolder(View view) {
            selectLayout = (LinearLayout) view.findViewById(R.id.ll_select_layout);
            checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            portraitView = (RoundTextImageView) view.findViewById(R.id.iv_portrait);
            nameText = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
