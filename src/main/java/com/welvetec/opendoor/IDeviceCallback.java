/*
 * Notifies a listener when a device connection is made or lost.
 */
package com.welvetec.opendoor;

public interface IDeviceCallback {
	public void onConnect();
	public void onDisconnect();
}
