/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco (see UriUtil): initialisation
 * and the controller builder.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context c) {
        // Only keeps the application context. Fresco's initialize also sets up its image pipeline.
        context = c.getApplicationContext();
    }

    public static boolean hasBeenInitialized() {
        return context != null;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
