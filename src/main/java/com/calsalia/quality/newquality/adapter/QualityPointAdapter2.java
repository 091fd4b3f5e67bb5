/*
 * Lists inspection points with their name and location. The row background is tinted by each
 * point's isQualified value, and a search keyword can be highlighted in the name. setKeyword and
 * setHighlightPartial only store values, which getView reads the next time it binds each row.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @describe 巡检打点
 */
public class QualityPointAdapter2 extends BaseAdapter<TaskPointsBean> {


    /**
     * When true, points with isQualified 2 get the same qm_c7 background as points with 1.
     */
    private boolean highlightPartial;
    private String keyword;

    public QualityPointAdapter2(Context context, List<TaskPointsBean> list){
        super(context, list);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PointHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_point_listview, null);
            holder = new PointHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PointHolder) convertView.getTag();
        }
        TaskPointsBean bean = mList.get(position);
        if (bean != null){
            // Example: isQualified 1 always gets qm_c7, 2 gets it only when highlightPartial is
            // set, and any other value gets white. Both branches set a colour, so reused rows are
            // repainted.
            if (1 == bean.getIsQualified() || (highlightPartial && 2 == bean.getIsQualified())){
                holder.container.setBackgroundColor(Util.getColor(R.color.qm_c7));
            } else {
                holder.container.setBackgroundColor(Util.getColor(R.color.white));
            }
            // A null or empty keyword shows the plain name. Otherwise the name is passed to
            // Util.highlightKeyWords with the keyword and colour qm_c11.
            holder.nameView.setText(TextUtils.isEmpty(keyword) ? bean.getName() : Util.highlightKeyWords(bean.getName(), keyword, Util.getColor(R.color.qm_c11), true));
            holder.locationView.setText(bean.getPosition());
        }
        return convertView;
    }

    public void setHighlightPartial(boolean highlightPartial) {
        this.highlightPartial = highlightPartial;
    }

    class PointHolder {
        LinearLayout container;
        TextView nameView;
        TextView locationView;

        private void bindViews(View v){
            container = (LinearLayout) v.findViewById(R.id.ll_item_point);
            nameView = (TextView) v.findViewById(R.id.tv_point_name);
            locationView = (TextView) v.findViewById(R.id.tv_point_location);
        }
    }
}
