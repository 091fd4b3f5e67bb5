/*
 * Wraps one full-size ImageView in a frame and makes the frame clickable, so taps land on the
 * frame's click listener.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The home page's floating "earn money" button: an icon (loaded by the caller) that can be tapped. */
public class CustomMakeMoneyButton extends FrameLayout {
    private final ImageView moneyIcon;

    public CustomMakeMoneyButton(Context context) {
        this(context, null);
    }

    public CustomMakeMoneyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        moneyIcon = new ImageView(context);
        moneyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon fills the frame and scales to fit inside it.
        addView(moneyIcon, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clickable so the frame takes touches and shows pressed state even before a listener is
        // set.
        setClickable(true);
    }

    public ImageView getMoneyIconImageView() {
        return moneyIcon;
    }
}
