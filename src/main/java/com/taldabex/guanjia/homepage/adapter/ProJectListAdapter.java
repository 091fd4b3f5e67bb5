/*
 * Feeds a list of projects to an AdapterView, each row showing the project name and an attention
 * button whose icon follows the project's status. Rows are reused through a holder stored in the
 * view's tag, and the button carries its row position as tag so the single ItemClickListener can
 * tell which project was tapped.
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

public class ProJectListAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemClickListener clickListener;

    private Context context;

    private List<ProjectBean.ProjectInfoListBean> projects;

    /**
     * When true, getView hides the attention button on every row.
     */
    private boolean hideAttention;

    public ProJectListAdapter(Context context, List<ProjectBean.ProjectInfoListBean> projects, boolean hideAttention, ItemClickListener clickListener) {
        this.context = context;
        this.projects = projects;
        this.clickListener = clickListener;
        this.hideAttention = hideAttention;
    }

    @Override
    public int getCount() {
        // The projects list must not be null; its size is read directly.
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectItemHolder holder;

        if (convertView == null) {
            holder = new ProjectItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gj_project_name_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.attentionButton = (TextView) convertView.findViewById(R.id.tv_add_attention);

            convertView.setTag(holder);
        } else {
            // A reused row already has its holder in the tag, so the views are not looked up
            // again.
            holder = (ProjectItemHolder) convertView.getTag();
        }

        if (hideAttention) {
            holder.attentionButton.setVisibility(View.GONE);
        }

        // Status 1 shows the cancel icon and any other status the add icon; setting it on each
        // call keeps a reused row from showing the previous project's icon.
        if (projects.get(position).getStatus() == 1) {
            holder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.gj_cancel_attention_icon));
        } else {
            holder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.gj_add_attention_icon));
        }

        // The tag is reset on every call because a reused button may still hold another row's
        // position; listeners read it back as an Integer.
        holder.attentionButton.setTag(position);

        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(v);
            }
        });

        holder.nameText.setText(projects.get(position).getProjectName());

        return convertView;
    }

    /**
     * Forwards clicks of any view that registers the adapter itself as listener to the same
     * callback.
     */
    @Override
    public void onClick(View v) {
        clickListener.click(v);
    }

    class ProjectItemHolder {
        TextView nameText;
        TextView attentionButton;
    }

    public interface ItemClickListener {
        void click(View view);
    }
}
