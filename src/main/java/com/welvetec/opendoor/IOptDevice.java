package com.welvetec.opendoor;

import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.callback.IReadCardCallback;

import java.util.HashMap;

/**
 * @descrit 连接设备接口
 * */
public interface IOptDevice{
	/**
	 * @param userId 开门用户ID
	 * @param phoneInfo 用户的手机信息
	 * */
	public void initUserInfo(String userId, String phoneInfo);
	
	/**
	 * @descrit 连接指定的设备
	 * */
	public boolean connectDevice();
	
	/**
	 * @descrit 断开连接
	 * */
	public void disconnect();
	/**
	 * @descrit 开门
	 * @param useWifi 是否使用WIFI连接
	 * @param callback
	 */
	public void openDoor(boolean useWifi, IOpenDoorCallback callback);
	
	/**
	 * @descrit 添加开门卡
	 * @param rfCard 需要添加的开门卡
	 * */
	public void writeCard(HashMap<String,String>  rfCard, int deleteId, IWriteCardCallback callback);
	
	/**
	 * @descrit 取消添加开门卡
	 * */
	public void cancelWriteCard();
	
	/**
	 * @descrit 读取卡片
	 * */
	public void readCard(int timeout, IReadCardCallback readCardCallback);
	
	/**
	 * @descrit 发送指令给设备
	 * */
	public void sendData(QDAccessPacketInfo packet);
}
