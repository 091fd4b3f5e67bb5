/*
 * Shows a list of clearable caches, each row with a name and a LoadingButton whose state follows
 * the bean's numeric status. Taps are not handled here but passed, by row position, to the
 * OnClearClickListener supplied at construction. A row changes state only when its bean's status
 * changes and the row is bound again.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmClearBean;
import com.calsalia.property.crm.widget.LoadingButton;

import java.util.List;

public class CrmClearCacheAdapter extends RecyclerView.Adapter<CrmClearCacheAdapter.ClearCacheViewHolder> {
    private Context context;
    private List<CrmClearBean> items;
    private OnClearClickListener listener;

    public CrmClearCacheAdapter(Context context, List<CrmClearBean> items, OnClearClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ClearCacheViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        ClearCacheViewHolder holder = new ClearCacheViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crm_clear_cache, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClearCacheViewHolder clearCacheViewHolder, final int position) {
        CrmClearBean cacheBean = items.get(position);
        clearCacheViewHolder.nameView.setText(cacheBean.getName());
        clearCacheViewHolder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound; a new listener replaces
                // it on every bind.
                listener.onClearClick(position);
            }
        });
        int status = cacheBean.getStatus();
        // Status maps 0 to PRELOAD, 1 to LOADING and 3 to FAILURE; any other value, for example 2
        // or -1, falls through to SUCCESS.
        if (status == 0) {
            clearCacheViewHolder.clearButton.setStatus(LoadingButton.LoadStatus.PRELOAD);
        } else if (status == 1) {
            clearCacheViewHolder.clearButton.setStatus(LoadingButton.LoadStatus.LOADING);
        } else if (status == 3) {
            clearCacheViewHolder.clearButton.setStatus(LoadingButton.LoadStatus.FAILURE);
        } else {
            clearCacheViewHolder.clearButton.setStatus(LoadingButton.LoadStatus.SUCCESS);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    class ClearCacheViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LoadingButton clearButton;

        public ClearCacheViewHolder(View itemView) {
            // Looks up the name view and the button once per inflated row, so binding does no
            // further lookups.
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_clear_name);
            clearButton = (LoadingButton) itemView.findViewById(R.id.btn_clear_crm);
        }
    }


    public interface OnClearClickListener {
        /***
         * 点击了清理按钮
         * @param position
         */
        void onClearClick(int position);

    }
}
