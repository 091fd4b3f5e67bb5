package com.taldabex.image.widget.refreshable;

import android.os.Parcel;
import android.view.View;

public class MyAbsSaveState extends View.BaseSavedState {

    protected MyAbsSaveState() {
        // The cast selects the Parcel overload among the superclass's single-argument
        // constructors, since a bare null is ambiguous.
        super((Parcel)null);
    }

}
