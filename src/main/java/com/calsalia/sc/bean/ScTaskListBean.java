/*
 * Holds the parsed form of a task list: top-level message and toast strings plus a DataBean with a
 * total count and a list of task records. Each ResultListBean task carries scalar fields, a grab
 * flag, a view type and three child lists: helper users, task points and task reviews. Nearly
 * every member is a plain getter or setter that stores or returns the reference it is given, so
 * lists are shared between caller and bean rather than copied. The one derived behaviour is in
 * Auxiliary: getLetter builds an uppercase index letter from the helper's name through Pinyin, and
 * compareTo uses it to order helpers alphabetically with '#' entries last.
 */
package com.calsalia.sc.bean;

import android.support.annotation.NonNull;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.List;

/**
 * The top-level wrapper does not implement Serializable, and neither does DataBean. Java
 * serialization therefore applies only from ResultListBean downward, not to this wrapper.
 */
public class ScTaskListBean {
    /**
     * message and toast are only stored and returned. Nothing here reads them, checks them for
     * null or shows them.
     */
    private String message;
    private String toast;
    /**
     * This stays null until setData is called. A caller reaching into getData().getResultList()
     * must check both levels for null.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing here ties totalCount to resultList.size(). The two are set separately, may differ,
     * and neither is derived from the other.
     */
    public static class DataBean {
        private int totalCount;
        private List<ResultListBean> resultList;


        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list itself, or null if it was never set. Adding or removing items
         * through the returned list changes this DataBean.
         */
        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * One task record. Because it is Serializable, writing it also walks its lists, so the
         * List objects set here and their elements must be serializable as well. The three element
         * types declared below all implement Serializable.
         */
        public static class ResultListBean implements Serializable{

            /**
             * Starts false whenever the object is built through its constructor. Only setGrabFlag
             * changes it afterwards.
             */
            private boolean grabFlag=false;
            /**
             * Set by callers rather than filled from the other fields. This class gives the number
             * no meaning and no range.
             */
            private int viewType;

            private long currentTime;
            private String taskTypeName;
            private String createUserId;
            private String regionName;
            private String createUserName;
            private String routeName;
            /**
             * ifSequence, deleteFlag and isOverdue are ints, not booleans. Their accepted values
             * come from whatever fills the bean, since nothing here limits them.
             */
            private int ifSequence;
            private int deleteFlag;
            private int taskType;
            private String routeId;
            private String taskCode;
            private String auxiliaryUserId;
            private String templateTaskId;
            /**
             * The int id and the String taskId are separate fields. Neither is derived from the
             * other, and setting one leaves the other unchanged.
             */
            private int id;
            private int taskStatus;
            private String handlerUserName;
            /**
             * All times in this class are kept as long values. No unit, time zone or ordering
             * between them, such as planStartTime before planEndTime, is applied or checked.
             */
            private long finishTime;
            private long handleTime;
            private long planStartTime;
            private String assignUserId;
            private String updateUserId;
            private long updateTime;
            private String taskPlanId;
            private int isOverdue;
            private String regionId;
            private long createTime;
            private String organId;
            private String taskName;
            private long planEndTime;
            private String handlerUserId;
            private String taskId;
            private List<Auxiliary> auxiliaryUserList;//辅助人员列表
            /**
             * Like auxiliaryUserList, these lists start null and are stored by reference once set.
             */
            private List<TaskPointListBean> taskPointList;
            private List<TaskReviewListBean> taskReviewList;

            public boolean getGrabFlag() {
                return grabFlag;
            }

            public void setGrabFlag(boolean grabFlag) {
                this.grabFlag = grabFlag;
            }
            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }
            public long getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(long currentTime) {
                this.currentTime = currentTime;
            }
            /**
             * This overload and setFinishTime(int) below both write the same long field. An int
             * argument selects the other one and is widened, so either call stores the same value.
             */
            public void setFinishTime(long finishTime) {
                this.finishTime = finishTime;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }
            /**
             * Stores the list reference as given. Later changes the caller makes to that list show
             * up through getAuxiliaryUserList.
             */
            public void setAuxiliaryUserList(List<Auxiliary> auxiliaryUserList) {
                this.auxiliaryUserList = auxiliaryUserList;
            }

            /**
             * Each element is an inner Auxiliary instance, which is bound to some enclosing
             * ResultListBean.
             */
            public List<Auxiliary> getAuxiliaryUserList() {
                return auxiliaryUserList;
            }
            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getRouteName() {
                return routeName;
            }

            public void setRouteName(String routeName) {
                this.routeName = routeName;
            }

