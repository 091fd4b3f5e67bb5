/*
 * Shows each CrmOutReplyBean as a single text row whose color follows its selection: c11 when
 * selected and c3 otherwise. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.calsalia.property.business.outcallback.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.outcallback.bean.CrmOutReplyBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CrmOutReplyAdapter extends BaseAdapter<CrmOutReplyBean> {
    public CrmOutReplyAdapter(Context context, List<CrmOutReplyBean> mlist) {
        super(context, mlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. The holder kept as the tag
        // avoids calling findViewById again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_out_call_listview, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CrmOutReplyBean crmOutReplyBean = mList.get(position);
        viewHolder.textView.setText(crmOutReplyBean.getContent());
        // Both branches set a color, so a recycled row never keeps the color of an earlier item.
        if (crmOutReplyBean.isSelect()) {
            viewHolder.textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.c11, null));
        } else {
            viewHolder.textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.c3, null));
        }
        return convertView;
    }



    /**
     * Holds the row's only text view for reuse.
     */
    class ViewHolder {
        TextView textView;
    }
}
