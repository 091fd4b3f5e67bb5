/*
 * Feeds FolderInfo entries to a list view, one row per folder with its cover image and its name
 * plus photo count. setFolderInfos copies the given list into the adapter's own list and
 * refreshes, and getView reads that list by position, reusing a recycled row when one is passed
 * in.
 */
package com.taldabex.image.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.image.R;
import com.taldabex.image.gallery.bean.FolderInfo;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private List<FolderInfo> folderInfos = new ArrayList<>();
    private LayoutInflater inflater;
    private Context         context;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return folderInfos == null ? 0 : folderInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return folderInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_folder_item, viewGroup, false);
        }
        FolderInfo folderInfo = folderInfos.get(position);
        ImageView folderImage = (ImageView) view.findViewById(R.id.folder_image);
        TextView folderName = (TextView) view.findViewById(R.id.folder_name);
        // Glide loads the cover photo's file path into the row's image view, so a recycled row
        // gets a new request for its new folder.
        Glide.with(context).load(folderInfo.getCoverPhoto().getPath()).into(folderImage);
        // A folder named Camera with 12 photos shows "Camera  (12)", with two spaces before the
        // parenthesis.
        folderName.setText(folderInfo.getFolderName() + "  (" + folderInfo.getPhotoList().size() + ")");
        return view;
    }

    public void setFolderInfos(List<FolderInfo> folderInfos) {
        // Copying the elements means later changes to the caller's list don't reach the adapter
        // until this is called again.
        this.folderInfos.clear();
        this.folderInfos.addAll(folderInfos);
        notifyDataSetChanged();
    }
}
