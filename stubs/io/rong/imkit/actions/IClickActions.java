/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.actions.IClickActions (vendor SDK, not served): an
 * action of the multi-select bar of a conversation.
 */
package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public interface IClickActions {
    Drawable obtainDrawable(Context context);

    void onClick(Fragment currentFragment);
}
