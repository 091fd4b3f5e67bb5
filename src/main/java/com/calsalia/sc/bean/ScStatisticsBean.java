/*
 * Wraps a statistics response as a numeric code plus a data block with day and month task counts,
 * a message, a toast text, the current date and the selected regions. updateSelectedRegions fills
 * the region list and regionName either from the regions passed in or, when none are given, from
 * the region list cached in UserSession, so the region label always follows the first region of
 * whichever list was used.
 */
package com.calsalia.sc.bean;

import com.calsalia.sc.cache.UserSession;
import com.selvevio.plugin.common.library.bean.ScRegionBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ScStatisticsBean extends BaseBean {

    /**
     * Meaning of the code values is not defined in this class; it is read and written through the
     * plain accessors.
     */
    private int code;
    private DataBean data;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class DataBean {
        private String message;
        private String regionName;
        private String toast;
        //当天所有任务数量
        private int dayTotalCount;
        //本月所有任务数量
        private int monthTotalCount;
        //当天已提交任务数量
        private int dayHandleCount;
        //本月已提交任务数量
        private int monthHandleCount;
        //当天待完工点位数量
        private int dayFinishCount;
        //本月待完工点位数量
        private int monthFinishCount;
        //当前日期(long)
        private long currentDate;

        /**
         * Filled either through the plain setter or through updateSelectedRegions, and only the
         * latter also updates regionName.
         */
        private List<ScRegionBean> selectedRegions;

        public List<ScRegionBean> getSelectedRegions() {
            return selectedRegions;
        }

        public void setSelectedRegions(List<ScRegionBean> selectedRegions) {
            this.selectedRegions = selectedRegions;
        }

        /**
         * A non-empty argument replaces the list, and regionName is taken from its first element
         * if that element is non-null. Otherwise the session's cached list replaces the selection,
         * even when that list is empty or null, and regionName changes only if that list has a
         * non-null first element.
         */
        public void updateSelectedRegions(List<ScRegionBean> selectedRegions) {
            if (!CollectionUtils.isEmpty(selectedRegions)) {
                this.selectedRegions = selectedRegions;
                //regionName用第一个结果设置
                ScRegionBean scRegionBean = selectedRegions.get(0);
                // With a null first element the list is still stored, but regionName keeps its
                // earlier value.
                if (scRegionBean != null) {
                    this.regionName = scRegionBean.getRegionName();
                }
            } else {
                //未传入区域时使用缓存的区域列表
                List<ScRegionBean> regionBeans = UserSession.getInstance().getRegionList();
                // Stored without checking, so selectedRegions can end up null or empty here.
                this.selectedRegions = regionBeans;
                if(!CollectionUtils.isEmpty(regionBeans)){
                    ScRegionBean scRegionBean = regionBeans.get(0);
                    if (scRegionBean != null) {
                        this.regionName = scRegionBean.getRegionName();
                    }
                }
            }
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public int getDayTotalCount() {
            return dayTotalCount;
        }

        public void setDayTotalCount(int dayTotalCount) {
            this.dayTotalCount = dayTotalCount;
        }

        public int getMonthTotalCount() {
            return monthTotalCount;
        }

        public void setMonthTotalCount(int monthTotalCount) {
            this.monthTotalCount = monthTotalCount;
        }

        public int getDayHandleCount() {
            return dayHandleCount;
        }

        public void setDayHandleCount(int dayHandleCount) {
            this.dayHandleCount = dayHandleCount;
        }

        public int getMonthHandleCount() {
            return monthHandleCount;
        }

        public void setMonthHandleCount(int monthHandleCount) {
            this.monthHandleCount = monthHandleCount;
        }

        public int getDayFinishCount() {
            return dayFinishCount;
        }

        public void setDayFinishCount(int dayFinishCount) {
            this.dayFinishCount = dayFinishCount;
        }

        public int getMonthFinishCount() {
            return monthFinishCount;
        }

        public void setMonthFinishCount(int monthFinishCount) {
            this.monthFinishCount = monthFinishCount;
        }

        public long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

    }
}
