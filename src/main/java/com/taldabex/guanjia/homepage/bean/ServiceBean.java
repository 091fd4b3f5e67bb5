/*
 * Describes one service entry: its name, its icon and an entity carrying the skip details. Entity
 * adds no members of its own; it only reuses the inherited fields under this bean's nested name.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ServiceBean extends BaseBean {
    /**
     * Null until set, so getEntity() can return null.
     */
    private Entity entity;
    private String icon;
    /**
     * icon and serviceName are plain strings and stay null until set.
     */
    private String serviceName;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The service's skip entity: the same fields as the work bench's service entity.
     */
    public static class Entity extends WorkBenchBean.ServiceVoListBean.EntityBean {
    }
}
