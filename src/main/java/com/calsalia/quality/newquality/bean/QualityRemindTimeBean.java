/*
 * Mirrors the remind-time answer: data.leadTypes holds LeadTypesBean entries. Only the entries are
 * Parcelable, so only the entries, not the whole answer, can be passed between screens. Both
 * levels are null until set.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Answer of the remind-time query.
 */
public class QualityRemindTimeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        private List<LeadTypesBean> leadTypes;

        public List<LeadTypesBean> getLeadTypes() {
            return leadTypes;
        }

        public void setLeadTypes(List<LeadTypesBean> leadTypes) {
            this.leadTypes = leadTypes;
        }

                /**
                 * The Parcel constructor reads name and then type, in the same order writeToParcel
                 * writes them. A new field needs a matching read and write at the same position on
                 * both sides.
                 */
                public static class LeadTypesBean implements Parcelable {
            private String name;
            /**
             * type is an int that starts at 0. Its values are not named in this class, so an unset
             * type cannot be told apart from a real 0.
             */
            private int type;

            public LeadTypesBean() {
            }

            protected LeadTypesBean(Parcel in) {
                name = in.readString();
                type = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeInt(type);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds the unmarshaller through this public static field named CREATOR, so
             * both the name and the modifiers must stay.
             */
            public static final Creator<LeadTypesBean> CREATOR = new Creator<LeadTypesBean>() {
                @Override
                public LeadTypesBean createFromParcel(Parcel in) {
                    return new LeadTypesBean(in);
                }

                @Override
                public LeadTypesBean[] newArray(int size) {
                    return new LeadTypesBean[size];
                }
            };

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
