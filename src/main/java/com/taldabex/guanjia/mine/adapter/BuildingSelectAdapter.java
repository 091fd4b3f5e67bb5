/*
 * Shows a list of buildings in a RecyclerView, one row per building with its name, a unit summary
 * line and an arrow. onCreateViewHolder builds rows through createHolder and onBindViewHolder
 * fills them through bindHolder. Tapping a row passes the holder and its position to the listener
 * given at construction. The ownOnly flag, also fixed at construction, decides whether the summary
 * compares the unit total with getUnitBindCount or with getOwnBindCount.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;

import java.util.List;

public class BuildingSelectAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. getItemCount treats null as an empty list, and bindHolder reads it only
     * for positions below that count.
     */
    private List<BuildingInfoBean> buildings;
    private Context context;
    private GJBaseRecyclerViewAdapter.OnItemClickListener listener;
    /**
     * False builds the summary from the building's bind count across all units; true builds it
     * from the count bound to the user themselves.
     */
    private boolean ownOnly = false;

    public BuildingSelectAdapter(Context context, List<BuildingInfoBean> buildings,
                                 GJBaseRecyclerViewAdapter.OnItemClickListener listener, boolean ownOnly) {
        this.context = context;
        this.buildings = buildings;
        this.listener = listener;
        this.ownOnly = ownOnly;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast holds because createHolder is the only place rows are created and the adapter
        // has a single view type.
        bindHolder((BuildingViewHolder) viewholder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BuildingViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_building, parent, false);
        BuildingViewHolder holder = new BuildingViewHolder(view);
        return holder;
    }

    public void bindHolder(final BuildingViewHolder holder, final int position) {
        final BuildingInfoBean entity = buildings.get(position);
        holder.nameText.setText(entity.getBuildingName());

        // A building with no units gets the fixed zero-unit text in both modes, so the bind counts
        // are never read for it.
        if (entity.getUnitTotal() == 0) {
            holder.descText.setText("共0个单元");
        } else {
            if (!ownOnly) {
                // Example with 10 units: a bind count of 0 or less shows the none-assigned text,
                // 10 or more shows the all-assigned text, and 4 shows 10 - 4 = 6 units still
                // unassigned.
                if (entity.getUnitBindCount() <= 0) {
                    holder.descText.setText(String.format("共%d个单元，均未分派管家", entity.getUnitTotal()));
                } else if (entity.getUnitBindCount() >= entity.getUnitTotal()) {
                    holder.descText.setText(String.format("共%d个单元，已全部分派管家", entity.getUnitTotal()));
                } else {
                    holder.descText.setText(String.format("共%d个单元，%d个单元未分派管家",
                            entity.getUnitTotal(), entity.getUnitTotal() - entity.getUnitBindCount()));
                }

            } else {
                // Example with 8 units: an own count of 8 or more shows the all-mine text, while 3
                // shows 3 units handled by the user. An own count of 0 also lands in the second
                // branch and shows 0.
                if (entity.getOwnBindCount() >= entity.getUnitTotal()) {
                    holder.descText.setText(String.format("共%d个单元，本人全部负责", entity.getUnitTotal()));
                } else {
                    holder.descText.setText(String.format("共%d个单元，本人负责%d个单元",
                            entity.getUnitTotal(), entity.getOwnBindCount()));
                }
            }
        }

        // The arrow is made visible on every bind, so a reused row always shows it.
        holder.arrow.setVisibility(View.VISIBLE);

        // The click handler captures the position this row had when bound, and it is a no-op when
        // no listener was supplied.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return buildings == null ? 0 : buildings.size();
    }

    /**
     * Its fields are private, but the enclosing adapter can still read them because the class is
     * nested.
     */
    static class BuildingViewHolder extends RecyclerView.ViewHolder {

        private final ImageView arrow;
        private TextView nameText;
        private TextView descText;

        public BuildingViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_building_name);
            descText = (TextView) itemView.findViewById(R.id.tv_building_desc);
            arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
