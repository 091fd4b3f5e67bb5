/*
 * Stores offline jobs as JSON files under the crmJob offline folder, one file per job id, inside a
 * folder per user id and per type key. Saving uses the job's own target user id, while loading
 * resolves the user from the current FmUserUtils user. Only TYPE_FM_JOB_FINISH yields a user
 * there, so loads for any other type return null. The type key for finish jobs is built from the
 * current user's organ id and the type.
 */
package com.calsalia.fm.offline.store;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：离线任务存储类
 */
public class OfflineJobStore {

    private String basePath;

    public OfflineJobStore() {
        this.basePath = FileUtils.getOfflinePath("crmJob");
    }

    /**
     * 根据类型和 jobid 查找 离线任务
     */
    public OfflineJobBean loadJob(int jobtype, String jobId) {
        // The user id and the folder both come from the current user; an empty jobId also gives
        // null.
        String userId = resolveUserId(jobtype);
        String relativeFolder = buildJobTypeKey(jobtype);
        OfflineJobBean job = null;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(relativeFolder) && !TextUtils.isEmpty(jobId)) {
            String content = FileUtils.readFile(new String[]{basePath, userId, relativeFolder}, jobId);
            if (!TextUtils.isEmpty(content)) {
                // A missing, empty or unreadable file gives null rather than an exception.
                try {
                    job = JSON.parseObject(content, OfflineJobBean.class);
                } catch (JSONException e) {
                    job = null;
                }
            }
        }

        return job;
    }

    /**
     * 保存离线任务
     */
    public boolean saveJob(OfflineJobBean job) {
        boolean result = false;
        if (job == null) {
            return result;
        }

        // The folder uses the job's touserid rather than the current user, so it must equal the
        // current user's id for loadJob or loadPendingJobs to find the file.
        String userId = job.getTouserid();
        String jobid = job.getJobid();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobid)) {
            return result;
        }
        String typeKey = buildJobTypeKey(job.getJobtype());
        if (TextUtils.isEmpty(typeKey)) {
            return result;
        }

        String content = JSON.toJSONString(job);
        if (TextUtils.isEmpty(content)) {
            return result;
        }

        // Written to basePath/userId/typeKey with the job id as the file name; the result is
        // whatever FileUtils.writeFile reports.
        result = FileUtils.writeFile(new String[]{basePath, userId, typeKey}, jobid, content);
        return result;
    }

    /**
     * 获取离线任务列表
     */
    public List<OfflineJobBean> loadPendingJobs() {
        List<OfflineJobBean> result = null;
        String userId = resolveUserId(OfflineJobBean.TYPE_FM_JOB_FINISH);
        String relativeFolder = buildJobTypeKey(OfflineJobBean.TYPE_FM_JOB_FINISH);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(relativeFolder)) {
            return result;
        }

        List<String> contentList = new ArrayList<>();
        List<String> contentCache = FileUtils.readFile(new String[]{basePath, userId, relativeFolder});
        if (contentCache != null) {
            contentList.addAll(contentCache);
        }
        result = new ArrayList<>();
        if (contentList != null && !contentList.isEmpty()) {
            for (int index = 0; index < contentList.size(); index++) {
                // Empty contents, unparseable JSON and jobs without a job id are skipped one by
                // one rather than failing the whole list.
                if (TextUtils.isEmpty(contentList.get(index))) {
                    continue;
                }

                OfflineJobBean job;
                try {
                    job = JSON.parseObject(contentList.get(index), OfflineJobBean.class);
                } catch (JSONException e) {
                    continue;
                }
                if (job != null && !TextUtils.isEmpty(job.getJobid())) {
                    result.add(job);
                }
            }
        }

        return result;
    }

    /**
     * 删除离线任务
     */
    public boolean deleteJob(OfflineJobBean job) {
        boolean result = false;
        if (job == null) {
            return result;
        }

        String userId = job.getTouserid();
        String jobid = job.getJobid();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobid)) {
            return result;
        }
        // 删除 jobid 相关的所有文件缓存信息
        FileUtils.deleteFile(new String[]{basePath, userId}, jobid);
        String typeKey = buildJobTypeKey(job.getJobtype());
        if (TextUtils.isEmpty(typeKey)) {
            return result;
        }

        // The returned result reflects only this second delete, inside the type folder.
        result = FileUtils.deleteFile(new String[]{basePath, userId, typeKey}, jobid);
        return result;
    }

    /**
     * For TYPE_FM_JOB_FINISH the key is getOrganId() + jobType, or the type alone when getUserInfo
     * returns null; every other type uses its number as text.
     */
    private String buildJobTypeKey(int jobType) {
        String result;
        switch (jobType) {
            case OfflineJobBean.TYPE_FM_JOB_FINISH:
                result = FmUserUtils.getUserInfo() != null ? FmUserUtils.getUserInfo().getOrganId() + jobType : String.valueOf(jobType);

                break;
            default:
                result = String.valueOf(jobType);
                break;
        }

        return result;
    }

    /**
     * Only TYPE_FM_JOB_FINISH resolves to the current user's id; all other types give null.
     */
    private String resolveUserId(int jobType) {
        String result;
        switch (jobType) {

            case OfflineJobBean.TYPE_FM_JOB_FINISH:
                result = FmUserUtils.getUserInfo() != null ? FmUserUtils.getUserInfo().getUserId() : null;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
