/*
 * Builds a list of building units. Each row shows the unit name, a text summary of how many of its
 * rooms have stewards assigned, and an arrow. The ownOnly flag, fixed at construction, chooses
 * between counting all assigned rooms and counting only the current user's. Tapping a row calls
 * the shared item-click listener from the base adapter with the bound holder and position.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.SelectUnitListInfo;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class SelectUnitAdapter extends GJBaseRecyclerViewAdapter {

    private static final String TAG = SelectUnitAdapter.class.getSimpleName();
    /**
     * When true, the summary reports getOwnBindCount. When false, it reports getRoomBindCount
     * across all stewards.
     */
    private boolean ownOnly = false;

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindViewHolder((UnitViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectUnitAdapter(Context context,boolean ownOnly) {
        super(context);
        this.ownOnly = ownOnly;
    }

    @Override
    protected int getItemLayoutID() {

        return R.layout.item_select_unit_normal;
    }

    protected void bindViewHolder(final UnitViewHolder holder, final int position) {
        // Items are read straight from mList and must be SelectUnitListInfo.
        final SelectUnitListInfo info = (SelectUnitListInfo) mList.get(position);
        holder.unitName.setText(info.getUnit());

        // A total of zero is handled first, so neither the "all assigned" nor the "all mine"
        // wording can appear for an empty unit.
        if(info.getRoomTotal() == 0){
            //所有房间个数为0
            holder.unitDesc.setText("共0个房间");
        }else{
            String desc;
            if(!ownOnly){
                // A count of zero or less reads as none assigned, and a count at or above the
                // total reads as all assigned. Otherwise the number of unassigned rooms is total
                // minus bound; for example, a total of 10 with 3 bound shows 7 unassigned.
                if(info.getRoomBindCount() <= 0){
                    desc = String.format("共%d个房间，均未分派管家",info.getRoomTotal());
                }else if(info.getRoomBindCount() >= info.getRoomTotal()){
                    desc = String.format("共%d个房间，已全部分派管家",info.getRoomTotal());
                }else{
                    desc = String.format("共%d个房间，%d个房间未分派管家",info.getRoomTotal(),
                            info.getRoomTotal() - info.getRoomBindCount());
                }
            }else{
                // An own count at or above the total reads as "all mine". Any smaller count,
                // including zero, is printed as is.
                if(info.getOwnBindCount() >= info.getRoomTotal() ){
                    desc = String.format("共%d个房间，本人全部负责",info.getRoomTotal());
                }else{
                    desc = String.format("共%d个房间，本人负责%d个房间",info.getRoomTotal(),
                            info.getOwnBindCount());
                }
            }
            holder.unitDesc.setText(desc);

        }

        // The arrow is always shown, whatever the counts.
        holder.arrow.setVisibility(View.VISIBLE);


        // The listener is set again on every bind so that it reports the position this holder was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(holder, position);
                }

            }
        });
    }

    static class UnitViewHolder extends GJBaseRecyclerViewHolder {
        private TextView unitName;
        private TextView unitDesc;
        private final ImageView arrow;

        public UnitViewHolder(View itemView) {
            super(itemView);
            this.unitName = (TextView) itemView.findViewById(R.id.tv_unit_name);
            this.unitDesc = (TextView) itemView.findViewById(R.id.tv_unit_desc);
            this.arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }


    public UnitViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        UnitViewHolder holder = new UnitViewHolder(v);
        return holder;
    }

}
