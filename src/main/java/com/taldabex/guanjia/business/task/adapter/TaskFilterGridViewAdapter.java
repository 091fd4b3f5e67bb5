/*
 * Grid adapter for filter options that highlights at most one of them. The index set through
 * setSelectedItem marks the selected row: its name view is put in the pressed state and its
 * selected icon is shown. Every other row gets both reset, which matters because rows are recycled
 * through the ViewHolder tag.
 */
package com.taldabex.guanjia.business.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.bean.TaskFilterBean;

import java.util.List;

public class TaskFilterGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Selected position. It starts at -1, so no item is highlighted until setSelectedItem is
     * called.
     */
    private int index;
    private List<TaskFilterBean> taskFilterBeans;

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return taskFilterBeans == null ? 0 : taskFilterBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return taskFilterBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.task_filter_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.filter_name);
            holder.filterSelectedIcon = (ImageView) convertView.findViewById(R.id.filter_selected_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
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
     * Redraws all rows, so the old selection is cleared and the new one marked. An index outside
     * the list leaves no row highlighted.
     */
    public void setSelectedItem(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public TaskFilterGridViewAdapter(Context ctx, List<TaskFilterBean> taskFilterBeans) {
        mContext = ctx;
        index = -1;
        this.taskFilterBeans = taskFilterBeans;
        mInflater = LayoutInflater.from(ctx);
    }

    private static class ViewHolder {

        public TextView name;
        public ImageView filterSelectedIcon;
    }
}
