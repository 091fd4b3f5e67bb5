/*
 * ListView counterpart of the group row, drawn from BaseAdapter's mList with the same layout, type
 * labels and ellipsis-driven choice between the two label views. A recycled convertView is reused
 * through a holder stored in its tag. This adapter sets no click listener on the row.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.view.AvatarImageView;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 群组列表adapter
 */
public class GroupListAdapter extends BaseAdapter<AllGroupResponseBean.GroupInfoRest> {
    /**
     * Used to inflate rows and load the group head images.
     */
    private Context context;
    public GroupListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupItemHolder viewHolder;
        // The first use of a row view builds the holder and stores it in the view's tag. Later
        // reuse fetches it back, so findViewById runs once per view.
        if (convertView == null) {
            viewHolder = new GroupItemHolder();
            // Inflated with a null parent, so the root's layout attributes are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_all_group_item, null);
            viewHolder.avatar = convertView.findViewById(R.id.iv_contact_all_group_item);
            viewHolder.nameText = convertView.findViewById(R.id.tv_contact_all_group_item);
            viewHolder.labelText = convertView.findViewById(R.id.tv_contact_all_group_item_label);
            viewHolder.container = convertView.findViewById(R.id.cl_container);
            viewHolder.labelReplaceText = convertView.findViewById(R.id.tv_contact_all_group_item_label_replace);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupItemHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(mList.get(position).getGroupName());
        ImageManager.displayImage(this.context, mList.get(position).getGroupHeadUrl(), viewHolder.avatar, R.drawable.contact_group_default, R.drawable.contact_group_default);
        // Same as the RecyclerView adapter: visible by default, hidden by the switch for every
        // type except 0, with the text still set for copying later.
        viewHolder.labelText.setVisibility(View.VISIBLE);

        switch (mList.get(position).getGroupType()){
            case 0:
                viewHolder.labelText.setText("全员群");
                break;
            case 1:
                viewHolder.labelText.setText("兴趣群");
                viewHolder.labelText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewHolder.labelText.setText("社区群");
                viewHolder.labelText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                viewHolder.labelText.setText("内部群");
                viewHolder.labelText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                viewHolder.labelText.setText("报名讨论组");
                viewHolder.labelText.setVisibility(View.INVISIBLE);
                break;
            default:
                viewHolder.labelText.setVisibility(View.INVISIBLE);
        }

        // Deferred until after layout so the ellipsis count reflects the measured name. The
        // group type is captured, so a recycled view may run this for an older row.
        final int groupType = mList.get(position).getGroupType();
        viewHolder.nameText.post(new Runnable() {
            @Override
            public void run() {
                // getLayout can still be null here, so it is checked before use.
                if (viewHolder.nameText.getLayout() == null) {
                    return;
                }
                int ellipsisCount = viewHolder.nameText.getLayout().getEllipsisCount(viewHolder.nameText.getLineCount() - 1);
                // For example, a type 0 name that fits shows labelReplaceText, a type 0 name that
                // is cut shows labelText, and any other type shows neither label view.
                if (ellipsisCount == 0) {
                    viewHolder.labelReplaceText.setText(viewHolder.labelText.getText());
                    if(groupType == 0){
                        viewHolder.labelReplaceText.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.labelReplaceText.setVisibility(View.GONE);
                    }
                    viewHolder.labelText.setVisibility(View.INVISIBLE);
                } else {
                    if (groupType == 0) {
                        viewHolder.labelText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.labelText.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.labelReplaceText.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }

    class GroupItemHolder {

        AvatarImageView avatar;

        //群组名称
        TextView nameText;

        //群类型标记
        TextView labelText;

        //群类型标记(替代）
        TextView labelReplaceText;

        //条目容器
        RelativeLayout container;
    }
}
