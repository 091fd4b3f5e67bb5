/*
 * Turns a text view into a button that follows the finger once a touch moves past the system touch
 * slop, kept inside its parent. ACTION_DOWN records the finger's raw screen position and the
 * view's position, ACTION_MOVE places the view at the start plus the finger's offset, and
 * ACTION_UP ends a drag without passing it on, so the framework sees a click only when no drag
 * happened.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * The floating "同步" (sync offline data) button: it can be dragged anywhere inside its parent; a
 * tap without a drag is a click.
 */
public class DragSyncButton extends TextView {
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public DragSyncButton(Context context) {
        this(context, null);
    }

    public DragSyncButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled slop in pixels: movement up to this distance on both axes still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default label is used only when the layout supplied no text.
        if (getText().length() == 0) {
            setText("同步");
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF0084FF);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because setX/setY move the view itself, which
                // would shift view-relative coordinates under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once dragging starts it stays on for the rest of the gesture, even if the finger
                // comes back within the slop. E.g. slop 16 and dx 20: startX 100 becomes 120,
                // clamped to 0 through parent width minus button width.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    View parent = (View) getParent();
                    float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - getWidth();
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                    setX(Math.max(0, Math.min(maxX, startX + dx)));
                    setY(Math.max(0, Math.min(maxY, startY + dy)));
                    // Consuming the move keeps super from handling it as part of a press.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // A drag ends the gesture here, clearing the pressed state that super set on
                // ACTION_DOWN, and super never sees this ACTION_UP, so no click fires.
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
