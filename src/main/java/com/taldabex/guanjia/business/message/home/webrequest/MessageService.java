/*
 * Sends the request for the message screen. It puts the two ids and a fixed first page into a map,
 * packs that map into a single "body" string, and posts it through the shared client's cached-post
 * call, with the result going to the caller's callback.
 */
package com.taldabex.guanjia.business.message.home.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class MessageService extends GJBaseWebRequest {

	
	//获取消息界面 
		public void getMessageIndex(String mid,String puserId,HttpRequestCallBack  httpRequestCallBack){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mid", mid);
			params.put("puserId", puserId);
			// Paging is fixed, so only the first 100 entries are ever asked for.
			params.put("pageNo", 1);
			params.put("pageSize", 100);
			Map<String,String> body=new HashMap<String,String>();
			body.put("body",assemblyBodyParam(params)); 
			GJHttpClientAPI.getInstance().doCachePostRequest(GlobalConstant.Home.URL_GET_MESSAGE_INDEX, body, httpRequestCallBack);
		}
	
}
