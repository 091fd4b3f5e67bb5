/*
 * Fills a LinearLayout with up to three square thumbnails of image URLs, each opening a full
 * preview at the image tapped. A null context or layout does nothing, and a null or empty list
 * hides the layout. Each thumbnail stores its list index as a view tag, and its click handler
 * passes the whole list and that index to ImagePreviewActivity.
 */
package com.calsalia.property.framwork.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class ImageGridHelper {

    public static void showImages(final Context context, LinearLayout rootLayout, final ArrayList<String> imageUrls) {
        if (context == null || rootLayout == null) {
            return;
        }
        if (CollectionUtils.isEmpty(imageUrls)) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            // Clearing first means a second call on the same layout replaces the thumbnails rather
            // than appending to them.
            rootLayout.removeAllViews();

            // Sizes are density-scaled: at density 2.0 each thumbnail is 140 px square with a 14
            // px right margin.
            int dimen = (int) (70 * ScreenUtil.getDensity(context));

            // One LayoutParams instance is shared by all thumbnails, since they all have the same
            // size and margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
            params.setMargins(0, 0, (int) (7 * ScreenUtil.getDensity(context)), 0);
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i < 3) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageManager.displayImageOnly(context.getApplicationContext(), imageUrls.get(i), imageView);
                    // The index is stored on the view and read back in onClick, so each listener
                    // opens the preview at its own image.
                    imageView.setTag(R.id.image_tag, i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag(R.id.image_tag);
                            ImagePreviewActivity.startActivity(context, imageUrls, index, false);
                        }
                    });
                    rootLayout.addView(imageView, params);
                } else {
                    // Returning here ends the method, since nothing follows the loop; URLs after
                    // the third are never shown.
                    return;
                }
            }
        }
    }
}
