/*
 * Keeps the full content and a status, and apply() sets the text again, limiting it to three lines
 * when contracted and lifting the limit when expanded. A tap works out the opposite status,
 * switches to it only if needChangeStatus is set, and always passes that opposite status to the
 * listener, so a listener that handles the switch itself must call setCurrStatus.
 */
package com.selvevio.plugin.common.library.widget.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines with "展开" when longer, and all of it with "收起"; a tap
 * toggles and tells the listener the new state.
 */
public class ExpandableTextView extends TextView {
    private static final int DEFAULT_MAX_LINES = 3;
    private CharSequence content = "";
    private StatusType status = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener listener;
    private boolean needChangeStatus = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // next is the toggle of the current status, even when it is not applied.
                StatusType next = status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
                if (needChangeStatus) {
                    setCurrStatus(next);
                }
                if (listener != null) {
                    listener.onClick(next);
                }
            }
        });
        apply();
    }

    public void setContent(CharSequence content) {
        // Null becomes empty text.
        this.content = content == null ? "" : content;
        apply();
    }

    public void setCurrStatus(StatusType status) {
        this.status = status;
        apply();
    }

    public StatusType getCurrStatus() {
        return status;
    }

    /** needChangeStatus: whether a tap also switches the state here (else the listener decides). */
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needChangeStatus) {
        this.listener = listener;
        this.needChangeStatus = needChangeStatus;
    }

    private void apply() {
        setText(content);
        // Only the line limit changes between the states; the same content is set both times.
        setMaxLines(status == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : DEFAULT_MAX_LINES);
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }
}
