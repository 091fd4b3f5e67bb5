/*
 * Overlays the activity's decor view with a full-screen layer that darkens everything, cuts a
 * rounded hole where the target view sits, and places an optional guide view next to that hole.
 * Builder fills the fields, and show() attaches the layer and the guide view. Layout and drawing
 * each recompute the hole from window coordinates, so the target has to be laid out already. A tap
 * anywhere on the layer calls the callback; taking the layer down is left to hide() or dismiss().
 */
package com.selvevio.plugin.common.library.widget;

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
 * A first-use guide: dims the screen except around the target view, shows a guide view beside the
 * target (by direction and offset), and calls back when tapped.
 */
public class GuideView extends FrameLayout {
    private final Activity activity;
    private View targetView;
    private View customGuideView;
    private int radius;
    private Direction direction = Direction.BOTTOM;
    private int targetBgColor;
    private int offsetX;
    private int offsetY;
    private OnClickCallback onClickCallback;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // FrameLayout skips onDraw by default, and the overlay needs it to paint the dim layer and
        // the hole.
        setWillNotDraw(false);
        // A software layer lets the CLEAR xfermode erase dim pixels to transparent inside this
        // view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dim.setColor(0xCC000000);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // These checks let show() be called twice without adding the overlay or the guide view a
        // second time.
        if (getParent() == null) {
            decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        requestLayout();
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void dismiss() {
        hide();
    }

    private void locateTarget() {
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Subtracting this view's own window position puts the target's box in this view's
        // coordinates, which both layout and drawing use.
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without a target or a guide view there is nothing to place, and the default FrameLayout
        // layout stands.
        if (targetView == null || customGuideView == null) {
            return;
        }
        locateTarget();
        // The measured size comes from the FrameLayout measure pass over its children.
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        float x;
        float y;
        // Each direction anchors the guide view's top-left corner to the hole. E.g. hole
        // (100,200)-(300,260) and a 150x80 guide: BOTTOM gives (100,260) and LEFT_TOP gives
        // (-50,120), and the offsets are then added.
        switch (direction) {
            case TOP:
                x = hole.left;
                y = hole.top - h;
                break;
            case LEFT:
                x = hole.left - w;
                y = hole.top;
                break;
            case RIGHT:
                x = hole.right;
                y = hole.top;
                break;
            case LEFT_TOP:
                x = hole.left - w;
                y = hole.top - h;
                break;
            case LEFT_BOTTOM:
                x = hole.left - w;
                y = hole.bottom;
                break;
            case RIGHT_TOP:
                x = hole.right;
                y = hole.top - h;
                break;
            case RIGHT_BOTTOM:
                x = hole.right;
                y = hole.bottom;
                break;
            case BOTTOM:
            default:
                x = hole.left;
                y = hole.bottom;
                break;
        }
        customGuideView.layout((int) x + offsetX, (int) y + offsetY, (int) x + offsetX + w, (int) y + offsetY + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole view is dimmed first, and the hole is then erased from that dim layer.
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        if (targetView != null) {
            locateTarget();
            canvas.drawRoundRect(hole, radius, radius, clear);
            // Zero means no tint was set; the tint is drawn at partial alpha over the cleared
            // hole.
            if (targetBgColor != 0) {
                Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
                bg.setColor(targetBgColor);
                bg.setAlpha(60);
                canvas.drawRoundRect(hole, radius, radius, bg);
            }
        }
    }

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public static Builder newInstance(Context context) {
            // The context must be an Activity, because it is cast to one here.
            return new Builder((Activity) context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        /** colorRes: a colour resource tinting the highlighted target. */
        public Builder setTargetViewBgColor(int colorRes) {
            // The resource is resolved right away, so the field holds a colour value, not a
            // resource id.
            guideView.targetBgColor = ContextCompat.getColor(guideView.getContext(), colorRes);
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
