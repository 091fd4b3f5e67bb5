/*
 * Binds group members to rows showing a name and an avatar. The avatar is the member's image when
 * a head URL exists. Otherwise it is the last character of the name or, for the final row when
 * adding is enabled, an add-member icon. The add icon depends only on position and an empty head
 * URL, so it appears on whatever entry is last and has no URL.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.GroupMemberBean;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 群成员数据适配器
 */
public class GroupMemberAdapter extends BaseAdapter<GroupMemberBean> {

    private Context context;
    /**
     * False by default; when true, the last row is drawn as the add-member entry if it has no head
     * URL.
     */
    private boolean addMemberEnabled;

    public GroupMemberAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 启用添加成员功能
     */
    public void setAddMemberEnabled(boolean enabled) {
        this.addMemberEnabled = enabled;
    }

    /**
     * 是否启用添加功能
     */
    public boolean getAddMemberEnabled() {
        return addMemberEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_members_list, null);
            holder = new MemberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // An empty list or a null item leaves the row as inflated or recycled, so it may still
        // show an earlier member.
        if (ListUtils.isNotEmpty(mList)) {
            GroupMemberBean item = mList.get(position);
            if (item != null) {
                holder.nameView.setText(item.getUserName());
                if (TextUtils.isEmpty(item.getUserHeadUrl())) {
                    // Example: with 4 entries and adding enabled, position 3 gets the add icon,
                    // and positions 0–2 fall through to the letter avatar.
                    if (addMemberEnabled && position == mList.size() - 1) {
                        holder.avatarView.setImageResource(R.drawable.icon_add_member);
                    } else {
                        // Clearing the drawable first removes a previous image from a recycled row
                        // before the text avatar is set.
                        holder.avatarView.setImageDrawable(null);
                        if (!TextUtils.isEmpty(item.getUserName())) {
                            holder.avatarView.setImageText(item.getUserName().charAt(item.getUserName().length() -1) + "");
                        } else {
                            holder.avatarView.setImageText("用");
                        }
                    }
                } else {
                    ImageManager.displayImage(context, item.getUserHeadUrl(),holder.avatarView,R.drawable.common_img_head_empty);
                }
            }
        }
        return convertView;
    }

    class MemberViewHolder {
        RoundTextImageView avatarView;
        TextView nameView;

        public MemberViewHolder(View itemView) {
            avatarView = itemView.findViewById(R.id.iv_member_portrait);
            nameView = itemView.findViewById(R.id.tv_member_name);
        }
    }
}
