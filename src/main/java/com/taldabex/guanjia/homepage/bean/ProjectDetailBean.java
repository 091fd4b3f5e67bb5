/*
 * Wraps one ViewDetailBean together with message and toast strings. The nested ViewDetailBean
 * holds the figures for a single project: identifiers, counts of buildings, rooms and people, and
 * a set of rates. Both classes are plain holders with no logic, validation or defaults beyond
 * Java's own, so unset ints read 0 and unset strings read null. Unlike the other beans shown
 * alongside it, neither class implements Serializable or extends BaseBean.
 */
package com.taldabex.guanjia.homepage.bean;

public class ProjectDetailBean {

    /**
     * Null until set, so a caller must check it before reading any project figure.
     */
    private ViewDetailBean viewDetail;
    private String message;
    private String toast;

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

    public ViewDetailBean getViewDetail() {
        return viewDetail;
    }
    public void setViewDetail(ViewDetailBean viewDetail) {
        this.viewDetail = viewDetail;
    }



    /**
     * Every rate is stored as a String, as given. Its format, such as whether a percent sign is
     * included, is not fixed or checked by this class.
     */
    public static class ViewDetailBean {

        private String projectId;
        private String regionName;
        /**
         * A string rather than a parsed date; no format is enforced.
         */
        private String aggDate;
        private int buildingCount;
        private int roomCount;
        private int personCount;
        private String ownerStandOrderFinishRate;
        private String ownerOrderEvaluateFavoriteRate;
        private String ownerOnlineOrderRate;
        /**
         * unfinishComplaintOrder and finishCount are ints, but findProblemCount further down is a
         * String. Code that sums or compares it must parse it first.
         */
        private int unfinishComplaintOrder;
        private String standFinishCountRate;
        private int finishCount;
        private String findProblemRate;
        private String findProblemCount;


        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getAggDate() {
            return aggDate;
        }

        public void setAggDate(String aggDate) {
            this.aggDate = aggDate;
        }

        public int getBuildingCount() {
            return buildingCount;
        }

        public void setBuildingCount(int buildingCount) {
            this.buildingCount = buildingCount;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public String getOwnerStandOrderFinishRate() {
            return ownerStandOrderFinishRate;
        }

        public void setOwnerStandOrderFinishRate(String ownerStandOrderFinishRate) {
            this.ownerStandOrderFinishRate = ownerStandOrderFinishRate;
        }

        public String getOwnerOrderEvaluateFavoriteRate() {
            return ownerOrderEvaluateFavoriteRate;
        }

        public void setOwnerOrderEvaluateFavoriteRate(String ownerOrderEvaluateFavoriteRate) {
            this.ownerOrderEvaluateFavoriteRate = ownerOrderEvaluateFavoriteRate;
        }

        public String getOwnerOnlineOrderRate() {
            return ownerOnlineOrderRate;
        }

        public void setOwnerOnlineOrderRate(String ownerOnlineOrderRate) {
            this.ownerOnlineOrderRate = ownerOnlineOrderRate;
        }

        public int getUnfinishComplaintOrder() {
            return unfinishComplaintOrder;
        }

        public void setUnfinishComplaintOrder(int unfinishComplaintOrder) {
            this.unfinishComplaintOrder = unfinishComplaintOrder;
        }

        public String getStandFinishCountRate() {
            return standFinishCountRate;
        }

        public void setStandFinishCountRate(String standFinishCountRate) {
            this.standFinishCountRate = standFinishCountRate;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public String getFindProblemRate() {
            return findProblemRate;
        }

        public void setFindProblemRate(String findProblemRate) {
            this.findProblemRate = findProblemRate;
        }

        public String getFindProblemCount() {
            return findProblemCount;
        }

        public void setFindProblemCount(String findProblemCount) {
            this.findProblemCount = findProblemCount;
        }
    }
}
