/*
 * Supplies grid cells that show attachment photos, followed by one upload placeholder while there
 * is room for more. getCount decides how many cells exist, and getView shows a loaded image for a
 * position that has an attachment or the placeholder otherwise. Every cell is a square sized from
 * the screen density.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

public class AttachPhotoAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<AttachBean> attachments;

    private int maxCount;

    private AbsListView.LayoutParams itemParams;

    public AttachPhotoAdapter(Context context, List<AttachBean> list, int count) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        attachments = list;
        maxCount = count;
        if (maxCount >=4) {
            // The cell is 66 times the density factor in both width and height, whichever way the
            // count check goes.
            int width = (int) (ApplicationProxy.getSingleInstance().getDesity() * 66);
            itemParams = new AbsListView.LayoutParams(width,width);
        } else {
            int width = (int) (ApplicationProxy.getSingleInstance().getDesity() * 66);
            itemParams = new AbsListView.LayoutParams(width, width);
        }
    }


    @Override
    public int getCount() {
        // Example: with maxCount 4 and two attachments, three cells appear: positions 0 and 1 are
        // photos and position 2 is the placeholder. With four or more attachments the count stops
        // at 4, so attachments past the limit are never shown and no placeholder appears.
        int length = attachments.size();
        if (length < maxCount)
            return length + 1;
        else
            return maxCount;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for the trailing placeholder position, because it has no attachment behind
        // it.
        return attachments.size() - 1 >= i ? attachments.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view and does not use convertView, so no holder is stored as
        // a tag.
        View itemView = inflater.inflate(R.layout.fm_second_item_photos, null);
        itemView.setLayoutParams(itemParams);
        AttachPhotoHolder holder = new AttachPhotoHolder();
        holder.photoView = (ImageView) itemView.findViewById(R.id.img_item);
        holder.countView = (TextView) itemView.findViewById(R.id.item_photos_tvNum);

        // A position inside the attachment list loads that image and hides the count text. The
        // position past the end is the placeholder, which shows the upload image and the count
        // text.
        if (attachments.size() > position) {
            AttachBean bean = attachments.get(position);
            ImageManager.displayImage(context,bean.getUrl(),holder.photoView);
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.photoView.setImageResource(R.drawable.upload_img);
            holder.countView.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

    class AttachPhotoHolder {

        private ImageView photoView;

        private TextView countView;


    }

}
