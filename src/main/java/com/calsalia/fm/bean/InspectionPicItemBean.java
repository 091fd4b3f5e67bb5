package com.calsalia.fm.bean;

/**
 * Has no fields or methods; an instance carries only its type.
 */
public class InspectionPicItemBean {
}
