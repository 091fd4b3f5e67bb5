/*
 * Backs a photo grid that shows up to maxCount photos plus a trailing upload cell while the count
 * is below that limit. getView draws each stored path or URL through ImageManager, or an error
 * image when the string is neither. In editable mode it shows a delete button that removes the
 * photo from the list passed in and redraws the grid; setEditable switches the mode and refreshes
 * at once.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.sc.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private boolean editable ;
    private List<String> photos ; //任务照片集合
    private int maxCount ; //照片的最大数量
    private Context context;
    private LayoutInflater inflater;

    public PhotoGridAdapter(Context context , List<String> photos , int maxCount) {
        this.context = context ;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos ;
        this.maxCount = maxCount ;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxCount 9 and 3 photos there are 4 cells, the last being the upload cell; at 9 or
        // more photos the count stays at 9 and no upload cell appears.
        if (photos.size() < maxCount) {
            return photos.size() + 1;//加号按钮 吃个位置
        } else {
            return maxCount ;
        }
    }

    @Override
    public Object getItem(int position) {
        // The upload cell and any position past the list give null.
        if(photos.size() - 1 >= position){
            return photos.get(position);
        }
        return null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every call and convertView is ignored, so no state carries
        // over between recycled cells.
        convertView = inflater.inflate(R.layout.sc_item_common_photo, null);
        PhotoViewHolder viewHolder = new PhotoViewHolder() ;
        viewHolder.image = (ImageView)convertView.findViewById(R.id.img_item);
        viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);

        if (photos.size() > position) {
            String path = photos.get(position);
            if (StringUtils.isPath(path)||StringUtils.isUrl(path)) {
                ImageManager.displayImageWithPlaceHolder(context, path, viewHolder.image,R.drawable.pc_common_load_image_error);
            } else {
                viewHolder.image.setImageResource(R.drawable.pc_common_load_image_error);
            }
            if (editable) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!photos.isEmpty()) {
                            // This removes from the caller's own list, using the position captured
                            // when this cell was drawn; the refresh rebinds every cell so
                            // positions line up again.
                            photos.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.image.setImageResource(R.mipmap.sc_upload_photo);
        }
        return convertView;
    }

    class PhotoViewHolder{
        private ImageView image ;
        private ImageView deleteButton ;
    }
}
