/*
 * Maps a workbench service entry (WorkBenchBean.ServiceVoListBean.EntityBean) onto the app's own
 * GJServiceBean, one field at a time, so the rest of the code can work with a single service type.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.bean.guanjia.WorkBenchBean;

/**
 * <pre>
 * desc   : 传化对象转换的工具类
 * </pre>
 */
public class ConvertBeanUtils {
	/**
	 * Builds a new GJServiceBean on each call and copies only these eight fields; a null
	 * entityBean fails on the first getter.
	 */
	public static GJServiceBean EntityBeanConvertGJServiceBean(WorkBenchBean.ServiceVoListBean.EntityBean entityBean) {
		GJServiceBean gjServiceBean = new GJServiceBean();
		gjServiceBean.setContent(entityBean.getContent());
		gjServiceBean.setDownloadUrl(entityBean.getDownloadUrl());
		gjServiceBean.setPackageName(entityBean.getPackageName());
		gjServiceBean.setMinApkVersionCode(entityBean.getMinApkVersionCode());
		gjServiceBean.setMinVersionCode(entityBean.getMinVersionCode());
		gjServiceBean.setParamValue(entityBean.getParamValue());
		gjServiceBean.setSkipModel(entityBean.getSkipModel());
		gjServiceBean.setVersionCode(entityBean.getVersionCode());
		return gjServiceBean;
	}
}
