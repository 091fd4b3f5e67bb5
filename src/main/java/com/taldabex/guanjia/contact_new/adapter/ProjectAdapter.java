/*
 * ListView adapter over BaseAdapter's mList of projects. Each row shows the project name and the
 * member count with a 人 suffix. Tapping the row opens the project staff screen with the id, name
 * and count. Row views are reused through a holder stored in the view's tag.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.activity.AllProjectActivity;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @description 项目列表adapter
 */
public class ProjectAdapter extends BaseAdapter<ContactResponseBean.ProjectInfo> {

    /**
     * context inflates the row layout, while activity is what navigation opens the staff screen
     * from.
     */
    private Context context;
    private AllProjectActivity activity;

    public ProjectAdapter(Context context, AllProjectActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view gets a holder stored in its tag, and a recycled one reads it back.
        ProjectViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contact_all_project_item, null);
            viewHolder = new ProjectViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectViewHolder) convertView.getTag();
        }

        //项目名
        viewHolder.nameText.setText(mList.get(position).getProjectName());
        //人数
        viewHolder.countText.setText(mList.get(position).getCount() + "人");
        //条目
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count goes through string concatenation, so 12 becomes "12". Each bind
                // replaces the listener, so a recycled row uses the position it was last bound to.
                PageNavigator.getInstance().openMyProjectStaff(activity, mList.get(position).getProjectId(), mList.get(position).getProjectName(), "" + mList.get(position).getCount());
            }
        });

        return convertView;
    }

    /**
     * 项目列表viewHolder
     */
    class ProjectViewHolder{

        //item容器
        RelativeLayout container;

        //项目名
        TextView nameText;

        //人数
        TextView countText;

        /**
         * A plain holder that looks up the three views once per inflated row.
         */
        ProjectViewHolder(View itemView) {
           container = itemView.findViewById(R.id.cl_contact_all_project_item);
           nameText = itemView.findViewById(R.id.iv_contact_all_project_item_name);
           countText = itemView.findViewById(R.id.tv_contact_all_project_item_count);
        }
    }
}
