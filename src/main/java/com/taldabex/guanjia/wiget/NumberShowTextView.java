/*
 * Shows a count as a badge. setShowNumber picks a background drawable and a text size by range.
 * For counts above 99 it swaps the text for a fixed icon in an 18×12 dp box, and keeps the view's
 * earlier layout size in savedWidth/savedHeight so restoreSize can put it back once the count
 * drops to 99 or less. setShowUnReadNumber is a separate mode: it hides the view at zero and sets
 * an explicit size for every other range, so it never uses the saved size. Both need layout
 * params, so the view must already have them (usually from its parent) before either is called.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.guanjia.R;

public class NumberShowTextView extends AppCompatTextView {

    public static final String TAG = NumberShowTextView.class.getSimpleName();

    /**
     * Kept from the constructor and used to read dimension resources and the display density.
     */
    private Context context;

    /**
     * True while the view is shrunk to the over-99 icon size; it guards savedWidth and savedHeight
     * so only the size from before the first over-99 call is kept.
     */
    private boolean oversized;
    private int savedWidth;
    private int savedHeight;

    public NumberShowTextView(Context context) {
        super(context);
        this.context = context;
    }

    public NumberShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setShowNumber(int number) {
        // Negative counts are shown as zero.
        if (number < 0) number = 0;
        // Any count in 0..99 leaves icon mode first, so the original size is back before text is
        // shown.
        if (number <= 99) restoreSize();
        if (0 == number) {
            setBackgroundResource(R.drawable.shape_bg_aoto_fit_text_empty);
            setText(number + "");
            // The dimension is already converted to whole pixels and is applied in px units, so it
            // is not scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));
        } else if (number < 10) {
            setBackgroundResource(R.drawable.shape_bg_aoto_fit_text_exact_data);
            setText(number + "");
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));
        } else if (number <= 99) {
            setBackgroundResource(R.drawable.shape_bg_aoto_fit_text_exact_data);
            setText(number + "");
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_9dp));
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Repeated over-99 calls skip this, so the saved size is never overwritten by the
            // 18×12 dp icon size.
            if (!oversized) {
                savedWidth = params.width;
                savedHeight = params.height;
                oversized = true;
            }
            params.width = dipToPx(context, 18);
            params.height = dipToPx(context, 12);
            setLayoutParams(params);
            setBackgroundResource(R.drawable.icon_blue_task_count);
            setText("");
        }
    }

    private void restoreSize() {
        if (!oversized) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = savedWidth;
        params.height = savedHeight;
        setLayoutParams(params);
        oversized = false;
    }

    /**
     * 设置未读消息个数
     */
    public void setShowUnReadNumber(int number) {
        if (number < 0) number = 0;
        // Zero hides the badge, and it then takes no layout space.
        if (0 == number) {
            setVisibility(View.GONE);
        } else if (number < 10) {
            setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = dipToPx(context, 16);
            params.height = dipToPx(context, 16);
            setLayoutParams(params);

            setBackgroundResource(R.drawable.shape_bg_un_read_count_exact);
            setText(number + "");
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));
        } else if (number <= 99) {
            setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = dipToPx(context, 16);
            params.height = dipToPx(context, 16);
            setLayoutParams(params);

            setBackgroundResource(R.drawable.shape_bg_un_read_count_exact);
            setText(number + "");
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_9dp));
        } else {
            setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = dipToPx(context, 18);
            params.height = dipToPx(context, 12);
            setLayoutParams(params);

            setBackgroundResource(R.drawable.icon_red_message_count);
            // Counts above 99 show only the icon, with no text.
            setText(null);
        }
    }

    /**
     * dp,dip转为像素px
     *
     * @param dipValue dp,dip值
     * @return 像素px
     */
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 18 dp gives
        // 49.5 + 0.5 = 50 px, and 12 dp gives 33 + 0.5 = 33.5, which truncates to 33 px.
        return (int) (dipValue * scale + 0.5f);
    }

}
