/*
 * Keeps per-user lists of recently chosen CRM workers, one list for each task kind, as JSON files
 * under a location built from a database key, the CRM user id and "crm". getWorker and saveWorker
 * read and write a CrmGetWorkerBean with fastjson. addRecentWorker calls getWorker, prunes and
 * updates the list, and saves it with saveWorker. Nothing is read or written while the CRM user id
 * is empty.
 */
package com.calsalia.property.crm.offline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM工单处理人缓存类
 */
public class CrmWorkerCache {

    /**
     * Fixed cache name, used only to derive dbKey in the constructor.
     */
    private String cacheKey;
    /**
     * First path segment of every worker file, computed once per instance.
     */
    private String dbKey;

    public CrmWorkerCache() {
        cacheKey = "OFFLINE_CACHE_CRM_SELECT_WORKER";
        dbKey = LongForDBContext.urlGetDBKey(cacheKey);
    }

    /**
     * 从本地文件取出缓存数据
     *
     * @param taskId 任务类型
     * @return 缓存的处理人，没有时返回null
     */
    public CrmGetWorkerBean getWorker(int taskId) {
        String result = "";
        // Stays null when there is no user, no file or empty content.
        CrmGetWorkerBean cacheBean = null;

        String userId = UserUtils.getInstance().getCrmUserId();
        if (!TextUtils.isEmpty(userId)) {
            // This local shadows the field; it holds the per-task file name, not the cache name.
            String cacheKey = workerTypeKey(taskId);
            // Files live under dbKey/userId/crm, so each CRM user has separate recent-worker
            // lists.
            result = FileUtils.readFile(new String[]{dbKey, userId, "crm"}, cacheKey);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.d("result的值=====" + result);
                cacheBean = JSON.parseObject(result, CrmGetWorkerBean.class);
            }
        }
        return cacheBean;
    }

    /**
     * 保存缓存数据到本地文件
     *
     * @param cacheBean 处理人数据
     * @return 是否成功
     */
    public boolean saveWorker(CrmGetWorkerBean cacheBean, int taskId) {
        boolean result = false;

        if (cacheBean != null) {
            String userId = UserUtils.getInstance().getCrmUserId();
            if (!TextUtils.isEmpty(userId)) {
                // Serialized before the user check passes only if the bean is non-null; an empty
                // result skips the write and returns false.
                String tableStr = JSON.toJSONString(cacheBean);
                if (!TextUtils.isEmpty(tableStr)) {
                    LogUtil.d("tableStr的值=====" + tableStr);
                    String cacheKey = workerTypeKey(taskId);
                    // The returned boolean is the write outcome, false when any earlier check
                    // failed.
                    result = FileUtils.writeFile(new String[]{dbKey, userId, "crm"}, cacheKey, tableStr);
                }
            }
        }
        return result;
    }

    /**
     * 保存最近使用的7天内的处理人
     *
     * @param personId   处理人id
     * @param personName 处理人姓名
     */
    public void addRecentWorker(String personId, String personName, int taskId) {
        if (!TextUtils.isEmpty(personId)) {
            // A missing or unreadable file yields null, so a new bean with an empty list is built
            // below.
            CrmGetWorkerBean crmGetWorkerBean = getWorker(taskId);
            if (crmGetWorkerBean == null) {
                crmGetWorkerBean = new CrmGetWorkerBean();
                crmGetWorkerBean.setData(new CrmGetWorkerBean.DataEntity());
                crmGetWorkerBean.getData().setList(new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>());
            }

            long currentTime = System.currentTimeMillis();

            List<CrmGetWorkerBean.DataEntity.ListEntity> recentUseBeans = crmGetWorkerBean.getData().getList();
            // Drops entries with an empty id, entries for the same person (so the person appears
            // once) and entries saved 7 or more days ago; i-- revisits the index that the removal
            // shifted into.
            for (int i = 0; i < recentUseBeans.size(); i++) {
                if (TextUtils.isEmpty(recentUseBeans.get(i).getPersonId()) || recentUseBeans.get(i)
                        .getPersonId().equals(personId)) {
                    recentUseBeans.remove(i);
                    i--;
                } else if (currentTime - recentUseBeans.get(i).getSaveTime() >= 1000 * 60 * 60 * 24 * 7) {//>=7天
                    recentUseBeans.remove(i);
                    i--;
                }
            }


            CrmGetWorkerBean.DataEntity.ListEntity listEntity = new CrmGetWorkerBean.DataEntity
                    .ListEntity();
            listEntity.setPersonId(personId);
            listEntity.setPersonName(personName);
            listEntity.setIsSelect(false);
            listEntity.setSaveTime(System.currentTimeMillis());
            // The newest choice goes to the front, so the list runs most recent first.
            recentUseBeans.add(0, listEntity);

            // The save result is not checked; a failed write silently loses the update.
            saveWorker(crmGetWorkerBean, taskId);
        }
    }

    /**
     * 判断任务类型的key
     *
     * @param taskId 任务类型
     * @return 返回key
     */
    private String workerTypeKey(int taskId) {
        // Task ids other than 1, 2 and 3 give an empty key, so reads and writes use an empty file
        // name.
        String cacheKey = "";
        switch (taskId) {
            case 1://派单
                cacheKey = "assignment_worker";
                break;
            case 2://转单
                cacheKey = "transmit_worker";
                break;
            case 3://转交下一步
                cacheKey = "next_worker";
                break;
        }
        return cacheKey;
    }
}
