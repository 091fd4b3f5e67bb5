/*
 * Provides a white drawing pad. Touch events extend a single Path, and onDraw strokes that path
 * over an optional saved signature image, then draws up to two grey text lines near the bottom
 * edge. getBitmap runs the same onDraw on an offscreen white bitmap to capture the result. clear
 * drops both the strokes and the loaded image. isSigned becomes true once a stroke moves or ends,
 * and only clear resets it.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * 手写签名板：手指画线，底部画水印文字；已有签名文件时先显示它
 */
public class SignView extends View {

    /**
     * 是否已签过字
     */
    public boolean isSigned;

    /**
     * Stroke paint for the signature: black, 6 px wide, with round caps and joins, all set in the
     * constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mSignedBitmap;
    private String mWatermark;
    private String mCountAll;

    public SignView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(6f);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(28f);
    }

    public void setSignedFilePath(String signedFilePath) {
        // A missing or empty path keeps any image loaded earlier. The file is decoded at full size
        // and later drawn at the top-left corner without scaling.
        if (!TextUtils.isEmpty(signedFilePath) && new File(signedFilePath).exists()) {
            mSignedBitmap = BitmapFactory.decodeFile(signedFilePath);
        }
        invalidate();
    }

    public void setContent(String watermark, String countAll) {
        mWatermark = watermark;
        mCountAll = countAll;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new subpath, so separate strokes stay unconnected and
                // earlier strokes are kept.
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                // A single tap (a down followed by an up) already adds a segment and counts as
                // signed.
                isSigned = true;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSignedBitmap != null) {
            canvas.drawBitmap(mSignedBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
        // Text baselines are measured up from the bottom. With height 400 and text size 28,
        // mCountAll sits at y 372 and the watermark at 372 - 42 = 330; without mCountAll, the
        // watermark takes y 372.
        float y = getHeight() - mTextPaint.getTextSize();
        if (!TextUtils.isEmpty(mCountAll)) {
            canvas.drawText(mCountAll, 20, y, mTextPaint);
            y -= mTextPaint.getTextSize() * 1.5f;
        }
        if (!TextUtils.isEmpty(mWatermark)) {
            canvas.drawText(mWatermark, 20, y, mTextPaint);
        }
    }

    /**
     * 签名（含水印）画成的图片
     */
    public Bitmap getBitmap() {
        // Math.max avoids a zero size before layout, which createBitmap would reject. The white
        // fill is needed because the view background is drawn by View.draw, not by onDraw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        onDraw(canvas);
        return bitmap;
    }

    public void clear() {
        mPath.reset();
        mSignedBitmap = null;
        isSigned = false;
        invalidate();
    }
}
