/*
 * Supplies grid cells for photos that can be removed, with an optional trailing add placeholder.
 * getCount adds that placeholder only when showAddButton is set and there is room below maxCount.
 * Tapping a photo's delete icon removes the entry from the list passed to the constructor, which
 * is the same list object, then refreshes the grid and then tells the registered
 * PhotoDeleteListener which position was removed.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.fm.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

public class PhotoEditAdapter extends BaseAdapter {

    private PhotoDeleteListener listener;

    private Context context;

    private LayoutInflater inflater;

    private List<AttachBean> attachments;

    private int maxCount;

    /**
     * When false, no placeholder cell is counted, and the count equals the list size even if it
     * exceeds maxCount.
     */
    private boolean showAddButton;

    public PhotoEditAdapter(Context context, List<AttachBean> list, int count, boolean show) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        attachments = list;
        maxCount = count;
        showAddButton = show;
    }

    /**
     * 设置删除监听
     */
    public void setListener(PhotoDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example: with maxCount 9, add button shown and three photos, four cells appear and
        // position 3 is the placeholder. With nine or more photos the count stays at 9.
        int length = attachments.size();
        if (!showAddButton)
            return length;
        if (length < maxCount) {
            return length + 1;
        } else {
            return maxCount;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns null for the placeholder position past the last attachment.
        return attachments.size() - 1 >= i ? attachments.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so the delete listener set below belongs only to
        // this row's view.
        PhotoEditHolder holder = new PhotoEditHolder();
        View itemView = inflater.inflate(R.layout.fm_item_photos_new, null);
        holder.photoView = itemView.findViewById(R.id.img_item_new);
        holder.deleteView = itemView.findViewById(R.id.item_photos_iv_delete);

        if (attachments.size() > position) {
            String url = attachments.get(position).getUrl();
            ImageManager.displayImage(context, url, holder.photoView);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list entry is removed before the grid refreshes, so the listener
                    // receives the position of an entry that is already gone from the list.
                    attachments.remove(position);
                    notifyDataSetChanged();
                    if (null != listener) {
                        listener.onDelete(position);
                    }
                }
            });
        } else {
            // The placeholder has no delete icon and shows only the upload image.
            holder.photoView.setImageResource(R.drawable.upload_img);
            holder.deleteView.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * Callback fired after a photo has been removed from the list and the grid has been refreshed.
     */
    public interface PhotoDeleteListener {

        /**
         * 删除
         */
        void onDelete(int position);
    }

    class PhotoEditHolder {

        private ImageView photoView;

        private ImageView deleteView;

    }
}
