/*
 * Holds the values of one reply to a job, set by the caller and read by CrmReplySubmitter and
 * CrmReplyRequest. CrmReplyRequest copies every field except signPath into the request body.
 * signPath only names a local signature file, which the submitter uploads to fill signUrl.
 */
package com.calsalia.property.business.reply.bean;

import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class CrmReplyParams {
    private String jobId;

    private int option;

    /**
     * The submitter keeps this same list object, removes its image entries and appends them again
     * after upload, so the list given here must allow removal and addition.
     */
    private List<AccessBean> backcall;

    private List<ApiCustomParamBean> customize;

    /**
     * Sent under the key "procUserList", which is spelled differently from the field name.
     */
    private CrmRemindPepleParam procUserLlist;
    private String signUrl;
    private String complaintsAction;
    private String complaintsFeedback;

    /**
     * Local file path, never sent itself; read only while signUrl is still empty.
     */
    private String signPath;

    public String getSignPath() {
        return signPath;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public CrmRemindPepleParam getProcUserLlist() {
        return procUserLlist;
    }

    public void setProcUserLlist(CrmRemindPepleParam procUserLlist) {
        this.procUserLlist = procUserLlist;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public List<AccessBean> getBackcall() {
        return backcall;
    }

    public void setBackcall(List<AccessBean> backcall) {
        this.backcall = backcall;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public String getComplaintsAction() {
        return complaintsAction;
    }

    public void setComplaintsAction(String complaintsAction) {
        this.complaintsAction = complaintsAction;
    }

    public String getComplaintsFeedback() {
        return complaintsFeedback;
    }

    public void setComplaintsFeedback(String complaintsFeedback) {
        this.complaintsFeedback = complaintsFeedback;
    }
}
