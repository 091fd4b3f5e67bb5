/*
 * Maps request method names, compared against ApiUrls values, to local store processors, and sorts
 * them into two overlapping groups checked by isKnownService and isOtherService. It also reads
 * single fields from a request's JSON body and offers an MD5 helper.
 */
package com.calsalia.fm.support;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.cache.AssistantCache;
import com.calsalia.fm.cache.CommunityStore;
import com.calsalia.fm.cache.DictStore;
import com.calsalia.fm.cache.EquipmentStore;
import com.calsalia.fm.cache.FixOrderTypeStore;
import com.calsalia.fm.cache.GroupStore;
import com.calsalia.fm.cache.JobDetailOfflineStore;
import com.calsalia.fm.cache.MainPartStore;
import com.calsalia.fm.cache.MeterOfflineStore;
import com.calsalia.fm.cache.NotEquipOfflineStore;
import com.calsalia.fm.cache.OrderListStore;
import com.calsalia.fm.service.ApiUrls;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class RequestHelper{
	
    /**
     * Returns a new processor on each call for eleven URLs, and null for any other name. equals is
     * called on the ApiUrls value, so methodName itself is never dereferenced.
     */
    public static RequestProcessor getProcessor(String methodName){
        RequestProcessor processor = null;
        if (ApiUrls.regionListUrl.equals(methodName)) {
        	processor = new CommunityStore();
        } else if (ApiUrls.groupListUrl.equals(methodName)) {
        	processor = new GroupStore();
        } else if (ApiUrls.equipFacilityUrl.equals(methodName)) {
        	processor = new EquipmentStore();
        } else if (ApiUrls.meterEquipmentListUrl.equals(methodName)) {
        	processor = new MeterOfflineStore();
        } else if (ApiUrls.fixOrderTypeUrl.equals(methodName)) {
        	processor = new FixOrderTypeStore();
        }  else if (ApiUrls.partCauseListUrl.equals(methodName)) {
        	processor = new MainPartStore();
        }  else if (ApiUrls.notFmTypeListUrl.equals(methodName)) {
        	processor = new NotEquipOfflineStore();
        } else if (ApiUrls.orderListUrl.equals(methodName)) {
        	processor = new OrderListStore();
        } else if (ApiUrls.orderDetailUrl.equals(methodName)) {
        	processor = new JobDetailOfflineStore();
        } else if (ApiUrls.handlerUrl.equals(methodName)) {
        	processor = new AssistantCache();
        }  else if (ApiUrls.dictListUrl.equals(methodName)) {
        	processor = new DictStore();
        }

        return processor;
    }

    /**
     * 是否是受监管的接口
     */
    public static boolean isKnownService(String methodName){
        // Nine URLs count here. handlerUrl and dictListUrl have processors but are left out, while
        // fixOrderTypeUrl is included. Example: handlerUrl returns false here and true from
        // isOtherService.
        boolean isOtherService = false;
        if (ApiUrls.regionListUrl.equals(methodName) ||
        		ApiUrls.groupListUrl.equals(methodName) ||
        		ApiUrls.equipFacilityUrl.equals(methodName) ||
        		ApiUrls.meterEquipmentListUrl.equals(methodName) ||
        		ApiUrls.fixOrderTypeUrl.equals(methodName) ||
        		ApiUrls.partCauseListUrl.equals(methodName) ||
        		ApiUrls.notFmTypeListUrl.equals(methodName) ||
        		ApiUrls.orderListUrl.equals(methodName) ||
        		ApiUrls.orderDetailUrl.equals(methodName)) {
			isOtherService = true;
		}
        return isOtherService;
    }
    
    /**
     * 是否是需要数据库缓存的接口
     */
    public static boolean isOtherService(String methodName) {
    	// Ten URLs count here: every URL that has a processor except fixOrderTypeUrl.
    	boolean isOtherService = false;
    	 if (ApiUrls.regionListUrl.equals(methodName) ||
         		ApiUrls.groupListUrl.equals(methodName) ||
         		ApiUrls.equipFacilityUrl.equals(methodName) ||
         		ApiUrls.meterEquipmentListUrl.equals(methodName) ||
         		ApiUrls.partCauseListUrl.equals(methodName) ||
         		ApiUrls.notFmTypeListUrl.equals(methodName) ||
         		ApiUrls.orderListUrl.equals(methodName) ||
         		ApiUrls.orderDetailUrl.equals(methodName) ||
         		ApiUrls.handlerUrl.equals(methodName) ||
         		ApiUrls.dictListUrl.equals(methodName)) {
 			isOtherService = true;
 		}
		return isOtherService;
	}

    public static String md5(String s){
        return  Md5Util.md5(s);
    }
    
    /**
     * Parses the "body" request parameter with fastjson and reads one top-level key, converted
     * with toString. The body must be a JSON object string, because the parse result is cast to
     * Map. Example: body {"orderId":12} with param orderId gives "12"; a missing or null key gives
     * null.
     */
    public static String getParam(RequestParams requestParams,String param) {
        Map jsonObject = (Map) JSON.parse((String)requestParams.getParams().get("body"));
        Object result = jsonObject.get(param);
        return result != null ? result.toString() : null;
    }
}
