/*
 * Renders a list of users as rows grouped under letter headers. getView recycles rows through a
 * ViewHolder and shows a header above the first row. It also shows one wherever the first
 * character of an item's upper-cased letter differs from the previous item's, and hides it
 * everywhere else. A letter gets a single header only if the list arrives ordered by letter.
 */
package com.calsalia.property.business.createreport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class WorkerSelectAdapter extends BaseAdapter<CommunityInfo.DataBean.RegionlistBean.UserList>{
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> users;
    private Context context;

    public WorkerSelectAdapter(Context context, List<CommunityInfo.DataBean.RegionlistBean.UserList> data) {
        super(context,data);
        this.context = context;
        this.users = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and bound only once; later calls reuse the holder stored in the
        // view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_crm_select_worker, null);
            viewHolder = new ViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommunityInfo.DataBean.RegionlistBean.UserList workerBean = getItem(position);
        // Visibility is set in every branch because a recycled row keeps the header state of the
        // item it showed before. Example: letters a, A, b give header "A" at 0, none at 1 and "B"
        // at 2. Only the first character is compared, but the header shows the whole upper-cased
        // letter.
        if (position == 0) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(workerBean.getLetter().toUpperCase());
            applyLetterLayout(viewHolder.letterView);
        } else {
            if (getItem(position - 1).getLetter().toUpperCase().charAt(0) != workerBean.getLetter().toUpperCase().charAt(0)) {
                viewHolder.letterView.setVisibility(View.VISIBLE);
                viewHolder.letterView.setText(workerBean.getLetter().toUpperCase());
                applyLetterLayout(viewHolder.letterView);
            } else {
                viewHolder.letterView.setVisibility(View.GONE);
            }
        }
        viewHolder.infoView.setText(workerBean.getUserName());
        return convertView;
    }

    private void applyLetterLayout(TextView letterView) {
        // The cast needs the letter view's parent in item_crm_select_worker to be a LinearLayout.
        // The header spans the row width, and its height is dimen_32dp converted to pixels by
        // getDimension and truncated to int.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) letterView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) context.getResources().getDimension(R.dimen.dimen_32dp);
        letterView.setLayoutParams(params);
    }

    class ViewHolder {

        private TextView letterView;
        private TextView infoView;
        private View dividerView;

        private void bindViews(View view) {
            letterView = (TextView) view.findViewById(R.id.tv_letter);
            infoView = (TextView) view.findViewById(R.id.tv_info);
            dividerView = view.findViewById(R.id.view_line);
        }
    }

}
