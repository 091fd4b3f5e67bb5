/*
 * Shows share images in a RecyclerView, loading each picture bean's URL into an ImageView through
 * ImageManager. Each holder finds its ImageView once when it is created, and each bind sets a new
 * click listener that captures the bean at that position. The listener field is read when a click
 * happens, so a listener set through setClickListener after binding still receives clicks.
 */
package com.taldabex.guanjia.business.service.rewardtask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskSharePictureBean;
import com.taldabex.guanjia.framework.adapter.QDBaseRecyclerViewAdapter;
import com.selvevio.image.manager.ImageManager;

public class RewardTaskShareImageAdapter extends QDBaseRecyclerViewAdapter<
        RewardTaskShareImageAdapter.ViewHolder, RewardTaskSharePictureBean> {
    /**
     * Null until setClickListener is called. Clicks are ignored while it is null.
     */
    private OnImageClickListener clickListener;

    public RewardTaskShareImageAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_share_image, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.share_img_iv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // The bean is final so the click listener below can capture it for this position.
        final RewardTaskSharePictureBean sharePictureBean = getItem(pos);
        ImageManager.displayImage(mContext, sharePictureBean.getImgUrl(), holder.imageView);
        // The listener is reset on each bind so a recycled holder reports the bean it now shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(sharePictureBean);
                }
            }
        });
    }

    public void setClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnImageClickListener {
        void onClick(RewardTaskSharePictureBean bean);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
