/*
 * Binds each project entry to a row that shows its name and its member count followed by 人. The
 * constructor passes no list, so items reach the adapter only through BaseAdapter, and getView
 * reads them with getItem.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/***
 * 选择项目界面的Adapter
 */
public class ProjectSelectAdapter extends BaseAdapter<ContactResponseBean.ProjectInfo> {

    /**
     * Held here for View.inflate in getView. The same context is also passed to the base class.
     */
    private Context context;

    public ProjectSelectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is tagged only when a row is first inflated. The cast below then reads it for
        // both new and recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_project, null);
            convertView.setTag(new ProjectViewHolder(convertView));
        }
        ProjectViewHolder projectViewHolder = (ProjectViewHolder) convertView.getTag();
        ContactResponseBean.ProjectInfo projectInfo = getItem(position);
        // A null item skips binding, and the row keeps whatever texts it already had.
        if (projectInfo != null) {
            // The count is joined as text, so 12 gives "12人".
            projectViewHolder.countText.setText(projectInfo.getCount() + "人");
            projectViewHolder.projectName.setText(projectInfo.getProjectName());
        }
        return convertView;
    }

    /**
     * Holds the two TextViews for the name and the count, found once per inflated row.
     */
    public class ProjectViewHolder {
        TextView projectName;
        TextView countText;

        public ProjectViewHolder(View view) {
            projectName = (TextView) view.findViewById(R.id.tv_project_name);
            countText = (TextView) view.findViewById(R.id.tv_item_select_project_num_text);
        }
    }
}
