/*
 * Adapts a list of image path strings to an AdapterView, one image per row. getView recycles rows
 * and caches each row's ImageView in a holder stored in the view tag. A string that StringUtils
 * accepts as a path or URL is loaded through ImageManager. Any other string gets the error
 * drawable.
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
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class PhotoItemAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The list is kept by reference, not copied. Changes the caller makes to it appear after
     * notifyDataSetChanged, and the list must not change size between that call and the next
     * layout.
     */
    private final List<String> paths;

    public PhotoItemAdapter(Context context, List<String> paths) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null path list is replaced by an empty list, so getCount returns 0 instead of
        // throwing.
        this.paths = paths != null ? paths : new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Recycled views keep their holder in the tag, so findViewById runs only once per inflated
        // view.
        if (convertView == null) {
            // Inflating with a null parent ignores the layout parameters of the item layout's
            // root, so the row gets the AdapterView's default parameters.
            convertView = inflater.inflate(R.layout.qm_problem_list_photo_item, null);
            convertView.setTag(new PhotoHolder(convertView));
        }

        PhotoHolder h = (PhotoHolder) convertView.getTag();

        String path = paths.get(i);

        // Anything that is neither a file path nor a URL shows the error image. Setting the image
        // on both branches also clears whatever picture the recycled view showed before.
        if (StringUtils.isPath(path) || StringUtils.isUrl(path)) {

            ImageManager.displayImageOnly(context, path, h.imageView);

        } else {
            h.imageView.setImageResource(R.drawable.pc_common_load_image_error);
        }

        return convertView;
    }

    /**
     * Caches the ImageView with id img_item, so a recycled row needs no new lookup.
     */
    class PhotoHolder {
        final ImageView imageView;

        PhotoHolder(View view) {
            this.imageView = (ImageView) view.findViewById(R.id.img_item);
        }
    }
}
