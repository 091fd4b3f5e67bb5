package com.welvetec.opendoor;

import com.welvetec.opendoor.callback.ScanDeviceCallback;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;

/**
 * Desc：开门接口
 *
 */
public interface IOpenDoor {

	/**
	 * 添加开门卡到服务器
	 * @param userID 用户ID(业务平台)
	 * @param strUID 开门卡UID
	 */
	public void addCard(String userID, String strUID);
	/**
	 * 扫描设备
	 */
	public void scanDevice(int timeout, ScanDeviceCallback mCallBack);
	
	/**
	 * 开门
	 * @param userID 用户ID
	 */
	public void openDoor(String userID, OpenDoorCallBackImpl mOpenDoorCallBack);
}
