/*
 * Builds the shared empty-state view, an icon with a notice text and an optional action button,
 * all inflated from one layout. Every overload funnels into the five-argument LayoutInflater
 * version. Overloads that leave out arguments fill in the default blank drawable and a null button
 * text and listener, and Activity overloads pass on the activity's own inflater.
 */
package com.taldabex.guanjia.framework.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;

public class GJCommonViewUtils {

    /**
     * Icon used by every overload that takes no drawable argument.
     */
    private final static int defaultEmptyDrawable = R.drawable.blank_default;

    public static View createSingleEmptyView(LayoutInflater mLayoutInflater, String emptyTxt) {
        return createSingleEmptyView(mLayoutInflater, defaultEmptyDrawable, emptyTxt, null, null);
    }

    public static View createSingleEmptyView(Activity mContext, String emptyTxt) {
        return createSingleEmptyView(mContext, defaultEmptyDrawable, emptyTxt, null, null);
    }

    public static View createSingleEmptyView(LayoutInflater mLayoutInflater, int drawable, String emptyTxt) {
        return createSingleEmptyView(mLayoutInflater, drawable, emptyTxt, null, null);
    }

    public static View createSingleEmptyView(Activity mContext, int drawable, String emptyTxt) {
        return createSingleEmptyView(mContext, drawable, emptyTxt, null, null);
    }

    /**
     * The button appears only if emptyBtnTxt is non-empty; otherwise the listener is ignored.
     */
    public static View createSingleEmptyView(Activity mContext, String emptyTxt, String emptyBtnTxt, View.OnClickListener emptyBtnClickListener) {
        return createSingleEmptyView(mContext.getLayoutInflater(), defaultEmptyDrawable,
                                     emptyTxt, emptyBtnTxt, emptyBtnClickListener);
    }

    public static View createSingleEmptyView(Activity mContext, int drawable, String emptyTxt, String emptyBtnTxt, View.OnClickListener emptyBtnClickListener) {
        return createSingleEmptyView(mContext.getLayoutInflater(), drawable,
                                     emptyTxt, emptyBtnTxt, emptyBtnClickListener);
    }

    public static View createSingleEmptyView(LayoutInflater mLayoutInflater, int drawable, String emptyTxt, String emptyBtnTxt, View.OnClickListener emptyBtnClickListener) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied;
        // the caller attaches the returned view and decides its size.
        View view = mLayoutInflater.inflate(R.layout.layout_common_view, null);
        ImageView iconIv = (ImageView) view.findViewById(R.id.icon_iv);
        TextView noticeTv = (TextView) view.findViewById(R.id.notice_tv);
        Button forwardBtn = (Button) view.findViewById(R.id.forward_btn);
        iconIv.setImageResource(drawable);
        noticeTv.setText(emptyTxt);

        // A null or empty text makes the button INVISIBLE rather than GONE, so it still takes up
        // its space and the icon and notice keep the same position whether or not a button is
        // shown.
        if (emptyBtnTxt == null || emptyBtnTxt.isEmpty()) {
            forwardBtn.setVisibility(View.INVISIBLE);
        } else {
            forwardBtn.setVisibility(View.VISIBLE);
            forwardBtn.setText(emptyBtnTxt);
            // A null listener is accepted; the button then shows but does nothing when tapped.
            forwardBtn.setOnClickListener(emptyBtnClickListener);
        }
        return view;
    }


}
