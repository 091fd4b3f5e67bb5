/*
 * Adds nothing beyond the two constructors; all zoom and pan behavior comes from
 * PrvTouchImageView.
 */
package com.selvevio.image.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片预览页中的可缩放图片
 */
public class TouchImageView extends PrvTouchImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
