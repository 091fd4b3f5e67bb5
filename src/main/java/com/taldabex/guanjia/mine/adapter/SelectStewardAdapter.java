/*
 * Builds a list of stewards, each row showing a name and a round avatar. The base adapter creates
 * rows through createHolder and fills them through convert. convert casts the holder to
 * StewardViewHolder, which only createHolder makes, and passes it to bindViewHolder.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.SelectStewardResp;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class SelectStewardAdapter extends GJBaseRecyclerViewAdapter {

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        // This cast depends on createHolder returning only StewardViewHolder instances.
        bindViewHolder((StewardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectStewardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_select_steward;
    }

    protected void bindViewHolder(StewardViewHolder holder, int position) {
        // Items must be SelectStewardResp.MemberListBean, or this cast throws.
        SelectStewardResp.MemberListBean item = (SelectStewardResp.MemberListBean) getItem(position);
        holder.userName.setText(item.getName());
        // The default avatar is passed both as the placeholder shown while loading and as the
        // image used on failure.
        ImageManager.displayCircleImage(
                mContext,
                item.getAvatar(),
                holder.avatar,
                R.drawable.icon_default_avatar,
                R.drawable.icon_default_avatar
        );
    }

    static class StewardViewHolder extends GJBaseRecyclerViewHolder {
        private ImageView avatar;
        private TextView userName;

        public StewardViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) findViewById(R.id.iv_head_img);
            this.userName = (TextView) findViewById(R.id.tv_user_name);

        }
    }


    /**
     * The row is inflated against the list with attachToRoot false, so it takes its layout's size
     * and the RecyclerView adds it later.
     */
    public StewardViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        StewardViewHolder holder = new StewardViewHolder(v);
        return holder;
    }

}
