/*
 * Lets an image button be moved with a finger inside its parent while it still acts as a button.
 * onTouchEvent tracks each gesture from down to up in the shared down and last coordinates and the
 * dragging flag. A move past the system touch slop turns the gesture into a drag that shifts the
 * view, and an up without a drag becomes performClick.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A floating button the user can drag inside its parent; a touch that does not move is a click.
 */
public class DragFloatActionButton extends ImageView {
    /**
     * downX and downY mark where the gesture began and decide between drag and click; lastX and
     * lastY hold the previous event and give the step moved.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view itself moves during the drag, and
        // view-relative values would shift along with it.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the finger strays beyond the slop from the down point, dragging stays true
                // until the next down, even if the finger returns. For example, with a slop of 8
                // px, a move 10 px to the right starts the drag.
                if (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
                    dragging = true;
                }
                if (dragging && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // The step since the last event is added to the current position and clamped
                    // to the range from 0 to the parent size minus the button's own size, so the
                    // button stays inside its parent. If the button is wider than its parent, the
                    // limit goes negative and max puts the button at 0.
                    float newX = Math.max(0, Math.min(getX() + x - lastX, parent.getWidth() - getWidth()));
                    float newY = Math.max(0, Math.min(getY() + y - lastY, parent.getHeight() - getHeight()));
                    setX(newX);
                    setY(newY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the pressed state without clicking.
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
