/*
 * Backs a grid of attachment images over a list held by reference. Depending on two flags, the
 * grid can end with an add cell and can show a delete icon on each image. A delete removes the
 * item from that list, refreshes the grid, and then tells the listener which position was removed.
 */
package com.calsalia.quality.framwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.quality.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

/**
 * Description gridview图片列表
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<AttachBean> attachments;
    private final int maxCount; // 允许最多选择几张
    private OnItemDeleteListener listener;
    /**
     * Both flags can change after construction through their setters; the grid reflects a change
     * only once it rebuilds its cells, such as after notifyDataSetChanged.
     */
    private boolean showAdd, showDelete;

    public ImageGridAdapter(Context context, List<AttachBean> attachments, int maxCount, boolean showAdd) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachments = attachments;
        this.maxCount = maxCount;
        this.showAdd = showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public int getCount() {
        // Example with maxCount 6: with showAdd, 2 attachments give 3 cells and 6 or more give 6;
        // without showAdd the count is the list size, with no cap.
        int size = attachments.size();
        if (showAdd) {
            if (size < maxCount) {
                size++;
            } else {
                size = maxCount;
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the add cell.
        return attachments.size() - 1 >= position ? attachments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder gvHolder = new GridViewHolder();
        // A new view is built on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.qm_item_photos_new, null);

        gvHolder.imageView = (ImageView) view.findViewById(R.id.img_item_new);
        gvHolder.deleteView = (ImageView) view.findViewById(R.id.item_photos_iv_delete);

        if (attachments.size() > position) {
            AttachBean attach = attachments.get(position);
            // A null entry keeps the layout's default image and delete icon.
            if (attach != null) {
                ImageManager.displayImage(context, attach.getUrl(), gvHolder.imageView);
                if (showDelete) {
                    gvHolder.deleteView.setVisibility(View.VISIBLE);
                    gvHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is removed, the grid refreshed, then the position reported,
                            // so the listener sees a list without the item, where position now
                            // holds the item that followed it, if any.
                            attachments.remove(position);
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemDelete(position);
                            }
                        }
                    });
                } else {
                    gvHolder.deleteView.setVisibility(View.GONE);
                }
            }

        } else {
            // Positions at or past the list size, which exist only with showAdd, show the add
            // image and no delete icon.
            gvHolder.imageView.setImageResource(R.drawable.qm_img_push);
            gvHolder.deleteView.setVisibility(View.GONE);
        }
        return view;
    }

    class GridViewHolder {
        private ImageView imageView;
        private ImageView deleteView;
    }

    /**
     * Receives the position removed by a delete click; it is called only when a listener is set.
     */
    interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
