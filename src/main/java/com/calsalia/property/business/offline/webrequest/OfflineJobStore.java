/*
 * A thin wrapper around the offline job cache. Each call makes a new OfflineJobCache and forwards
 * its arguments, so this class keeps no job state of its own. The one shared instance is created
 * lazily by getInstance. deleteJob is the only operation that also touches LiftFixChangeCache,
 * where it clears the fix changes stored under the job's id.
 */
package com.calsalia.property.business.offline.webrequest;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.cache.files.LiftFixChangeCache;
import com.calsalia.property.cache.files.OfflineJobCache;

import java.util.List;

public class OfflineJobStore {
    
    private static OfflineJobStore instance;
    
    /**
     * Builds the instance on the first call while the field is null, and returns that same object
     * on later calls.
     */
    public static OfflineJobStore getInstance() {
        if (instance == null) {
            synchronized (OfflineJobStore.class) {
                instance = new OfflineJobStore();
            }
        }
        return instance;
    }
    
    public boolean saveJob(OfflineJobBean job) {
        return new OfflineJobCache().saveOfflineJob(job);
    }
    
    public List<OfflineJobBean> getAllJobs() {
        return new OfflineJobCache().loadAllOfflineJobs();
    }
    
    public List<OfflineJobBean> getCompletedJobs() {
        return new OfflineJobCache().loadPendingJobs();
    }
    
    /**
     * The cache takes these arguments in the reverse order: type first, then id.
     */
    public OfflineJobBean findJob(String jobId, int jobType) {
        return new OfflineJobCache().loadOfflineJob(jobType, jobId);
    }
    
    public void removeJob(OfflineJobBean job) {
        new OfflineJobCache().deleteOfflineJob(job);
    }
    
    /**
     * Unlike removeJob and removeJobRecord, this also drops the lift fix changes kept under the
     * job's id. The job must not be null, because getJobid is called on it.
     */
    public void deleteJob(OfflineJobBean job) {
        new OfflineJobCache().deleteOfflineJob(job);
        LiftFixChangeCache.getInstance().deleteFixChanges(job.getJobid());
    }
    
    public void removeJobRecord(OfflineJobBean job) {
        new OfflineJobCache().deleteOfflineJob(job);
    }
    
    public List<OfflineJobBean> getJobsByType(int jobType) {
        return new OfflineJobCache().loadOfflineJobsByType(jobType);
    }
}
