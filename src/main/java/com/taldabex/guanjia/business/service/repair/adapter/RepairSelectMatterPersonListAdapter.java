/*
 * Lists candidate handlers with name, mobile, pending order count and an online icon, filtered by
 * a name substring. The full list is kept in allList. setFilter rebuilds the shown mList from it
 * and refreshes, so the filter can change any number of times without losing entries.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterPersonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预报修 选择处理人列表 Adapter
 *
 */
public class RepairSelectMatterPersonListAdapter extends BaseAdapter<GJMatterPersonBean> {
    private String filter;

    /**
     * A null or empty filter keeps every entry; otherwise only names containing the filter as a
     * case-sensitive substring stay, in their original order. For example, filter "Li" keeps "Li
     * Ming" and drops "Wang Fang". mList is replaced by a new list rather than cleared, so allList
     * is never changed.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        mList = new ArrayList<GJMatterPersonBean>();
        for (GJMatterPersonBean itemBean : allList) {
            if (!TextUtils.isEmpty(filter) && !itemBean.getName().contains(filter))
                continue;
            mList.add(itemBean);
        }
        notifyDataSetChanged();
    }

    private List<GJMatterPersonBean> allList;

    public RepairSelectMatterPersonListAdapter(Context ctx, List<GJMatterPersonBean> allList) {
        super(ctx);
        this.allList = allList;
        // allList must be assigned before this call because setFilter iterates it; the empty
        // filter makes mList start with every entry.
        setFilter("");
    }

    private class ViewHolder {
        public TextView matterPersonTv; // 人名和手机号
        public TextView matterPersonTodoTv; // 待处理工单数
        public ImageView userIsOnline; // 是否在线
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_select_matter_person_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.matterPersonTv = (TextView) convertView.findViewById(R.id.matter_person_tv);
            viewHolder.matterPersonTodoTv = (TextView) convertView.findViewById(R.id.matter_person_todo_tv);
            viewHolder.userIsOnline = (ImageView) convertView.findViewById(R.id.user_is_online);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GJMatterPersonBean entity = mList.get(position);

        // 设置显示的姓名和手机号
        viewHolder.matterPersonTv.setText(entity.getName() + "   " + entity.getMobile());
        // Example: a count of 3 gives the text 当前有3条待处理工单.
        viewHolder.matterPersonTodoTv.setText("当前有" + entity.getCount() + "条待处理工单");

        // 是否在线
        if(mList.get(position).getIsOnline().equals("1")){
            // Only the string "1" selects the online icon; any other value shows offline.
            viewHolder.userIsOnline.setImageResource(R.drawable.common_text_icon_online);
        }else{
            viewHolder.userIsOnline.setImageResource(R.drawable.common_text_icon_offline);
        }

        return convertView;
    }
}
