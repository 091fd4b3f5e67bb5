/*
 * Plain ListView adapter over a fixed project list for a popup: one text row per project showing
 * its name, with row views reused through a tag holder.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;

import java.util.List;

/**
 * 我的项目Pop的Adapter
 */
public class ProjectPopAdapter extends BaseAdapter {

    //数据
    private List<ContactResponseBean.ProjectInfo> projects;
    //布局加载器
    private LayoutInflater inflater;


    public ProjectPopAdapter(List<ContactResponseBean.ProjectInfo> projects, Context context){
        this.projects = projects;
        inflater = LayoutInflater.from(context);
    }

    //ListView的size
    @Override
    public int getCount() {
        // Requires a non-null list, since its size is read directly.
        return projects.size();
    }

    @Override
    public Object getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids change whenever items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProjectPopViewHolder holder = null;
        if (view == null) {
            holder = new ProjectPopViewHolder();
            // Only a newly created view is inflated and given a holder. Recycled views reuse
            // theirs from the tag.
            view = inflater.inflate(R.layout.item_personal_info_pop, null);
            holder.nameText = view.findViewById(R.id.tv_item_personal_info_pop);
            view.setTag(holder);
        } else {

            holder = (ProjectPopViewHolder) view.getTag();
        }

        //名字
        holder.nameText.setText(projects.get(i).getProjectName());

        return view;

    }



    class ProjectPopViewHolder{

        //名字
        TextView nameText;

    }

}
