/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the member the app calls, under the obfuscated name its call sites use. */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.b;

/** RefreshInternal: what a header or a footer gets from the layout. */
public interface h {
    View getView();

    b getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** onInitialized */
    void a(i kernel, int height, int maxDragHeight);

    /** onMoving */
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** onReleased */
    void a(j layout, int height, int maxDragHeight);

    /** onStartAnimator */
    void b(j layout, int height, int maxDragHeight);

    /** onFinish: the delay (ms) before the layout springs back */
    int a(j layout, boolean success);

    /** onHorizontalDrag */
    void a(float percentX, int offsetX, int offsetMax);

    /** isSupportHorizontalDrag */
    boolean a();

    /** onStateChanged */
    void a(j layout, RefreshState oldState, RefreshState newState);
}
