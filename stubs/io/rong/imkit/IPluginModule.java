/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.IPluginModule (vendor SDK, not served; kept
 * beside IExtensionModule): one plug-in of the chat input bar.
 */
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, Object extension);
}
