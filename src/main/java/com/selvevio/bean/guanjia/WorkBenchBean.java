/*
 * Payload for the workbench screen: a count, a list of banner pages and a tree of service entries.
 * TaskBannerVoListBean implements both Parcelable and Serializable, so a single banner can be put
 * into an Intent or Bundle either way. ServiceVoListBean nests itself through children to form a
 * hierarchy, and each service's EntityBean describes how that service is opened. The top-level
 * class and the service classes are only Serializable, so they travel through Java serialization
 * when passed between components.
 */
package com.selvevio.bean.guanjia;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台数据：催办数、顶部轮播、服务入口
 */
public class WorkBenchBean implements Serializable {

    /**
     * Primitive int, so an absent count reads as 0.
     */
    private int cuiBanCount;
    private List<TaskBannerVoListBean> taskBannerVoList;
    private List<ServiceVoListBean> serviceVoList;

    public int getCuiBanCount() {
        return cuiBanCount;
    }

    public void setCuiBanCount(int cuiBanCount) {
        this.cuiBanCount = cuiBanCount;
    }

    public List<TaskBannerVoListBean> getTaskBannerVoList() {
        return taskBannerVoList;
    }

    public void setTaskBannerVoList(List<TaskBannerVoListBean> taskBannerVoList) {
        this.taskBannerVoList = taskBannerVoList;
    }

    public List<ServiceVoListBean> getServiceVoList() {
        return serviceVoList;
    }

    public void setServiceVoList(List<ServiceVoListBean> serviceVoList) {
        this.serviceVoList = serviceVoList;
    }

    /**
     * 轮播页：标题、副标题、地址，点击按bannerSkipModel跳转
     */
    public static class TaskBannerVoListBean implements Parcelable, Serializable {
        private String bannerTitle;
        private String bannerSubTitle;
        private String bannerUrl;
        private String bannerSkipModel;
        /**
         * Defaults to 0 when absent; it is written and read last in the Parcel.
         */
        private int pageType;

        /**
         * Needed because declaring the Parcel constructor removes the implicit no-argument
         * constructor, which code building the bean with setters relies on.
         */
        public TaskBannerVoListBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, four strings and then
         * the int; changing one side without the other shifts every value that follows.
         */
        protected TaskBannerVoListBean(Parcel in) {
            bannerTitle = in.readString();
            bannerSubTitle = in.readString();
            bannerUrl = in.readString();
            bannerSkipModel = in.readString();
            pageType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any new field must be appended here and read at the same position in the Parcel
            // constructor.
            dest.writeString(bannerTitle);
            dest.writeString(bannerSubTitle);
            dest.writeString(bannerUrl);
            dest.writeString(bannerSkipModel);
            dest.writeInt(pageType);
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android finds this static field by name to rebuild instances, so it must stay public,
         * static, final and named CREATOR.
         */
        public static final Creator<TaskBannerVoListBean> CREATOR = new Creator<TaskBannerVoListBean>() {
            @Override
            public TaskBannerVoListBean createFromParcel(Parcel in) {
                return new TaskBannerVoListBean(in);
            }

            @Override
            public TaskBannerVoListBean[] newArray(int size) {
                return new TaskBannerVoListBean[size];
            }
        };

        public String getBannerTitle() {
            return bannerTitle;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public String getBannerSubTitle() {
            return bannerSubTitle;
        }

        public void setBannerSubTitle(String bannerSubTitle) {
            this.bannerSubTitle = bannerSubTitle;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getBannerSkipModel() {
            return bannerSkipModel;
        }

        public void setBannerSkipModel(String bannerSkipModel) {
            this.bannerSkipModel = bannerSkipModel;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }
    }

    /**
     * 服务入口；recentUse：0普通 1最近使用 2编辑状态中的最近使用
     */
    public static class ServiceVoListBean implements Serializable {
        private String serviceId;
        private String serviceName;
        private String icon;
        private int recentUse;
        private EntityBean entity;
        /**
         * Sub-services of the same type, so entries can nest to any depth; nothing here tells a
         * null list from an empty one, so readers should handle both.
         */
        private List<ServiceVoListBean> children;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getRecentUse() {
            return recentUse;
        }

        public void setRecentUse(int recentUse) {
            this.recentUse = recentUse;
        }

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public List<ServiceVoListBean> getChildren() {
            return children;
        }

        public void setChildren(List<ServiceVoListBean> children) {
            this.children = children;
        }

        /**
         * 服务的打开方式：type "3"为插件，其余按skipModel跳转
         */
        public static class EntityBean implements Serializable {
            /**
             * type is a String, so a check against "3" needs equals rather than ==.
             */
            private String type;
            private String content;
            private String downloadUrl;
            private String packageName;
            private String paramValue;
            private String skipModel;
            /**
             * Three separate version numbers, each 0 when absent; nothing in this class compares
             * them with an installed version.
             */
            private int versionCode;
            private int minVersionCode;
            private int minApkVersionCode;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getParamValue() {
                return paramValue;
            }

            public void setParamValue(String paramValue) {
                this.paramValue = paramValue;
            }

            public String getSkipModel() {
                return skipModel;
            }

            public void setSkipModel(String skipModel) {
                this.skipModel = skipModel;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public int getMinVersionCode() {
                return minVersionCode;
            }

            public void setMinVersionCode(int minVersionCode) {
                this.minVersionCode = minVersionCode;
            }

            public int getMinApkVersionCode() {
                return minApkVersionCode;
            }

            public void setMinApkVersionCode(int minApkVersionCode) {
                this.minApkVersionCode = minApkVersionCode;
            }
        }
    }
}
