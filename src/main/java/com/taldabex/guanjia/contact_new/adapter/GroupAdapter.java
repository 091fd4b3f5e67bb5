/*
 * Shows groups in a RecyclerView, with name, avatar and a group-type label, and opens the group
 * conversation on tap. The label is decided in two stages. Binding first sets the label text by
 * type. Then a runnable posted to the name view runs after layout, checks whether the name was
 * truncated with an ellipsis, and chooses between labelText and labelReplaceText. Across both
 * stages, only type 0 groups ever end up with a visible label.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.view.AvatarImageView;
import com.taldabex.guanjia.contact_new.activity.AllGroupActivity;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

/**
 * 群组Adapter
 */
public class GroupAdapter extends RecyclerView.Adapter {

    /**
     * Indexed by adapter position. A null list gives zero rows.
     */
    private List<AllGroupResponseBean.GroupInfoRest> groups;
    private AllGroupActivity activity;

    public GroupAdapter(List<AllGroupResponseBean.GroupInfoRest> groups, AllGroupActivity activity) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGroupViewHolder is the only holder source.
        bindGroupItem((GroupViewHolder) holder, position);
    }

    //绑定数据
    public void bindGroupItem(final GroupViewHolder holder, final int position) {
        holder.nameText.setText(groups.get(holder.getAdapterPosition()).getGroupName());
        // Clears any avatar text and sets a fixed color entry before the image request.
        // contact_group_default serves as the placeholder and error image.
        holder.avatar.setTextAndColor("", AvatarImageView.defaultColors[5]);
        ImageManager.displayImage(activity, groups.get(holder.getAdapterPosition()).getGroupHeadUrl(), holder.avatar, R.drawable.contact_group_default, R.drawable.contact_group_default);
        // The label starts visible and the switch hides it for every type except 0. Types 1 to 4
        // still get their text, because the posted step copies labelText's text into
        // labelReplaceText.
        holder.labelText.setVisibility(View.VISIBLE);

        switch (groups.get(holder.getAdapterPosition()).getGroupType()){
            case 0:
                holder.labelText.setText("全员群");
                break;
            case 1:
                holder.labelText.setText("兴趣群");
                holder.labelText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.labelText.setText("社区群");
                holder.labelText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.labelText.setText("内部群");
                holder.labelText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.labelText.setText("报名讨论组");
                holder.labelText.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.labelText.setVisibility(View.INVISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. Nothing happens for an empty list or a
                // null entry.
                if (ListUtils.isNotEmpty(groups)) {
                    QdStatistics.INSTANCE.onEvent("event_Contact_MyGroups_groupClick", "Contact_MyGroups_groupClick", null, null);
                    final AllGroupResponseBean.GroupInfoRest item = groups.get(position);
                    if (item != null) {
                        PageNavigator.openGroupConversation(activity, item.getGroupName(), item.getGroupId());
                    }
                }
            }
        });

        // Posted so that it runs after the name has been laid out and its ellipsis state is known.
        // If the row was removed before then, getAdapterPosition returns NO_POSITION and the step
        // is skipped.
        holder.nameText.post(new Runnable() {
            @Override
            public void run() {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Layout layout = holder.nameText.getLayout();
                int ellipsisCount = 0;
                if (layout != null) {
                    // Counts ellipsized characters on the last line. A null layout leaves the
                    // count at 0, which is treated as "not truncated".
                    ellipsisCount = layout.getEllipsisCount(holder.nameText.getLineCount() - 1);
                }
                //没有......显示全员群，类型标记显示替身
                if (ellipsisCount == 0) {
                    // The name fits, so the replacement label carries the text and is shown only
                    // for type 0. labelText becomes INVISIBLE, which keeps its space, while GONE
                    // on the replacement removes it from layout.
                    holder.labelReplaceText.setText(holder.labelText.getText());
                    if(groups.get(adapterPosition).getGroupType() == 0){
                        holder.labelReplaceText.setVisibility(View.VISIBLE);
                    }else {
                        holder.labelReplaceText.setVisibility(View.GONE);
                    }
                    holder.labelText.setVisibility(View.INVISIBLE);
                } else {
                    // The name is truncated, so the replacement is removed and the original label
                    // is shown only for type 0. For example, a type 0 group with a long name shows
                    // labelText, while a type 2 group shows neither label.
                    holder.labelReplaceText.setVisibility(View.GONE);
                    if (groups.get(adapterPosition).getGroupType() == 0) {
                        holder.labelText.setVisibility(View.VISIBLE);
                    } else {
                        holder.labelText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    //创建群组的ViewHolder
    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType){
        // Inflating against the parent with attachToRoot false resolves the row's layout params
        // without adding it, since RecyclerView attaches rows itself.
        View channelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_all_group_item, parent, false);
        return new GroupViewHolder(channelView);
    }

    //群组条目
    class GroupViewHolder extends RecyclerView.ViewHolder{
        //群组头像
        AvatarImageView avatar;
        //群组名称
        TextView nameText;
        //群类型标记
        TextView labelText;
        //群类型标记(替代）
        TextView labelReplaceText;
        //条目容器
        RelativeLayout container;

        GroupViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_contact_all_group_item);
            nameText = itemView.findViewById(R.id.tv_contact_all_group_item);
            labelText = itemView.findViewById(R.id.tv_contact_all_group_item_label);
            container = itemView.findViewById(R.id.cl_container);
            labelReplaceText = itemView.findViewById(R.id.tv_contact_all_group_item_label_replace);
        }
    }
}
