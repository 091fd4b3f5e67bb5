/*
 * Backs a photo grid with a list of AttachBean entries shown by URL, optionally followed by one
 * add-photo placeholder cell while the list holds fewer than maxCount entries. getView inflates a
 * new cell on every call and either loads an entry's image with a delete button or shows the
 * placeholder icon. A delete click removes the entry from the list object passed to the
 * constructor, refreshes the grid, and then reports the removed position to the optional
 * OnDeleteListener.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

/**
 * 附件图片适配器
 */
public class AttachPhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private int maxCount;
    private boolean showAddButton;
    private List<AttachBean> attachList;

    /**
     * When null, deletions still happen but are not reported.
     */
    private OnDeleteListener deleteListener;

    public AttachPhotoAdapter(Context context, List<AttachBean> attachList, int maxCount, boolean showAddButton) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.attachList = attachList;
        this.maxCount = maxCount;
        this.showAddButton = showAddButton;
    }

    @Override
    public int getCount() {
        int count = attachList.size();
        if (showAddButton) {
            // With maxCount 9: 3 entries give 4 cells, the last being the add cell; 9 or more
            // entries give exactly 9 cells and no add cell.
            count = count < maxCount ? (count + 1) : maxCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, e.g. with 3 entries position 3 returns null.
        return attachList.size() - 1 >= position ? attachList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = new ViewHolder();
        // convertView is ignored, so every call inflates and binds a fresh cell.
        convertView = inflater.inflate(R.layout.item_photos_new, null);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.img_item_new);
        viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.item_photos_iv_delete);
        // Positions at or past the list size are the add placeholder.
        if (attachList.size() > position) {
            AttachBean bean = attachList.get(position);
            //显示图片
            ImageManager.displayImage(context, bean.getUrl(), viewHolder.image);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal and refresh happen before the listener runs, so by then the position
                    // names an index that now holds the next entry or none.
                    attachList.remove(position);
                    notifyDataSetChanged();
                    
                    if (deleteListener != null) {
                        deleteListener.onDelete(position);
                    }
                }
            });
        } else {
            // The placeholder shows the add image and hides the delete button.
            viewHolder.image.setImageResource(R.drawable.img_push);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView image;
        private ImageView deleteButton;
    }
    

    /**
     * Receives the index that was just removed from the adapter's list.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
