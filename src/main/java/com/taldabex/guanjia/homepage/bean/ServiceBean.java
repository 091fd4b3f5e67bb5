package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ServiceBean extends BaseBean {
    private Entity entity;
    private String icon;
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

    public static class Entity extends BaseBean {
        private String paramValue;
        private String type;

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
