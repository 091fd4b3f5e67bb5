/*
 * Splits image display into a view factory and a loader. createImageView returns a center-cropped
 * ImageView by default and may be overridden, while displayImage must load the given path's image
 * into that view.
 */
package com.selvevio.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 轮播图的图片加载方式，由使用方实现displayImage
 */
public abstract class ImageLoader {

    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, View imageView);
}
