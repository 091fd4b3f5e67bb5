/*
 * Static helpers that link thumbnail rows to the preview and capture screens. initLlImages fills a
 * LinearLayout with fixed-size thumbnails whose taps call browsePhotos at the tapped index.
 * editPhoto chooses between opening ImagePreviewActivity with deletion enabled and starting
 * GetPhotoActivity through getPhotos. The methods check their context, list and index inputs first
 * and return without action when these are null or out of range.
 */
package com.selvevio.plugin.common.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.util.ArrayList;

/**
 * Description: 图片业务管理类
 */
public class LFImageLayoutManager {

    /**
     * 将图片设置到linearLayout中(主要用于显示)
     */
    public static void initLlImages(final Context context, LinearLayout ll_img_container,
                              final ArrayList<String> imgList) {
        // Hiding first means a null context or empty list leaves the container hidden. Old
        // thumbnails are removed only once there is something to show.
        ll_img_container.setVisibility(View.GONE);
        if (context == null || imgList == null || imgList.isEmpty()) return;
        ll_img_container.setVisibility(View.VISIBLE);

        ll_img_container.removeAllViews();
        // 70 dp and a 7 dp right margin are converted with the density and truncated: at density
        // 1.5 a thumbnail is 105 px and the margin 10 px.
        int imgSize = (int) (70* ApplicationProxy.getSingleInstance().getDesity());//70 dp
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        layoutParams.setMargins(0,0,(int) (7*ApplicationProxy.getSingleInstance().getDesity()),0);
        for (int i = 0; i < imgList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImageOnly(context, imgList.get(i), imageView);
            // The loop counter cannot be captured by the anonymous listener, so the index travels
            // in the view tag and is read back on click.
            imageView.setTag(R.id.pc_image_tag, i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int index = (int) v.getTag(R.id.pc_image_tag);
                    browsePhotos(context, imgList, index);
                }
            });

            ll_img_container.addView(imageView,layoutParams);
        }


    }
    /**
     * 删除照片，页面
     */
    public static void editPhoto(Activity activity,ArrayList<String> imgList,int clickIndex,int requestCode) {
        // A clickIndex inside the list opens the preview with deletion on. An index at or past the
        // end, such as 3 for three photos, counts as the add slot and starts capture with
        // requestCode, which only that branch uses.
        if (activity == null || imgList==null || clickIndex<0)return;

        if(imgList.size()>clickIndex){
            ImagePreviewActivity.startActivity(activity, imgList, clickIndex,true);
        }else{
            getPhotos(activity, requestCode);//添加照片
        }

    }
    /**
     *  添加照片
     */
    public static void getPhotos(Activity activity,int requestCode){
        if (activity == null)return;

        GetPhotoActivity.startActivity(activity,requestCode);

    }

    /**
     * 查看大图
     */
    public static void browsePhotos(Context context,ArrayList<String> imageUrlList, int index) {
        // Rejects any index outside 0..size-1 before a preview is started.
        if (context == null ||  imageUrlList == null || imageUrlList.isEmpty()  
                || index < 0 || index >= imageUrlList.size()) {

            return;
        }

        // No delete flag is put, so the preview opens without the delete icon.
        Intent intent = new Intent(context,ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_URLS,imageUrlList);
        intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE_INDEX,index);
        context.startActivity(intent);

    }
}
