/*
 * Builds a grouped staff list in which each row shows a group's index letter with a nested list of
 * that group's people beneath it. RepairRepeatUserChildAdapter fills the nested lists. The one
 * ItemClickListener given here is passed down to every child adapter, so a tap on a person in any
 * group reaches the same callback.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterRepeatPersonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

/**
 *
 * 工单回访 选择员工列表 父列表
 *         <p/>
 */
public class RepairRepeatUserParentAdapter extends BaseAdapter<GJMatterRepeatPersonBean> {
    /**
     * Not called here; it is held only to hand to each child adapter.
     */
    private RepairRepeatUserChildAdapter.ItemClickListener itemClickListener;

    public RepairRepeatUserParentAdapter(Context ctx, List<GJMatterRepeatPersonBean> list, RepairRepeatUserChildAdapter.ItemClickListener itemClickListener) {
        super(ctx, list);
        this.itemClickListener = itemClickListener;
    }

    private class ViewHolder {
        public TextView indexLetter;
        public MyListView repeatUserParentList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_repeat_user_parent_item, null);
            viewHolder = new ViewHolder();
            viewHolder.indexLetter = (TextView) convertView.findViewById(R.id.index_letter);
            viewHolder.repeatUserParentList = (MyListView) convertView.findViewById(R.id.repeat_user_parent_list);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

       // 设置首字母
        viewHolder.indexLetter.setText(mList.get(position).getIndexLetter());
        // A fresh child adapter is created on every bind, so a recycled row always shows the
        // person list of its current position and not the list it was first built for.
        viewHolder.repeatUserParentList.setAdapter(new RepairRepeatUserChildAdapter(mContext, mList.get(position).getPersonList(), itemClickListener));

        return convertView;
    }
}
