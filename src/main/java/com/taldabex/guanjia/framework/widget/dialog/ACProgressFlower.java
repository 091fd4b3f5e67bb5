/*
 * A dialog made by its builder, whose content is a centred vertical column: a platform spinner
 * and, when text was given, a label below it. The builder collects colours, text and size, and
 * build passes it whole to the private constructor, which creates the views once. Changing the
 * builder afterwards does not change a dialog that was already built.
 */
package com.taldabex.guanjia.framework.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog (spinner and text) on the ACPLDialog theme.
 */
public class ACProgressFlower extends ACProgressBaseDialog {

    /**
     * Private, so dialogs come only from Builder.build.
     */
    private ACProgressFlower(Builder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The fade colour fills the whole content layout behind the spinner.
        layout.setBackgroundColor(builder.fadeColor);
        // The spinner keeps its default style and colour; only the label takes the theme colour.
        layout.addView(new ProgressBar(builder.context));
        // Without text the dialog shows the spinner alone.
        if (builder.text != null) {
            TextView textView = new TextView(builder.context);
            textView.setText(builder.text);
            textView.setTextColor(builder.themeColor);
            // The size is read as raw pixels, so the default 40 is 40 px at any density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            layout.addView(textView);
        }
        setContentView(layout);
    }

    public static class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;
        /**
         * The default is in pixels, matching the unit used when the label is built.
         */
        private float textSize = 40;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The direction the petals turn in (the spinner here turns one way).
         */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Pixels, given as an int and stored as a float.
         */
        public Builder textSize(int size) {
            textSize = size;
            return this;
        }

        /**
         * Every call makes a new dialog from the current settings.
         */
        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
