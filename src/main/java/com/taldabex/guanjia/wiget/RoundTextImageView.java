/*
 * Draws an image view's drawable as a center-cropped bitmap clipped to a rounded rectangle, with
 * an optional fill behind it and a stroked border around the whole view. Text set by setImageText
 * is painted over a colored rounded rectangle, or alone when there is no bitmap. Every drawable
 * setter goes through updateBitmap, which converts the drawable with toBitmap, and then through
 * updateShader. updateShader rebuilds the paints, fits a square inside the padding, insets it for
 * the border and sets the shader matrix via updateShaderMatrix. onSizeChanged recomputes the
 * shader and the text position, and isReady and pendingSetup defer shader work requested before
 * construction finishes.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldabex.image.R;
import com.taldabex.qddialog.util.DisplayUtil;

public class RoundTextImageView extends AppCompatImageView {
    /**
     * The only scale type accepted; the shader matrix does its own center crop regardless.
     */
    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * The square, possibly border-inset, area the bitmap is drawn into.
     */
    private final RectF imageBounds = new RectF();

    private final RectF viewBounds = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    private final Paint bitmapPaint = new Paint();

    private final Paint borderPaint = new Paint();

    private final Paint fillPaint = new Paint();

    private int borderColor = Color.BLACK;

    private int borderWidth = 0;

    private int fillColor = Color.TRANSPARENT;

    private final Context context;

    /**
     * The full view rectangle, used for the fill, the border and the text background.
     */
    private final RectF bounds = new RectF();

    private Bitmap bitmap;

    private BitmapShader bitmapShader;

    private int halfSize;

    private int textX;

    private int textY;

    private int bitmapWidth;

    private int bitmapHeight;

    private float radius;

    private float innerRadius;

    private ColorFilter colorFilter;

    /**
     * False until initPaints runs at the end of a constructor.
     */
    private boolean isReady;

    /**
     * Set when updateShader is called before isReady. It has no initializer, so a value set while
     * the superclass constructor runs survives, and initPaints then replays the shader setup once.
     */
    private boolean pendingSetup;

    private boolean borderOverlay;

    private boolean disableCircularTransformation;

    private Paint textPaint;

    /**
     * -1 as an ARGB int is opaque white.
     */
    private int textColor = -1;

    private String imageText;

    private int backgroundColor = Color.parseColor("#1990FF");

    private Paint.FontMetrics fontMetrics;

    private final Paint textBackgroundPaint = new Paint();

    /**
     * Default corner radius in pixels, replaced by the attribute value in the XML constructor.
     */
    private float cornerRadius = 10;

    /**
     * Overwritten in initPaints with 17 dp converted to pixels.
     */
    private float textSize = 17;

    public RoundTextImageView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RoundTextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        // These three attributes are read by index within the styleable array, so their meaning
        // depends on its declaration order.
        borderOverlay = a.getBoolean(2, false);
        fillColor = a.getColor(3, Color.TRANSPARENT);
        cornerRadius = a.getDimensionPixelSize(4, 10);

        a.recycle();
        initPaints();
    }

    public RoundTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        // Calls the superclass directly because the override here only validates.
        super.setScaleType(SCALE_TYPE);
        isReady = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }

        textSize = DisplayUtil.dp2px(context, 17.0f);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        textBackgroundPaint.setAntiAlias(true);
        textBackgroundPaint.setColor(backgroundColor);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Any value other than CENTER_CROP is rejected; CENTER_CROP itself is accepted but not
        // passed on, since it is already set.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only enabling is rejected; false is ignored.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the transformation disabled, the plain ImageView drawing is used and no text is
        // drawn.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        // 如果背景图片没有 展示text
        if (bitmap == null) {
            // Null, empty or whitespace-only text draws nothing.
            if (imageText != null && !imageText.trim().equals("")) {


                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, textBackgroundPaint);
                // drawText takes the baseline, so half of top+bottom is added to center the glyphs
                // vertically: with top -16 and bottom 4, the baseline goes 6 px below textY.
                canvas.drawText(imageText, 0, imageText.length(), textX, textY + Math.abs(fontMetrics.top +
                        fontMetrics.bottom) / 2,
                        textPaint);
            }
        } else {


            // The fill is skipped when fully transparent, since it would paint nothing.
            if (fillColor != Color.TRANSPARENT) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
            }
            // The bitmap shader paints only inside this rounded square, which clips the image to
            // it.
            canvas.drawRoundRect(imageBounds, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0) {
                // The border is stroked along the full view rectangle, not the image square.
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            }

            if (imageText != null && !imageText.trim().equals("")) {


                // The text background and the text are drawn last, over the image.
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, textBackgroundPaint);
                canvas.drawText(imageText, 0, imageText.length(), textX, textY + Math.abs(fontMetrics.top +
                        fontMetrics.bottom) / 2, textPaint);
            }

        }





    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Called here because the view now has a size, which updateShader needs.
        updateShader();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int viewWidth = w - paddingLeft - paddingRight;
        int viewHeight = h - paddingTop - paddingBottom;

        // 外正方形边长的一半
        halfSize = viewWidth < viewHeight ? viewWidth / 2 : viewHeight / 2;



        // 文字坐标
        textX = paddingLeft + viewWidth / 2;
        // The text is centered in the area inside the padding.
        textY =  paddingTop + viewHeight / 2;

        bounds.set(0, 0, w, h);

        // onDraw reads these metrics when drawing text, so they must be set here before any text
        // is drawn.
        fontMetrics = textPaint.getFontMetrics();
    }

    /**
     * 设置文字
     */
    public void setImageText(String text) {
        this.imageText = text;

        // Only a redraw is needed; the text position comes from onSizeChanged.
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding changes move the square the image is fitted into.
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        // Equal values return early to avoid a needless redraw.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // Only the paint color changes, so no shader rebuild is needed.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    @Deprecated
    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    @Deprecated
    public int getFillColor() {
        return fillColor;
    }

    @Deprecated
    public void setFillColor(@ColorInt int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Deprecated
    public void setFillColorResource(@ColorRes int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width sets both the border inset and the stroke width, so the shader setup is
        // rebuilt.
        updateShader();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        // Overlay decides whether the image is inset under the border, so the geometry is rebuilt.
        updateShader();
    }

    /**
     * 是否关闭图片的圆角处理
     */
    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // Rebuilds the bitmap, which is cleared when disabled and converted again when enabled.
        updateBitmap();
    }

    // 设置背景图片
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        updateColorFilter();
        invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    private void updateColorFilter() {
        // bitmapPaint can be null only if this runs during the superclass constructor, before
        // field initializers have run.
        if (bitmapPaint != null) {
            bitmapPaint.setColorFilter(colorFilter);
        }
    }

    /**
     * 将Drawable转换为Bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used as is, without drawing it into a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2×2 bitmap is enough to hold its
                // single color once scaled.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // Drawables without an intrinsic size report -1, which makes createBitmap throw.
                // That is caught below and yields null, so only the text is drawn.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置背景图片
     */
    private void updateBitmap() {
        if (disableCircularTransformation) {
            // With the transformation disabled, onDraw uses the superclass drawing, so no bitmap
            // is kept.
            bitmap = null;
        } else {
            bitmap = toBitmap(getDrawable());
        }
        updateShader();
    }

    /**
     * 更新画笔与着色器
     */
    private void updateShader() {
        if (!isReady) {
            // Remembered so initPaints can run it once construction is done.
            pendingSetup = true;
            return;
        }

        // Before the first layout both sizes are 0; onSizeChanged calls this again once they are
        // known.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        if (bitmap == null) {
            // 没有图片时只重绘文字
            invalidate();
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(getSquareBounds());

        radius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);

        imageBounds.set(viewBounds);
        if (!borderOverlay && borderWidth > 0) {
            // The image shrinks by borderWidth - 1 on each side, so a 4 px border insets it by 3
            // px.
            imageBounds.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }
        innerRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);

        updateColorFilter();
        // Needs bitmapWidth, bitmapHeight and imageBounds, which are set above.
        updateShaderMatrix();
        invalidate();
    }

    private RectF getSquareBounds() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        // Centers the largest square in the padded area: a 120×80 view without padding gives side
        // 80 and the square (20, 0, 100, 80).
        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        // Reset so scale and translation from a previous call do not accumulate.
        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. When the bitmap is relatively wider, its
        // height is matched and the overflow is split left and right; otherwise its width is
        // matched and the overflow is split top and bottom.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            // For a 200×100 bitmap in a 100×100 square, scale is 1 and dx is -50, so the middle
            // half of the bitmap is shown.
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Rounds the offset to whole pixels and moves the image to the square's position in the
        // view.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageBounds.left, (int) (dy + 0.5f) + imageBounds.top);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }
}
