/*
 * Callback interface through which a scan result is delivered.
 */
package com.selvevio.sdk.zxing;

/**
 * 扫码回调
 */
public interface CaptureActivityOfResult {
	public void getScanCodeResult(String result, long stime,
                                  String selectModel);
}
