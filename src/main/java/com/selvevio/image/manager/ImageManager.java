/*
 * Wraps Glide requests so callers can show remote, resource or local images in an ImageView, with
 * optional placeholder and error drawables, rounded or circular cropping and load callbacks. The
 * many displayImage overloads funnel into a few full versions that each build one Glide chain.
 * Chains that use getTarget send Glide's start, failure and ready events both to the view and to
 * an optional LoadImageListener. Most builders catch IllegalArgumentException and log it under a
 * fixed tag instead of throwing. Two nested BitmapTransformation classes draw the source through a
 * clamped BitmapShader onto an ARGB_8888 bitmap to give rounded or circular output.
 */
package com.selvevio.image.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.selvevio.image.utils.ImageUtil;
import com.selvevio.sdk.R;

import java.io.File;

/**
 * <p>
 * 通用图片显示类
 */
public class ImageManager {

    /**
     * 直接加载显示，不设默认图
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImageOnly(Context ctx, String url, ImageView view) {
        // Only a null context is guarded here; unlike most loaders in this class, an
        // IllegalArgumentException from Glide is not caught.
        if (ctx != null) {
            Glide.with(ctx).load(url).into(view);
        }
    }

    /**
     * 加载带默认图的图片
     *
     * @param ctx
     * @param url
     * @param view
     * @param holder
     */
    public static void displayImageWithPlaceHolder(Context ctx, String url, ImageView view, int holder) {
        if (ctx != null) {
            Glide.with(ctx).load(url).placeholder(holder).into(view);
        }
    }

    /**
     * 继续添加设置单一图
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view) {
        // Uses the shared default drawable both while loading and on error, with no listener.
        displayImage(ctx, url, view, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);
    }


    /**
     * 加载图片完成监听事件
     *
     * @param ctx
     * @param url
     * @param view
     * @param listener
     */
    public static void displayImage(Context ctx, String url, ImageView view, LoadImageListener listener) {
        displayImage(ctx, url, view, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default, listener);
    }

