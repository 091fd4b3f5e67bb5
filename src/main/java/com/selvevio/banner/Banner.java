/*
 * Shows a paged carousel built entirely in code. A ViewPager fills the frame, and its adapter
 * makes each page from the image list through the ImageLoader, with the title and subtitle at the
 * same index stacked in the bottom-left corner. The setters only store lists and callbacks. start
 * builds a fresh adapter from them and schedules autoPlay, which advances one page on the
 * main-thread handler and reschedules itself.
 */
package com.selvevio.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图片，左下角叠加标题与副标题，每3秒自动翻到下一页，点击回调OnBannerListener。
 * 设置完成后调用start()显示。
 */
public class Banner extends FrameLayout {

    /**
     * Used both before the first advance and between later advances.
     */
    private static final long DELAY_MS = 3000;

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so autoPlay's page changes always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The image list sets the page count. Titles and subtitles may be shorter, and a page without
     * a matching entry simply shows no text.
     */
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> subTitles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    /**
     * Wraps from the last page to the first: with 4 images, page 3 goes to (3+1)%4 = 0. With one
     * image or none, the runnable returns without rescheduling, so start must be called again to
     * resume after images are added.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setPageMargin(int marginPixels) {
        viewPager.setPageMargin(marginPixels);
        return this;
    }

    /**
     * A null list becomes an empty one, so getCount and autoPlay can read its size without null
     * checks. The current adapter is not told about the new list, so call start afterwards to
     * rebuild the pages with the new count.
     */
    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setQdBannerTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setQdBannerSubTitles(List<String> subTitles) {
        this.subTitles = subTitles == null ? new ArrayList<String>() : subTitles;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按当前设置建立页面并开始自动轮播
     */
    public Banner start() {
        // Removing first keeps repeated start calls from stacking several autoPlay chains, which
        // would advance pages faster than DELAY_MS.
        handler.removeCallbacks(autoPlay);
        // A new adapter instance makes the pager drop its old pages and build them again from the
        // current lists.
        viewPager.setAdapter(new BannerAdapter());
        handler.postDelayed(autoPlay, DELAY_MS);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain when the view leaves the window, so no pending callback is left for this
        // view. Nothing restarts it on reattach, so start must run again.
        handler.removeCallbacks(autoPlay);
    }

    private static String textAt(List<String> list, int position) {
        // Returns null past the end of the list, and addText treats that as no text; a null entry
        // inside the list is skipped the same way.
        return position < list.size() ? list.get(position) : null;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A plain count with no looping copies: wrap-around comes only from autoPlay's modulo,
            // so the user cannot swipe from the last page to the first.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);
            // Without an ImageLoader the page has only its texts, and the image at this position
            // is never read.
            if (imageLoader != null) {
                View imageView = imageLoader.createImageView(context);
                page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageLoader.displayImage(context, images.get(position), imageView);
            }
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Converts 16 dp to pixels for this screen's density; for example, this gives 32 px at
            // density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            texts.setPadding(padding, padding, padding, padding);
            // The title at 18 sp sits above the subtitle at 13 sp, in that order, because the
            // column is vertical.
            addText(texts, textAt(titles, position), 18);
            addText(texts, textAt(subTitles, position), 13);
            page.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
            // The final position is captured, so the listener receives this page's index.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            // The page is added to the container here and returned as the key, and destroyItem
            // later removes that same object.
            container.addView(page);
            return page;
        }

        private void addText(LinearLayout parent, String text, int sizeSp) {
            if (text == null) {
                return;
            }
            TextView textView = new TextView(parent.getContext());
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            parent.addView(textView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
