package com.taldabex.image.widget.refreshable;

import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;

public class MyAbsSaveState extends View.BaseSavedState {

    protected MyAbsSaveState() {
        // The empty state selects the Parcelable overload among the superclass's single-argument
        // constructors and stands for having no super state.
        super(AbsSavedState.EMPTY_STATE);
    }

}
