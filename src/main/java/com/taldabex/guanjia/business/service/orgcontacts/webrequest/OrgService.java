/*
 * Wraps the organization queries as HTTP POST requests through the shared GJHttpClientAPI
 * instance. Each method puts the property id, and for one query also a department id, into a map.
 * The inherited assemblyBodyParam turns that map into one string under the key "body", and the
 * string is posted to a URL from GlobalConstant.Organize. The callback receives the response, and
 * the method returns whatever String doPostRequest gives back.
 */
package com.taldabex.guanjia.business.service.orgcontacts.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class OrgService extends GJBaseWebRequest {
	
	/**
	 * 查询项目组织树
	 * @param propertyId
	 * @param httpRequestCallBack
	 * @return
	 */
	public String getAllOrganize(String propertyId,HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("propertyId", propertyId);
		Map<String, String> action = new HashMap<String, String>();
		// The four methods differ only in the target URL and the fields placed in this map, so a
		// new query can follow the same three steps: build the map, encode it as "body", post it.
		action.put("body", assemblyBodyParam(body));
		return GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Organize.URL_GET_ALL_ORG, action, httpRequestCallBack);
	}
	
	
	/**
	 * 获取顶级组织结构信息
	 * @param propertyId
	 * @param httpRequestCallBack
	 * @return
	 */
	public String getTopOrganize(String propertyId,HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("propertyId", propertyId);
		Map<String, String> action = new HashMap<String, String>();
		action.put("body", assemblyBodyParam(body));
		return GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Organize.URL_GET_TOP_ORG, action, httpRequestCallBack);
	}
	
	/***
	 * 根据组织ID获取组织信息
	 * @param propertyId
	 * @param departId
	 * @param httpRequestCallBack
	 * @return
	 */
	public String getOrganizeById(String propertyId,String departId,HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("propertyId", propertyId);
		// This is the only query that sends departId as well as propertyId.
		body.put("departId", departId);
		Map<String, String> action = new HashMap<String, String>();
		action.put("body", assemblyBodyParam(body));
		return GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Organize.URL_GET_ORG_BY_ID, action, httpRequestCallBack);
	}

	
	/**
	 * 获取签名组织结构
	 * @param propertyId
	 * @param httpRequestCallBack
	 * @return
	 */
	public String getOrganizeSign(String propertyId,HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("propertyId", propertyId);
		Map<String, String> action = new HashMap<String, String>();
		action.put("body", assemblyBodyParam(body));
		return GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Organize.URL_GET_ORG_SIGN, action, httpRequestCallBack);
	}
}
