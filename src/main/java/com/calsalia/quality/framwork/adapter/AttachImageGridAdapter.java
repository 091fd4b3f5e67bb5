/*
 * Backs a photo grid over an attachment list held by reference. It shows each attachment and,
 * while there are fewer than maxCount, one trailing placeholder cell. The placeholder's image
 * depends on the required, requiredType and mustFill flags. A delete icon removes its item from
 * that same list and refreshes the grid, so the caller's list changes too.
 */
package com.calsalia.quality.framwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.quality.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;

/**
 * Description GridView图片列表
 */
public class AttachImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference: deletions here change the caller's list, and the caller's own changes
     * show up after notifyDataSetChanged.
     */
    private final ArrayList<AttachBean> attachments;
    /**
     * Upper bound on the number of cells; with maxCount or more attachments the placeholder
     * disappears.
     */
    private final int maxCount;
    private final AbsListView.LayoutParams itemLayoutParams;
    /**
     * When true, attachment cells show a delete icon wired to remove that item.
     */
    private boolean deletable;
    /**
     * Switches the placeholder to a required-style image; requiredType then picks which one, and
     * only 10 and 6 have images here.
     */
    private boolean required;
    private int requiredType;
    private boolean showAddButton = true;
    /**
     * Read only when requiredType is 6, to choose between its must-fill and optional images.
     */
    private boolean mustFill;//是否必填

    public AttachImageGridAdapter(Context context, ArrayList<AttachBean> attachments, int maxCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachments = attachments;
        this.maxCount = maxCount;

        int itemWH = Util.dip2px(95);// 获取每个条目的宽高
        // Square cells 95 dp on each side, converted to pixels once and shared by every cell.
        itemLayoutParams = new AbsListView.LayoutParams(itemWH, itemWH);// 设置每个条目的宽高
    }

    @Override
    public int getCount() {
        // Example with maxCount 9: 3 attachments give 4 cells, the last one the placeholder; 9 or
        // 12 attachments give 9, so there is no placeholder and items past the ninth are not
        // shown.
        int size = attachments.size();
        if (size < maxCount) {
            size++;
        } else {
            size = maxCount;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the placeholder position, which has no attachment behind it.
        return attachments.size() - 1 >= position ? attachments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call instead of reusing convertView; with a null parent
        // the layout root's size is dropped, so the fixed size is set on the next line.
        View view = inflater.inflate(R.layout.qm_item_photos, null);
        view.setLayoutParams(itemLayoutParams);// 将条目宽高填充到布局

        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.img_item);
        holder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        // Positions below the list size are attachments; the position just past the end is the
        // placeholder.
        if (attachments.size() > position) {
            AttachBean attach = attachments.get(position);
            // Only values that look like a local path or a URL go to the image loader; anything
            // else shows the error image.
            if (StringUtils.isPath(attach.getUrl()) || StringUtils.isUrl(attach.getUrl())) {
                ImageManager.displayImageOnly(context, attach.getUrl(), holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.pc_common_load_image_error);
            }
            if (deletable) {
                holder.deleteView.setVisibility(View.VISIBLE);
                // position is captured when the cell is built; notifyDataSetChanged rebuilds every
                // cell, so the remaining cells pick up their new positions.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!attachments.isEmpty()) {
                            attachments.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // The placeholder never offers delete.
            holder.deleteView.setVisibility(View.GONE);
            if (required) {
                if (requiredType == 10) {
                    holder.imageView.setImageResource(R.drawable.qm_img_photo_mustfill_10);
                } else if (requiredType == 6) {
                    if (mustFill) {
                        holder.imageView.setImageResource(R.drawable.qm_img_photo_mustfill_6);
                    } else {
                        holder.imageView.setImageResource(R.drawable.qm_img_photo_selectfill_6);
                    }
                }
            } else {
                // Without required, the placeholder is the plain add-photo image.
                holder.imageView.setImageResource(R.drawable.qm_ic_add_camera_photo);
            }
        }
        return view;
    }

    class ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;
    }
}
