package com.calsalia.property.business.personalinformation.bean;

import java.util.List;
import java.io.Serializable;

public class WorkerDetailInfo implements Serializable {
    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private WorkerDetailEntity workerDetail;

        public WorkerDetailEntity getWorkerDetail() {
            return workerDetail;
        }

        public void setWorkerDetail(WorkerDetailEntity workerDetail) {
            this.workerDetail = workerDetail;
        }

        public static class WorkerDetailEntity implements Serializable {
            private PersonInfo personInfo;
            private List<RegionsWo> regionsWo;

            public PersonInfo getPersonInfo() {
                return personInfo;
            }

            public void setPersonInfo(PersonInfo personInfo) {
                this.personInfo = personInfo;
            }

            public List<RegionsWo> getRegionsWo() {
                return regionsWo;
            }

            public void setRegionsWo(List<RegionsWo> regionsWo) {
                this.regionsWo = regionsWo;
            }

            public static class PersonInfo implements Serializable {
                private String headUrl;
                private String userName;
                private String userMobileNum;
                private String roleName;
                private String userAccoutId;

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserMobileNum() {
                    return userMobileNum;
                }

                public void setUserMobileNum(String userMobileNum) {
                    this.userMobileNum = userMobileNum;
                }

                public String getRoleName() {
                    return roleName;
                }

                public void setRoleName(String roleName) {
                    this.roleName = roleName;
                }

                public String getUserAccoutId() {
                    return userAccoutId;
                }

                public void setUserAccoutId(String userAccoutId) {
                    this.userAccoutId = userAccoutId;
                }
            }

            public static class RegionsWo implements Serializable {
                private String regionName;
                private int woTotal;
                private int woEvaluateTotal;
                private int woGoodTotal;
                private int woCommonTotal;
                private int woBadTotal;

                public String getRegionName() {
                    return regionName;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }

                public int getWoTotal() {
                    return woTotal;
                }

                public void setWoTotal(int woTotal) {
                    this.woTotal = woTotal;
                }

                public int getWoEvaluateTotal() {
                    return woEvaluateTotal;
                }

                public void setWoEvaluateTotal(int woEvaluateTotal) {
                    this.woEvaluateTotal = woEvaluateTotal;
                }

                public int getWoGoodTotal() {
                    return woGoodTotal;
                }

                public void setWoGoodTotal(int woGoodTotal) {
                    this.woGoodTotal = woGoodTotal;
                }

                public int getWoCommonTotal() {
                    return woCommonTotal;
                }

                public void setWoCommonTotal(int woCommonTotal) {
                    this.woCommonTotal = woCommonTotal;
                }

                public int getWoBadTotal() {
                    return woBadTotal;
                }

                public void setWoBadTotal(int woBadTotal) {
                    this.woBadTotal = woBadTotal;
                }
            }
        }
    }
}
