/*
 * One Path collects every stroke. Touches add to it, onDraw strokes it over the white background
 * with a black, round-capped paint 6 pixels wide, and the export draws the same path onto a new
 * white bitmap. Because the strokes live in the path rather than in a bitmap, the export can be
 * made at any time at the view's current size.
 */
package com.taldabex.guanjia.global.business.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pad SignActivity signs on: strokes follow the finger; clear() wipes them (resign) and
 * getCachebBitmap() gives the signature drawn on white, which the screen uploads.
 */
public class SignView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts a new stroke at the finger, and every other action, including MOVE and UP,
        // draws a line to it. Each stroke is therefore a separate sub-path of the one Path. Only
        // the latest point of each event is used.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true claims the gesture, so the later MOVE and UP events arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /** Wipes the signature. */
    public void clear() {
        path.reset();
        invalidate();
    }

    public Bitmap getCachebBitmap() {
        // At least 1×1, because createBitmap rejects a size of 0. Before layout, for example, the
        // export is a 1×1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white because a new ARGB_8888 bitmap starts transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
