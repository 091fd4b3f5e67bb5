/*
 * Predicts how many lines a TextView's current text would take at a given pixel width, without
 * waiting for layout. It builds a StaticLayout from the view's own text, paint, spacing and
 * ellipsize settings. On API 23 and above it uses StaticLayout.Builder; below that it uses the
 * legacy constructor. The line count is then limited by the view's getMaxLines().
 */
package com.taldabex.guanjia.wiget.wheelview;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * A Utility Class who just counts the text lines
 */
public class TextLineCounter {
    /**
     * The width passed in covers the whole view, so compound padding (padding plus drawables) is
     * subtracted first. The result is the smaller of the layout's line count and getMaxLines().
     */
    public static int countLines(TextView textView, int textViewWidthPx) {
        int availablePxWidth = textViewWidthPx - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout staticLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                createLayoutApi23 (textView, availablePxWidth) : createLayoutLegacy (textView, availablePxWidth);
        int textViewLines = staticLayout.getLineCount();
        int textViewMaxLines = textView.getMaxLines();
        return textViewMaxLines <= textViewLines ? textViewMaxLines : textViewLines;
    }

    /**
     * A Utility Method for API >= 23 to count the text lines
     * @return the built static layout
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout createLayoutApi23(TextView textView, int availablePxWidth) {
        // The builder takes the spacing as (extra, multiplier). A maxLines of -1 becomes
        // Integer.MAX_VALUE before it is passed on.
        StaticLayout.Builder staticLayoutBuilder = StaticLayout.Builder.obtain(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                availablePxWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(
                        textView.getLineSpacingExtra(),
                        textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());

        // Justification mode is only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            staticLayoutBuilder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is applied only when the view has a mode set and no key listener, using the
        // full available width.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            staticLayoutBuilder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(availablePxWidth);
        }

        return staticLayoutBuilder.build();
    }

    /**
     * A Utility Method for API < 23 to count the text lines
     * @return the built static layout
     */
    private static StaticLayout createLayoutLegacy(TextView textView, int availablePxWidth) {
        // This constructor takes the multiplier before the extra, and it applies no max lines, so
        // the cap comes only from countLines.
        return new StaticLayout(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                availablePxWidth,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),
                textView.getEllipsize(),
                availablePxWidth);
    }
}
