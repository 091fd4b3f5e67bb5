/*
 * Shows a grid of photo attachments, optionally followed by one trailing "add photo" tile, with
 * the grid never longer than maxCount cells. The photo list is the caller's own list object. In
 * delete mode, each photo cell shows an icon that removes that photo from this list and refreshes
 * the grid, so the caller sees the removal too. getCount, getItem and getView all use the same
 * test to decide which position is the add tile.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.quality.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<AttachBean> photos;
    /**
     * When true, getView shows a delete icon on every photo cell; the setter refreshes the grid
     * right away.
     */
    private boolean deleteMode;

    /**
     * Changing this flag does not refresh the grid, so call it before the adapter is attached or
     * follow it with notifyDataSetChanged.
     */
    private boolean hasAddItem;
    private final int maxCount;

    public PhotoGridAdapter(Context context, ArrayList<AttachBean> photos, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public void setHasAddItem(boolean hasAddItem) {
        this.hasAddItem = hasAddItem;
    }

    @Override
    public int getCount() {
        // Example with maxCount 9: 3 photos and the add tile give 4 cells; 9 photos give 9 cells
        // and no add tile; 12 photos are clamped to 9 cells.
        int count = photos.size();
        if (hasAddItem && count < maxCount) {
            count++;
        } else if (count >= maxCount) {
            count = maxCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int count = getCount();
        // With the add tile shown (on and below maxCount), the last position returns null instead
        // of a photo.
        if (hasAddItem && photos.size() < maxCount && position == --count) {
            return null;
        }
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new cell view is inflated on every call and convertView is not reused, so no state
        // carries over from a recycled cell.
        convertView = inflater.inflate(R.layout.qm_item_photo_more, null);

        PhotoViewHolder holder = new PhotoViewHolder();
        holder.image = (ImageView) convertView.findViewById(R.id.img_item);
        holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);

        int count = getCount();
        // The add tile is the last position, and only while there are fewer photos than maxCount;
        // with 3 photos and maxCount 9, position 3 is the add tile.
        if (hasAddItem && photos.size() < maxCount && position == --count) {

            holder.deleteIcon.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.qm_ic_take_photo);

        } else {
            AttachBean bean = photos.get(position);
            // Only values that pass the path or URL check are loaded; anything else shows the
            // error image.
            if (StringUtils.isPath(bean.getUrl()) || StringUtils.isUrl(bean.getUrl())) {
                ImageManager.displayImageOnly(context, bean.getUrl(), holder.image);
            } else {
                holder.image.setImageResource(R.drawable.pc_common_load_image_error);
            }
            if (deleteMode) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!photos.isEmpty()) {
                            // The position captured when the cell was built is removed from the
                            // shared list, and the refresh then rebuilds every cell with new
                            // positions.
                            photos.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    class PhotoViewHolder {
        private ImageView image;
        private ImageView deleteIcon;
    }
}
