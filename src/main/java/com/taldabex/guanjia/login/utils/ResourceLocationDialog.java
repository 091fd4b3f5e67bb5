/*
 * Shows a centred popup that loads an image from a URL and gives it two exits. Tapping the image
 * passes the click to the caller's listener and then closes the popup. The cancel icon only closes
 * the popup. Nothing is shown if the activity is missing or finishing, the URL is empty, or no
 * listener is given.
 */
package com.taldabex.guanjia.login.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.taldabex.guanjia.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.utils.PopupWindowUtil;

public class ResourceLocationDialog {
    //最外层判空，判断activity是否存在

    /**
     * 显示位置图样式弹框
     *
     * @param activity
     * @param url
     * @param listener
     */
    public static void showResourceLocationDialog(final Activity activity, String url, final View.OnClickListener listener) {
        // Returning early here means no popup is attached to a window that is going away, and no
        // click can reach a null listener.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url) || listener == null) {
            return;
        }

        final PopupWindow popupWindow = PopupWindowUtil.showCenterDialog(activity, R.layout.popup_window_resource_location);
        ImageView locationView = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_resource_location);
        ImageView cancelView = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_cancel);
        ImageManager.displayImage(activity, url, locationView);
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismiss, so it gets the tapped view while the
                // popup is still showing.
                listener.onClick(view);
                popupWindow.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
