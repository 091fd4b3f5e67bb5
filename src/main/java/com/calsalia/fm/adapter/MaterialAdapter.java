/*
 * Shows the materials on a finish request in a RecyclerView, each row with its memo, a price label
 * and a delete button. The adapter keeps the list reference it was constructed with, and deletions
 * remove entries from that same list object. Deleting asks for confirmation through DialogUtil,
 * redraws every row, and calls the registered MaterialAdapterListener once the list becomes empty.
 * There is only one view type, so every holder is a MaterielHolder.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

/**
 * Description：物料汇总适配器
 */
public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materielList;
    /**
     * Set through setDeleteRefreshListener; it is called only when a deletion leaves the list
     * empty.
     */
    private MaterialAdapterListener listener;

    public void setDeleteRefreshListener(MaterialAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent; the RecyclerView adds it later.
        return new MaterielHolder(LayoutInflater.from(context).inflate(R.layout.fm_item_materiel, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public MaterialAdapter(Context context, List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materielList) {
        this.context = context;
        this.materielList = materielList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MaterielHolder) {
            final MaterielHolder materielHolder = (MaterielHolder) holder;
            final FmFinishRequestBean.FmOrderMaterielDtoListBean materielBean = materielList.get(position);

            // The spacer under a row is hidden only on the last row, so in a list of three, rows 0
            // and 1 keep their spacers.
            if (position == materielList.size() - 1) {
                materielHolder.spaceView.setVisibility(View.GONE);
            } else {
                materielHolder.spaceView.setVisibility(View.VISIBLE);
            }
            if (materielBean != null) {
                materielHolder.nameText.setText(materielBean.getMaterielMemo());
                materielHolder.priceText.setText(context.getString(R.string.fm_material_price)
                        + materielBean.getMaterielPrice());
            }

            // Each bind replaces the delete button's click listener, so the handler always refers
            // to the position of the current bind.
            materielHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showConfirm(context, context.getString(R.string.fm_material_confirm_delete),
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    materielList.remove(position);
                                    // notifyDataSetChanged rebinds every row, which refreshes the
                                    // positions captured by the delete handlers after entries
                                    // shift down.
                                    notifyDataSetChanged();
                                    // Removing the only remaining entry triggers doDeleteRefresh,
                                    // so the listener must be registered before that can happen.
                                    if (materielList.size() == 0) {
                                        listener.doDeleteRefresh();
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows.
        return materielList != null && materielList.size() > 0 ? materielList.size() : 0;
    }

    class MaterielHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceText;
        TextView deleteText;
        private Space spaceView;

        public MaterielHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_materiel_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_meterail_price);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            spaceView = (Space) itemView.findViewById(R.id.space_add_material_space);
        }


    }

    /**
     * Lets the owner react once deletions have removed every material from the list.
     */
    public interface MaterialAdapterListener {
        void doDeleteRefresh();
    }

}
