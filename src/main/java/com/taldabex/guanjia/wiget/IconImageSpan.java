/*
 * Passes a drawable resource and a vertical alignment straight to ImageSpan and adds no behaviour
 * of its own.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * A small icon inside a line of text (a flag before a name), aligned as given (2: centred on the
 * text).
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
