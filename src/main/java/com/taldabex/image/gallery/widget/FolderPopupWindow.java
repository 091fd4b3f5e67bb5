/*
 * Full-width popup that lists folders, using an adapter and an item-click handler supplied by the
 * caller. It dismisses itself when the user lifts a finger above the bottom panel.
 */
package com.taldabex.image.gallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldabex.image.R;
import com.taldabex.image.gallery.adapter.FolderAdapter;

public class FolderPopupWindow extends PopupWindow {

    private ListView folderView;

    public FolderPopupWindow(Context context, FolderAdapter folderAdapter, AdapterView.OnItemClickListener onItemClickListener) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_folder_bottom_sheet, null);
        folderView = (ListView) rootView.findViewById(R.id.folder);
        folderView.setAdapter(folderAdapter);
        folderView.setOnItemClickListener(onItemClickListener);
        this.setOutsideTouchable(true);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of the bottom panel splits the window: with the panel starting at
                // 400, a finger lifted at y = 120 dismisses the popup, while a lift at y = 450
                // keeps it open.
                int height = rootView.findViewById(R.id.gallery_bottom_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including presses and
                // moves, so the touch goes no further.
                return true;
            }
        });
        //设置窗体
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Semi-transparent black backdrop drawn behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.PopupTheme);
    }

}
