/*
 * Shows a popup list with one row per ChildListBean, displaying only its name. The adapter starts
 * without a list through super(context), reads items through the base class's getItem, and reuses
 * rows through a holder stored in the view tag.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @PackageName: com.calsalia.quality.newquality.adapter
 */
public class PopupListAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> {

    /**
     * Kept here so rows can be inflated with LayoutInflater.from.
     */
    private final Context context;

    public PopupListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PopupHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.qm_item_popup_list, null);
            holder = new PopupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PopupHolder) convertView.getTag();
        }
        QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean bean = getItem(position);
        // Rows whose item is null are not bound.
        if (null != bean){
            holder.nameView.setText(bean.getName());
        }
        return convertView;
    }

    public class PopupHolder {
        public final TextView nameView;

        PopupHolder(View view){
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
