/*
 * Decorates a vertical RecyclerView with filled rectangles between rows. getItemOffsets reserves
 * marginTop + height + marginBottom below every row but the last, and, when enabled, above the
 * first row and below the last. onDraw then paints a line inside that space for each visible
 * child. Both methods decide from the same adapter position and item count, so a change to one
 * rule must be made in both, or lines land where no space was kept. All settings are fixed when
 * the Builder builds the divider.
 */
package com.calsalia.fm.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the rows of a vertical list: colour, line height and margins from the
 * Builder; optionally a line above the first row and below the last one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Anti-aliased fill paint, coloured once from the Builder and shared by every line this
     * divider draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;
    private final boolean showHeaderDivider;
    private final boolean showFooterDivider;

    private RecyclerViewDivider(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        height = builder.height;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        marginTop = builder.marginTop;
        marginBottom = builder.marginBottom;
        showHeaderDivider = builder.showHeaderDivider;
        showFooterDivider = builder.showFooterDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so count - 1 is -1 and no row gets bottom space unless
        // the footer line is on.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int top = position == 0 && showHeaderDivider ? lineSpace() : 0;
        // Example with 3 items: positions 0 and 1 get bottom space, and position 2 gets it only
        // when showFooterDivider is true.
        int bottom = position < count - 1 || showFooterDivider ? lineSpace() : 0;
        outRect.set(0, top, 0, bottom);
    }

    private int lineSpace() {
        // Example: marginTop 4, height 1 and marginBottom 4 reserve 9 px per line.
        return marginTop + height + marginBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines span the parent's width inside its padding, shortened further by the left and
        // right margins.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && showHeaderDivider) {
                // The header line ends marginBottom above the row's top margin edge, leaving
                // marginTop above it, which fills the space reserved at the top of position 0.
                int bottom = child.getTop() - params.topMargin - marginBottom;
                c.drawRect(left, bottom - height, right, bottom, paint);
            }
            if (position < count - 1 || showFooterDivider) {
                // Example: child bottom 100, bottomMargin 0, marginTop 4 and height 1 draw the
                // line from 104 to 105.
                int top = child.getBottom() + params.bottomMargin + marginTop;
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    public static class Builder {
        private int color = Color.LTGRAY;
        /**
         * Defaults when a setter is not called: light grey and 1 px high, with all margins 0 and
         * no header or footer line.
         */
        private int height = 1;
        private int marginLeft;
        private int marginRight;
        private int marginTop;
        private int marginBottom;
        private boolean showHeaderDivider;
        private boolean showFooterDivider;

        /**
         * The context is not used.
         */
        public Builder(Context context) {
        }

        public Builder color(String color) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad colour fails here rather than at draw time.
            this.color = Color.parseColor(color);
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder marginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Builder marginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder marginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder marginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder showHeaderDivider(boolean show) {
            this.showHeaderDivider = show;
            return this;
        }

        public Builder showFooterDivider(boolean show) {
            this.showFooterDivider = show;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
