/*
 * A RelativeLayout whose height always follows its width.
 */
package com.selvevio.uicomp.widget.squareview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度等于宽度的RelativeLayout（宫格条目）
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sizes, so both are measured against the same
        // constraint; an exact width of 300px gives 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
