/* Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): the interface a page implements to
 * choose its own design size. */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
