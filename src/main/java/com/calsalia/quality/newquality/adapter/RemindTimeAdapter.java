/*
 * Lists reminder lead-time options by name and shows a check icon on each row whose name equals
 * the keyword. setKeyword stores the keyword, and each bind reads it.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityRemindTimeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @describe 提醒
 */
public class RemindTimeAdapter extends BaseAdapter<QualityRemindTimeBean.DataBean.LeadTypesBean> {

    /**
     * Name of the chosen option. Null matches no row, because equals returns false for null.
     */
    private String keyword;

    public RemindTimeAdapter(Context context, List<QualityRemindTimeBean.DataBean.LeadTypesBean> list) {
        super(context, list);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RemindHolder holder;
        if (convertView == null) {
            holder = new RemindHolder();
            convertView = mInflater.inflate(R.layout.qm_remind_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.isSelect_item);
            convertView.setTag(holder);
        } else {
            holder = (RemindHolder) convertView.getTag();
        }
        QualityRemindTimeBean.DataBean.LeadTypesBean bean = mList.get(position);
        // A null bean leaves the reused row unchanged.
        if (bean != null) {
            holder.timeView.setText(bean.getName());
            // Matching is exact and case-sensitive: keyword "a" does not mark a row named "A".
            if (bean.getName().equals(keyword)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class RemindHolder {
        private TextView timeView;
        private ImageView selectIcon;
    }
}
