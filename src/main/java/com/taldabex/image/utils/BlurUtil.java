package com.taldabex.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

/**
 * 图片模糊处理
 */

public class BlurUtil {


    /**
     * Starts the blur on a background thread and returns at once; the listener receives the result
     * on the main thread through onPostExecute.
     */
    public static void blur(Context mContext, Bitmap bkg, BitmapBlurListener bitmapBlurListener) {
        BlurAsyncTask task = new BlurAsyncTask(mContext, bitmapBlurListener);
        task.execute(bkg);
    }

    public interface BitmapBlurListener {
        public void onAfterBlur(Bitmap outputBitmap);
    }


    /**
     * Only the first bitmap passed to execute is blurred, with a fixed radius of 25.
     */
    private static class BlurAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private Context ctx;
        private BitmapBlurListener bitmapBlurListener;

        public BlurAsyncTask(Context context, BitmapBlurListener bitmapBlurListener) {
            this.ctx = context;
            this.bitmapBlurListener = bitmapBlurListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap bkg = params[0];
            long startMs = System.currentTimeMillis();
            float radius = 25;
            // 25 is the largest radius ScriptIntrinsicBlur accepts; setRadius rejects larger
            // values.
            Bitmap outputBitmap = BlurUtil.blurBitmap(ctx, bkg, radius);
            Log.e("blur", "cost " + (System.currentTimeMillis() - startMs) + "ms");
            return outputBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null listener is allowed, and the blurred bitmap is then dropped.
            if (bitmapBlurListener != null) {
                bitmapBlurListener.onAfterBlur(bitmap);
            }
            super.onPostExecute(bitmap);
        }
    }

    /**
     * 对Bittmap进行高斯模糊
     */
    public static Bitmap blurBitmap(Context mContext, Bitmap bitmap, float radius) {

        // Let's create an empty bitmap with the same size of the bitmap
        // we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Instantiate a new Renderscript
        try {
            // Any failure from here on is caught, so the caller still gets outBitmap, which may be
            // left blank.
            RenderScript rs = RenderScript.create(mContext);
            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            // The output allocation wraps the new ARGB_8888 bitmap, which matches the U8_4 element
            // of the script.
            Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

            // Set the radius of the blur
            blurScript.setRadius(radius);

            // Perform the Renderscript
            blurScript.setInput(allIn);
            // Input and output allocations are separate, so the source bitmap is never written.
            blurScript.forEach(allOut);

            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outBitmap);

            // After finishing everything, we destroy the Renderscript.
            rs.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outBitmap;
    }


}
