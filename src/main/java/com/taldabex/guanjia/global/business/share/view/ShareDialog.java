/*
 * Builds its rows in code from a list of ShareHandlers and reports through
 * OnShareItemClickListener. The picked flag links the two paths. A tap sets it before dismiss(),
 * so the dismiss listener does not report a cancel. Back, an outside touch or any other dismiss
 * reports onCancel.
 */
package com.taldabex.guanjia.global.business.share.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.global.business.share.handler.base.ShareHandler;

import java.util.List;

/**
 * The share dialog: one row per channel (icon and title), in the theme colour if one is given; a
 * tap shares, closing the dialog cancels.
 */
public class ShareDialog extends Dialog {

    public interface OnShareItemClickListener {
        void onItemClick(ShareHandler handler);

        void onCancel();
    }

    private final LinearLayout list;
    /**
     * 0 means no theme colour, and the rows keep the default text colour.
     */
    private final int themeColor;
    private OnShareItemClickListener listener;
    /**
     * Set by a row tap; read by the dismiss listener.
     */
    private boolean picked;

    public ShareDialog(Context context) {
        // Delegates with theme colour 0, so the rows use default colours.
        this(context, 0);
    }

    public ShareDialog(Context context, int themeColor) {
        super(context);
        this.themeColor = themeColor;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When no listener was set, closing reports nothing.
                if (!picked && listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public void setHandlers(List<ShareHandler> handlers) {
        // Old rows are removed, so a second call replaces the list instead of adding to it.
        list.removeAllViews();
        for (final ShareHandler handler : handlers) {
            TextView item = new TextView(getContext());
            item.setText(handler.getTitle());
            // The icon resource id from the handler is drawn to the left of the title.
            item.setCompoundDrawablesWithIntrinsicBounds(handler.getIcon(), 0, 0, 0);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(40, 24, 40, 24);
            if (themeColor != 0) {
                item.setTextColor(themeColor);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss(), so the dismiss listener, whenever it runs, sees the
                    // pick and skips onCancel.
                    picked = true;
                    dismiss();
                    if (listener != null) {
                        // The pick is reported after the dialog has been asked to close.
                        listener.onItemClick(handler);
                    }
                }
            });
            list.addView(item);
        }
    }
}
