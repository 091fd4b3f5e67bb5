/*
 * Public-field holder for a job id plus the next user's id and name.
 */
package com.calsalia.property.business.jobdetail.bean;

public class JobNextBean {
    public String jobId;
    public String nextUserId;
    public String nextUserName;
}
