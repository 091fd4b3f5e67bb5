/*
 * Builds the per-item payload for finishing focus items in an offline upload. Each instance
 * carries an id, quality item id, task item id, organisation id and remark, and changeParamsType
 * copies these from a list of TaskItemFocusDtoList entries. All five fields pass through a Parcel
 * as strings.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;

/**
 * @desc 新领域上传离线程序提交报文
 */

public class FinishStandardRequest implements Parcelable {

    /**
     * Reads id, qualityItemId, taskItemId, organId and remark in that order, matching
     * writeToParcel.
     */
    protected FinishStandardRequest(Parcel in) {
        id = in.readString();
        qualityItemId = in.readString();
        taskItemId = in.readString();
        organId = in.readString();
        remark = in.readString();
    }

    public static final Creator<FinishStandardRequest> CREATOR = new Creator<FinishStandardRequest>() {
        @Override
        public FinishStandardRequest createFromParcel(Parcel in) {
            return new FinishStandardRequest(in);
        }

        @Override
        public FinishStandardRequest[] newArray(int size) {
            return new FinishStandardRequest[size];
        }
    };

    public FinishStandardRequest() {
    }

    private String id;

    private String qualityItemId;

    private String taskItemId;

    private String organId;

    private String remark;

    /**
     * Always returns a new list, never null. If CollectionUtils reports the input empty, the
     * result is empty, and null elements are skipped, so three entries with one null give two
     * requests in input order. Each request copies the five String values from its source entry
     * and leaves the source unchanged.
     */
    public static ArrayList<FinishStandardRequest> changeParamsType(ArrayList<TaskItemFocusDtoList> list) {
        ArrayList<FinishStandardRequest> listParams = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (TaskItemFocusDtoList tmp : list) {
                if (tmp != null) {
                    FinishStandardRequest requestTmp = new FinishStandardRequest();
                    requestTmp.setId(tmp.getId());
                    requestTmp.setOrganId(tmp.getOrganId());
                    requestTmp.setQualityItemId(tmp.getQualityItemId());
                    requestTmp.setRemark(tmp.getRemark());
                    requestTmp.setTaskItemId(tmp.getTaskItemId());
                    listParams.add(requestTmp);
                }
            }
        }

        return listParams;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(qualityItemId);
        dest.writeString(taskItemId);
        dest.writeString(organId);
        dest.writeString(remark);
    }
}
