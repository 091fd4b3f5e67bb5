package com.taldabex.guanjia.contact_new.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the rows of a contact list: colour, height and left padding in dp, with or
 * without a line under the header (first row) and under the last row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final boolean firstShown;
    private final boolean lastShown;

    private DividerDecoration(DividerBuilder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        paint.setColor(builder.color);
        height = Math.max(1, (int) (builder.heightDp * density));
        paddingLeft = (int) (builder.paddingLeftDp * density);
        firstShown = builder.firstShown;
        lastShown = builder.lastShown;
    }

    private boolean hasDivider(int position, int count) {
        if (position == 0 && !firstShown) {
            return false;
        }
        return position != count - 1 || lastShown;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(position, state.getItemCount()) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + paddingLeft, top, right, top + height, paint);
            }
        }
    }

    public static class DividerBuilder {
        private final Context context;
        private int color = Color.LTGRAY;
        private float heightDp = 1;
        private float paddingLeftDp;
        private boolean firstShown = true;
        private boolean lastShown = true;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        public DividerBuilder setDividerColor(String color) {
            this.color = Color.parseColor(color);
            return this;
        }

        public DividerBuilder setColor(String color) {
            return setDividerColor(color);
        }

        public DividerBuilder setDividerHeight(float heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public DividerBuilder setHeight(float heightDp) {
            return setDividerHeight(heightDp);
        }

        public DividerBuilder setDividerPaddingLeft(float paddingDp) {
            this.paddingLeftDp = paddingDp;
            return this;
        }

        public DividerBuilder setPadding(float paddingDp) {
            return setDividerPaddingLeft(paddingDp);
        }

        public DividerBuilder setHeaderHidden(boolean hidden) {
            this.firstShown = !hidden;
            return this;
        }

        public DividerBuilder setIncludeFirst(boolean include) {
            this.firstShown = include;
            return this;
        }

        public DividerBuilder setLastDividerHidden(boolean hidden) {
            this.lastShown = !hidden;
            return this;
        }

        public DividerBuilder setIncludeLast(boolean include) {
            this.lastShown = include;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
