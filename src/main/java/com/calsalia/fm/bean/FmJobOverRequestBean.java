/*
 * Packages a request made of four string identifiers and a nested FaskmessageInfo that holds a
 * work-order id, a memo, a list of material strings and a list of AccessBean photos. Both classes
 * are Parcelable. The outer writeToParcel nests the inner object with writeParcelable, and the
 * outer Parcel constructor reads it back with readParcelable using FaskmessageInfo's class loader.
 * In each class the reads in the Parcel constructor mirror the writes in its writeToParcel.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class FmJobOverRequestBean implements Parcelable {

    private String fmroles;
    private String facilitycode;
    private String communityid;
    private String project_id;
    private FaskmessageInfo taskmessage;

    /**
     * Leaves all four strings and taskmessage null.
     */
    public FmJobOverRequestBean() {
    }

    /**
     * Reads in the sequence writeToParcel wrote, four strings and then the nested object;
     * readParcelable returns null when a null taskmessage was written.
     */
    protected FmJobOverRequestBean(Parcel in) {
        fmroles = in.readString();
        facilitycode = in.readString();
        communityid = in.readString();
        project_id = in.readString();
        taskmessage = in.readParcelable(FaskmessageInfo.class.getClassLoader());
    }

    public String getFmroles() {
        return fmroles;
    }

    public void setFmroles(String fmroles) {
        this.fmroles = fmroles;
    }

    public String getFacilitycode() {
        return facilitycode;
    }

    public void setFacilitycode(String facilitycode) {
        this.facilitycode = facilitycode;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public FaskmessageInfo getTaskmessage() {
        return taskmessage;
    }

    public void setTaskmessage(FaskmessageInfo taskmessage) {
        this.taskmessage = taskmessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fmroles);
        dest.writeString(facilitycode);
        dest.writeString(communityid);
        dest.writeString(project_id);
        // writeParcelable writes the class name before the fields, which is why the reader needs a
        // class loader that can see FaskmessageInfo; flags pass through unchanged.
        dest.writeParcelable(taskmessage, flags);
    }

    public static final Creator<FmJobOverRequestBean> CREATOR = new Creator<FmJobOverRequestBean>() {
        @Override
        public FmJobOverRequestBean createFromParcel(Parcel in) {
            return new FmJobOverRequestBean(in);
        }

        @Override
        public FmJobOverRequestBean[] newArray(int size) {
            return new FmJobOverRequestBean[size];
        }
    };

    /**
     * A static nested Parcelable, so it can be parceled on its own or inside the outer bean.
     */
    public static class FaskmessageInfo implements Parcelable{
        /**
         * 维修备注内容
         * required:false
         * */
        private String callAjaxForm;


        /**
         * 关联物料列表：[“100000随机数”]
         * 有则必填
         */
        private List<String> wuliao;
        /**
         * 照片列表
         * 有则必填
         */
        private List<AccessBean> piclist;
        /**
         * 工单id
         */
        private String woId;

        public FaskmessageInfo() {
        }

        /**
         * woId is read first although callAjaxForm is declared first, because the reads must
         * follow writeToParcel, not the field order.
         */
        protected FaskmessageInfo(Parcel in) {
            woId = in.readString();
            callAjaxForm = in.readString();
            // createStringArrayList returns null when a null list was written, so after a round
            // trip wuliao can be null rather than empty.
            wuliao = in.createStringArrayList();
            // writeTypedList stores no class names, so AccessBean.CREATOR is passed in to rebuild
            // each photo entry; a null list likewise comes back null.
            piclist = in.createTypedArrayList(AccessBean.CREATOR);
        }

        public static final Creator<FaskmessageInfo> CREATOR = new Creator<FaskmessageInfo>() {
            @Override
            public FaskmessageInfo createFromParcel(Parcel in) {
                return new FaskmessageInfo(in);
            }

            @Override
            public FaskmessageInfo[] newArray(int size) {
                return new FaskmessageInfo[size];
            }
        };

        public String getWoId() {
            return woId;
        }

        public void setWoId(String woId) {
            this.woId = woId;
        }

        public String getCallAjaxForm() {
            return callAjaxForm;
        }

        public void setCallAjaxForm(String callAjaxForm) {
            this.callAjaxForm = callAjaxForm;
        }

        public List<String> getWuliao() {
            return wuliao;
        }

        public void setWuliao(List<String> wuliao) {
            this.wuliao = wuliao;
        }

        public List<AccessBean> getPiclist() {
            // Returns the stored list itself, not a copy.
            return piclist;
        }

        public void setPiclist(List<AccessBean> piclist) {
            this.piclist = piclist;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(woId);
            dest.writeString(callAjaxForm);
            dest.writeStringList(wuliao);
            // Writes the size, then a null marker and the fields for each entry. Every entry must
            // be an AccessBean so that the CREATOR used on read can rebuild it.
            dest.writeTypedList(piclist);
        }
    }
}
