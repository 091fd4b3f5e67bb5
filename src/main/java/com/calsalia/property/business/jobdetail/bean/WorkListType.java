/*
 * Holds integer codes for work-list types; CRM is 0.
 */
package com.calsalia.property.business.jobdetail.bean;

public class WorkListType {
    public  static final int CRM = 0; // 客户报修
}
