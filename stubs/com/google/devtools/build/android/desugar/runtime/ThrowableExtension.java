/*
 * Stand-in for the desugar runtime's ThrowableExtension (output of Android's desugar tool, not a
 * library): on a JVM and under Robolectric the platform's own Throwable methods do the work.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
