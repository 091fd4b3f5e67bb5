/*
 * Detects the soft keyboard showing or hiding by checking the visible height of an activity's
 * window on every global layout pass. The first pass records a baseline; later, a drop of more
 * than 200 pixels is reported as the keyboard shown and a rise of more than 200 as hidden, each
 * with the size of the change, and only then does the baseline move. attach is the way to get a
 * listener in, since the setter is private.
 */
package com.calsalia.property.framwork.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘监听器
 */
public class SoftKeyboardWatcher {
    public interface OnSoftKeyBoardChangeListener{
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    private View rootView; //activity 的根视图
    /**
     * Zero means no baseline has been recorded yet.
     */
    int lastHeight; //记录上次可见区域的高度
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyboardWatcher(Activity act) {
        this.rootView = act.getWindow().getDecorView();
        // The layout listener is never removed, and it holds the watcher, so the watcher lives as
        // long as the decor view's observer.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        SoftKeyboardWatcher.this.onGlobalLayout();
                    }
                });
    }
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener){
        this.listener = listener;
    }
    private void onGlobalLayout() {
        Rect r = new Rect();
        // The visible frame excludes the area covered by the keyboard, so its height shrinks while
        // the keyboard is up.
        rootView.getWindowVisibleDisplayFrame(r);

        int rootHeight = r.height();
        System.out.println(rootHeight+"");

        if (lastHeight == 0) {
            lastHeight = rootHeight;
        } else if (lastHeight != rootHeight) {
            // With a baseline of 1920 and a new height of 1100 the drop is 820, so
            // onKeyboardShown(820) fires and the baseline becomes 1100; a change such as 1920 to
            // 1850 is ignored and leaves the baseline unchanged.
            if (lastHeight - rootHeight > 200) { //软件盘出现了
                if (listener != null) {
                    listener.onKeyboardShown(lastHeight - rootHeight);
                }
                lastHeight = rootHeight;
                //重新赋值上次的可见高度
            } else if (rootHeight - lastHeight > 200) { //软件盘被隐藏了
                if (listener != null) {
                    listener.onKeyboardHidden(rootHeight - lastHeight);
                }
                lastHeight = rootHeight;
                //重新赋值上次的可见高度
            }
        }
    }

    public static void attach(Activity act, OnSoftKeyBoardChangeListener listener){
        // The watcher object is reachable only through the layout listener registered in its
        // constructor.
        new SoftKeyboardWatcher(act).setOnSoftKeyBoardChangeListener(listener);
    }
}
