/*
 * A FrameLayout that keeps a checked flag and exposes it as the platform state_checked drawable
 * state, so state-list drawables on it can react. setChecked and toggle change the flag and
 * refresh the drawable state, which calls back into onCreateDrawableState to merge the checked
 * state in.
 */
package com.taldabex.paylevyfee.wiget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {

    private boolean checked;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public View getTagView(){
        return getChildAt(0);
    }

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the checked state can be merged in without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked!=checked){
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
