/*
 * A PopupWindow that passes its content view, width, height and focusability unchanged to the
 * platform class.
 */
package com.taldabex.paylevyfee.wiget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The fee list's drop-down panels (region list, filters).
 */
public class LevyPopupWindow extends PopupWindow {

    public LevyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
