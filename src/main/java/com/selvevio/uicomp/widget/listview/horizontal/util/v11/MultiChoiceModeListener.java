package com.selvevio.uicomp.widget.listview.horizontal.util.v11;

import android.annotation.TargetApi;
import android.view.ActionMode;

/**
 * A {@link MultiChoiceModeListener} receives events for
 * when a mode related to multiple selection directly on the ListView is active. 
 */
@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback {
	
	/**
	 * see <code>AbsListView.MultiChoiceModeListener.onItemCheckedStateChanged</code>
	 */
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
	
	
}
