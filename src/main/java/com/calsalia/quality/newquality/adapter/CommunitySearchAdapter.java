/*
 * Binds each community search result to a single-text row showing the result's region name,
 * reusing recycled rows through a view holder kept in the row's tag so the text view is looked up
 * only once per inflated row.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityCommunityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @desc 社区搜索的adapter
 */
public class CommunitySearchAdapter extends BaseAdapter<QualityCommunityBean.DataBean.ListBean> {

    public CommunitySearchAdapter(Context context, List<QualityCommunityBean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommunityViewHolder holder;
        if(view == null){
            holder = new CommunityViewHolder();
            // Inflating with a null parent means the layout root's own layout parameters are
            // dropped, and the list view applies its default ones.
            view = mInflater.inflate(R.layout.qm_item_community_search,null);
            holder.nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
            view.setTag(holder);
        }else {
            holder = (CommunityViewHolder)view.getTag();
        }
        QualityCommunityBean.DataBean.ListBean communityBean = mList.get(i);
        holder.nameText.setText(communityBean.getRegionName());
        return view;
    }

    class CommunityViewHolder {
        private TextView nameText;
    }
}
