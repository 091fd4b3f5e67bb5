/*
 * Closes the assigned ItemPopupWindow on any click; window must be set first.
 */
package com.taldabex.guanjia.framework.widget;

import android.view.View;

class DismissClickListener1 implements View.OnClickListener{

    ItemPopupWindow window;

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
