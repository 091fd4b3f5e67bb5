/*
 * A subclass of Tinker's DefaultPatchListener with no overrides: the constructor only passes the
 * context up, and every decision is the base class's.
 */
package com.taldabex.guanjia.framework.tinker.listener;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * Checks a received patch file before it is applied (TinkerManager passes it as the patch
 * listener); Tinker's default checks apply.
 */
public class ManifestListenerImpl extends DefaultPatchListener {

    public ManifestListenerImpl(Context context) {
        super(context);
    }
}
