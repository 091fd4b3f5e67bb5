/*
 * Builds its layout in code: a button bar above a GraffitiView showing the decoded photo. onCreate
 * loads the photo downsampled and mutable; if params are missing or decoding fails, the activity
 * returns RESULT_CANCELED at once. Strokes are recorded in photo pixel coordinates, so render can
 * replay them on a full-size copy of the photo without rescaling. save then writes that copy into
 * the cache folder before returning.
 */
package com.selvevio.plugin.common.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws on a photo with a finger (red pen of the asked size). "完成" saves the picture with the
 * drawing as a new JPEG and returns its path ("key_image_path") and the caller's "position".
 */
public class PhotoEditActivity extends Activity {
    public static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * The size limits are private extras; 0 makes load fall back to a 1600 px limit.
     */
    private static final String KEY_MAX_WIDTH = "key_max_width";
    private static final String KEY_MAX_HEIGHT = "key_max_height";

    private GraffitiParams params;
    private GraffitiView graffitiView;

    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        startActivityForResult(activity, params, 0, 0, requestCode);
    }

    public static void startActivityForResult(Activity activity, GraffitiParams params, int maxWidth, int maxHeight, int requestCode) {
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        intent.putExtra(KEY_MAX_WIDTH, maxWidth);
        intent.putExtra(KEY_MAX_HEIGHT, maxHeight);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // params is null when the intent lacks the extra; that case and a failed decode both end
        // in RESULT_CANCELED.
        params = getIntent().getParcelableExtra(KEY_PARAMS);
        Bitmap photo = params == null ? null : load(params.mImagePath,
                getIntent().getIntExtra(KEY_MAX_WIDTH, 0), getIntent().getIntExtra(KEY_MAX_HEIGHT, 0));
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // mPaintSize is in photo pixels because the pen draws in photo coordinates; on screen the
        // line is scaled by the fit factor.
        graffitiView = new GraffitiView(this, photo, params.mPaintSize);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        Button undo = new Button(this);
        undo.setText("撤销");
        Button done = new Button(this);
        done.setText("完成");
        bar.addView(cancel);
        bar.addView(undo);
        bar.addView(done);
        root.addView(bar);
        // Height 0 with weight 1 gives the drawing view all the height left below the bar.
        root.addView(graffitiView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.undo();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static Bitmap load(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int limitW = maxWidth > 0 ? maxWidth : 1600;
        int limitH = maxHeight > 0 ? maxHeight : 1600;
        // Doubles the sample size until both sides are at most twice the limit. A 6000x4000 photo
        // with the default limits fails at sample 1 (6000 > 3200); at sample 2 it gives 3000x2000,
        // which fits, so about 3000x2000 is decoded. For an unreadable file outWidth stays -1, the
        // loop ends at once, and the second decode returns null.
        while (options.outWidth / sample > limitW * 2 || options.outHeight / sample > limitH * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        // Renders at photo resolution, not screen size, so the saved file keeps the decoded
        // detail.
        Bitmap result = graffitiView.render();
        File dir = new File(getCacheDir(), "graffiti");
        if (!dir.exists()) {
            // If this fails, opening the stream below throws and the result becomes
            // RESULT_CANCELED.
            dir.mkdirs();
        }
        File out = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before the path is handed back.
        try (FileOutputStream fos = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_IMAGE_PATH, out.getAbsolutePath());
        // Echoes the caller's position so the result can be matched to the item that was edited.
        data.putExtra("position", params.position);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The photo, fitted to the view, and the strokes drawn on it (kept in photo coordinates). */
    static class GraffitiView extends View {
        private final Bitmap photo;
        private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Strokes in drawing order, including the one in progress; undo removes the last.
         */
        private final List<Path> strokes = new ArrayList<>();
        /**
         * toView maps photo pixels to view pixels, and toPhoto is its inverse, used for touch
         * input.
         */
        private final Matrix toView = new Matrix();
        private final Matrix toPhoto = new Matrix();
        /**
         * The stroke being drawn; it is null between gestures, so stray MOVE events add nothing.
         */
        private Path current;

        GraffitiView(Context context, Bitmap photo, float paintSize) {
            super(context);
            this.photo = photo;
            pen.setColor(Color.RED);
            pen.setStyle(Paint.Style.STROKE);
            pen.setStrokeCap(Paint.Cap.ROUND);
            pen.setStrokeJoin(Paint.Join.ROUND);
            pen.setStrokeWidth(paintSize);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fit-and-center mapping: a 3000x2000 photo in a 1000x1000 view is scaled by 1/3 and
            // spans y from 166.7 to 833.3.
            toView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toPhoto);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            // Touches in the margin around the photo map to points outside the photo's bounds.
            toPhoto.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Path();
                    current.moveTo(p[0], p[1]);
                    // Added at once so the stroke appears while it is being drawn.
                    strokes.add(current);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) {
                        current.lineTo(p[0], p[1]);
                    }
                    break;
                default:
                    // Any other action, including UP, CANCEL and a second pointer, ends the
                    // current stroke.
                    current = null;
                    break;
            }
            invalidate();
            return true;
        }

        void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // concat also scales the pen width, so the line on screen is paintSize times the fit
            // factor.
            canvas.concat(toView);
            canvas.drawBitmap(photo, 0, 0, null);
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, pen);
            }
            canvas.restore();
        }

        Bitmap render() {
            // Draws on a mutable ARGB_8888 copy, so the bitmap shown in the view is never altered
            // by saving.
            Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, pen);
            }
            return out;
        }
    }
}
