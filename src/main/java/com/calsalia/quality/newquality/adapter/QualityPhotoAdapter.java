/*
 * Shows a grid of attached photos, optionally with an add-photo cell at position 0 and a delete
 * button on each photo. The adapter works directly on the caller's AttachBean list: getAttachments
 * returns that same list, and a delete removes from it and then calls notifyDataSetChanged. When
 * the add cell is shown, getItem, getView and the delete handler all shift photo positions by one.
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

public class QualityPhotoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<AttachBean> attachments;
    private final Context context;
    private final boolean showAddButton;
    private final boolean deletable;

    public QualityPhotoAdapter(Context context, ArrayList<AttachBean> attachments, boolean showAddButton, boolean deletable) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachments = attachments;
        this.showAddButton = showAddButton;
        this.deletable = deletable;
    }

    @Override
    public int getCount() {
        int count = attachments.size();
        // Examples: 5 attachments with the add cell give 6 rows, and 10 without it give 10.
        // Thirty-one or more give 31 either way, so with the add cell only the first 30 photos get
        // rows.
        if (showAddButton && count < 31){
            count++;
        } else if (count >= 31){
            count = 31;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // The add cell at position 0 returns null.
        return showAddButton ? i == 0 ? null : attachments.get(i - 1) : attachments.get(i);
    }

    public ArrayList<AttachBean> getAttachments(){
        return attachments;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // between the add cell and photo rows.
        convertView = inflater.inflate(R.layout.qm_item_photo_more_large,null);
        PhotoHolder holder = new PhotoHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
        if (showAddButton && position == 0){
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.qm_ic_take_photo);
        } else {
            AttachBean vo;
            if (showAddButton){
                vo = attachments.get(position - 1);
            } else {
                vo = attachments.get(position);
            }
            // Only a value that StringUtils accepts as a path or URL is loaded through
            // ImageManager; anything else shows the load-error image.
            if (StringUtils.isPath(vo.getUrl()) || StringUtils.isUrl(vo.getUrl())){
                ImageManager.displayImageOnly(context, vo.getUrl(), holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.pc_common_load_image_error);
            }
            if (deletable){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!attachments.isEmpty()){
                            // The position is the one captured at this bind, so the add-cell
                            // offset is applied before removing from the list.
                            // notifyDataSetChanged then makes the grid bind its rows again.
                            attachments.remove(showAddButton ? position - 1 : position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    class PhotoHolder{
        private ImageView imageView;
        private ImageView deleteButton;
    }
}
