/*
 * Global holder for an application Context, shared through a public static field.
 */
package com.welvetec.opendoor;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext = null;
}
