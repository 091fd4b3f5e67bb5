/*
 * A subclass of DefaultPatchReporter with no overrides; the constructor hands the context up, and
 * the base class handles every apply event.
 */
package com.taldabex.guanjia.framework.tinker.listener;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * Reports how applying a downloaded patch went (TinkerManager passes it as the patch reporter);
 * Tinker's default handling applies.
 */
public class UpgradeListenerImpl extends DefaultPatchReporter {

    public UpgradeListenerImpl(Context context) {
        super(context);
    }
}
