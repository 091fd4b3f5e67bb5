/*
 * Lists role names in a list view, one text row per RoleAuthority item from the base class's
 * mList. getView inflates a row only when no recycled view is passed in, and stores the row's
 * holder as the view's tag. On reuse, it reads the holder back from the tag instead of looking up
 * the text view again.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.RoleAuthorityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class RoleAuthorityAdapter extends BaseAdapter<RoleAuthorityBean.RoleAuthority>{

    public RoleAuthorityAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoleItemHolder holder;
        if(null==convertView){
            holder= new RoleItemHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.governing_community_item,null);
            holder.roleText= (TextView) convertView.findViewById(R.id.tv_governing_community_item);
            convertView.setTag(holder);
        }else {
            holder= (RoleItemHolder) convertView.getTag();
        }

        holder.roleText.setText(mList.get(position).getRoleName());
        return convertView;
    }

    class RoleItemHolder {
        TextView roleText;
    }

}
