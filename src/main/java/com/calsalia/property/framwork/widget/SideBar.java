/*
 * Subclasses the other module's SideBar so callers can register this module's
 * OnTouchingLetterChangedListener type. Each letter the base bar reports is handed on unchanged.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条（fm 的 SideBar），回调按本模块的接口名
 */
public class SideBar extends com.calsalia.fm.widget.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        // Wraps the given listener in the base class's callback type, and the wrapper forwards the
        // letter string to onTouchingLetterChanged.
        super.setOnTouchingLetterChangedListener(new OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                listener.onTouchingLetterChanged(letter);
            }
        });
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
