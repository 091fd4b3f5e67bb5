/*
 * Overrides only the one-argument showAsDropDown. On API 24 and later it sets the popup height
 * from the anchor's position before showing; older versions show at the constructed height.
 */
package com.taldabex.guanjia.wiget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window below the title bar that, on newer Android versions, still fills the space down to
 * the bottom of the screen (showAsDropDown otherwise sizes it to the whole screen).
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.graphics.Rect visible = new android.graphics.Rect();
            anchor.getGlobalVisibleRect(visible);
            // Display height minus the anchor's visible bottom edge. For example, a 1920px display
            // with an anchor ending at 200px gives a 1720px popup.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
