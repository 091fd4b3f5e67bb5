/*
 * Shows one project name per row of contact_all_project_item in a list-style adapter. getView
 * reuses the row view the list hands back and keeps a ProjectItemHolder in that view's tag, so
 * each row's child views are looked up only once.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ContactProjectAdapter extends BaseAdapter<ContactResponseBean.ProjectInfo> {

    /**
     * Kept so getView can inflate new rows with it.
     */
    private Context context;

    public ContactProjectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ProjectItemHolder itemHolder = null;

        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder stored as the tag; otherwise the tag stored here is read back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contact_all_project_item, null);

            itemHolder = new ProjectItemHolder(convertView);
            convertView.setTag(itemHolder);

        } else {
            itemHolder = (ProjectItemHolder) convertView.getTag();
        }

        // countText is hidden before its text is set, so the count is held in the view but not
        // shown; the avatar is likewise hidden on every row, reused or new.
        itemHolder.countText.setVisibility(View.GONE);
        itemHolder.nameText.setText(mList.get(position).getProjectName());
        // Concatenating with an empty string makes the count a String before it reaches setText.
        itemHolder.countText.setText("" + mList.get(position).getCount());
        itemHolder.avatar.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the row's child views, found once on inflation and kept in the row's tag.
     */
    class ProjectItemHolder {
        RelativeLayout container;
        TextView nameText;
        TextView countText;
        ImageView avatar;

        ProjectItemHolder(View view) {
            container = (RelativeLayout) view.findViewById(R.id.cl_contact_all_project_item);
            nameText = (TextView) view.findViewById(R.id.iv_contact_all_project_item_name);
            countText = (TextView) view.findViewById(R.id.tv_contact_all_project_item_count);
            avatar = (ImageView) view.findViewById(R.id.iv_contact_all_project_item);
        }
    }
}
