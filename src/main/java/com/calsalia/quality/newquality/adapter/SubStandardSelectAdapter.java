/*
 * Lists the child standards under a standard, showing each name on a background chosen by its
 * status. Each row gets its holder once, on inflation, and is rebound on every getView call.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class SubStandardSelectAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> {

    /**
     * Used to inflate rows and to resolve the name's text color.
     */
    private final Context context;

    /**
     * The class is public and nameText is public, so code outside the adapter can cast a row's tag
     * and reach its name view.
     */
    public class SubStandardViewHolder {
        public final TextView nameText;
        final RelativeLayout containerLayout;

        SubStandardViewHolder(View convertView) {
            nameText = convertView.findViewById(R.id.tv_name);
            containerLayout = convertView.findViewById(R.id.rl_container);
        }
    }

    public SubStandardSelectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qm_item_select_sub_standard, null);
            convertView.setTag(new SubStandardViewHolder(convertView));
        }
        SubStandardViewHolder holder = (SubStandardViewHolder) convertView.getTag();
        QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean bean = getItem(position);
        if (null != bean) {
            holder.nameText.setText(bean.getName());
            // The text color is set to qm_c4 on every bind, so a recycled row carries no other
            // color.
            holder.nameText.setTextColor(context.getResources().getColor(R.color.qm_c4));
            // Any nonzero status gives the qm_c7 background, and only status 0 gives qm_c2; for
            // example, statuses 1 and 2 look the same.
            if (bean.getStatus() != 0) {
                holder.containerLayout.setBackgroundColor(Util.getColor(R.color.qm_c7));
            } else {
                holder.containerLayout.setBackgroundColor(Util.getColor(R.color.qm_c2));
            }
        }
        return convertView;
    }
}
