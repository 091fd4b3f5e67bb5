/*
 * Single callback for when the last item becomes visible.
 */
package com.taldabex.image.widget.refreshable;

public interface OnLastItemVisibleListener {
    void onLastItemVisible();
}
