/*
 * Parcelable holder for one problem type: its id, its name and the labels that belong to it. The
 * label list is written as a typed list and read back through ProblemTagBean.CREATOR, so each
 * label is parceled in turn with its own writeToParcel. Read and write must keep the same order:
 * id, name, list.
 */
package com.calsalia.sc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProblemTypeBean implements Parcelable {
    private String problemTypeId;
    private String problemTypeName;
    private List<ProblemTagBean> problemLabelList;

    public ProblemTypeBean() {
    }

    protected ProblemTypeBean(Parcel in) {
        problemTypeId = in.readString();
        problemTypeName = in.readString();
        // createTypedArrayList builds each label through ProblemTagBean.CREATOR; a list written as
        // null comes back as null rather than empty.
        problemLabelList = in.createTypedArrayList(ProblemTagBean.CREATOR);
    }

    public static final Creator<ProblemTypeBean> CREATOR = new Creator<ProblemTypeBean>() {
        @Override
        public ProblemTypeBean createFromParcel(Parcel in) {
            return new ProblemTypeBean(in);
        }

        @Override
        public ProblemTypeBean[] newArray(int size) {
            return new ProblemTypeBean[size];
        }
    };

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public String getProblemTypeName() {
        return problemTypeName;
    }

    public void setProblemTypeName(String problemTypeName) {
        this.problemTypeName = problemTypeName;
    }

    public List<ProblemTagBean> getProblemLabelList() {
        return problemLabelList;
    }

    public void setProblemLabelList(List<ProblemTagBean> problemLabelList) {
        this.problemLabelList = problemLabelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(problemTypeId);
        dest.writeString(problemTypeName);
        // writeTypedList marks a null list with -1, which the Parcel constructor turns back into
        // null.
        dest.writeTypedList(problemLabelList);
    }
}
