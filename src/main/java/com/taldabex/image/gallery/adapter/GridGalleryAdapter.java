/*
 * Shows photos in a grid with a checkbox per cell and lets the user check at most total of them.
 * setPhotoeInfos replaces the photo list, marks photos whose paths appear in checkedPath, reports
 * them to the OnCheckedListener, then redraws. Each click on an image or checkbox goes through the
 * onClick inner class, which flips the PhotoInfo's checked flag, keeps checkedList in step,
 * notifies the listener and redraws. The checked state lives on the PhotoInfo objects, and getView
 * only mirrors it.
 */
package com.taldabex.image.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.taldabex.image.R;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.selvevio.image.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class GridGalleryAdapter extends BaseAdapter {

    private List<PhotoInfo>  photoInfos   = new ArrayList<>();
    private Context          context;
    /**
     * Largest number of photos that may be checked at the same time.
     */
    private int              total;
    private OnCheckedListener onCheckedListener;
    /**
     * Currently checked photos, appended as they are checked; this same list instance goes to the
     * listener on every change.
     */
    private List<PhotoInfo>  checkedList = new ArrayList<>();
    /**
     * Paths to preselect; the constructor swaps this empty list for the caller's list, which
     * setCheckedInfos clears after use.
     */
    private List<String>     checkedPath = new ArrayList<>();

    public GridGalleryAdapter(Context context, int total, List<String> checkedPath,
                              OnCheckedListener onCheckedListener) {
        this.context = context;
        this.total = total;
        this.checkedPath = checkedPath;
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public int getCount() {
        return photoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return photoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated cell and kept in its tag, so recycled cells skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_images_grid, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.grid_item_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PhotoInfo photoInfo = photoInfos.get(position);
        viewHolder.checkBox.setChecked(photoInfo.isChecked());
        ImageManager.displayImage(context, photoInfo.getPath(), viewHolder.imageView);
        // Listeners are attached again on every bind because a recycled cell may now show a
        // different position.
        viewHolder.imageView.setOnClickListener(new onClick(position));
        viewHolder.checkBox.setOnClickListener(new onClick(position));
        return convertView;
    }

    /**
     * 设置已经选择的照片信息
     */
    public void setCheckedInfos(){
        for(int i=0;i<checkedPath.size();i++) {
            for (int j = 0; j < photoInfos.size(); j++) {
                PhotoInfo info = photoInfos.get(j);
                if (info.getPath().equals(checkedPath.get(i))) {
                    info.setChecked(true);
                    checkedList.add(info);
                }
            }
        }
        // Runs only when there were paths to apply; clearing them afterwards means a later
        // setPhotoeInfos call doesn't add the same photos to checkedList again.
        if(checkedPath.size()>0) {
            onCheckedListener.notifyChecked(checkedList);
            checkedPath.clear();
        }
    }

    public void setPhotoeInfos(List<PhotoInfo> photoInfos) {
        this.photoInfos.clear();
        this.photoInfos.addAll(photoInfos);
        // Preselection runs before the refresh, so the first draw already shows those boxes
        // ticked.
        setCheckedInfos();
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private ImageView imageView;
        private CheckBox  checkBox;
    }

    public interface OnCheckedListener {
        public void notifyChecked(List<PhotoInfo> checkedInfos);
    }

    public class onClick implements View.OnClickListener {
        private int position;

        public onClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            PhotoInfo photoInfo = photoInfos.get(position);
            // Below the limit a click toggles freely; at the limit it can only uncheck. With total
            // 3 and three photos checked, clicking a fourth changes nothing, though the listener
            // is still notified and the grid redrawn.
            if (checkedList.size() < total) {
                if (photoInfo.isChecked()) {
                    photoInfo.setChecked(false);
                    checkedList.remove(photoInfo);
                } else {
                    photoInfo.setChecked(true);
                    checkedList.add(photoInfo);
                }
            } else {
                if (checkedList.contains(photoInfo)) {
                    photoInfo.setChecked(false);
                    checkedList.remove(photoInfo);
                }
            }
            onCheckedListener.notifyChecked(checkedList);
            notifyDataSetChanged();
        }
    }
}
