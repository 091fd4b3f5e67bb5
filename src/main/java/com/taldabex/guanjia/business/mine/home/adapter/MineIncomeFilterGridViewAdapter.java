/*
 * GridView adapter for the income ranking filter. Each cell shows a RewardTaskTypeBean name, and
 * the cell at the selected index is drawn pressed with a selection icon. setSelectedItem stores
 * the index and triggers a redraw, and it is the only way the selection changes.
 */
package com.taldabex.guanjia.business.mine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;

import java.util.List;

/**
 * @Description: 收入排行版 筛选查找  GridView adapter
 */

public class MineIncomeFilterGridViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<RewardTaskTypeBean> taskFilterBeans;
    private int index;
    private LayoutInflater mInflater;

    public MineIncomeFilterGridViewAdapter(Context ctx, List<RewardTaskTypeBean> taskFilterBeans) {

        this.mContext = ctx;
        // -1 means nothing is selected, since no position can match it.
        this.index = -1;
        this.taskFilterBeans = taskFilterBeans;
        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return taskFilterBeans == null ? 0 : taskFilterBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return taskFilterBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.task_filter_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.filter_name);
            holder.filterSelectedIcon = (ImageView) convertView.findViewById(R.id.filter_selected_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the name and reset the pressed state and icon, so a recycled cell
        // never keeps another position's selection look.
        if (position == index) {
            holder.name.setText(taskFilterBeans.get(position).getName());
            holder.name.setPressed(true);
            holder.filterSelectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.name.setText(taskFilterBeans.get(position).getName());
            holder.name.setPressed(false);
            holder.filterSelectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 设置选中项并刷新列表
     *
     * @param index 选中项的位置
     */
    public void setSelectedItem(int index) {
        // Passing -1, or any index outside the list, leaves no cell drawn as selected.
        this.index = index;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView name;
        public ImageView filterSelectedIcon;
    }
}
