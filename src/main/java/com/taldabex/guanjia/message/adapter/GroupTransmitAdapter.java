/*
 * Fills a list of groups to choose from as a forward target. Each row shows the group's name, its
 * avatar loaded from the head URL, and a text label picked from the group's numeric type. getView
 * reuses a recycled row through the holder kept in the view tag, so child views are looked up only
 * once per inflated row.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 转发选择群列表适配器
 *
 */
public class GroupTransmitAdapter extends BaseAdapter<AllGroupResponseBean.GroupInfoRest> {
    private Context context;

    public GroupTransmitAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_select_group_transmit, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // A null item leaves the row as it was, including any text left over from the row it was
        // recycled from.
        final AllGroupResponseBean.GroupInfoRest contact = getItem(position);
        if (null != contact) {
            String name = contact.getGroupName();
            holder.nameText.setText(name);
            ImageManager.displayImage(context, contact.getGroupHeadUrl(), holder.portraitView);

            // Type codes 0 to 5 each map to a fixed label. Any other code, such as 6, sets an
            // empty label, which also clears the text a recycled row carried.
            String type = "";
            switch (contact.getGroupType()) {
                case 0:
                    type = "全员群";
                    break;
                case 1:
                    type = "兴趣群";
                    break;
                case 2:
                    type = "社区群";
                    break;
                case 3:
                    type = "内部群";
                    break;
                case 4:
                    type = "讨论组";
                    break;
                case 5:
                    type = "工单群";
                    break;
            }
            holder.labelText.setText(type);
        }

        return convertView;
    }

    /**
     * Caches a row's four child views; getView reads the portrait, name and label but not the
     * container.
     */
    public class GroupHolder {
        ConstraintLayout container;
        RoundTextImageView portraitView;
        TextView nameText;
        TextView labelText;
        public GroupHolder(View view){
            container = (ConstraintLayout) view.findViewById(R.id.cl_container);
            portraitView = (RoundTextImageView) view.findViewById(R.id.iv_group_portrait);
            nameText = (TextView) view.findViewById(R.id.tv_group_name);
            labelText = (TextView) view.findViewById(R.id.tv_group_label);
        }
    }
}