    /**
     * 没有渐变动画
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImageNoAnim(Context ctx, String url, ImageView view) {
        // The same default drawable serves for loading and error, routed through
        // displayImageDontAnimation.
        displayImageDontAnimation(ctx, url, view, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);

    }

    /**
     * 不设置默认图和错误图
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImageNoRes(Context ctx, String url, ImageView view) {
        // A null listener means getTarget only updates the view.
        displayImageNoRes(ctx, url, view, null);
    }


    /**
     * 不设置默认图和错误图        带有监听
     *
     * @param ctx
     * @param url
     * @param view
     * @param loadImageListener
     */
    public static void displayImageNoRes(Context ctx, String url, ImageView view, LoadImageListener loadImageListener) {
        try {
            // ALL caches both the source and the transformed result on disk. No placeholder or
            // error drawable is set, so getTarget receives null drawables and the view shows
            // nothing while loading or after a failure.
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(getTarget(view, loadImageListener));

        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }
    /**
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view, int loadResId, int errorResId) {
        displayImage(ctx, url, view, loadResId, errorResId, null);
    }
    /**
     * 显示单一图
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view, int loadErrorResId) {
        // One resource id serves as both the placeholder and the error drawable.
        displayImage(ctx, url, view, loadErrorResId, loadErrorResId, null);
    }

    /**
     * 显示单一图
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view, int loadErrorResId,LoadImageListener loadImageListener) {
        displayImage(ctx, url, view, loadErrorResId, loadErrorResId, loadImageListener);
    }

    /**
     * 图片资源加载
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view, int loadResId, int errorResId, LoadImageListener loadImageListener) {
        try {
            // SOURCE keeps only the original download on disk. The single-image displayImage
            // overloads with default or explicit drawables end here.
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .placeholder(loadResId)
                    .error(errorResId)
                    .into(getTarget(view, loadImageListener));

        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }


    /**
     * 设置没有动画的图片显示
     *
     * @param context
     * @param url
     * @param view
     * @param loadingResId
     * @param errorResId
     */
    public static void displayImageDontAnimation(Context context, String url, ImageView view, int loadingResId, int errorResId) {
        displayImageDontAnimation(context, url, view, loadingResId, errorResId, null);
    }

    /**
     * @param context
     * @param url
     * @param view
     * @param loadingResId
     * @param errorResId
     * @param loadImageListener
     */
    public static void displayImageDontAnimation(Context context, String url, ImageView view, int loadingResId, int errorResId, LoadImageListener loadImageListener) {
        try {
            // Builds the same request as the six-argument displayImage overload, with the same
            // SOURCE caching, placeholder, error drawable and listener routing.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(loadingResId)
                    .error(errorResId)
                    .dontAnimate()
                    .into(getTarget(view, loadImageListener));

        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }


    /**
     * 显示有圆角店铺图片
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, int fRadius, String url, ImageView view) {
        // The radius is taken in dp and converted by GlideRoundTransform; the shop default
        // drawable is used for both loading and error.
        displayImage(ctx, url, view, R.drawable.common_img_shop_default, R.drawable.common_img_shop_default, fRadius);
    }

    /**
     * 图片资源加载
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view, int loadResId, int errorResId, int radius) {
        displayImage(ctx, url, view, loadResId, errorResId, radius, null);
    }

    /**
     * 图片资源加载
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayImage(Context ctx, String url, ImageView view, int loadResId, int errorResId, int radius, LoadImageListener loadImageListener) {
        try {
            // No disk cache strategy is set here, so Glide's default applies; the round transform
            // runs on the decoded bitmap before the target receives it.
            Glide.with(ctx)
                    .load(url)
                    .placeholder(loadResId)
                    .error(errorResId)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(ctx, radius)})
                    .dontAnimate()
                    .into(getTarget(view, loadImageListener));

        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }
    /**
     * Loads through the application context, so the request is not bound to the calling screen's
     * lifecycle; no exception is caught here.
     */
    public static void displayImage(Context context, @DrawableRes int resId, ImageView view){
        Glide.with(context.getApplicationContext())
                .load(resId)
                .into(view);
    }

    public static void displayGif(Context context, @DrawableRes int resId, ImageView view, int width, int height){
        // Forces animated GIF decoding of the resource, scaled to the given width and height and
        // center-cropped, with the source cached on disk.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(width, height)
                .dontAnimate()
                .centerCrop()
                .into(view);
    }
    /**
     * 显示圆形图片
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayCircleImage(Context ctx, String url, ImageView view) {
        // Circular display using the shop default drawable while loading and on error.
        displayCircleImage(ctx, url, view, R.drawable.common_img_shop_default, R.drawable.common_img_shop_default);
    }

    /**
     * 显示圆形图片
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayCircleImage(Context ctx, String url, ImageView view, int loadResId, int errorResId) {
        displayCircleImage(ctx, url, view, loadResId, errorResId, null);

    }

    /**
     * 显示圆形图片
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayCircleImage(Context ctx, String url, ImageView view, int loadResId, int errorResId, LoadImageListener loadImageListener) {
        try {
            // The circle transform first crops to the centered square, so the longer edges of a
            // rectangular image are cut off.
            Glide.with(ctx)
                    .load(url)
                    .dontAnimate()
                    .placeholder(loadResId)
                    .error(errorResId)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(ctx)})
                    .into(getTarget(view, loadImageListener));

        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }

    /**
     * 显示圆形图片，無默認圖
     *
     * @param ctx
     * @param url
     * @param view
     */
    public static void displayCircleImageWithoutDefault(Context ctx, String url, ImageView view, LoadImageListener loadImageListener) {
        try {
            // Without placeholder or error drawables, getTarget puts null on the view at start and
            // on failure.
            Glide.with(ctx)
                    .load(url)
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(ctx)})
                    .into(getTarget(view, loadImageListener));

        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }

    /**
     * 根据资源加载需要监听传入的target
     * @param loadImageListener 监听器
     * @return
     */
    private static ViewTarget<ImageView, GlideDrawable> getTarget(ImageView view, final LoadImageListener loadImageListener) {
        // ViewTarget does not draw anything itself, so each callback sets the placeholder, error
        // image or result on the view directly and then tells the listener, if one was given.
        return new ViewTarget<ImageView, GlideDrawable>(view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The super call runs ViewTarget's own start handling before the placeholder is
                // shown.
                super.onLoadStarted(placeholder);
                view.setImageDrawable(placeholder);
                if (loadImageListener != null) {
                    loadImageListener.onLoadStart();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                view.setImageDrawable(errorDrawable);
                if (loadImageListener != null) {
                    loadImageListener.onLoadFail();
                }
            }

            //图片加载成功的回调
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The GlideAnimation is ignored, so results appear without a transition. A Bitmap
                // is extracted through ImageUtil only when a listener exists.
                view.setImageDrawable(resource);
                if (loadImageListener != null) {
                    Bitmap bitmap = ImageUtil.getBitmapByDrawable(resource);
                    loadImageListener.onLoadSuccess(bitmap);
                }
            }
        };
    }

