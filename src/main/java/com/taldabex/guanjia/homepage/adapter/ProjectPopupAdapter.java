/*
 * Supplies the rows of a project-selection popup, one inflated text row per project showing its
 * name.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.homepage.bean.ProjectBean;

import java.util.List;

/**
 * @desc：项目列表popup adapter
 */
public class ProjectPopupAdapter extends BaseAdapter {
    /**
     * Stored by reference. getCount and getItem index into it directly, so it must not be null.
     */
    private List<ProjectBean.ProjectInfoListBean> projects;
    private Context context;

    public ProjectPopupAdapter(Context context, List<ProjectBean.ProjectInfoListBean> list) {
        this.context = context;
        this.projects = list;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder;
        // A row is inflated only when none is recycled. Its holder rides on the view tag so later
        // binds reuse the looked-up views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_popup, null);
            holder = new ProjectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }
        ProjectBean.ProjectInfoListBean project = projects.get(position);
        // A null entry is skipped, leaving the row's text as it was.
        if (project != null) {
            holder.nameView.setText(project.getProjectName());
        }
        return convertView;
    }

    class ProjectViewHolder {
        public TextView nameView;
        public View dividerView;

        public ProjectViewHolder(View convertView) {
            // findViewById's generic return type lets these assignments compile without casts.
            nameView = convertView.findViewById(R.id.tv_name);
            dividerView = convertView.findViewById(R.id.line_divider);
        }
    }
}
