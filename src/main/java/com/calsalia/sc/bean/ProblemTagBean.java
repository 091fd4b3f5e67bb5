/*
 * Parcelable holder for one problem label: its id, its name and the id of the problem type it
 * belongs to. writeToParcel and the Parcel constructor must keep the same field order, or the
 * values end up in the wrong fields after unparceling.
 */
package com.calsalia.sc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProblemTagBean implements Parcelable {
    private String problemLabelId;
    private String problemLabelName;
    private String problemTypeId;

    /**
     * The no-argument constructor leaves all three fields null for filling through the setters.
     */
    public ProblemTagBean() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them: label id, label name, type id.
     */
    protected ProblemTagBean(Parcel in) {
        problemLabelId = in.readString();
        problemLabelName = in.readString();
        problemTypeId = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel, and by ProblemTypeBean to
     * read its typed label list.
     */
    public static final Creator<ProblemTagBean> CREATOR = new Creator<ProblemTagBean>() {
        @Override
        public ProblemTagBean createFromParcel(Parcel in) {
            return new ProblemTagBean(in);
        }

        @Override
        public ProblemTagBean[] newArray(int size) {
            return new ProblemTagBean[size];
        }
    };

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getProblemLabelName() {
        return problemLabelName;
    }

    public void setProblemLabelName(String problemLabelName) {
        this.problemLabelName = problemLabelName;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor above; adding a field means adding it
        // at the same place in both.
        dest.writeString(problemLabelId);
        dest.writeString(problemLabelName);
        dest.writeString(problemTypeId);
    }
}
