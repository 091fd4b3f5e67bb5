/*
 * Edit text with a clear icon on the right: lifting a finger near the right edge empties the text.
 * setCompoundDrawables is overridden to remember all four drawables. This lets onTouchEvent
 * measure the right icon, and lets showCloseCut and hideCloseCut swap only the right one while
 * keeping the others. When no right icon is recorded, showCloseCut falls back to the pc_close_cut
 * drawable loaded when the view is created.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.selvevio.plugin.common.library.R;

public class LoginEditText extends AppCompatEditText {
    private Drawable dRight;
    private Drawable dLeft;
    private Drawable dTop;
    private Drawable dBottom;

    private Rect rBounds;
    private Drawable dd = getResources().getDrawable(R.drawable.pc_close_cut);

    public LoginEditText(Context context) {
        super(context);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        // Every path that sets compound drawables through this method updates these fields,
        // including the intrinsic-bounds variant used below.
        dRight = right;
        dBottom = bottom;
        dTop = top;
        dLeft = left;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up action is checked, so the clear happens once per completed tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dRight != null) {
                // The width of these bounds sizes the hit area; with the intrinsic-bounds setter
                // it is the icon's natural width.
                rBounds = dRight.getBounds();
                final int iX = (int) event.getX();
                final int iY = (int) event.getY();
                System.out.println("x:/y: " + iX + "/" + iY);
                ViewGroup viewGroup = (ViewGroup) getParent();
                viewGroup.getPaddingLeft();
                int paddingRight = viewGroup.getPaddingRight();
                // Hit area runs from the view's right edge back by the icon width plus twice the
                // parent's right padding; it is compared against getWidth(), which is in view
                // coordinates like the touch x.
                if (iX >= getWidth() - paddingRight * 2 - rBounds.width() &&
                        iX <= getWidth()) {
                    System.out.println("touch");
                    setText("");
                    // Turning the event into a cancel before passing it on makes the superclass
                    // treat the gesture as cancelled rather than as a normal tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏x号
     */
    public void hideCloseCut() {
        //do not show x drawable
        this.setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, null, dBottom);
    }

    /**
     * 显示x号
     */
    public void showCloseCut() {
        Drawable right = dRight;
        // hideCloseCut goes through setCompoundDrawables, which records null in dRight, so after
        // hiding, this branch is what supplies the icon again.
        if (right == null) {
            right = dd;
        }
        this.setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, right, dBottom);
    }

    @Override
    protected void finalize() throws Throwable {
        dRight = null;
        dBottom = null;
        dLeft = null;
        dTop = null;
        rBounds = null;
        super.finalize();
    }
}
