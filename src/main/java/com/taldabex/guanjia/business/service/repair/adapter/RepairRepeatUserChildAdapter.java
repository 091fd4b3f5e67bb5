/*
 * Shows one staff member per row with name, mobile and an online or offline icon, and reports a
 * tap on the row to the ItemClickListener passed in. The list given to the constructor becomes the
 * base adapter's row data, and the inflater comes from that base class.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterPersonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 工单回访 选择员工列表 子列表
 *
 */
public class RepairRepeatUserChildAdapter extends BaseAdapter<GJMatterPersonBean> {
    /**
     * Called with the bean of the tapped row rather than its position.
     */
    public interface ItemClickListener {
        void onItemClickListener(GJMatterPersonBean userEntity);
    }

    private ItemClickListener itemClickListener;

    public RepairRepeatUserChildAdapter(Context ctx, List<GJMatterPersonBean> list, ItemClickListener itemClickListener) {
        super(ctx, list);
        this.itemClickListener = itemClickListener;
    }

    private class ViewHolder {
        public RelativeLayout itemRl;
        public TextView userName;
        public TextView userMobile;
        public ImageView userIsOnline;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_repeat_user_child_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.userMobile = (TextView) convertView.findViewById(R.id.user_mobile);
            viewHolder.userIsOnline = (ImageView) convertView.findViewById(R.id.user_is_online);


            // Tagging the row with its holder lets later getView calls for this recycled view skip
            // the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // 显示姓名 手机号
        viewHolder.userName.setText(mList.get(position).getName());
        viewHolder.userMobile.setText(mList.get(position).getMobile());

          // 是否在线
        if(mList.get(position).getIsOnline().equals("1")){
            // Only the exact string "1" counts as online; any other value gets the offline icon,
            // and getIsOnline must not return null.
            viewHolder.userIsOnline.setImageResource(R.drawable.common_text_icon_online);
        }else{
            viewHolder.userIsOnline.setImageResource(R.drawable.common_text_icon_offline);
        }


        // The listener is set again on each bind, so it reads the bean at the current position; a
        // null listener makes taps do nothing.
        viewHolder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClickListener(mList.get(position));

            }
        });

        return convertView;
    }
}
