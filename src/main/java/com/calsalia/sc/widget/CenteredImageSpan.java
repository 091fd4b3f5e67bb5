/*
 * Draws an image span that can sit vertically centred on its line of text, and reports font
 * metrics that make the line as tall as the image. draw moves the canvas to the image's top-left
 * corner for the chosen alignment, and getSize adjusts the metrics the layout uses for line
 * height.
 */
package com.calsalia.sc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    /**
     * Alignment value that sends draw into its centring branch; pass it as verticalAlignment to
     * use it.
     */
    private int centerAlignment = 2;

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fontMetricsInt.descent;
        } else if (mVerticalAlignment == centerAlignment) {
            // Centres the image on the midpoint between ascent and descent around baseline y; e.g.
            // y=100, ascent -30, descent 8, image height 40: midpoint 89, transY 69, so the image
            // spans 69 to 109.
            transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                    drawable.getBounds().bottom / 2; //取drawable的长度一半为了保持在EditText的Baseline居中
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // The new ascent and descent always add up to the image height, shifted up by a
            // quarter of the font height; e.g. image 40 and font 20 give ascent -25 and descent
            // 15.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.top = fm.ascent;
            fm.descent = fm.bottom;
        }
        // The width is the bounds' right edge, which equals the image width only when the left
        // edge is 0.
        return rect.right;
    }
}
