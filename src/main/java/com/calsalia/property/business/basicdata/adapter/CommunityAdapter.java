/*
 * Shows community records in a RecyclerView, one row per entry. Each row shows the community name
 * with a suffix chosen by region type, an optional VIP icon, and a LoadingButton whose state
 * follows the record's status. onCreateViewHolder hands off to createCommunityViewHolder, which
 * inflates the row layout, and onBindViewHolder casts the holder and passes it to bindItem. Taps
 * on a row's button go to the OnItemClickListener as a position. The constructor keeps the
 * caller's list reference, so the row count and bound data follow whatever that list holds when
 * the RecyclerView asks.
 */
package com.calsalia.property.business.basicdata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.crm.widget.LoadingButton;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CommunityInfo.DataBean.RegionlistBean> communities;
    private OnItemClickListener listener;

    public CommunityAdapter(Context context, List<CommunityInfo.DataBean.RegionlistBean> communities, OnItemClickListener listener) {
        this.context = context;
        this.communities = communities;
        this.listener = listener;
    }

    public CommunityViewHolder createCommunityViewHolder(ViewGroup parent, int viewType) {
        return new CommunityViewHolder(
                LayoutInflater.from(this.context).inflate(
                        R.layout.item_update_community, parent, false));
    }

    public void bindItem(CommunityViewHolder holder, final int position) {
        CommunityInfo.DataBean.RegionlistBean communityItem = communities.get(position);
        // Region type picks the name suffix. For example, type 3 gives "name(FM)", types 4 and 5
        // each get their own suffix even though they are tested out of order, and any value
        // outside 0 to 6 shows the bare name.
        int regiontype = communityItem.getRegiontype();
        // The icon is hidden first because holders are recycled. A row once bound as a VIP type 1
        // entry would otherwise keep the icon when it is reused for another type.
        holder.vipView.setVisibility(View.GONE);
        if (regiontype == 0) {
            holder.nameText.setText(communityItem.getCommunityname() + "(RBA)");
        } else if (regiontype == 1) {
            holder.nameText.setText(communityItem.getCommunityname() + "(CRM)");
            // The VIP icon is only shown for type 1; every other type keeps it hidden.
            if ("true".equals(communityItem.getIsVipData())) {
                holder.vipView.setVisibility(View.VISIBLE);
            } else {
                holder.vipView.setVisibility(View.GONE);
            }
        } else if (regiontype == 2) {
            holder.nameText.setText(communityItem.getCommunityname() + "(电梯)");
        } else if (regiontype == 3) {
            holder.nameText.setText(communityItem.getCommunityname() + "(FM)");
        } else if (regiontype == 5) {
            holder.nameText.setText(communityItem.getCommunityname() + "(计量表)");
        }  else if (regiontype == 4) {
            holder.nameText.setText(communityItem.getCommunityname() + "(地产返修)");
        } else if (regiontype == 6) {
            holder.nameText.setText(communityItem.getCommunityname() + "(二维码)");
        } else {
            holder.nameText.setText(communityItem.getCommunityname());
        }
        // The listener gets the position captured at bind time, not the holder's current adapter
        // position. The index stays in step with the list only while rows are rebound after each
        // change.
        holder.commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // Status sets the button state: 0 is PRELOAD, 1 or 2 is LOADING, 3 is FAILURE, and every
        // other value is SUCCESS. Only that last case hides updateView, so status 4 shows a
        // success button with no update view.
        int status = communityItem.getStatus();
        if (status == 0) {
            holder.updateView.setVisibility(View.VISIBLE);
            holder.commitButton.setStatus(LoadingButton.LoadStatus.PRELOAD);
        } else if (status == 1 || status == 2) {
            holder.updateView.setVisibility(View.VISIBLE);
            holder.commitButton.setStatus(LoadingButton.LoadStatus.LOADING);
        } else if (status == 3) {
            holder.updateView.setVisibility(View.VISIBLE);
            holder.commitButton.setStatus(LoadingButton.LoadStatus.FAILURE);
        } else {
            holder.commitButton.setStatus(LoadingButton.LoadStatus.SUCCESS);
            holder.updateView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommunityViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommunityViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return communities != null ? communities.size() : 0;
    }

    /**
     * Holds the four child views found once in the row layout, so bindItem can set them without
     * looking them up on each bind.
     */
    class CommunityViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View updateView;
        LoadingButton commitButton;
        ImageView vipView;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_off_line_text);
            updateView = itemView.findViewById(R.id.isupdate_item);
            vipView = (ImageView) itemView.findViewById(R.id.iv_item_update_community_vipChange);
            commitButton = (LoadingButton) itemView.findViewById(R.id.btn_commit);
        }
    }

    /**
     * Implemented by the caller to learn which row's button was tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
