/*
 * Base for progress dialogs that use the ACPLDialog theme over a transparent window background,
 * and gives subclasses the length of the screen's shorter side for sizing.
 */
package com.taldabex.guanjia.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.taldabex.guanjia.R;

public abstract class ACProgressBaseDialog extends Dialog {

	protected ACProgressBaseDialog(Context context) {
		super(context , R.style.ACPLDialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
    protected int getMinimumSideOfScreen(Context context)
    {
        WindowManager winManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        int minimumSide = 0;
        // On API 13 and later the size comes from getSize, and older versions use getWidth and
        // getHeight. A 1080 by 1920 display returns 1080.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point size = new Point();
            display.getSize(size);
            minimumSide = Math.min(size.x, size.y);
        }
        else
        {
            minimumSide = Math.min(display.getWidth(), display.getHeight());
        }
        return minimumSide;
    }

}
