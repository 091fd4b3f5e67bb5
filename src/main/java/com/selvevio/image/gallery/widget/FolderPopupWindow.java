/*
 * Builds a full-width popup that lists folders from a FolderAdapter and closes when a touch is
 * released above its bottom panel. The constructor inflates the bottom sheet layout and gives the
 * adapter and item click listener to its ListView. It then installs a touch listener on the root
 * view and sets the size, focus, translucent dark backdrop and animation style.
 */
package com.selvevio.image.gallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldabex.image.gallery.adapter.FolderAdapter;
import com.selvevio.sdk.R;

public class FolderPopupWindow extends PopupWindow {
    private ListView folderView;

    public FolderPopupWindow(Context context, FolderAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_folder_bottom_sheet, null);
        folderView = (ListView) view.findViewById(R.id.folder);
        folderView.setAdapter(adapter);
        folderView.setOnItemClickListener(onItemClickListener);
        setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel top is read on every event rather than cached, so it stays correct
                // after layout changes. A release at y 100 with the panel top at 400 dismisses the
                // popup; a release at or below 400 leaves it open.
                int bottomY = view.findViewById(R.id.gallery_bottom_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < bottomY) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch the root receives, so down and move events
                // are claimed too and the later up event still reaches this listener.
                return true;
            }
        });
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Fills the area around the content with semi-transparent black.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.PopupTheme);
    }
}
