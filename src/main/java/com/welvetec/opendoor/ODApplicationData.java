/*
 * Holds one process-wide Context, which stays null until other code assigns it.
 */
package com.welvetec.opendoor;

import android.content.Context;

public class ODApplicationData {
	
	public static Context mContext = null;
	 
}
