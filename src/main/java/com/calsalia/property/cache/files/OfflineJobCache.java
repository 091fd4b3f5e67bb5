/*
 * Stores offline work orders as one JSON file per job under crmJob/userId/typeKey/jobId, where the
 * user ID and type key depend on the job type and on which login is current. Loading resolves the
 * user and key from the current session through buildJobUserId and buildJobSubKey. Saving takes
 * the user ID stored on the job itself, so a saved job is found again only while that same user is
 * logged in for its type. Bulk loads parse every file in a type's directory and keep only the jobs
 * that carry a job ID.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineJobCache {

    private String basePath = FileUtils.getOfflinePath("crmJob");

    /**
     * 加载工单对象
     *
     * @param jobId 工单id
     */
    public OfflineJobBean loadOfflineJob(int type, String jobId) {
        // The user ID and type key must both resolve for this type and the job ID must be
        // non-empty; otherwise null is returned without touching files.
        String userId = buildJobUserId(type);
        String key = buildJobSubKey(type);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(jobId)) {
            return null;
        }

        OfflineJobBean job = null;
        String json = FileUtils.readFile(new String[]{basePath, userId, key}, jobId);
        if (!TextUtils.isEmpty(json)) {
            job = JSON.parseObject(json, OfflineJobBean.class);
        }
        return job;
    }

    /**
     * 保存工单数据对象
     */
    public boolean saveOfflineJob(OfflineJobBean job) {
        boolean isSuccess = false;
        if (job != null) {
            // The user directory comes from the job's own recipient field, not from the current
            // login that the load methods use.
            String userId = job.getTouserid();
            String jobId = job.getJobid();
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobId)) {
                return false;
            }

            String key = buildJobSubKey(job.getJobtype());
            if (!TextUtils.isEmpty(key)) {
                String json = JSON.toJSONString(job);
                if (!TextUtils.isEmpty(json)) {
                    // Returns false if the job, its user or job ID, the type key or the serialized
                    // JSON is empty; otherwise it returns the write result.
                    isSuccess = FileUtils.writeFile(new String[]{basePath, userId, key}, jobId, json);
                }
            }
        }
        return isSuccess;
    }

    public List<OfflineJobBean> loadAllOfflineJobs() {
        List<String> result = new ArrayList<>();
        // Probes type values 0 through 9. A type with no user ID is skipped, and that includes any
        // value outside the four cases listed in buildJobUserId.
        for (int i=0; i < 10; i++) {
            String userId = buildJobUserId(i);
            String key = buildJobSubKey(i);
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)) {
                continue;
            }

            // The directory form of readFile yields one string per stored file, and each is parsed
            // on its own below.
            List<String> posts = FileUtils.readFile(new String[]{basePath, userId, key});
            if (posts != null) {
                result.addAll(posts);
            }
        }

        List<OfflineJobBean> jobs = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                if (!TextUtils.isEmpty(result.get(i))) {
                    OfflineJobBean job = JSON.parseObject(result.get(i), OfflineJobBean.class);
                    // Blank texts, null parse results and jobs without a job ID are dropped
                    // without notice.
                    if (job != null && !TextUtils.isEmpty(job.getJobid())) {
                        jobs.add(job);
                    }
                }
            }
        }
        return jobs;
    }

    public List<OfflineJobBean> loadOfflineJobsByType(int type) {
        String userId = buildJobUserId(type);
        String key = buildJobSubKey(type);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)) {
            // Null here means the type could not be resolved. An empty list means it resolved but
            // has no stored jobs.
            return null;
        }

        List<String> result = FileUtils.readFile(new String[]{basePath, userId, key});
        List<OfflineJobBean> jobs = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                if (!TextUtils.isEmpty(result.get(i))) {
                    OfflineJobBean job = JSON.parseObject(result.get(i), OfflineJobBean.class);
                    if (job != null && !TextUtils.isEmpty(job.getJobid())) {
                        jobs.add(job);
                    }
                }
            }
        }
        return jobs;
    }

    public List<OfflineJobBean> loadPendingJobs() {
        List<OfflineJobBean> jobs = new ArrayList<>();
        // Types 3 and 9 are gathered here; if either type has no user or key,
        // loadOfflineJobsByType returns null and that type is skipped.
        List<OfflineJobBean> jobs3 = loadOfflineJobsByType(OfflineJobBean.TYPE_EV_JOB_FINISH);
        List<OfflineJobBean> jobs9 = loadOfflineJobsByType(OfflineJobBean.TYPE_EV_CREATE_JOB);
        if (jobs3 != null) {
            jobs.addAll(jobs3);
        }
        if (jobs9 != null) {
            jobs.addAll(jobs9);
        }
        return jobs;
    }

    //删除工单数据
    public boolean deleteOfflineJob(OfflineJobBean job) {
        boolean isSuccess = false;
        if (job != null) {
            String userId = job.getTouserid();
            String jobId = job.getJobid();
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobId)) {
                return false;
            }

            // Also removes a file named after the job directly under the user directory, outside
            // any type subfolder. Its result is not used.
            FileUtils.deleteFile(new String[]{basePath, userId}, jobId);

            String key = buildJobSubKey(job.getJobtype());
            if (!TextUtils.isEmpty(key)) {
                // The return value reports only this type-specific delete.
                isSuccess = FileUtils.deleteFile(new String[]{basePath, userId, key}, jobId);
            }
        }
        return isSuccess;
    }

    public void clearOfflineJobs() {
        // Removes the whole crmJob tree for every user and type.
        FileUtils.deleteFile(new String[]{basePath});
    }

    // 按工单类型生成子目录名
    private String buildJobSubKey(int action) {
        String subKey;
        switch (action) {
            case OfflineJobBean.TYPE_EV_JOB_FINISH:
            case OfflineJobBean.TYPE_EV_CREATE_JOB:
                // This is string concatenation, so an organ ID "100" and action 7 give "1007". An
                // action outside these cases becomes just "7" through the default branch.
                subKey = LoginInfoHelper.getOrganId() + action;
                break;
            case OfflineJobBean.TYPE_FM_JOB_FINISH:
                subKey = UserUtils.getInstance().getLoginNewFm().getOrganId() + action;
                break;
            case OfflineJobBean.TYPE_CRM_JOB_FINISH:
                UserUtils userUtils = UserUtils.getInstance();
                subKey = userUtils.getCrmSaasBean().getSaasid() + action;
                break;
            default:
                subKey = String.valueOf(action);
                break;
        }
        return subKey;
    }

    // 获取当前userId
    private String buildJobUserId(int action) {
        String uid = null;
        switch (action) {
            case OfflineJobBean.TYPE_EV_JOB_FINISH:
            case OfflineJobBean.TYPE_EV_CREATE_JOB:
                uid = LoginInfoHelper.getVerifiedUserId();
                break;
            case OfflineJobBean.TYPE_FM_JOB_FINISH:
                uid = UserUtils.getInstance().getLoginNewFm().getUserId();
                break;
            case OfflineJobBean.TYPE_CRM_JOB_FINISH:
                UserUtils userUtils = UserUtils.getInstance();
                uid = userUtils.getCrmUserId();
                break;
            default:
                break;
        }
        return uid;
    }

}
