package com.selvevio.image.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Make this view eat all touch events
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to this list's own onTouchEvent, so row views never
        // receive touches directly.
        return true;
    }

    //We have to override this method too in order to prevent
    //processing the event in our ancestors
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the list is away from its top, the parent is told not to intercept, so the scroll
        // stays with the list.
        if (canScrollVertically(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True only when the list has children and is not at its very top. An empty list gives false.
     */
    public boolean canScrollVertically(AbsListView absListview) {
        if (absListview != null && absListview.getChildCount() > 0) {
            // At the top means the first item is position 0 and its top edge is flush with the
            // list.
            boolean original = absListview.getFirstVisiblePosition() == 0 && absListview.getChildAt(0).getTop() == 0;
            // Only evaluated when not at the top, so the return value equals !original. For
            // example, first visible position 3 gives true.
            boolean fitSreen = !original && absListview.getLastVisiblePosition() == absListview.getChildCount();
            return ((!original || fitSreen));
        }
        return false;
    }

}
