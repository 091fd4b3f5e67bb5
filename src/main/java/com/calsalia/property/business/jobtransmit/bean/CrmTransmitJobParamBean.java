/*
 * Carries what a forward request needs; TransmitRequest.transmitJob copies these fields into a map
 * under camel-case server keys. TransmitPresenter reads and changes jobdetails before the request
 * is sent: it drops image entries whose local file is gone and re-adds uploaded images with their
 * watermark. It also reuses jobid, transmitpid and transmitpname after a successful forward.
 */
package com.calsalia.property.business.jobtransmit.bean;

import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * 转发工单提交参数
 **/
public class CrmTransmitJobParamBean {
    private String becommunityid;//归属项目id
    private String reasename; //原因描述
    /**
     * Sent to the server under the key recodeVersion.
     */
    private String recodeversion;//版本号
    /**
     * After a successful forward, this id and transmitpname are saved as a recent worker.
     */
    private String transmitpid; //转发人id
    private String transmitpname; //转发人name
    /**
     * After a successful forward, also used with the current CRM user id to remove the job's
     * offline copy.
     */
    private String jobid; //工单id
    private String diccode; //类型编码
    private String dicname; //类型名称
    private String reasenid1; //1级原因编码
    private String reasenid2; //2级原因编码
    private String reasenid3; //3级原因编码
    /**
     * This list is changed in place by the presenter, so after transmit it may be shorter and its
     * images may have moved to the end.
     */
    private List<AccessBean> jobdetails; //工单图片集合

    /**
     * Passed through unchanged under the key customize.
     */
    private List<ApiCustomParamBean> customize;

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public String getBecommunityid() {
        return becommunityid;
    }

    public void setBecommunityid(String becommunityid) {
        this.becommunityid = becommunityid;
    }

    public String getReasename() {
        return reasename;
    }

    public void setReasename(String reasename) {
        this.reasename = reasename;
    }

    public String getRecodeversion() {
        return recodeversion;
    }

    public void setRecodeversion(String recodeversion) {
        this.recodeversion = recodeversion;
    }

    public String getTransmitpid() {
        return transmitpid;
    }

    public void setTransmitpid(String transmitpid) {
        this.transmitpid = transmitpid;
    }

    public String getTransmitpname() {
        return transmitpname;
    }

    public void setTransmitpname(String transmitpname) {
        this.transmitpname = transmitpname;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getDiccode() {
        return diccode;
    }

    public void setDiccode(String diccode) {
        this.diccode = diccode;
    }

    public String getDicname() {
        return dicname;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    public String getReasenid1() {
        return reasenid1;
    }

    public void setReasenid1(String reasenid1) {
        this.reasenid1 = reasenid1;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public List<AccessBean> getJobdetails() {
        return jobdetails;
    }

    public void setJobdetails(List<AccessBean> jobdetails) {
        this.jobdetails = jobdetails;
    }
}
