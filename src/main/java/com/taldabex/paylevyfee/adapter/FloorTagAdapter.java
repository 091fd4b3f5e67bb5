/*
 * Feeds floor filter tags into a list-style view: each FilterItem becomes one label, shown with
 * the 层 suffix unless it is the 全部 entry, and styled by its selected flag with one of two
 * background and text colour pairs. The caller hands the list over with setTags, and getCount,
 * getItem and getView then all read that same list. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.wiget.FilterItem;

import java.util.List;

/**
 * 楼层标签适配器
 */
public class FloorTagAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setTags runs; getCount and getTag treat null as an empty list rather than
     * failing.
     */
    private List<FilterItem> tags;

    static class ViewHolder {
        TextView label;
    }

    public FloorTagAdapter(Context context) {
        this.context = context;
    }

    public void setTags(List<FilterItem> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    public FilterItem getTag(int position) {
        // Returns null only when no list is set; an index outside the list makes List.get throw.
        return tags == null ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.levyfees_item_tag, null);
            viewHolder = new ViewHolder();
            viewHolder.label = convertView.findViewById(R.id.tv_label_name);
            // Storing the holder in the view tag lets recycled rows skip findViewById on later
            // binds.
            convertView.setTag(viewHolder);
        } else {
            //取出保存的ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name must be non-null or equals throws; a name "5" renders as "5层", while "全部" is
        // shown unchanged.
        String labelName = getTag(position).getName();
        if (labelName.equals("全部")) {
            viewHolder.label.setText(labelName);
        } else {
            viewHolder.label.setText(labelName + "层");
        }

        // Both branches set the background and the text colour, so a recycled row that showed a
        // selected tag before does not keep that look.
        if (Boolean.valueOf(getTag(position).isSelected())) {
            viewHolder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_shape_tag_bg_selected));
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.c2));
        } else {
            viewHolder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_shape_tag_bg_unselected));
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.levyfees_c_666666));
        }

        return convertView;
    }
}
