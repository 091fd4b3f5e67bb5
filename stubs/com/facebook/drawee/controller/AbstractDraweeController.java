/*
 * Stand-in for Fresco's com.facebook.drawee.controller.AbstractDraweeController (see UriUtil): what a
 * drawee view shows: an image URI and whether its animation plays at once.
 */
package com.facebook.drawee.controller;

import android.net.Uri;

/**
 * Concrete here and built straight from a URI. Fresco's AbstractDraweeController is abstract.
 */
public class AbstractDraweeController {
    private final Uri uri;
    private final boolean autoPlayAnimations;

    public AbstractDraweeController(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isAutoPlayAnimations() {
        return autoPlayAnimations;
    }
}
