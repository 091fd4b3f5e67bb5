/*
 * Supplies grid cells for attached photos with an optional add cell placed first, at position 0.
 * The showAdd flag decides whether that leading cell exists, and it shifts every photo position by
 * one. When editing is enabled, a photo's delete icon removes the entry from the list passed to
 * the constructor and forces showAdd back on. getCount caps the cells at maxCount.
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AttachBean> attachments;
    private Context context;
    private int maxCount;
    /**
     * Only controls whether bindPhoto shows delete icons and attaches their click handlers, and it
     * is read when a cell is bound.
     */
    private boolean editable;
    private boolean showAdd;

    public PhotoGridAdapter(Context context, ArrayList<AttachBean> list, int max) {
        this.context = context;
        maxCount = max;
        inflater = LayoutInflater.from(context);
        attachments = list;
        // The add cell starts shown for a null or empty list or for fewer than 20 photos, and this
        // check does not use maxCount.
        if (CollectionUtils.isEmpty(list) || list.size() < 20) {
            showAdd = true;
        } else {
            showAdd = false;
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        // Refreshes at once, because turning the add cell on or off changes both the count and the
        // index of every photo.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = attachments.size();
        // Example: with maxCount 20, showAdd on and five photos, there are six cells. With showAdd
        // off the count is the list size, and any list at or above maxCount is capped to maxCount.
        if (showAdd && size < maxCount) {
            size++;
        } else if (size >= maxCount) {
            size = maxCount;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        if (showAdd) {
            // With the add cell shown, position 0 has no item and position i maps to attachment
            // i-1.
            return i == 0 ? null : attachments.get(i - 1);
        } else {
            return attachments.get(i);
        }
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.fm_item_photos_new,null);
        PhotoGridHolder holder = new PhotoGridHolder();
        holder.photoView = itemView.findViewById(R.id.img_item_new);
        holder.deleteView = itemView.findViewById(R.id.item_photos_iv_delete);
        if (showAdd) {
            // The add cell hides its delete icon and shows the fixed add image.
            if (position == 0) {
                holder.deleteView.setVisibility(View.GONE);
                holder.photoView.setImageResource(R.drawable.fm_icon_photo_limit_20);
            } else {
                bindPhoto(position,holder,attachments.get(position-1));
            }
        } else {
            bindPhoto(position,holder,attachments.get(position));
        }
        return itemView;
    }

    private void bindPhoto(final int position, PhotoGridHolder holder, AttachBean bean) {
        // Only values that StringUtils accepts as a local path or a URL are loaded; anything else
        // shows the error image.
        if (StringUtils.isPath(bean.getUrl()) || StringUtils.isUrl(bean.getUrl())) {
            ImageManager.displayImageOnly(context,
                    bean.getUrl(), holder.photoView);
        } else {
            holder.photoView.setImageResource(R.drawable.pc_common_load_image_error);
        }
        if (editable) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position was captured when the row was bound, so it is read again
                    // through the showAdd offset at the time of the click.
                    if (!attachments.isEmpty()) {
                        // 显示添加按钮时第0项为添加按钮，图片下标需减一
                        attachments.remove(showAdd ? position - 1 : position);
                        // Removing a photo always frees a slot, so the add cell is turned back on
                        // before the refresh.
                        if (!showAdd) {
                            showAdd = true;
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    class PhotoGridHolder {
        private ImageView photoView;
        private ImageView deleteView;
    }

}
