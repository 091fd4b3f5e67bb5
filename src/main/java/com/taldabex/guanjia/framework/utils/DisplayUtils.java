/*
 * Screen-size and metadata helpers: a cached screen width, dp-to-pixel conversion, reading string
 * meta-data from the manifest, and capping a HorizontalListView's width to the screen.
 */
package com.taldabex.guanjia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.taldabex.image.widget.listview.horizontal.HorizontalListView;

public class DisplayUtils {
    private final static int[] widthBreakpoints = new int[]{250, 280, 320, 480};
    /**
     * Zero means the width has not been read yet; once set, getScreenWidth keeps returning that
     * first width even if the display later changes.
     */
    private static int cachedScreenWidth = 0;

    public static int getScreenWidth(Context context) {
        int screenWidth;
        if (cachedScreenWidth == 0) {
            cachedScreenWidth = readScreenWidth(context);
        }
        screenWidth = cachedScreenWidth;

        return screenWidth;
    }

    public static int readScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int dpToPx(Activity act, int dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Scales by densityDpi / 160 and truncates: at 480 dpi, 80 dp becomes 3 × 80 = 240 px.
        return (int) ((metrics.densityDpi / 160f) * dp);
    }

    public static String getMetaDataString(Context context, String metaKey) {
        String result = null;
        // A null context or an empty key returns null without touching PackageManager.
        if (null == context || TextUtils.isEmpty(metaKey)) {
            return result;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (null != packageManager) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (null != appInfo && null != appInfo.metaData) {
                    // Bundle.getString returns null when the key is missing or the stored value is
                    // not a String.
                    result = appInfo.metaData.getString(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the method still returns null.
            e.printStackTrace();
        }

        return result;
    }

    public static void adjustListViewWidth(Activity context, HorizontalListView viewGroup) {
        ListAdapter itemAdapter = viewGroup.getAdapter();
        if(itemAdapter != null && itemAdapter.getCount() > 0) {
            // Only the first item is measured, so every item is assumed to be that width; an empty
            // adapter is skipped above.
            View tempView = itemAdapter.getView(0, null, viewGroup);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the item reports the size
            // it wants.
            tempView.measure(0, 0);
            int itemMeasuredWidth = tempView.getMeasuredWidth();
            int listViewWidth = itemAdapter.getCount() * itemMeasuredWidth;

            LinearLayout.LayoutParams innerLayout;
            int screenWidth =  DisplayUtils.getScreenWidth(context);
            // 80 dp of padding comes off the screen width: a 1080 px screen at 480 dpi leaves 1080
            // − 240 = 840 px, so five 200 px items (1000 px) are capped to 840, while four (800
            // px) keep WRAP_CONTENT.
            int defaultPadding = DisplayUtils.dpToPx(context, 80);
            int availedWidth = screenWidth - defaultPadding;
            if(listViewWidth > availedWidth) {
                listViewWidth = availedWidth;
                innerLayout = new LinearLayout.LayoutParams(listViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else{
                innerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            viewGroup.setLayoutParams(innerLayout);
        }
    }
}
