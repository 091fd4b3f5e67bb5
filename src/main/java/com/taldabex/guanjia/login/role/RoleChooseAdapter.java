/*
 * List adapter that draws each RoleBean as a round avatar with a description. It reuses row views
 * through a view holder and marks selected roles with a coloured border and darker text.
 */
package com.taldabex.guanjia.login.role;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.login.bean.RoleBean;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class RoleChooseAdapter extends BaseAdapter<RoleBean> {

    public RoleChooseAdapter(Context context, List<RoleBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoleViewHolder holder;
        // A row is inflated only when no recycled view is offered; its holder is stored as the
        // tag, so reuse skips findViewById.
        if (convertView == null) {
            holder = new RoleViewHolder();
            convertView = mInflater.inflate(R.layout.item_role_choose, null);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.role_avatar);
            holder.roleDes = (TextView) convertView.findViewById(R.id.role_des);
            convertView.setTag(holder);
        } else {
            holder = (RoleViewHolder) convertView.getTag();
        }
        RoleBean roleBean = mList.get(position);
        holder.avatar.setImageResource(roleBean.getRoleAvatar());
        holder.roleDes.setText(roleBean.getRoleDes());
        // Both branches set the border and text colour, because a recycled row may still carry the
        // selected style of a previous role.
        if (roleBean.isSelect()) {
            holder.avatar.setBorderColor(ContextCompat.getColor(mContext, R.color.c_0084FD));
            holder.roleDes.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
        } else {
            holder.avatar.setBorderColor(ContextCompat.getColor(mContext, R.color.trans));
            holder.roleDes.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
        }
        return convertView;
    }

    class RoleViewHolder {
        private RoundedImageView avatar;
        private TextView roleDes;
    }


}
