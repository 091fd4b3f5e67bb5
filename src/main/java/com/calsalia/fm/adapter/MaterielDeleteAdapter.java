/*
 * Adapts material entries to list rows with a delete button: each row shows the memo and a price
 * label built from a string resource. Tapping delete opens a confirmation dialog, and its positive
 * action removes that entry from the inherited list and redraws the list. The constructor is
 * protected and passes null to the base, so instances come only from this package or a subclass.
 */
package com.calsalia.fm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * PackageName：com.calsalia.fm.adapter
 */
public class MaterielDeleteAdapter extends BaseAdapter<FmFinishRequestBean.FmOrderMaterielDtoListBean> {

    protected MaterielDeleteAdapter() {
        super(null);
    }

    /**
     * Caches the three TextViews of the material row; bindViews is private and is called only from
     * getView on new rows.
     */
    class DeleteMaterielViewHolder {
        TextView nameText;
        TextView priceText;
        TextView deleteText;

        private void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_materiel_name);
            priceText = (TextView) view.findViewById(R.id.tv_meterail_price);
            deleteText = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeleteMaterielViewHolder holder = null;

        if (convertView == null) {
            holder = new DeleteMaterielViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_materiel, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeleteMaterielViewHolder)convertView.getTag();
        }

        FmFinishRequestBean.FmOrderMaterielDtoListBean materielBean = mList.get(position);
        // A null entry skips the text, but its delete button still gets a handler below.
        if (materielBean != null) {
            holder.nameText.setText(materielBean.getMaterielMemo());
            holder.priceText.setText(mContext.getString(R.string.fm_material_price) + materielBean.getMaterielPrice());
        }

        // Each getView call replaces the handler, so the captured final position always matches
        // the row just bound.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(mContext, mContext.getString(R.string.fm_material_confirm_delete),
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                mList.remove(position);
                                // Redrawing makes the list call getView again for the visible
                                // rows, which re-captures positions after later entries shift down
                                // by one.
                                notifyDataSetChanged();
                            }
                        });
            }
        });

        return convertView;
    }
}