            public int getIfSequence() {
                return ifSequence;
            }

            public void setIfSequence(int ifSequence) {
                this.ifSequence = ifSequence;
            }

            public int getDeleteFlag() {
                return deleteFlag;
            }

            public void setDeleteFlag(int deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public String getRouteId() {
                return routeId;
            }

            public void setRouteId(String routeId) {
                this.routeId = routeId;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getAuxiliaryUserId() {
                return auxiliaryUserId;
            }

            public void setAuxiliaryUserId(String auxiliaryUserId) {
                this.auxiliaryUserId = auxiliaryUserId;
            }

            public String getTemplateTaskId() {
                return templateTaskId;
            }

            public void setTemplateTaskId(String templateTaskId) {
                this.templateTaskId = templateTaskId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public String getHandlerUserName() {
                return handlerUserName;
            }

            public void setHandlerUserName(String handlerUserName) {
                this.handlerUserName = handlerUserName;
            }

            public long getFinishTime() {
                return finishTime;
            }

            /**
             * Chosen when the argument is an int. The value is widened into the long field, with
             * the same result as the long overload above.
             */
            public void setFinishTime(int finishTime) {
                this.finishTime = finishTime;
            }

            public long getHandleTime() {
                return handleTime;
            }

            public void setHandleTime(long handleTime) {
                this.handleTime = handleTime;
            }

            public long getPlanStartTime() {
                return planStartTime;
            }

            public void setPlanStartTime(long planStartTime) {
                this.planStartTime = planStartTime;
            }

            public String getAssignUserId() {
                return assignUserId;
            }

            public void setAssignUserId(String assignUserId) {
                this.assignUserId = assignUserId;
            }

            public String getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(String updateUserId) {
                this.updateUserId = updateUserId;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getTaskPlanId() {
                return taskPlanId;
            }

            public void setTaskPlanId(String taskPlanId) {
                this.taskPlanId = taskPlanId;
            }

            public int getIsOverdue() {
                return isOverdue;
            }

            public void setIsOverdue(int isOverdue) {
                this.isOverdue = isOverdue;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getOrganId() {
                return organId;
            }

            public void setOrganId(String organId) {
                this.organId = organId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public long getPlanEndTime() {
                return planEndTime;
            }

            public void setPlanEndTime(long planEndTime) {
                this.planEndTime = planEndTime;
            }

            public String getHandlerUserId() {
                return handlerUserId;
            }

            public void setHandlerUserId(String handlerUserId) {
                this.handlerUserId = handlerUserId;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public List<TaskPointListBean> getTaskPointList() {
                return taskPointList;
            }

            public void setTaskPointList(List<TaskPointListBean> taskPointList) {
                this.taskPointList = taskPointList;
            }

            public List<TaskReviewListBean> getTaskReviewList() {
                return taskReviewList;
            }

            public void setTaskReviewList(List<TaskReviewListBean> taskReviewList) {
                this.taskReviewList = taskReviewList;
            }
            /**
             * A non-static inner class. Each instance holds a hidden reference to the
             * ResultListBean it was created from, so serializing an Auxiliary also writes that
             * enclosing record. Because it is Comparable, a list of these can be ordered with
             * Collections.sort, which calls compareTo below.
             */
            public class Auxiliary implements Serializable,Comparable<Auxiliary>{

                //需要序列化
                private String auxiliaryUserId;
                private String auxiliaryUserName;
                private String auxiliaryPhone;
                /**
                 * Only stored and returned. getLetter neither fills nor reads it, so it stays null
                 * unless setNameToPinYin is called.
                 */
                private String nameToPinYin;
                /**
                 * getLetter overwrites this field on every call. Any value given through setLetter
                 * is therefore replaced the next time getLetter runs.
                 */
                private String letter;
                /**
                 * Per-helper selection state. It is false until setChecked(true) is called.
                 */
                private boolean isChecked;


                public String getNameToPinYin() {
                    return nameToPinYin;
                }

                public void setNameToPinYin(String nameToPinYin) {
                    this.nameToPinYin = nameToPinYin;
                }

                /**
                 * Recomputes the letter from auxiliaryUserName on each call: it takes the first
                 * character, converts it with Pinyin, upper-cases the result and keeps that
                 * result's first character. A null name throws NullPointerException, and an empty
                 * name throws StringIndexOutOfBoundsException at charAt(0).
                 */
                public String getLetter() {
                    // 取姓名首字的拼音首字母
                    letter = String.valueOf(Pinyin.toPinyin(getAuxiliaryUserName().charAt(0)).toUpperCase().charAt(0));
                    // matches tests the whole string, so only a single A to Z letter passes. For
                    // example, a name starting with '7' upper-cases to "7", fails the test and
                    // gets "#". A lower-case Latin initial has already been upper-cased, so it
                    // passes.
                    if(!letter.matches("[A-Z]")){
                        //非字母的字符替换为#
                        letter="#";
                    }

                    return letter;
                }

                /**
                 * getLetter never reads the stored value. A letter set here lasts only until the
                 * next getLetter call overwrites it.
                 */
                public void setLetter(String letter) {
                    this.letter = letter;
                }


                /**
                 * This simply reports the field. Whether a helper counts as chosen depends on
                 * callers invoking setChecked.
                 */
                public boolean isChecked() {
                    return isChecked;
                }

                public void setChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }
                public String getAuxiliaryUserId() {
                    return auxiliaryUserId;
                }

                public void setAuxiliaryUserId(String auxiliaryUserId) {
                    this.auxiliaryUserId = auxiliaryUserId;
                }

                public String getAuxiliaryUserName() {
                    return auxiliaryUserName;
                }

                public void setAuxiliaryUserName(String auxiliaryUserName) {
                    this.auxiliaryUserName = auxiliaryUserName;
                }

                public String getAuxiliaryPhone() {
                    return auxiliaryPhone;
                }

                public void setAuxiliaryPhone(String auxiliaryPhone) {
                    this.auxiliaryPhone = auxiliaryPhone;
                }

                @Override
                public int compareTo(@NonNull Auxiliary auxiliary) {
                    // A '#' entry loses to any letter. For example, this '#' against another 'A'
                    // returns 1, which pushes helpers without a letter to the end.
                    if(getLetter().equals("#")&&!auxiliary.getLetter().equals("#")){
                        return 1;
                    }else if(!getLetter().equals("#")&&auxiliary.getLetter().equals("#")){
                        return -1;
                    }else {
                        // Reached only when both entries are '#' or both are letters. The letters
                        // are already upper case, so ignoring case changes nothing. 'C' against
                        // 'A' returns 2, and equal letters return 0, so Collections.sort, being
                        // stable, keeps their earlier order.
                        return getLetter().compareToIgnoreCase(auxiliary.getLetter());
                    }
                }
            }
            /**
             * One point within a task, serialized along with its parent record. As a static nested
             * class it holds no reference to the enclosing task. Its own taskId string is the only
             * link back.
             */
            public static class TaskPointListBean implements Serializable {

                /**
                 * Selection state kept on the point. It defaults to false, and nothing here resets
                 * it or relates it to the task's grabFlag.
                 */
                private boolean selected;
                private String qualityFocus;
                private String qualityItemCode;
                private String pointName;
                /**
                 * Only stored. This class does not sort points by sortCode, so point order is
                 * whatever order the list was given in.
                 */
                private int sortCode;
                private String taskPointId;
                /**
                 * The int pointId and the String taskPointId are separate fields, and neither is
                 * derived from the other.
                 */
                private int pointId;
                private String qualityItemId;
                private String qualityItemName;
                /**
                 * pointQrCode and nfcCode are raw strings. This class does not check which of
                 * them, if any, matches signType.
                 */
                private String pointQrCode;
                private String nfcCode;
                private int signType;
                /**
                 * signTypeName is stored alongside signType and is not derived from it here, so
                 * the two can disagree.
                 */
                private String signTypeName;
                private int pointStatus;
                private String taskId;
                /**
                 * Read through isPointPhotograph. Nothing here checks it against whether imgList
                 * has any entries.
                 */
                private boolean pointPhotograph;
                /**
                 * Null until setImgList is called, then held by reference like the other lists.
                 */
                private List<String> imgList;

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getQualityFocus() {
                    return qualityFocus;
                }

                public void setQualityFocus(String qualityFocus) {
                    this.qualityFocus = qualityFocus;
                }

                public String getQualityItemCode() {
                    return qualityItemCode;
                }

                public void setQualityItemCode(String qualityItemCode) {
                    this.qualityItemCode = qualityItemCode;
                }

                public String getPointName() {
                    return pointName;
                }

                public void setPointName(String pointName) {
                    this.pointName = pointName;
                }

                public int getSortCode() {
                    return sortCode;
                }

                public void setSortCode(int sortCode) {
                    this.sortCode = sortCode;
                }

                public String getTaskPointId() {
                    return taskPointId;
                }

                public void setTaskPointId(String taskPointId) {
                    this.taskPointId = taskPointId;
                }

                public int getPointId() {
                    return pointId;
                }

                public void setPointId(int pointId) {
                    this.pointId = pointId;
                }

                public String getSignTypeName() {
                    return signTypeName;
                }

                public void setSignTypeName(String signTypeName) {
                    this.signTypeName = signTypeName;
                }
                public String getQualityItemId() {
                    return qualityItemId;
                }

                public void setQualityItemId(String qualityItemId) {
                    this.qualityItemId = qualityItemId;
                }

                public boolean isPointPhotograph() {
                    return pointPhotograph;
                }

                public void setPointPhotograph(boolean pointPhotograph) {
                    this.pointPhotograph = pointPhotograph;
                }
                public String getPointQrCode() {
                    return pointQrCode;
                }

                public void setPointQrCode(String pointQrCode) {
                    this.pointQrCode = pointQrCode;
                }

                public String getNfcCode() {
                    return nfcCode;
                }

                public void setNfcCode(String nfcCode) {
                    this.nfcCode = nfcCode;
                }

                public int getSignType() {
                    return signType;
                }

                public void setSignType(int signType) {
                    this.signType = signType;
                }

                public int getPointStatus() {
                    return pointStatus;
                }

                public void setPointStatus(int pointStatus) {
                    this.pointStatus = pointStatus;
                }

                public String getTaskId() {
                    return taskId;
                }

                public void setTaskId(String taskId) {
                    this.taskId = taskId;
                }

                public String getQualityItemName() {
                    return qualityItemName;
                }

                public void setQualityItemName(String qualityItemName) {
                    this.qualityItemName = qualityItemName;
                }

                /**
                 * Returns the stored list itself. Adding or removing items through it changes this
                 * point.
                 */
                public List<String> getImgList() {
                    return imgList;
                }

                public void setImgList(List<String> imgList) {
                    this.imgList = imgList;
                }
            }

            /**
             * One review attached to a task, static and serializable. It keeps both sides of the
             * exchange, creator and recipient, each with id, name, phone and a QdIm string. It has
             * no logic beyond get and set.
             */
            public static class TaskReviewListBean implements Serializable {

                private String recipientId;
                private String taskReviewContent;
                private String createUserId;
                /**
                 * Kept as a long, like the task times. No unit is fixed or checked in this class.
                 */
                private long createTime;
                private String recipientName;
                /**
                 * createUserQdIm and recipientQdIm are plain strings paired with the creator and
                 * the recipient. Nothing in this class reads or validates them.
                 */
                private String createUserQdIm;
                private String createUserName;
                private String createUserPhone;
                private String taskId;
                private String recipientQdIm;

                /**
                 * The recipient's phone is stored separately from recipientId and recipientName.
                 * Nothing checks that the three describe the same person.
                 */
                private String recipientPhone;

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public String getRecipientPhone() {
                    return recipientPhone;
                }

                public void setRecipientPhone(String recipientPhone) {
                    this.recipientPhone = recipientPhone;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getCreateUserQdIm() {
                    return createUserQdIm;
                }

                public void setCreateUserQdIm(String createUserQdIm) {
                    this.createUserQdIm = createUserQdIm;
                }

                public String getCreateUserPhone() {
                    return createUserPhone;
                }

                public void setCreateUserPhone(String createUserPhone) {
                    this.createUserPhone = createUserPhone;
                }

                public String getTaskReviewContent() {
                    return taskReviewContent;
                }

                public void setTaskReviewContent(String taskReviewContent) {
                    this.taskReviewContent = taskReviewContent;
                }

                public String getRecipientId() {
                    return recipientId;
                }

                public void setRecipientId(String recipientId) {
                    this.recipientId = recipientId;
                }

                public String getRecipientName() {
                    return recipientName;
                }

                public void setRecipientName(String recipientName) {
                    this.recipientName = recipientName;
                }

                public String getCreateUserName() {
                    return createUserName;
                }

                public void setCreateUserName(String createUserName) {
                    this.createUserName = createUserName;
                }

                /**
                 * Links the review to its task by string id only. The review does not hold the
                 * ResultListBean itself.
                 */
                public String getTaskId() {
                    return taskId;
                }

                public void setTaskId(String taskId) {
                    this.taskId = taskId;
                }

                /**
                 * This and getCreateUserQdIm return the stored strings unchanged, or null if they
                 * were never set.
                 */
                public String getRecipientQdIm() {
                    return recipientQdIm;
                }

                public void setRecipientQdIm(String recipientQdIm) {
                    this.recipientQdIm = recipientQdIm;
                }
            }
        }
    }
}
