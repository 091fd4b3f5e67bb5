package com.calsalia.fm.bean;

/**
 * 完工报告附件bean
 */
public class AttachEntity{

	public String adjunctTypeName; //附件类型名称
	public String adjunctUrl;//附件地址
	public int adjunctType;//附件类型ID
	public int orderReviewId;//完工报告ID
}
