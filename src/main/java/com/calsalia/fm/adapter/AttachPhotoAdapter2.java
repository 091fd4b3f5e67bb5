/*
 * Backs a photo grid for a list of attachments, with an optional add tile at position 0 and a
 * delete badge on each photo. The constructor, setAddable and the delete handler in getView all
 * change the addable flag. getCount, getItem and getView read that flag to decide whether list
 * indexes are shifted by one for the add tile. The adapter keeps the caller's list itself, so
 * removals made here show up in the caller's reference and in getAttachList.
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

public class AttachPhotoAdapter2 extends BaseAdapter{
	/**
     * 最多显示张数，默认21张
     */
    private int maxCount = 21;

    /**
     * 是否可添加图片
     */
    private boolean addable;

    /**
     * 调用方是否允许添加图片
     */
    private boolean allowAdd;
    
    /**
     * 是否可删除图片
     */
    private boolean deletable;

    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in, not a copy; delete clicks remove from it directly.
     */
    private ArrayList<AttachBean> attachList;
    private Context context;

    public AttachPhotoAdapter2(Context context, ArrayList<AttachBean> attachList, boolean addable, boolean deletable){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.attachList = attachList;
        this.addable = addable;
        // allowAdd keeps the caller's original wish, so the delete handler can restore adding
        // after the constructor or setAddable has turned it off.
        this.allowAdd = addable;
        this.deletable = deletable;
        // 已有20张及以上时不可再添加，否则按调用方是否允许添加
        if (!CollectionUtils.isEmpty(attachList) && attachList.size() >= 20) {
			// Example: 20 attachments with addable true leave addable false, so getCount reports
			// 20 and position 0 shows the first photo. With 19 attachments the add tile stays and
			// 20 rows are reported.
			this.addable = false;
		} else {
			this.addable = addable;
		}
    }

    /**
     * 设置是否可添加图片
     */
    public void setAddable(boolean addable){
        this.addable = addable;
        // Toggling the flag shifts every index by one, so the whole grid is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        // With the add tile the count is size plus one, but only while size is below maxCount;
        // otherwise it is clamped to maxCount. Example: 5 photos with the add tile give 6 rows; 25
        // photos give 21.
        int count = attachList.size();
        if (addable && count < maxCount){
            count++;
        }else {
        	if(count >= maxCount){
        		count = maxCount;
        	}
        }
        return count;
    }

    /**
     * Returns null for the add tile; otherwise the index is shifted back by one while the add tile
     * is present.
     */
    @Override
    public Object getItem(int position){
        // 可以加的
        return addable ? (position == 0 ? null : attachList.get(position - 1)) : attachList.get(position);
    }
    
    public ArrayList<AttachBean> getAttachList() {
		return attachList;
	}

	@Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // A fresh row is inflated on every call and convertView is not reused, so no state from
        // another row carries over.
        convertView = inflater.inflate(R.layout.fm_item_photos_new, null);

        ViewHolder holder = new ViewHolder();

        holder.photoView = (ImageView)convertView.findViewById(R.id.img_item_new);
        holder.deleteView = (ImageView)convertView.findViewById(R.id.item_photos_iv_delete);
        // The add tile gets no delete badge and a fixed placeholder image.
        if(addable && position == 0){
            holder.deleteView.setVisibility(View.GONE);
            holder.photoView.setImageResource(R.drawable.fm_icon_photo_limit_20);
        }else{
        	AttachBean attach;
        	// The index shift mirrors getItem: with the add tile, position 1 is attachList index
        	// 0.
        	if (addable) {
        		attach = attachList.get(position - 1);
			}else {
				attach = attachList.get(position);
			}
            // Only values StringUtils accepts as a local path or a URL go to the image loader;
            // anything else shows the error drawable.
            if (StringUtils.isPath(attach.getUrl()) || StringUtils.isUrl(attach.getUrl())) {
				ImageManager.displayImageOnly(context, attach.getUrl(), holder.photoView);
			} else {
				holder.photoView.setImageResource(R.drawable.pc_common_load_image_error);
			}
            
            if(deletable){
                holder.deleteView.setVisibility(View.VISIBLE);
                // The listener captures the position from this bind; after a removal,
                // notifyDataSetChanged rebuilds the rows so new listeners carry the updated
                // positions.
                holder.deleteView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                    	// The empty check prevents a remove on an empty list. The index is
                    	// computed from addable as it is at click time, not at bind time.
                    	if(!attachList.isEmpty()){
                    		attachList.remove(addable ? position - 1 : position);
        					if(!addable){
        						// Removing a photo turns adding back on when the caller allows
        						// adding, even if it was turned off by setAddable.
        						addable = allowAdd;
        					}
        					// Redraw so the count and the index shift match the shorter list.
        					notifyDataSetChanged();
                    	}
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Holds the two image views found in the row; it is filled on each call and never stored as
     * the view's tag.
     */
    class ViewHolder{
        private ImageView photoView;
        private ImageView deleteView;
    }
}
