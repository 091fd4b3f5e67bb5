/*
 * A subclass of DefaultLoadReporter with no overrides; the constructor hands the context to the
 * base class, and every load event is handled there.
 */
package com.taldabex.guanjia.framework.tinker.listener;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * Reports how loading an installed patch went (TinkerManager passes it as the load reporter);
 * Tinker's default handling (retry, clean a broken patch) applies.
 */
public class PatchListenerImpl extends DefaultLoadReporter {

    public PatchListenerImpl(Context context) {
        super(context);
    }
}
