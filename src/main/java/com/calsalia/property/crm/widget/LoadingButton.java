/*
 * Button with four load states. setStatus swaps its text and its enabled flag for each state. The
 * text the button had right after construction is kept and shown again for PRELOAD.
 */
package com.calsalia.property.crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.calsalia.property.R;

/**
 * 带加载状态的按钮：未开始时显示布局中的文字，加载中不可点，成功后显示完成，失败后可重试
 */
public class LoadingButton extends Button {

    public enum LoadStatus {
        PRELOAD, LOADING, SUCCESS, FAILURE
    }

    private CharSequence mPreloadText;
    private LoadStatus mStatus = LoadStatus.PRELOAD;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captured after the super constructor has applied the layout's text, so setStatus can
        // restore it later. Text set after construction is not captured.
        mPreloadText = getText();
    }

    public void setStatus(LoadStatus status) {
        mStatus = status;
        // LOADING and SUCCESS disable the button so it cannot be tapped again. FAILURE enables it
        // for a retry, and default covers PRELOAD.
        switch (status) {
            case LOADING:
                setText(R.string.loading_button_loading);
                setEnabled(false);
                break;
            case SUCCESS:
                setText(R.string.loading_button_success);
                setEnabled(false);
                break;
            case FAILURE:
                setText(R.string.loading_button_failure);
                setEnabled(true);
                break;
            default:
                setText(mPreloadText);
                setEnabled(true);
                break;
        }
    }

    public LoadStatus getStatus() {
        return mStatus;
    }
}
