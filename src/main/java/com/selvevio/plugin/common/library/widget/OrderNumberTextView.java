/*
 * Shows an order count in a fixed-size badge whose size, background and text depend on the count's
 * range. setShowNumber clamps negatives to zero, then picks one of three bands. Below 100 gives an
 * 18x18 dp badge with the number, 100 to 999 gives a 24x18 dp badge with the number, and above 999
 * gives a 24x18 dp badge with its own background and no text. numberValue keeps the value as
 * passed in, before clamping, and dpToPx converts the dp sizes to pixels.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.selvevio.plugin.common.library.R;

/**
 * 显示订单数的textview,其最大显示为[0,999],超过则显示...<br>
 * <li>其中订单数 < 100 未处理的数量,背景为圆角矩形,其宽高为 18dp</li>
 * <li>其中订单数 [100,999] 未处理的数量,背景也为圆角矩形(宽度更宽,24dp),其宽高为 24dp,18dp</li>
 * <li>其中订单数 > 999 未处理的数量,背景为椭圆,其宽高为 24dp,18dp</li>
 * <p/>
 */
public class OrderNumberTextView extends AppCompatTextView{

    /**
     * Largest count still shown as digits; anything above switches to the textless badge.
     */
    private static final int MAX_SHOW_NUMBER = 999;
    private Paint mTextPaint;
    private float mTextSize;
    private Context context;
    private long numberValue = 0;


    public OrderNumberTextView(Context context) {
        super(context);
        this.context = context;
    }

    public OrderNumberTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setShowNumber(long number){
        // Stored before clamping, so passing -5 shows 0 while getNumberValue still returns -5.
        numberValue = number;
        if(number < 0){
            number = 0;
        }
        if(number < 100){
            //[0,100) 显示圆角矩形
            ViewGroup.LayoutParams params = this.getLayoutParams();
            // Needs layout params already present on the view, for example from being added to a
            // parent, since they are read and changed in place.
            params.width = dpToPx(context, 18);
            params.height = dpToPx(context, 18);
            this.setLayoutParams(params);

            this.setBackgroundResource(R.drawable.pc_selector_tab_below_100);
            this.setText(""+number);
        }else if(number <= MAX_SHOW_NUMBER){
            //[100,999] 显示圆角矩形，宽度更大
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.width = dpToPx(context, 24);
            params.height = dpToPx(context, 18);
            this.setLayoutParams(params);

            this.setBackgroundResource(R.drawable.pc_selector_tab_above_100);
            this.setText(""+number);
        }else{
            //(999,+∞) 显示椭圆，数字用...
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.width = dpToPx(context, 24);
            params.height = dpToPx(context, 18);
            this.setLayoutParams(params);

            this.setBackgroundResource(R.drawable.pc_selector_tab_more);
            this.setText("");
        }
        // Applied after every band so the text size is the same whichever badge is chosen, given
        // in raw pixels from the dimension resource.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Scales by screen density and adds 0.5 so the int cast rounds to nearest; 18 dp at
        // density 2.75 gives 49.5 + 0.5 = 50 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public long getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(long numberValue) {
        // Changes only the stored value; the badge keeps showing whatever setShowNumber last set.
        this.numberValue = numberValue;
    }

}
