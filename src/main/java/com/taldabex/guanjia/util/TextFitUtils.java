/*
 * Lowers a TextView's pixel text size until the measured text fits a target width. The public
 * methods set the text and then loop, lowering the size while measure reports the text as too
 * wide. measure uses a copy of the view's paint at the trial size, so the view itself changes only
 * once, at the end. The two-text variant scales the second view by the same ratio as the first.
 */
package com.taldabex.guanjia.util;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks text so that it fits a width: on one line, on the view's lines, or two texts side by side
 * sharing the width. The size goes down one pixel at a time, to no less than a third of the start.
 */
public class TextFitUtils {

    public static void fitTextToWidth(TextView view, float width, String text) {
        view.setText(text);
        shrink(view, width, text == null ? "" : text, 1);
    }

    /**
     * Fits the text into the view's maximum lines (at least one), step = pixels per shrink step.
     */
    public static void fitTextToLines(TextView view, float width, String text, int step) {
        view.setText(text);
        // An unbounded maxLines counts as one line. Otherwise the width is multiplied by the line
        // count, so a 200px view with 2 lines allows 400px of single-line text width, with no
        // regard for where words wrap.
        int lines = Math.max(1, view.getMaxLines() == Integer.MAX_VALUE ? 1 : view.getMaxLines());
        shrink(view, width * lines, text == null ? "" : text, Math.max(1, step));
    }

    public static void fitTwoTextsToWidth(TextView first, String firstText, TextView second, String secondText, float width) {
        first.setText(firstText);
        second.setText(secondText);
        float size = first.getTextSize();
        float min = size / 3;
        // The second text is measured at its own size scaled by the first's shrink. For example,
        // with first 30px and second 20px, a trial size of 24px measures the second at 16px.
        while (size > min && measure(first, size, firstText) + measure(second, second.getTextSize() * size / first.getTextSize(), secondText) > width) {
            size -= 1;
        }
        // The ratio is taken before the first view's size changes, because the scaling above
        // divides by first.getTextSize().
        float ratio = size / first.getTextSize();
        second.setTextSize(TypedValue.COMPLEX_UNIT_PX, second.getTextSize() * ratio);
        first.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private static void shrink(TextView view, float width, String text, int step) {
        float size = view.getTextSize();
        float min = size / 3;
        // The loop stops once the size is at or below a third of the start. With step 3 from 30px
        // (minimum 10), the sizes go 30, 27 … 12, 9, so the result can end below the third.
        while (size > min && measure(view, size, text) > width) {
            size -= step;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private static float measure(TextView view, float size, String text) {
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(size);
        return paint.measureText(text == null ? "" : text);
    }
}
