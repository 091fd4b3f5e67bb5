/*
 * Keeps offline drafts of new work-order reports as one JSON file per report, under
 * dbKey/userId/saasId with the submit time as the file name. Save, load and delete each derive
 * that path from the current user and CRM SaaS id, so they only see reports of whoever is logged
 * in with that SaaS. Clearing removes the whole user directory across every SaaS id.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 新增工单-离线数据文件缓存
 */
public class CreateReportCache {

    /**
     * Derived in the constructor from the report commit URL; dbKey becomes the top directory of
     * every path used here.
     */
    private String sourceKey;
    private String dbKey;

    public CreateReportCache() {
        sourceKey = UrlConfig.WainApiPaths.reportCommit;
        dbKey = LongForDBContext.urlGetDBKey(sourceKey);
    }

    /**
     * 保存
     */
    public boolean saveReport(CrmCreateReportParamBean bean) {
        // The submit time is the file name, so two reports with the same submit time overwrite
        // each other, and a report with no submit time is not saved.
        String time = bean.getSubmitTime();
        String userId = UserUtils.getInstance().getCrmUserId();
        String saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(saasId)) {
            String json = JSON.toJSONString(bean);
            return FileUtils.writeFile(new String[]{dbKey, userId, saasId}, time, json);
        }
        return false;
    }

    /**
     * 获取
     */
    public List<CrmCreateReportParamBean> loadReports() {
        String userId = UserUtils.getInstance().getCrmUserId();
        String saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(saasId)) {
            List<String> list = FileUtils.readFile(new String[]{dbKey, userId, saasId});
            if (list != null && !list.isEmpty()) {
                List<CrmCreateReportParamBean> beans = new ArrayList<CrmCreateReportParamBean>();
                for (int i=0; i < list.size(); i++) {
                    // Each file is parsed on its own. A bean missing a submit time gets the
                    // current time in memory only, and every loaded bean has its button enabled.
                    CrmCreateReportParamBean bean = JSON.parseObject(list.get(i), CrmCreateReportParamBean.class);
                    if (bean != null) {
                        if (TextUtils.isEmpty(bean.getSubmitTime())) {
                            bean.setSubmitTime(DateUtils2.getCurrentTimeSeconds());
                        }
                        bean.setBtnEnable(true);
                        beans.add(bean);
                    }
                }
                return beans;
            }
        }
        // Null, not an empty list, is returned when the user or SaaS id is empty or no files
        // exist.
        return null;
    }

    /**
     * 删除
     */
    public boolean deleteReport(CrmCreateReportParamBean bean) {
        String time = bean.getSubmitTime();
        String userId = UserUtils.getInstance().getCrmUserId();
        String saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(saasId)) {
            return FileUtils.deleteFile(new String[]{dbKey, userId, saasId}, time);
        }
        return false;
    }

    /**
     * 清空
     */
    public void clearReports() {
        String userId = UserUtils.getInstance().getCrmUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Deletes the userId directory, which holds the reports of every SaaS id for this
            // user.
            FileUtils.deleteFile(new String[]{dbKey, userId});
        }
    }
}
