/*
 * Backs a drop-down list of regions in which each row shows a region tree name. The row whose
 * region id equals the stored selected id is drawn in a highlight color, and all other rows use
 * the normal text color.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;

import java.util.List;

/**
 * <des> 下拉适配器
 */
public class RegionTreeAdapter extends BaseAdapter {

    /** 上下文引用 */
    private Context context;

    /** 数据列表 */
    private List<LevyfeesRegionTreeBean.RegionTreeVo> regions;

    /** 选中的区域ID */
    private String selectedRegionId;

    /**
     * The list is stored as given; getCount calls size on it, so it must be non-null.
     */
    public RegionTreeAdapter(Context context, List<LevyfeesRegionTreeBean.RegionTreeVo> regions) {
        this.context = context;
        this.regions = regions;
    }

    /**
     * Only stores the id; the highlight changes once the caller triggers a redraw, such as
     * notifyDataSetChanged.
     */
    public void setSelectedRegionId(String selectedRegionId) {
        this.selectedRegionId = selectedRegionId;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder = null;
        // Inflates and tags a holder only for a new row; otherwise reuses the recycled row's
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.levyfees_item_listview_popup, null);
            holder = new RegionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        LevyfeesRegionTreeBean.RegionTreeVo marketBuilding = regions.get(position);
        if (marketBuilding != null) {
            holder.nameText.setText(marketBuilding.getRegionTreeName());
            // Both colors are set on each bind, so a recycled row cannot keep a stale highlight. A
            // null or empty selected id highlights nothing.
            if (!TextUtils.isEmpty(selectedRegionId) && selectedRegionId.equals(marketBuilding.getRegionId())) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.levyfees_c_0084FF));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.levyfees_c3));
            }
        }
        return convertView;
    }

    /**
     * Caches a row's name label and divider, stored as the row's tag.
     */
    class RegionViewHolder {

        /** 楼栋列表名称ITEM名称 */
        TextView nameText;

        /** 分隔线 */
        View divider;

        public RegionViewHolder(View view) {
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.divider = view.findViewById(R.id.line_divider);
        }
    }

}
