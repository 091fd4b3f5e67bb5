/*
 * List adapter for the mine page's common actions. Each row shows a GJAssistBean's icon and
 * description, and tapping the row passes the bean's skip model to SkipManager for navigation.
 * Rows reuse inflated views through a ViewHolder stored in the view tag.
 */
package com.taldabex.guanjia.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @Description: 我的页面 常用应用的 适配器
 */

public class MineActionListAdapter
        extends BaseAdapter<GJAssistBean>{

    public MineActionListAdapter(Context context, List<GJAssistBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are inflated and looked up once per row view; recycled views reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_action_list_item, null);
            holder = new ViewHolder();

            holder.actionItem = (RelativeLayout) convertView.findViewById(R.id.action_item);//应用条目
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.action_icon);//应用图标
            holder.actionTitle = (TextView) convertView.findViewById(R.id.action_title);//应用标题

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageManager.displayImage(mContext,mList.get(position).getIcon(),holder.actionIcon);
        holder.actionTitle.setText(mList.get(position).getDesc());

        // The click listener is set on every bind, so a recycled row opens the item now at this
        // position rather than the one it first showed.
        holder.actionItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SkipManager.getInstance().toSkipPage(mContext, mList.get(position).getSkipModel());
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public RelativeLayout actionItem;
        public ImageView actionIcon;
        public TextView actionTitle;
    }

}
