/*
 * Abstract base for door-access device helpers; subclasses supply the IOptDevice operations. It
 * stores the target device, either a Wi-Fi SSID and address or a Bluetooth device, along with the
 * split-connect flag, user and phone details, the packet to send and the time opening started. Its
 * constants give the shared device-name key, password, scan and timeout periods, and the server
 * address.
 */
package com.welvetec.opendoor;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.qdaccess.QDRFCardItem;

import java.util.List;

public abstract class BaseHelper implements IOptDevice{
	private static final String TAG = BaseHelper.class.getSimpleName();
	
	public static final String DOOR_DEVICE_KEY = "QD_"; // 门禁设备名称关键字，蓝牙和WIFI相同
	public static final String DOOR_DEVICE_PASSWORD = "abc123456"; // 门禁密码
	public static final long WIFI_SCAN_PERIOD = 10000; // wifi扫描周期
	public static final long WIFI_OPENDOOR_TIMEOUT = 20000; // wifi开门超时
	public static final long BLE_SCAN_TIMEOUT = 6000; // 蓝牙扫描超时
	public static final long BLE_OPENDOOR_TIMEOUT = 10000; // 蓝牙开门超时
	public static final long BLE_RECEIVE_ADVERTISER_TIMEOUT = 3000; // 蓝牙接收上次开门记录广播超时
	public static final long GETPASSLOG_PERIOD = 1 * 1000; // 更新开门记录延时
	
	public static final String OPEN_SERVER_IPADDRESS = "10.10.10.1"; // 开门服务端地址

	/**
	 * Static and public, so one value is shared by all helpers and any code can change it.
	 */
	public static String mOpenDoorType = "1"; // 自动查找开门方式类型
	
	protected boolean isBleAvailable; 
	private boolean isSpiltConnect; 
	public boolean autoconnect; // 是否在连接
	
	// Device相关
	private String ssid;
	private String address;
	private BluetoothDevice mBlueDevice;
	protected boolean enableBluetoothAdvertiser = true;// 整个SDK是否蓝牙广播
	
	// Device Status
	protected String mDeviceMAC; // 设备MAC地址
	protected String mUserID; // 用户ID
	protected List<QDRFCardItem> mRFCards; // 用户开门卡
	private String mUserPhoneInfo; // 用户手机信息
	
	protected int mOpType = 5;
	protected IOpenDoorCallback mOpenCallback;
	protected long mStartOpenTime; // 开始开门时间
	
	protected QDAccessPacketInfo mSendPacket; // 发送包对象
	protected Context mContext;
	
	public void setPhoneInfo(String phoneInfo){
		mUserPhoneInfo = phoneInfo;
	}
	public void setSendPacket(QDAccessPacketInfo mSendPacket) {
		this.mSendPacket = mSendPacket;
	}
	
	/**
	 * Reflects whichever of setDevice or the two-argument setBlueDevice ran last; the one-argument
	 * setBlueDevice leaves it unchanged.
	 */
	public boolean isSplitConection(){
		return isSpiltConnect;
	}
	
	/**
	 * Sets the Wi-Fi target without clearing a Bluetooth device set earlier, so both can be held
	 * at once.
	 */
	public void setDevice(String ssid, String address, boolean isSpiltConnect){
		this.ssid = ssid;
		this.address = address;
		this.isSpiltConnect = isSpiltConnect;
	}
	
	public void setBlueDevice(BluetoothDevice device){
		mBlueDevice = device;
	}
	
	/**
	 * @param isSpiltConnect 是否拆分连接
	 * */
	public void setBlueDevice(BluetoothDevice device, boolean isSpiltConnect){
		this.isSpiltConnect = isSpiltConnect;
		this.mBlueDevice = device;
	}
	
	public BluetoothDevice getBlueDevice(){
		return mBlueDevice;
	}
	
	/**
	 * Records the current wall-clock time in milliseconds; getStartOpenDoorTime returns 0 until
	 * this has been called.
	 */
	public void setStartOpenDoorTime(){
		mStartOpenTime = System.currentTimeMillis();
	}
	
	public long getStartOpenDoorTime(){
		return mStartOpenTime;
	}
	
	public String getSSID(){
		return ssid;
	}
	
	public String getAddress(){
		return address;
	}
	
	public void setEnableBluetoothAdvertiser(boolean enable){
		this.enableBluetoothAdvertiser = enable;
	}
	
}
