/*
 * Builds placeholder views in code. Every public method ends in create, which stacks an optional
 * image above centred text in a vertical LinearLayout. When a listener is given, create attaches
 * it to the whole layout. The error variants pass no image, a fixed message and the caller's retry
 * listener; the empty variants pass the caller's image and text with no listener. Several methods
 * are aliases that forward to another.
 */
package com.taldabex.guanjia.util.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder views lists show instead of data: an error or network error (a tap retries), a
 * server error, or an empty list with its picture and text.
 */
public class ErrorViewFactory {

    public static View createErrorView(Context context, View.OnClickListener retryListener) {
        return create(context, 0, "加载失败，点击重试", retryListener);
    }

    /**
     * Alias of createErrorView: same message and same listener handling.
     */
    public static View createDefaultErrorView(Context context, View.OnClickListener retryListener) {
        return createErrorView(context, retryListener);
    }

    public static View createNetworkErrorView(Context context, View.OnClickListener retryListener) {
        return create(context, 0, "网络不可用，点击重试", retryListener);
    }

    /**
     * Alias of createNetworkErrorView.
     */
    public static View createNetErrorView(Context context, View.OnClickListener retryListener) {
        return createNetworkErrorView(context, retryListener);
    }

    public static View createServiceErrorView(Context context, View.OnClickListener retryListener) {
        return create(context, 0, "服务异常，点击重试", retryListener);
    }

    /**
     * No listener is set, so tapping an empty view does nothing.
     */
    public static View createEmptyView(Context context, int imageRes, String text) {
        return create(context, imageRes, text, null);
    }

    public static View createPlaceholderView(Context context, int imageRes, String text) {
        return createEmptyView(context, imageRes, text);
    }

    private static View create(Context context, int imageRes, String text, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // A resource id of 0 means no image, which is why the error views, passing 0, show text
        // only.
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            layout.addView(image);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        // The listener goes on the layout, so a tap anywhere in the placeholder counts, not only a
        // tap on the text.
        if (listener != null) {
            layout.setOnClickListener(listener);
        }
        return layout;
    }
}
