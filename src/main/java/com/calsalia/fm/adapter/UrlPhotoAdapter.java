/*
 * Supplies grid cells showing images from a list of URL strings, followed by one upload
 * placeholder while there is room below maxCount. Every cell is a square sized from the screen
 * density and is inflated afresh on each call. Positions inside the list load their URL and hide
 * the count text, and the placeholder shows the upload image with the count text.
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

import java.util.List;

public class UrlPhotoAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<String> urls;

    private int maxCount;

    private AbsListView.LayoutParams itemParams;

    public UrlPhotoAdapter(Context context, List<String> list, int count) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        urls = list;
        maxCount = count;
        if (maxCount >=4) {
            // The cell side is 66 times the density factor, whichever way the count check goes.
            int width = (int) (ApplicationProxy.getSingleInstance().getDesity() * 66);
            itemParams = new AbsListView.LayoutParams(width,width);
        } else {
            int width = (int) (ApplicationProxy.getSingleInstance().getDesity() * 66);
            itemParams = new AbsListView.LayoutParams(width, width);
        }
    }


    @Override
    public int getCount() {
        // Example: with maxCount 6 and two URLs, three cells appear and position 2 is the
        // placeholder. With six or more URLs the count stops at 6 and no placeholder appears.
        int length = urls.size();
        if (length < maxCount)
            return length + 1;
        else
            return maxCount;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for the placeholder position after the last URL.
        return urls.size() - 1 >= i ? urls.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each row's views are looked up again on every call.
        View itemView = inflater.inflate(R.layout.fm_second_item_photos, null);
        itemView.setLayoutParams(itemParams);
        UrlPhotoHolder holder = new UrlPhotoHolder();
        holder.photoView = (ImageView) itemView.findViewById(R.id.img_item);
        holder.countView = (TextView) itemView.findViewById(R.id.item_photos_tvNum);

        if (urls.size() > position) {
            String url = urls.get(position);
            ImageManager.displayImage(context,url,holder.photoView);
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.photoView.setImageResource(R.drawable.upload_img);
            holder.countView.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

    class UrlPhotoHolder {

        private ImageView photoView;

        private TextView countView;


    }

}
