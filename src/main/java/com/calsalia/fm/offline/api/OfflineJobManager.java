/*
 * Process-wide entry point for offline jobs that forwards each call to a new OfflineJobStore, so
 * no state is kept between calls apart from the files the store writes.
 */
package com.calsalia.fm.offline.api;

import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.offline.store.OfflineJobStore;

import java.util.List;

/**
 * 描 述：离线任务对外接口类
 */
public class OfflineJobManager {

    private static OfflineJobManager instance = null;

    /**
     * Lazily created singleton that checks again inside a synchronized block.
     */
    public static OfflineJobManager getInstance() {
        if (instance == null) {
            synchronized (OfflineJobManager.class) {
                if (instance == null) {
                    instance = new OfflineJobManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存离线任务
     */
    public boolean saveJob(OfflineJobBean offlineJob) {
        return new OfflineJobStore().saveJob(offlineJob);
    }

    /**
     * 获取任务列表
     */
    public List<OfflineJobBean> getPendingJobs() {
        return new OfflineJobStore().loadPendingJobs();
    }

    /**
     * The argument order here differs from OfflineJobStore.loadJob, which takes the type first.
     */
    public OfflineJobBean loadJob(String jobid, int type) {
        return new OfflineJobStore().loadJob(type, jobid);
    }

    /**
     * 移除离线任务
     */
    public void removeJob(OfflineJobBean offlineJob) {
        // removeJob and deleteJob both call OfflineJobStore.deleteJob and discard its boolean
        // result.
        new OfflineJobStore().deleteJob(offlineJob);
    }

    /**
     * 删除离线任务
     */
    public void deleteJob(OfflineJobBean offlineJob) {
        new OfflineJobStore().deleteJob(offlineJob);
    }
}
