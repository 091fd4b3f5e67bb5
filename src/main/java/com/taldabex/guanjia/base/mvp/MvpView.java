/*
 * Marker type for views a presenter can be attached to; it declares no methods.
 */
package com.taldabex.guanjia.base.mvp;

public interface MvpView {
}
