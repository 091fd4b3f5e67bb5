/*
 * Shows an array of search history strings, one TextView per row, using Android's own BaseAdapter
 * instead of the SDK one. The array is fixed at construction and there is no setter, so different
 * history needs a new adapter.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.guanjia.R;

/**
 * 工单-预报搜索 搜索历史Adapter
 *
 */
public class RepairSearchHistoryListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private CharSequence[] historyStr;
    private Context mContext;

    public RepairSearchHistoryListAdapter(Context ctx, CharSequence[] historyStr) {
        this.historyStr = historyStr;
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null array is treated as empty, so the list shows no rows instead of failing.
        return (historyStr == null) ? 0 : historyStr.length;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the array directly, so it is valid only for a non-null array and positions below
        // getCount.
        return historyStr[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    private class ViewHolder {
        public TextView seek_history_tv; // 搜索条目
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_search_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.seek_history_tv = (TextView) convertView.findViewById(R.id.seek_history_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 展示历史条目文本
        viewHolder.seek_history_tv.setText(historyStr[position]);

        return convertView;
    }
}
