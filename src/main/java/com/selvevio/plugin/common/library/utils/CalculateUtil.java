/*
 * Chart helpers.
 */
package com.selvevio.plugin.common.library.utils;

import android.graphics.Paint;

import java.math.BigDecimal;

public class CalculateUtil {
    /**
     * The width of the widest axis label for a chart whose values go up to maxValue (the value and
     * its fifths, as the axis draws them).
     */
    public static float getDivisionTextMaxWidth(float maxValue, Paint paint) {
        float max = 0;
        for (int i = 0; i <= 5; i++) {
            // For maxValue 100, the labels are 0, 20, 40, 60, 80 and 100. Each is rounded to a
            // whole number, "20.0" loses its ".0", and the widest label is measured.
            String label = String.valueOf(round(maxValue * i / 5f, 0)).replaceAll("\\.0+$", "");
            max = Math.max(max, paint.measureText(label));
        }
        return max;
    }

    /** value rounded half-up to scale decimals. */
    public static float round(float value, int scale) {
        // Going through Float.toString keeps the decimal form the float prints as, so 2.5f becomes
        // exactly 2.5 and rounds to 3.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
