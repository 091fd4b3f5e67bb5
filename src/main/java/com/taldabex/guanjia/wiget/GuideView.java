/*
 * Draws a dim overlay over an activity's decor view, with a hole cut at a target view and a
 * caller-supplied hint view placed beside it. A Builder collects the settings; build creates the
 * overlay, show attaches it and the hint, and dismiss detaches it. onDraw and onLayout both take
 * the hole from targetRect, which reads the target's window position and size at that moment.
 * Until the target is laid out its size reads 0, so the hole is empty unless setSize gave one. Any
 * tap runs the callback; the overlay does not remove itself.
 */
package com.taldabex.guanjia.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-use hint over the whole screen: the screen is dimmed except for the target view, which is
 * cut out as a circle or a rounded rectangle, and a hint view is placed beside it (direction and
 * offset). A tap anywhere calls the callback.
 */
public class GuideView extends FrameLayout {

    /**
     * Both directions put the hint to the left of the target and differ only in whether it sits
     * above (LEFT_TOP) or below (LEFT_BOTTOM).
     */
    public enum Direction {
        LEFT_TOP, LEFT_BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private final Builder builder;
    /**
     * Paints with the CLEAR mode, so whatever it draws wipes the dimming back to transparent.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
        // FrameLayout skips onDraw by default; this turns it on so the dimming and the hole are
        // painted.
        setWillNotDraw(false);
        // A software layer gives the view its own pixels, so CLEAR erases the dimming drawn in
        // onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The click listener also makes the overlay take every tap, so views underneath get none
        // while it is shown.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideView.this.builder.callback != null) {
                    GuideView.this.builder.callback.onClickedGuideView();
                }
            }
        });
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // show can be called again without adding the overlay twice, which would throw for a view
        // that already has a parent.
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A hint that already has a parent is not added, so it must be detached before being
        // handed to the builder.
        if (builder.customView != null && builder.customView.getParent() == null) {
            addView(builder.customView);
        }
    }

    /**
     * Only the overlay is detached; the hint stays its child, so showing the same instance again
     * reuses it.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Hole bounds in window coordinates: the target's window location plus either the builder's
     * size or the target's own size. For example, a 100x60 target at (300, 500) gives 300,500 to
     * 400,560.
     */
    private RectF targetRect() {
        int[] location = new int[2];
        builder.targetView.getLocationInWindow(location);
        // A width or height of 0 or less falls back to the target's own, so setSize can override
        // one side while the other is left 0.
        int width = builder.width > 0 ? builder.width : builder.targetView.getWidth();
        int height = builder.height > 0 ? builder.height : builder.targetView.getHeight();
        return new RectF(location[0], location[1], location[0] + width, location[1] + height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout lays out the children first; the hint is then moved with setX and setY,
        // which works because its measured width and height are known by this point.
        super.onLayout(changed, left, top, right, bottom);
        if (builder.customView == null || builder.targetView == null) {
            return;
        }
        RectF target = targetRect();
        View hint = builder.customView;
        // Before offsets, the hint's right edge meets the hole's left edge. For example, hole left
        // 300, hint 200 wide and offsetX 20 give x = 120.
        float x = target.left - hint.getWidth() + builder.offsetX;
        // LEFT_TOP puts the hint's bottom on the hole's top, and LEFT_BOTTOM puts its top on the
        // hole's bottom, each shifted by offsetY.
        float y = builder.direction == Direction.LEFT_TOP ? target.top - hint.getHeight() + builder.offsetY : target.bottom + builder.offsetY;
        // Only the left and top edges are clamped to 0.
        hint.setX(Math.max(0, x));
        hint.setY(Math.max(0, y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole view is filled first, then the CLEAR paint cuts the hole. With no target the
        // whole screen stays dimmed.
        canvas.drawColor(builder.backgroundColor);
        if (builder.targetView == null) {
            return;
        }
        RectF target = targetRect();
        if (builder.shape == MyShape.CIRCULAR) {
            // The circle's diameter is the larger side, so a 100x60 target gets a radius-50 circle
            // centred on it that reaches past the short sides.
            canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2, clearPaint);
        } else {
            // Corner radius comes from setRadius; the default 0 gives square corners.
            canvas.drawRoundRect(target, builder.radius, builder.radius, clearPaint);
        }
    }

    public static class Builder {
        private final Activity activity;
        private View targetView;
        private View customView;
        private Direction direction = Direction.LEFT_BOTTOM;
        private MyShape shape = MyShape.CIRCULAR;
        /**
         * ARGB colour with alpha 0xCC over black; setBgColor keeps this alpha and takes only the
         * RGB from the resource.
         */
        private int backgroundColor = 0xCC000000;
        private int radius;
        private int offsetX;
        private int offsetY;
        /**
         * 0 means use the target's own size; see targetRect.
         */
        private int width;
        private int height;
        private OnClickCallback callback;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * with and from both just create a fresh Builder.
         */
        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public static Builder from(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOffset(int offset) {
            return setOffset(offset, offset);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The dimming colour, as a colour resource.
         */
        public Builder setBgColor(int colorRes) {
            // The resource's own alpha is replaced by 0xCC, so the strength of the dimming stays
            // the same whatever colour is chosen.
            this.backgroundColor = color(activity, colorRes, 0xCC);
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            return setBgColor(colorRes);
        }

        /**
         * Hint text colour (the hint view is the caller's; kept for its callers).
         */
        public Builder setTextColor(int colorRes) {
            return this;
        }

        /**
         * The cut-out shows what lies below it, so no highlight colour is drawn.
         */
        public Builder setHighlightColor(int colorRes) {
            return this;
        }

        public Builder setOnClickCallback(OnClickCallback callback) {
            this.callback = callback;
            return this;
        }

        public GuideView build() {
            // The overlay keeps this builder and reads its fields when it draws and lays out, so
            // later setter calls still affect an overlay already built.
            return new GuideView(activity, this);
        }

        private static int color(Context context, int colorRes, int alpha) {
            int color = ContextCompat.getColor(context, colorRes);
            // Masks off the alpha byte and ORs in the given one. For example, resource 0xFF336699
            // with alpha 0xCC gives 0xCC336699.
            return (color & 0x00FFFFFF) | (alpha << 24);
        }
    }
}
