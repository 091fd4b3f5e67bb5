/*
 * Lists reasons by their work-order type name, each with an icon and a colour that follow the
 * entry's isSelect flag. Each row's container reports taps to the ReasonCallback as the row's
 * position. The adapter itself never changes isSelect.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述 原因列表
 */
public class ReasonAdapter extends BaseAdapter<GetReasonInfo.DataEntity.ReasonListEntity> {

    /**
     * Set only by the constructor; every tap calls it directly, so it must be non-null for clicks
     * to work on any row.
     */
    private ReasonCallback callback;
    public ReasonAdapter(Context context, List<GetReasonInfo.DataEntity.ReasonListEntity> data, ReasonCallback callback) {
        super(context, data);
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReasonViewHolder holder;

        if (convertView == null) {
            holder = new ReasonViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_fragment_listview, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_screen_image);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_screen_relative);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }

        // A flagged entry is shown with the c4 colour and the n2x icon, and any other entry with
        // c11 and the mutislec icon. Both branches set every attribute, so recycled rows don't
        // keep the previous style.
        if (mList.get(position).isSelect()) {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        } else {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.c11));
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        }

        holder.label.setText(mList.get(position).getWoTypeName());
        // The tag is read when the tap happens, so a row recycled from position 2 to position 7
        // reports 7. The listener set on each bind replaces the last one.
        holder.container.setTag(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.callBackPos((Integer) view.getTag());
            }
        });
        return convertView;
    }

    class ReasonViewHolder {
        TextView label;
        ImageView icon;
        RelativeLayout container;
    }
    public interface ReasonCallback{
        void callBackPos(int position);
    }
}
