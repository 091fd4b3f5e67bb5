/*
 * Settings-style row with an optional icon, a title, an optional description and an optional
 * trailing arrow. It reads its starting look from the SingleLine styleable attributes and inflates
 * the single_line layout into itself. After that the state lives in fields: each public show, hide
 * or update method changes a field and reruns only the matching update step, so the child views
 * follow the fields. Colors and sizes left at -1 are not applied, which keeps whatever the layout
 * defines.
 */
package com.taldabex.guanjia.global.func.singleline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;

public class GJSingleLine extends RelativeLayout {
    private Drawable mIcon;
    private String  mTitleText;
    private String  mDescText;
    private int     mTitleColor;
    private int     mTitleSize;
    private int     mDescColor;
    private int     mDescSize;
    private boolean mShowArrow;
    /**
     * Starts true, so an icon given in XML is shown; no attribute turns it off.
     */
    private boolean mShowIcon = true;
    private boolean mShowDesc;
    private ImageView SingleLineIcon;
    private TextView SingleLineTitle;
    private TextView SingleLineDesc;
    private ImageView SingleLineArrow;

    private void assignViews() {
        SingleLineIcon = (ImageView) findViewById(R.id.qd_single_list_icon);
        SingleLineTitle = (TextView) findViewById(R.id.qd_single_list_title);
        SingleLineDesc = (TextView) findViewById(R.id.qd_single_list_desc);
        SingleLineArrow = (ImageView) findViewById(R.id.qd_single_list_arrow);
    }

    /**
     * This is the only constructor, so the view is built by layout inflation or with an explicit
     * attribute set.
     */
    public GJSingleLine(Context context, AttributeSet attrs  ) {
        super(context, attrs);
        init( context, attrs );
    }

    private void init(Context context, AttributeSet attrs ) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleLine);

        mIcon = array.getDrawable(R.styleable.SingleLine_sl0_icon);

        mTitleText = array.getString(R.styleable.SingleLine_sl1_title);
        // Colors and sizes default to -1, the value the update steps treat as not set.
        mTitleColor = array.getColor(R.styleable.SingleLine_sl2_titleColor, -1);
        mTitleSize =
                array.getDimensionPixelSize(R.styleable.SingleLine_sl3_titleSize, -1);

        mDescText = array.getString(R.styleable.SingleLine_sl4_desc);
        mDescColor = array.getColor(R.styleable.SingleLine_sl5_descColor, -1);
        mDescSize = array.getDimensionPixelSize(R.styleable.SingleLine_sl6_descSize, -1);

        // A non-empty description turns the description on even when the showDesc attribute is
        // false.
        mShowDesc = array.getBoolean(R.styleable.SingleLine_sl7_showDesc, false);
        if(mDescText != null && mDescText.length() > 0) {
            mShowDesc = true;
        }

        // The arrow is shown when the attribute is absent.
        mShowArrow = array.getBoolean(R.styleable.SingleLine_sl8_showArrow, true);

        // Recycled only after every value has been copied into fields, since the array must not be
        // read afterwards.
        array.recycle();

        updateUIByMode();
    }

    private void updateUIByMode() {
            ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_line, this);

        // The lookups must follow inflation, because the child views exist only once single_line
        // is attached to this layout.
        assignViews();
        updateUI();
    }

    private void updateUI() {
        updateIcon();
        updateTitle();
        updateDesc();
        updateArrow();
    }

    private void updateIcon() {
        // A hidden icon is made visible again here, so after hideIcon a later showIcon sets
        // the drawable and shows the view.
        if (mShowIcon && mIcon != null) {
            SingleLineIcon.setImageDrawable(mIcon);
            SingleLineIcon.setVisibility(View.VISIBLE);
        } else {
            SingleLineIcon.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        SingleLineTitle.setText(mTitleText);
        if(mTitleColor != -1) {
            SingleLineTitle.setTextColor(mTitleColor);
        }
        if(mTitleSize != -1) {
            // The value read in init is in pixels, so it is applied with the pixel unit.
            SingleLineTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
    }

    private void updateDesc() {
        // Hiding keeps mDescText, the color and the size, so a later showDesc(desc) applies the
        // stored color to the new text.
        if (mShowDesc) {
            SingleLineDesc.setVisibility(View.VISIBLE);
            SingleLineDesc.setText(mDescText);
            if(mDescColor != -1) {
                SingleLineDesc.setTextColor(mDescColor);
            }
            if(mDescSize != -1) {
                SingleLineDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescSize);
            }
        } else {
            SingleLineDesc.setVisibility(View.GONE);
        }
    }

    private void updateArrow() {
        if(mShowArrow) {
            SingleLineArrow.setVisibility(View.VISIBLE);
        } else {
            SingleLineArrow.setVisibility(View.GONE);
        }
    }

    public void showIcon() {
        mShowIcon = true;
        updateIcon();
    }

    public void showIcon(Drawable d) {
        mIcon = d;
        showIcon();
    }

    public void hideIcon() {
        mShowIcon = false;
        updateIcon();
    }

    public void updateTitle(String title) {
        mTitleText = title;
        updateTitle();
    }

    /**
     * Reruns the whole title step, so the text and size are set again along with the color.
     */
    public void updateTitleColor(int titleColor) {
        mTitleColor = titleColor;
        updateTitle();
    }

    public void showDesc(String desc) {
        mShowDesc = true;
        mDescText = desc;
        updateDesc();
    }

    public void showDesc(String desc, int descColor) {
        // Stored before delegating so that updateDesc applies the new color together with the
        // text.
        mDescColor = descColor;
        showDesc(desc);
    }

    public void hideDesc() {
        mShowDesc = false;
        updateDesc();
    }

    public void showArrow() {
        mShowArrow = true;
        updateArrow();
    }

    public void hideArrow() {
        mShowArrow = false;
        updateArrow();
    }

    public enum Mode {
        SINGLE(0),
        ROUND(1);

        private int mIntValue;

        /**
         * Any value other than 0 or 1 keeps the SINGLE default, so 7 maps to SINGLE.
         */
        public static Mode mapIntToValue(int modeInt) {
            Mode mode = SINGLE;
            switch (modeInt) {
                case 0: {
                    mode = SINGLE;
                    break;
                }
                case 1: {
                    mode = ROUND;
                    break;
                }
            }

            return mode;
        }

        private Mode(int modeInt) {
            mIntValue = modeInt;
        }

        int getIntValue() {
            return mIntValue;
        }
    }
}
