/*
 * Fills a horizontal layout with one 70dp square thumbnail per image path, with a 7dp right margin
 * after each one. Tapping a thumbnail opens the full image list in ImagePreviewActivity at that
 * thumbnail's position. An empty or null list hides the layout.
 */
package com.calsalia.fm.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsalia.fm.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;

public class ImageLayoutHelper {
    public static void showImages(final Context context, LinearLayout layout, ArrayList<String> images) {
        // With no context or layout, nothing is changed, not even visibility.
        if (context == null || layout == null) {
            return;
        }

        if (CollectionUtils.isEmpty(images)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            // Clears old thumbnails so repeated calls replace the images rather than append to
            // them.
            layout.removeAllViews();
            // 70 and 7 are dp values scaled by the screen density into pixels; one LayoutParams
            // object is shared by all thumbnails.
            int width = (int) (70 * ApplicationProxy.getSingleInstance().getDesity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, width);
            layoutParams.setMargins(0,0,(int)(7*ApplicationProxy.getSingleInstance().getDesity()),0);

            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.displayImage(context,images.get(i), imageView);
                // The position is stored on the view, so the click handler reads the index from
                // the tapped view.
                imageView.setTag(R.id.image_tag, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag(R.id.image_tag);

                        ImagePreviewActivity.startActivity(context, images, index, false);
                    }
                });

                layout.addView(imageView, layoutParams);
            }
        }
    }
}
