/*
 * Lists past search keys as text rows, reusing the community-search row layout with its icon
 * hidden. It extends the platform BaseAdapter directly and reads the caller's list as given.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;

import java.util.List;

/**
 * @describe 搜索页历史记录适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final List<SearchKeyListBean.SearchKeyBean> keys;
    private final Context context;

    public SearchHistoryAdapter(Context context, List<SearchKeyListBean.SearchKeyBean> keys) {
        this.keys = keys;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return keys == null ? 0 : keys.size();
    }

    @Override
    public Object getItem(int i) {
        // With a null list this returns the Integer 0 rather than a key.
        return keys == null ? 0 : keys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchHolder holder;
        if (view == null) {
            holder = new SearchHolder();
            // Inflating against viewGroup with false applies the list's layout params without
            // attaching the row.
            view = LayoutInflater.from(context).inflate(R.layout.qm_item_community_search, viewGroup, false);
            holder.labelView = (TextView) view.findViewById(R.id.item_community_search_textview);
            holder.icon = (ImageView) view.findViewById(R.id.item_community_search_imageview);
            view.setTag(holder);
        } else {
            holder = (SearchHolder) view.getTag();
        }
        // The icon is hidden on every bind, including for reused rows.
        holder.icon.setVisibility(View.GONE);
        holder.labelView.setText(keys.get(i).getKey());
        return view;
    }

    private class SearchHolder {
        ImageView icon;
        TextView labelView;
    }
}
