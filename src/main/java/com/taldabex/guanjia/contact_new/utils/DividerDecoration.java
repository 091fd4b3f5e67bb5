/*
 * The builder collects the color, thickness, left indent and first and last flags, and build
 * passes it to the private constructor, which converts the dp sizes to pixels once. getItemOffsets
 * reserves the line's height below each item that hasDivider allows, and onDraw paints a rectangle
 * into exactly that gap for each visible child. Both use the same rule, which keeps the rows and
 * the lines aligned.
 */
package com.taldabex.guanjia.contact_new.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under each item of a vertical list, indented on the left; the first item (the header)
 * and the last one can go without it. Sizes are given in dp.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final boolean includeFirst;
    private final boolean includeLast;

    private DividerDecoration(DividerBuilder builder) {
        // The builder's context is used only here, and the decoration keeps no reference to it.
        float density = builder.context.getResources().getDisplayMetrics().density;
        paint.setColor(builder.color);
        // Rounds dp to pixels by adding 0.5 before truncating, and never goes below 1 pixel. For
        // example, 1 dp at density 0.75 gives 1.25, which becomes 1, and 0 dp still gives 1.
        height = Math.max(1, (int) (builder.height * density + 0.5f));
        // Uses the same rounding but with no minimum, so a 0 dp indent stays 0. For example, 16 dp
        // at density 2.0 gives 32.5, which becomes 32.
        paddingLeft = (int) (builder.padding * density + 0.5f);
        includeFirst = builder.includeFirst;
        includeLast = builder.includeLast;
    }

    /**
     * Decides whether the item at an adapter position gets a line, where count is the adapter's
     * item count.
     */
    private boolean hasDivider(int position, int count) {
        // A child that is being removed or is not yet bound has no adapter position, so it gets
        // neither space nor a line.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (position == 0 && !includeFirst) {
            return false;
        }
        // Example: with count 5 and includeLast false, position 4 gets no line while positions 1
        // to 3 do. Position 0 has already been settled by includeFirst.
        return position != count - 1 || includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A list without an adapter counts as empty, which avoids calling a method on null.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the bottom offset is set, so the line takes space below the item and never shifts
        // it sideways.
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view), count) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The line starts after the list's own left padding plus the indent and ends at the right
        // padding. It therefore spans the content width minus the indent.
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), count)) {
                // Drawn from the child's bottom edge, which is where getItemOffsets reserved the
                // gap.
                int top = child.getBottom();
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    public static class DividerBuilder {
        private final Context context;
        /**
         * Defaults are light gray, 1 dp thick, no indent, and lines on both the first and last
         * items.
         */
        private int color = Color.LTGRAY;
        private int height = 1;
        private int padding;
        private boolean includeFirst = true;
        private boolean includeLast = true;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        public DividerBuilder setColor(String color) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, and because
            // the throw happens before the assignment, the builder keeps its previous color.
            this.color = Color.parseColor(color);
            return this;
        }

        /**
         * An alias of setColor. The other setDivider* methods and the *Hidden methods below are
         * likewise other names for the same settings.
         */
        public DividerBuilder setDividerColor(String color) {
            return setColor(color);
        }

        public DividerBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DividerBuilder setDividerHeight(int height) {
            return setHeight(height);
        }

        public DividerBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public DividerBuilder setDividerPaddingLeft(int padding) {
            return setPadding(padding);
        }

        public DividerBuilder setIncludeFirst(boolean includeFirst) {
            this.includeFirst = includeFirst;
            return this;
        }

        /**
         * Inverts the flag, so hiding the header sets includeFirst to false.
         */
        public DividerBuilder setHeaderHidden(boolean hidden) {
            return setIncludeFirst(!hidden);
        }

        public DividerBuilder setIncludeLast(boolean includeLast) {
            this.includeLast = includeLast;
            return this;
        }

        public DividerBuilder setLastDividerHidden(boolean hidden) {
            return setIncludeLast(!hidden);
        }

        /**
         * The list's adapter; the decoration reads the item count from the RecyclerView itself.
         */
        public DividerBuilder setAdapter(RecyclerView.Adapter adapter) {
            return this;
        }

        public DividerDecoration build() {
            // Sizes are converted at this moment using the context's current density. Later
            // changes to the builder do not affect a decoration that has already been built.
            return new DividerDecoration(this);
        }
    }
}
