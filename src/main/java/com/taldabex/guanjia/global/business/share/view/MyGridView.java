package com.taldabex.guanjia.global.business.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The share panel's grid (share_panel_popup), also the image library's no-scroll grid the panel of com.taldabex.share finds there. */
public class MyGridView extends com.taldabex.image.widget.noscrollview.MyGridView {

  public MyGridView(Context context) {
      super(context);
  }

  public MyGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public MyGridView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
  }

@Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // A huge AT_MOST height lets GridView lay out every row, so all items show at full height
      // with no scrolling of their own. Shifting by 2 keeps the size inside the 30 bits
      // MeasureSpec leaves beside the mode.
      int expandSpec = View.MeasureSpec.makeMeasureSpec(
              Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
  }


}
