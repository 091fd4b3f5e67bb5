/*
 * Declares two setters for an empty view, one public-facing and one internal.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