    /**
     * 设置本地图片显示
     * @param context 上下文参数
     * @param file 文件
     * @param view 显示图片控件
     */
    public static void displayLocalImage(Context context,  File file,  ImageView view){
        try {
            // Plain file load with Glide defaults: no placeholder, error drawable, transform or
            // listener.
            Glide.with(context)
                    .load(file)
                    .into(view);
        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }
    /**
     * 设置本地图片显示
     * @param context 上下文参数
     * @param file 文件
     * @param view 显示图片控件
     */
    public static void displayLocalCircleImage(Context context,  File file,  ImageView view){
        try {
            // Local-file counterpart of displayCircleImage, drawn straight into the view without
            // getTarget or any placeholder.
            Glide.with(context)
                    .load(file)
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .into(view);
        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }

    /**
     * 加载图片
     * @param context 上下文参数
     * @param url 图片地址
     * @param loadImageListener 图片加载监听
     */
    public static void loadImage(Context context,String url, final LoadImageListener loadImageListener){
        try {
            // asBitmap makes Glide deliver a decoded Bitmap only to the listener. No view is
            // involved, so with a null listener the load has no visible effect.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new  SimpleTarget<Bitmap>(){
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (loadImageListener != null) {
                                loadImageListener.onLoadStart();
                            }
                        }
                        //图片加载成功的回调
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (loadImageListener != null) {
                                loadImageListener.onLoadSuccess(bitmap);
                            }
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (loadImageListener != null) {
                                loadImageListener.onLoadFail();
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            Log.e("QDImageManager", e.getMessage());
        }
    }

    /**
     * 自定义圆角图片转换
     * **/
    public static class GlideRoundTransform extends BitmapTransformation {
        /**
         * Corner radius in pixels, fixed by the constructor.
         */
        private float radius = 0f;

        public GlideRoundTransform(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels with the system display density, not the passed context's; a
            // radiusDp of 4 at density 2.0 gives 8 pixels.
            float densityOne = Resources.getSystem().getDisplayMetrics().density;
            this.radius = densityOne * radiusDp;
        }

        public GlideRoundTransform(Context context) {
            // Defaults to a 4 dp radius.
            this(context, 4);
        }


        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the output keeps the source dimensions.
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            Bitmap result = null;
            if (source == null) {
                return result;
            }
            // Reuses a pooled bitmap of the source size when one is available, otherwise allocates
            // a new one.
            result = pool.get(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            //透明背景  方形
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With the rectangle matching the source size, the CLAMP shader maps source pixels one
            // to one, and only the rounded rectangle is painted.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(),source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id so Glide caches differently rounded results apart; a
            // radius of 8.0 gives the class name followed by 8.
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * 自定义图片裁剪转换为圆形
     * **/
    public static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null)
                return null;

            // For a 300 by 200 source, size is 200, x is 50 and y is 0, so the middle 200 by 200
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Output is square at the cropped size, taken from the pool when possible.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The radius is half the square side, so the circle touches all four edges: 100 for a
            // 200 square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id carries no parameters because every instance produces the same circle crop.
            return getClass().getName();
        }
    }


}
