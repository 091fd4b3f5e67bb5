/*
 * Lists top-level quality standards by name, with each row built from qm_item_select_standard. The
 * holder is created once per inflated row and stored as its tag, so recycled rows skip
 * findViewById and only have their name rebound.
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

public class StandardSelectAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> {

    /**
     * Used to build the LayoutInflater in getView.
     */
    private final Context context;

    class StandardViewHolder {
        final TextView nameText;
        StandardViewHolder(View convertView) {
            nameText = convertView.findViewById(R.id.tv_name);
        }
    }

    public StandardSelectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag is set only on inflation, so the cast below relies on every row passed in having
        // been created by this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qm_item_select_standard, null);
            convertView.setTag(new StandardViewHolder(convertView));
        }
        StandardViewHolder holder = (StandardViewHolder) convertView.getTag();
        QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean bean = getItem(position);
        if (null != bean) {
            holder.nameText.setText(bean.getName());
        }
        return convertView;
    }
}
