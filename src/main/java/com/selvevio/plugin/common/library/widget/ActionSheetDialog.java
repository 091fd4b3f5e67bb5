/*
 * Builds a bottom sheet in code from three parallel lists; index i of each list belongs to the
 * i-th item. builder() makes a new Dialog from the lists as they are at that moment, so items
 * added later appear only if builder() runs again. show() builds on first use. Each row dismisses
 * the dialog before calling its listener, so a listener may open another dialog.
 */
package com.selvevio.plugin.common.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A bottom sheet of choices plus "取消"; choosing an item closes it and calls that item's listener with its number (1-based). */
public class ActionSheetDialog {
    private final Context context;
    /**
     * texts, colors and listeners always grow together in addSheetItem, which keeps them the same
     * length.
     */
    private final List<String> texts = new ArrayList<>();
    private final List<SheetItemColor> colors = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();
    private Dialog dialog;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        texts.add(text);
        // A null color falls back to Blue; a null listener is allowed and just closes the sheet.
        colors.add(color == null ? SheetItemColor.Blue : color);
        listeners.add(listener);
        return this;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < texts.size(); i++) {
            // Captured per item so each click reports its own number, counting from 1.
            final int which = i + 1;
            final OnSheetItemClickListener listener = listeners.get(i);
            root.addView(item(texts.get(i), colors.get(i).color, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            }));
        }
        // The cancel row is always last, in Black, and has no listener.
        root.addView(item("取消", SheetItemColor.Black.color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(root);
        // The window can be null, so gravity and layout are set only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Full screen width and content height, so the sheet hugs the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView item(String text, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 14 dp of padding on every side, converted with this context's density.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(onClick);
        return view;
    }

    public void show() {
        if (dialog == null) {
            builder();
        }
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * Opaque ARGB colors.
         */
        Blue(0xFF037BFF), Red(0xFFFD4A2E), Black(0xFF333333);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
