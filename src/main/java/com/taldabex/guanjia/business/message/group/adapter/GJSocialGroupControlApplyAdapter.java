/*
 * Shows pending join applications to a group manager, one row per bean, each with an avatar, a
 * user name and "ignore"/"pass" actions. The adapter never changes the list itself. Both actions
 * only report the row position and a pass flag to RefreshListData, so the caller acts on the
 * request and updates the list it passed in.
 */
package com.taldabex.guanjia.business.message.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupManagerApplyListBean;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

public class GJSocialGroupControlApplyAdapter extends BaseAdapter {

    /**
     * Stored by reference from the constructor, so changes the caller makes to this list show up
     * after notifyDataSetChanged.
     */
    private List<GJSocialGroupManagerApplyListBean> beans;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Called without a null check on every tap, so it must be non-null.
     */
    private final RefreshListData refreshListData;

    public GJSocialGroupControlApplyAdapter(Context context,
                                            List<GJSocialGroupManagerApplyListBean> beans, RefreshListData refreshListData ) {
        this.context = context;
        this.beans = beans;
        this.refreshListData = refreshListData;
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
            holder.line =  convertView
                    .findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads straight from the shared list, so the position must still be valid when the row is
        // bound.
        final GJSocialGroupManagerApplyListBean socialGroupManagerApplyListBean = beans.get(position);
        ImageManager.displayImage(context,socialGroupManagerApplyListBean.getUserHeadImageUrl(),
                holder.ivAvator);
        holder.name_tv.setText(socialGroupManagerApplyListBean.getUserName());

        // Listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        holder.ignore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks ignore; the pass button reports true for the same position.
                refreshListData.refresh(position, false);
            }
        });
        holder.pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListData.refresh(position, true);
            }
        });
        // Both buttons are made visible on every bind because this row layout is also inflated by
        // the member and join-application adapters.
        holder.ignore_tv.setVisibility(View.VISIBLE);
        holder.pass_tv.setVisibility(View.VISIBLE);

        return convertView;
    }

    private class ViewHolder {
        ImageView ivAvator;
        TextView name_tv;
        TextView ignore_tv;
        TextView pass_tv;
        View line;

    }

    public interface RefreshListData {
        void refresh(int position, boolean isPass);
    }

}
