/*
 * Server calls of the door-access SDK for cards, pass logs, user door info, user-ID conversion,
 * and firmware checks and updates. Each request reports through the given HttpResponseHandler
 * instead of returning a value. The host in use is set with setSDKHostURL and read with
 * getSDKHostUrl.
 */
package com.welvetec.opendoor;

public interface IDoorRequest{
	//查询用户开门卡
	void getUserOpendoorRFCardsList(String userid, HttpResponseHandler handler);
	//用户通过的开门记录列表同步
	void submitUserPassLogList(String jsonTransformData, HttpResponseHandler handler);
	//用户未通过的开门记录列表同步
	void submitUserPassFailureLogList(String jsonTransformData, HttpResponseHandler handler );
	//指定用户开门卡状态同步
	void syncRFCardStateOfList(String jsonTransformData, HttpResponseHandler handler);
	//根据用户id获取用户门禁信息列表
	void getUserDoorInfo(String userid, HttpResponseHandler handler );
	//根据应用平台用户id获取用户门禁信息列表
	void getUserDoorInfoByAppUserId(String userid, HttpResponseHandler handler );
	//将业务平台用户ID转换为SDK平台用户ID
	void getTransformedAppUserId(String userid, HttpResponseHandler handler );
	//门禁固件版本检查接口
	void checkBrakeFirmwareVersion(String jsonTransformData, HttpResponseHandler handler );
	//门禁固件版本更新接口
	void setBrakeFirmwareVersion(String jsonTransformData, String fileName, HttpResponseHandler handler );
	void setSDKHostURL(BaseRequest.Host host);
	BaseRequest.Host getSDKHostUrl();
}
