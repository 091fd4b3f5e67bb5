/*
 * Models a response that returns the selectable quality items as a tree: a numeric code plus a
 * data object holding a message, a toast text and the top-level item nodes. Every class here
 * implements Serializable and carries only plain fields with getters and setters, so a whole tree
 * can be written through Java serialization. Top-level nodes hold their children in childList, and
 * each ChildListBean holds its own childList of the same type, so nesting below the first level
 * can go to any depth.
 */
package com.calsalia.quality.newquality.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's members. Adding or removing members changes that value and makes previously serialized
 * forms fail to deserialize.
 */
public class QualitySelectStandardBean implements Serializable {

    /**
     * Response code stored as received; nothing in these classes interprets it.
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
     * Holds the message, the toast text and the top-level nodes of the quality item tree. This
     * nested class implements Serializable, so a QualitySelectStandardBean whose data is
     * non-null can be serialized along with the outer class.
     */
    public static class DataBean implements Serializable {

        private String message;
        private String toast;
        /**
         * Serialization needs the runtime List and every element in it to be serializable, which
         * ArrayList and these bean classes satisfy.
         */
        private List<QualityItemTreeVoListBean> qualityItemTreeVoList;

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

        public List<QualityItemTreeVoListBean> getQualityItemTreeVoList() {
            return qualityItemTreeVoList;
        }

        public void setQualityItemTreeVoList(List<QualityItemTreeVoListBean> qualityItemTreeVoList) {
            this.qualityItemTreeVoList = qualityItemTreeVoList;
        }

        /**
         * A top-level node of the item tree. Besides the fields it shares with ChildListBean, it
         * adds message, toast and configFlag, so those three can be read only at the top level.
         */
        public static class QualityItemTreeVoListBean implements Serializable {

            private String message;
            private String toast;
            /**
             * Children of this node are ChildListBean, not this type, so the first level is
             * distinct from every level below it.
             */
            private List<ChildListBean> childList;
            private String defaultExeUserId;
            private String defaultExeUserName;
            private String id;
            private String name;
            private String parentId;
            /**
             * The int flags default to 0 and score to 0.0 when never set, so an unset value and an
             * explicit zero look the same.
             */
            private int publicFlag;
            private int regionFlag;
            private int orderTypeFlag;
            private double score;
            private String taskItemId;
            private String regionId;
            private String problemLabelId;
            /**
             * Label names are held as a list next to the single problemLabelId string; nothing
             * here keeps the two consistent.
             */
            private List<String> problemLabelNameList;
            private int configFlag;
            /**
             * A plain int. The only named status value is ChildListBean.STATUS_UN_FINISH, which is
             * 0 and also this field's default.
             */
            private int status;

            public String getToast() {
                return toast;
            }

            public void setToast(String toast) {
                this.toast = toast;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getRegionFlag() {
                return regionFlag;
            }

            public void setRegionFlag(int regionFlag) {
                this.regionFlag = regionFlag;
            }

            public int getOrderTypeFlag() {
                return orderTypeFlag;
            }

            public void setOrderTypeFlag(int orderTypeFlag) {
                this.orderTypeFlag = orderTypeFlag;
            }

            /**
             * Returns the stored list itself, not a copy, and it is null when never set.
             */
            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }

            public String getProblemLabelId() {
                return problemLabelId;
            }

            public void setProblemLabelId(String problemLabelId) {
                this.problemLabelId = problemLabelId;
            }

            public List<String> getProblemLabelNameList() {
                return problemLabelNameList;
            }

            public void setProblemLabelNameList(List<String> problemLabelNameList) {
                this.problemLabelNameList = problemLabelNameList;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }


            public String getDefaultExeUserId() {
                return defaultExeUserId;
            }

            public void setDefaultExeUserId(String defaultExeUserId) {
                this.defaultExeUserId = defaultExeUserId;
            }

            public String getDefaultExeUserName() {
                return defaultExeUserName;
            }

            public void setDefaultExeUserName(String defaultExeUserName) {
                this.defaultExeUserName = defaultExeUserName;
            }

            /**
             * id and parentId are plain strings with no check that a child's parentId matches its
             * parent's id; the tree shape comes only from the childList nesting.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public int getPublicFlag() {
                return publicFlag;
            }

            public void setPublicFlag(int publicFlag) {
                this.publicFlag = publicFlag;
            }

            /**
             * Each node keeps its own score; nothing in these classes adds child scores into the
             * parent's score.
             */
            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public String getTaskItemId() {
                return taskItemId;
            }

            public void setTaskItemId(String taskItemId) {
                this.taskItemId = taskItemId;
            }

            public int getConfigFlag() {
                return configFlag;
            }

            public void setConfigFlag(int configFlag) {
                this.configFlag = configFlag;
            }

            /**
             * A node at any depth below the top level; its childList refers to its own type, which
             * makes the subtree recursive.
             */
            public static class ChildListBean implements Serializable {

                /**
                 * A recursive walk ends at nodes whose childList is null or empty, and
                 * serialization writes the whole subtree reachable from here.
                 */
                private List<ChildListBean> childList;
                private String defaultExeUserId;
                private String defaultExeUserName;
                private String id;
                private String name;
                private String parentId;
                private int publicFlag;
                private int regionFlag;
                private int orderTypeFlag;
                private double score;
                private String taskItemId;
                private String regionId;
                private String problemLabelId;
                private List<String> problemLabelNameList;
                /**
                 * Because an int field starts at 0, a node whose status was never set equals
                 * STATUS_UN_FINISH.
                 */
                private int status;
                /**
                 * Static fields are not serialized, so this value always comes from the class and
                 * never from the stream.
                 */
                public static final int STATUS_UN_FINISH = 0;


                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getRegionFlag() {
                    return regionFlag;
                }

                public void setRegionFlag(int regionFlag) {
                    this.regionFlag = regionFlag;
                }

                public int getOrderTypeFlag() {
                    return orderTypeFlag;
                }

                public void setOrderTypeFlag(int orderTypeFlag) {
                    this.orderTypeFlag = orderTypeFlag;
                }

                /**
                 * Like the top-level getter, this returns the stored list itself, not a copy.
                 */
                public List<ChildListBean> getChildList() {
                    return childList;
                }

                public void setChildList(List<ChildListBean> childList) {
                    this.childList = childList;
                }

                public String getProblemLabelId() {
                    return problemLabelId;
                }

                public void setProblemLabelId(String problemLabelId) {
                    this.problemLabelId = problemLabelId;
                }

                public List<String> getProblemLabelNameList() {
                    return problemLabelNameList;
                }

                public void setProblemLabelNameList(List<String> problemLabelNameList) {
                    this.problemLabelNameList = problemLabelNameList;
                }

                public String getRegionId() {
                    return regionId;
                }

                public void setRegionId(String regionId) {
                    this.regionId = regionId;
                }

                public double getScore() {
                    return score;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public String getTaskItemId() {
                    return taskItemId;
                }

                public void setTaskItemId(String taskItemId) {
                    this.taskItemId = taskItemId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public String getDefaultExeUserId() {
                    return defaultExeUserId;
                }

                public void setDefaultExeUserId(String defaultExeUserId) {
                    this.defaultExeUserId = defaultExeUserId;
                }

                public String getDefaultExeUserName() {
                    return defaultExeUserName;
                }

                public void setDefaultExeUserName(String defaultExeUserName) {
                    this.defaultExeUserName = defaultExeUserName;
                }

                public int getPublicFlag() {
                    return publicFlag;
                }

                public void setPublicFlag(int publicFlag) {
                    this.publicFlag = publicFlag;
                }

            }
        }
    }
}
