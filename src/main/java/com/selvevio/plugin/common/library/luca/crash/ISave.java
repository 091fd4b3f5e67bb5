/*
 * Contract through which CrashHandler passes the crashed thread, the throwable and its formatted
 * trace.
 */
package com.selvevio.plugin.common.library.luca.crash;

public interface ISave {
    void writeCrash(Thread thread, Throwable ex, String content);

}
