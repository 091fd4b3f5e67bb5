package com.selvevio.sdk.framework.application;

/**
 * 全局静态常量，请修改相关内容
 * 
 */

public class BaseGlobal {
	// 调试模式
	public static boolean DEBUG = true;

}
