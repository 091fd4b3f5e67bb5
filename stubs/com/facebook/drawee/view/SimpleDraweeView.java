/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (see UriUtil): an image view that
 * shows its controller's image: a local resource (res:/ID) is set directly, an animated one started
 * when the controller says so; other URIs are handed to setImageURI.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.controller.AbstractDraweeController;

public class SimpleDraweeView extends ImageView {
    private AbstractDraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbstractDraweeController getController() {
        return controller;
    }

    public void setController(AbstractDraweeController controller) {
        this.controller = controller;
        Uri uri = controller == null ? null : controller.getUri();
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        if (UriUtil.LOCAL_RESOURCE_SCHEME.equals(uri.getScheme())) {
            String path = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
            setImageResource(Integer.parseInt(path));
        } else {
            // ImageView.setImageURI reads content, file and resource URIs on this thread and shows
            // nothing for http(s). Fresco fetches network images in the background.
            setImageURI(uri);
        }
        Drawable drawable = getDrawable();
        if (controller.isAutoPlayAnimations() && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
