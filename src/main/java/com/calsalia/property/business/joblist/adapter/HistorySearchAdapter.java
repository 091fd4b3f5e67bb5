/*
 * Feeds a list of keyword beans to an Android list view, one row per keyword, showing each
 * keyword's name in a text view from the search-history row layout. getCount treats a null list as
 * empty, so getView is asked only for positions inside a non-null list. Each row's ViewHolder is
 * kept in the view's tag, so the text view is looked up once per inflated row.
 */
package com.calsalia.property.business.joblist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean;

import java.util.List;

/**
 * 历史记录Adapter
 */

public class HistorySearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so edits to the caller's list appear after notifyDataSetChanged.
     */
    private List<HistorySearchKeywordBean.KeywordBean> keywords;

    public HistorySearchAdapter(Context context, List<HistorySearchKeywordBean.KeywordBean> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords == null ? 0 :keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            viewHolder.historyText = (TextView) convertView.findViewById(R.id.tv_history_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.historyText.setText(keywords.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView historyText;
    }
}
