/*
 * Fetches the CRM business dictionary for the organization id held in UserPrefs when start or
 * loadData is called. A static clearCrmData deletes the getDict file under the offline path, and
 * it can be called without an instance.
 */
package com.calsalia.property.crm.service;

import android.content.Context;

import com.calsalia.property.framwork.utils.UserPrefs;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

/**
 * 预取 CRM 的基础数据（业务字典）到离线缓存，供无网时使用
 */
public class CrmDataService {

    private final Context context;

    public CrmDataService(Context context) {
        this.context = context;
    }

    public void start() {
        loadData();
    }

    /**
     * 业务字典的结果由 getDict 的缓存（CrmDictCache）保存
     */
    public void loadData() {
        CrmRequests.requestDictionary(UserPrefs.getCrmOrganId(), new HttpRequestAbstractCallBack() {
        });
    }

    public static void clearCrmData() {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("crm/offline/getDict")});
    }
}
