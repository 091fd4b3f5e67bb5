/*
 * Lists group members for a manager view, showing each avatar and name from a list held by
 * reference. The name text depends on the member type: types 0 and 1 show the plain user name, and
 * type 2 appends a red "[管理员]" tag. It inflates the same row layout as the application lists but
 * sets up no click handling.
 */
package com.taldabex.guanjia.business.message.group.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupManagerMemberBeanList;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

public class GJSocialGroupControlMemberAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount reads its size on every call, so it must not be null.
     */
    private List<GJSocialGroupManagerMemberBeanList> beans;
    private Context context;
    private LayoutInflater mInflater;

    public GJSocialGroupControlMemberAdapter(Context context, List<GJSocialGroupManagerMemberBeanList> beans) {
        this.context = context;
        this.beans = beans;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_social_group_control, null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) convertView
                    .findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.ignore_tv = (TextView) convertView
                    .findViewById(R.id.ignore_tv);
            holder.pass_tv = (TextView) convertView
                    .findViewById(R.id.pass_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GJSocialGroupManagerMemberBeanList memberListBean = beans.get(position);
        ImageManager.displayImage(context, memberListBean.getUserHeadImageUrl(), holder.ivAvator);
        // A null member type matches no case below.
        Integer integer = memberListBean.getGcMemberType();
        // Null is mapped to -1 before unboxing, because switching on a null Integer would throw a
        // NullPointerException.
        switch (integer != null ? integer : -1) {
            case 0:
                holder.name_tv.setText(memberListBean.getUserName());
                break;
            case 1:
                holder.name_tv.setText(memberListBean.getUserName());
                break;
            case 2:
                // Html.fromHtml turns the font tag into a colored span, so a member named "Li"
                // shows as "Li[管理员]" with only the tag in red.
                holder.name_tv.setText(Html.fromHtml(memberListBean.getUserName() + "<font color=#ff5555>" + "[管理员]" + "</font>"));
                break;
        }

        return convertView;
    }

    /**
     * Child views are cached on the row through setTag and read back for recycled rows.
     */
    private class ViewHolder {
        ImageView ivAvator;
        TextView name_tv;
        TextView ignore_tv;
        TextView pass_tv;
    }


}
