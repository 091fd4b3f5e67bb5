package com.taldabex.guanjia.framework.widget.dialog;

/**
 * @description: the constant values which will be used in ACProgress Library.
 * 
 */
public final class ACProgressConstant {
	/**
	 * @description: clockwise direction.
	 */
	public final static int DIRECT_CLOCKWISE		= 100;
	
	/**
	 * @description: anticlockwise direction.
	 */
	public final static int DIRECT_ANTI_CLOCKWISE	= 101;
	
	/**
	 * @description: the constant used for pie update model.
	 */
	public final static int PIE_AUTO_UPDATE			= 200;
	
	/**
	 * @description: the constant used for pie update model.
	 */
	public final static int PIE_MANUAL_UPDATE		= 201;	
}
