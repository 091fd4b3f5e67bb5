/*
 * Backs a photo grid with a list of AccessBean entries, optionally followed by one placeholder
 * cell for adding a photo. getCount appends the placeholder only while the list holds fewer than
 * maxCount entries. getView inflates a new cell on every call and shows either an entry's image
 * with a delete button or the placeholder icon. Deleting removes the entry from the same list
 * object passed to the constructor, then refreshes the grid, so the caller's list shrinks too.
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
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class AccessPhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private int maxCount;
    private boolean showAddButton;
    private List<AccessBean> accessList;

    public AccessPhotoAdapter(Context context, List<AccessBean> accessList, int maxCount, boolean showAddButton) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.accessList = accessList;
        this.maxCount = maxCount;
        this.showAddButton = showAddButton;
    }

    @Override
    public int getCount() {
        int count = accessList.size();
        if (showAddButton) {
            // With maxCount 9: 3 entries give 4 cells, the fourth being the add cell; 9 entries
            // give 9 cells and no add cell; 12 entries are clamped to 9 cells.
            count = count < maxCount ? (count + 1) : maxCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, e.g. with 3 entries position 3 returns null.
        return accessList.size() - 1 >= position ? accessList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = new ViewHolder();
        // convertView is ignored and a new view is inflated on every call, so the holder is never
        // reused.
        convertView = inflater.inflate(R.layout.item_photos_new, null);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.img_item_new);
        viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.item_photos_iv_delete);
        // Any position at or past the list size is the add placeholder.
        if (accessList.size() > position) {
            AccessBean bean = accessList.get(position);
            // A null entry leaves the inflated cell at its layout defaults.
            if (bean != null) {
                //显示图片
                ImageManager.displayImage(context, bean.getPath(), viewHolder.image);

                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time; notifyDataSetChanged rebinds every
                        // cell so the remaining ones get their shifted positions.
                        accessList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            viewHolder.image.setImageResource(R.drawable.crm_ic_report_photo);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView image;
        private ImageView deleteButton;
    }


}
