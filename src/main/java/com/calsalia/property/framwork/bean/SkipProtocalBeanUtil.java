/*
 * Builds the JSON for a skip entry that targets the CRM login activity and carries the job-detail
 * action and the given work order id as plugin parameters. skno is fixed at 10000, while pcode and
 * route stay 0 and sourc stays null.
 */
package com.calsalia.property.framwork.bean;

import com.alibaba.fastjson.JSON;

public class SkipProtocalBeanUtil {

    /**
     * Fixed skno value written into every entity built here.
     */
    private static final int SKIP_PROTOCAL_SKNO = 10000;
    public static String getCrmSkipModel(String woid) {
        SkipProtocalBean skipProtocalBean = new SkipProtocalBean();

        SkipProtocalBean.EntityBean entityBean = new SkipProtocalBean.EntityBean();
        entityBean.setPluginAction("com.calsalia.property.moudle.crm_login_activity");
        entityBean.setPluginPackageName("com.calsalia.property");

        SkipProtocalBean.EntityBean.PluginParamBean pluginParamBean = new SkipProtocalBean.EntityBean.PluginParamBean();
        pluginParamBean.setToaction("com.calsalia.property.plugin.action_jobdetail");
            pluginParamBean.setWoid(woid);
        entityBean.setPluginParam(pluginParamBean);

        entityBean.setSkno(SKIP_PROTOCAL_SKNO);
        skipProtocalBean.setEntity(entityBean);
        // fastjson serializes through the getters, so the output nests entity, then pluginParam,
        // with keys named after the getters, such as pluginAction and woid.
        return JSON.toJSONString(skipProtocalBean);
    }
}
