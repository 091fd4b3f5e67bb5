/*
 * Image view that draws either a bitmap or a text label clipped to a rounded rectangle filling the
 * padded content box, with an optional border on top. contentType records which one was set last,
 * and onDraw uses it to choose. Bitmaps are drawn through a BitmapShader whose matrix scales and
 * centres them. A single character is drawn directly over a filled rounded rectangle. Longer text
 * is first rendered into an offscreen circle bitmap, which is then drawn through the same shader
 * path. The standard ImageView setters are routed into setDrawable, so images set from layouts or
 * code also go through this path.
 */
package com.taldabex.guanjia.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.taldabex.guanjia.R;

public class AvatarImageView extends AppCompatImageView {

    /**
     * Palette of ARGB colours. The shown code uses only the first entry, as the default text
     * background.
     */
    public final static int[] defaultColors = new int[]{
            0xff1190ff, 0xff55ccdd, 0xffbb7733, 0xffff6655, 0xffffbb44, 0xffffffff
    };
    private final static int   colorCount         = defaultColors.length;
    private final static Bitmap.Config  defaultConfig    = Bitmap.Config.ARGB_8888;
    private final static Bitmap.Config  lowMemConfig     = Bitmap.Config.ARGB_4444;
    /**
     * 0 means draw the bitmap and 1 means draw the text. onDraw also requires the matching content
     * to be non-null.
     */
    private              int   contentType       = 0;
    private              int   backgroundColor   = defaultColors[0];
    private              int   textColor         = Color.WHITE;
    private              int   borderColor       = Color.WHITE;
    /**
     * Border stroke width in pixels; the attribute is read with getDimensionPixelSize.
     */
    private              int   borderWidth       = 4;
    /**
     * The text size is this ratio times the diameter: radius 50 gives diameter 100 and a text size
     * of 40.
     */
    private              float textSizeRatio    = 0.4f;
    /**
     * Multi-character text is rendered into a bitmap of radius radius / innerScale, e.g. 50 / 0.8
     * = 62, so 124 px square, which is then centred and clipped.
     */
    private              float innerScale       = 0.8f;
    private              boolean showBorder        = false;
    private              String text              = "";
    private              int right;
    private              int bottom;
    private int radius;
    private int centerX;
    private int centerY;
    private int left;
    private int top;
    private BitmapShader shader;
    private Paint.FontMetrics fontMetrics;
    private Matrix shaderMatrix;
    private Bitmap bitmap;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint bitmapPaint;
    private Paint borderPaint;
    public AvatarImageView(Context context) {
        super(context);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initPaints, so the paints pick up the configured text colour,
        // border colour and border width. The one-argument constructor keeps the field defaults.
        readAttributes(context, attrs);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
            if (array != null) {
                int index_count = array.getIndexCount();
                // Only attributes actually present in XML are visited, so anything unset keeps its
                // field default.
                for (int i = 0; i < index_count; i++) {
                    int attr = array.getIndex(i);
                    if (attr == R.styleable.AvatarImageView_aiv0_textSizeRatio) {
                        textSizeRatio = array.getFloat(attr, textSizeRatio);
                    } else if (attr == R.styleable.AvatarImageView_aiv1_innerScale) {
                        innerScale = array.getFloat(attr, innerScale);
                    } else if (attr == R.styleable.AvatarImageView_aiv4_borderWidth) {
                        borderWidth = array.getDimensionPixelSize(attr, borderWidth);
                    } else if (attr == R.styleable.AvatarImageView_aiv2_borderColor) {
                        borderColor = array.getColor(attr, Color.WHITE);
                    } else if(attr == R.styleable.AvatarImageView_aiv3_textColor) {
                        textColor = array.getColor(attr,Color.WHITE);
                    } else if(attr == R.styleable.AvatarImageView_aiv5_showBorder) {
                        showBorder = array.getBoolean(attr, false);
                    }
                }
                array.recycle();
            }
        }
    }

    private void initPaints() {
        shaderMatrix = new Matrix();
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border colour and width are applied only here, so changing them requires the attributes
        // to be set before construction.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Here right and bottom start as the content width and height, not coordinates. With
        // w=120, h=100 and padding 10 on each side, they are 100 and 80. sizeToUse is then 80,
        // radius 40 and centre (50, 50).
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = w - left - getPaddingRight();
        int bottom = h - top - getPaddingBottom();
        int sizeToUse = right < bottom ? right : bottom;
        radius = sizeToUse / 2;
        centerX = radius + left;
        // The stored bounds span the whole padded content box (10,10 to 110,90 in the example).
        // The rounded rectangles fill that box, while radius and centre come from the smaller
        // side.
        this.left = left;
        this.right = left + right;
        this.top = top;
        this.bottom = this.top + bottom;
        centerY = radius + top;
        // Must follow the radius update, because the text size is derived from the diameter.
        updateTextSize();
        this.left = left;
        this.top = top;
        this.right = this.left + right;
        this.bottom = this.top + bottom;
    }

    /**
     * Caches font metrics for drawTextBlock. It runs only from onSizeChanged, so single-character
     * text relies on a size having been assigned.
     */
    private void updateTextSize() {
        float diameter = radius * 2;
        float textSize = textSizeRatio * diameter;
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
    }

    /**
     * The text setters only store backgroundColor, so the background paint is brought up to date
     * at draw time. The colour is set only when it differs.
     */
    private void applyColors() {
        if (backgroundColor != backgroundPaint.getColor()) {
            backgroundPaint.setColor(backgroundColor);
        }
        if (textColor != textPaint.getColor()) {
            textPaint.setColor(textColor);
        }
    }

    public void setTextAndColor(String text, int color) {
        // Redraws only when switching to text mode or when the text or the background colour
        // actually changes.
        if (contentType != 1 || !equalsSafe(text,this.text) || color != backgroundColor) {
            this.text = text;
            backgroundColor = color;
            contentType = 1;
            invalidate();
        }
    }

    public void setText(String text) {
        // Unlike setTextAndColor, this also resets the background to the first palette colour.
        if (contentType != 1 || !equalsSafe(text,this.text)) {
            this.text = text;
            backgroundColor = defaultColors[0];
            contentType = 1;
            invalidate();
        }
    }

    /**
     * Updates the paint at once, because applyColors runs only on the single-character path.
     */
    public void setTextColor(int color) {
        if (textColor != color) {
            textColor = color;
            textPaint.setColor(textColor);
            invalidate();
         }
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so setImageDrawable(null) or a drawable that cannot be
        // converted leaves the previous content on screen.
        if (bitmap == null) {
            return;
        }
        // Compared by reference, so the same Bitmap object set again does not trigger a redraw.
        if (contentType != 0 || bitmap != this.bitmap) {
            this.bitmap = bitmap;
            contentType = 0;
            invalidate();
        }
    }

    public void setDrawable(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        setBitmap(bitmap);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            // The drawable's own bitmap is used directly, not a copy.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try{
                    Bitmap target;
                    // A colour fills a 1x1 bitmap, which centre-crop scaling later stretches to
                    // the full size. Other drawables are rendered at their intrinsic size. When
                    // that size is zero or negative, createBitmap throws, the exception is caught,
                    // and null is returned.
                    if (drawable instanceof ColorDrawable) {
                        target = Bitmap.createBitmap(1, 1, defaultConfig);
                    } else {
                        target = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), defaultConfig);
                    }
                    Canvas canvas = new Canvas(target);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = target;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When neither branch applies, only the optional border is drawn.
        if (bitmap != null && contentType == 0) {
            drawBitmap(canvas);
        } else if (text != null && contentType == 1) {
            drawText(canvas);
        }
        if(showBorder) {
            drawBorder(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        // Exactly one character is drawn directly. Empty text and longer text go through a
        // temporary circle bitmap.
        if (text.length() == 1) {
            drawTextBlock(canvas);
        } else {
            // A new temporary bitmap is built on every draw, sized from innerScale.
            Bitmap temp = createTextBitmap((int)(radius / innerScale));
            drawShaderBitmap(canvas, temp, false);
        }
    }

    private void drawBitmap(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        drawShaderBitmap(canvas, bitmap, true);
    }

    private void drawShaderBitmap(Canvas canvas, Bitmap bitmap, boolean centerCrop) {
        updateShader(bitmap, centerCrop);
        bitmapPaint.setShader(shader);
        // The corners use a fixed 10 px radius, shared with the text block and the border so all
        // three line up.
        canvas.drawRoundRect(new RectF(left, top, right, bottom), 10, 10, bitmapPaint);
    }

    private void updateShader(Bitmap bitmap, boolean centerCrop) {
        // CLAMP repeats the edge pixels wherever the shifted bitmap does not cover the rectangle.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderMatrix.reset();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (!centerCrop) {
            // Without scaling, the bitmap centre is moved to (radius + paddingLeft, radius +
            // paddingTop). For a 124 px text bitmap with radius 50 and padding 10, dx = 62 - 50 -
            // 10 = 2, and the centre lands at 60, which is centerX.
            float dx = bitmapWidth * 1 / 2 - radius - getPaddingLeft();
            float dy = bitmapHeight * 1 / 2 - radius - getPaddingTop();
            shaderMatrix.postTranslate(-dx, -dy);
        } else {
            // Despite its name, bitmapRadius is the shorter side, and factor scales that side to
            // the diameter. For a 200x100 bitmap and radius 40, factor 0.8 gives 160x80. dx = 80 -
            // 40 - 10 = 30 centres it horizontally at 50, while the short side is offset only by
            // the padding.
            int bitmapRadius = Math.min(bitmapWidth, bitmapHeight);
            float factor = 2 * (float)radius  / (float)bitmapRadius;
            shaderMatrix.setScale(factor, factor);
            if (bitmapWidth > bitmapHeight) {
                float dx = (bitmapWidth * factor / 2 - radius - getPaddingLeft());
                shaderMatrix.postTranslate(-dx, getPaddingTop());
            } else {
                float dy = (bitmapHeight * factor / 2 - radius - getPaddingTop());
                shaderMatrix.postTranslate(getPaddingLeft(), -dy);
            }
        }
        shader.setLocalMatrix(shaderMatrix);
    }

    private Bitmap createTextBitmap(int radius) {
        // The parameter shadows the field, but the text size below uses the view's own radius.
        // Long text therefore has the same glyph size as a single character, while the bitmap is
        // larger than the visible area.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, lowMemConfig);
        Canvas canvas = new Canvas(bitmap);
        Paint drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setAntiAlias(true);
        drawPaint.setColor(backgroundColor);
        canvas.drawCircle(radius, radius, radius, drawPaint);
        float textSize = textSizeRatio * this.radius * 2;
        drawPaint.setTextSize(textSize);
        drawPaint.setColor(textColor);
        drawPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = drawPaint.getFontMetrics();
        // Moves the baseline down by half of |top + bottom| of the font metrics, so the glyph box
        // is vertically centred on the circle centre.
        canvas.drawText(text, 0, text.length(), radius, radius + (Math.abs(fontMetrics.bottom + fontMetrics.top) / 2), drawPaint);
        return bitmap;
    }

    private void drawTextBlock(Canvas canvas) {
        applyColors();
        canvas.drawRoundRect(new RectF(left, top, right, bottom), 10, 10, backgroundPaint);
        // Uses the metrics cached by updateTextSize, with the same centring rule as the text
        // bitmap.
        canvas.drawText(text, 0, text.length(), centerX, centerY + Math.abs(fontMetrics.top + fontMetrics.bottom) / 2, textPaint);
    }

    private void drawBorder(Canvas canvas) {
        canvas.drawRoundRect(new RectF(left, top, right, bottom), 10, 10, borderPaint);
    }

    /*---------------------ImageView---------------------*/
    @Override
    public void setImageDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Context.getDrawable(int) exists only from API 21, so older versions fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = getContext().getDrawable(resId);
            setDrawable(drawable);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(resId);
            setDrawable(drawable);
        }
    }

    /**
     * Two nulls count as equal and a single null as different, so null text can be compared
     * without throwing.
     */
    private boolean equalsSafe(String str1,String str2) {
        if(str1 == null && str2 == null) {
            return true;
        } else if(str1 == null || str2 == null) {
                return false;
        }
        return str1.equals(str2);
    }
}
