/*
 * Lists work roles for selection, filtered by a role name substring, and marks the roles that
 * appear in a separate selection list. allRoleList holds every role, and mList is the filtered
 * view of it that setFilter rebuilds. roleList holds the current choices and is only read here,
 * through RepairSelectMatterRoleActivity.containsRole, to decide how each row is drawn. Callers
 * change the choices by passing a new list to setRoleList, which redraws the rows.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.activity.RepairSelectMatterRoleActivity;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterRoleBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单-预报修 选择工种
 *
 */
public class RepairSelectMatterRoleListAdapter extends BaseAdapter<GJMatterRoleBean> {
    private String filter;

    /**
     * A null or empty filter keeps all roles; otherwise only roles whose name contains the filter
     * stay, in their original order. getRoleName must be non-null for every role when a filter is
     * set.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        mList = new ArrayList<GJMatterRoleBean>();
        for (GJMatterRoleBean itemBean : allRoleList) {
            if (!TextUtils.isEmpty(filter) && !itemBean.getRoleName().contains(filter))
                continue;
            mList.add(itemBean);
        }
        notifyDataSetChanged();
    }

    private List<GJMatterRoleBean> allRoleList;
    private List<GJMatterRoleBean> roleList;

    /**
     * Replaces the selection list the rows are compared against; the filtered rows themselves stay
     * as they are.
     */
    public void setRoleList(List<GJMatterRoleBean> list) {
        roleList = list;
        notifyDataSetChanged();
    }

    public RepairSelectMatterRoleListAdapter(Context ctx, List<GJMatterRoleBean> allRoleList, List<GJMatterRoleBean> roleList) {
        super(ctx);
        this.roleList = roleList;
        this.allRoleList = allRoleList;
        // Both lists are assigned first because setFilter reads allRoleList at once, and getView
        // may read roleList after the refresh.
        setFilter("");
    }

    private class ViewHolder {
        public ImageView matterRoleSelectIv;
        public TextView matterRoleTv;
        public RelativeLayout matterRoleBg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_select_matter_role_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.matterRoleBg = (RelativeLayout) convertView.findViewById(R.id.matter_role_bg);
            viewHolder.matterRoleTv = (TextView) convertView.findViewById(R.id.matter_role_tv);
            viewHolder.matterRoleSelectIv = (ImageView) convertView.findViewById(R.id.matter_role_select_iv);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        GJMatterRoleBean entity = mList.get(position);

        // 显示工种
        viewHolder.matterRoleTv.setText(entity.getRoleName());
        // A null roleList means nothing is selected. Selected rows get the radio-on icon and c14
        // background, and the rest get radio-off and c2; both branches set both values, so
        // recycled rows never keep a stale mark.
        if (roleList != null && RepairSelectMatterRoleActivity.containsRole(roleList, entity)) {
            viewHolder.matterRoleSelectIv.setImageResource(R.drawable.common_btn_radio_circle_on);
            viewHolder.matterRoleBg.setBackgroundColor(mContext.getResources().getColor(R.color.c14));
        } else {
            viewHolder.matterRoleSelectIv.setImageResource(R.drawable.common_btn_radio_circle_off);
            viewHolder.matterRoleBg.setBackgroundColor(mContext.getResources().getColor(R.color.c2));
        }

        return convertView;
    }
}
