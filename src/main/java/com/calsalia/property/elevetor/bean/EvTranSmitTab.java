/*
 * Carries an int code, a data object, a message and a status through an Android Parcel, with
 * getters and setters on private fields. The outer class is Parcelable, but its data object and
 * the dictionary items inside it are only Serializable. Data therefore travels as one
 * Java-serialized block in the middle of the parcel. writeToParcel and the protected constructor,
 * reached through CREATOR, both keep the order code, data, message, status.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class EvTranSmitTab implements Parcelable {
    private int code;
    private DataEntity data;
    private String message;
    private String status;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // DataEntity is Serializable, so it is written with writeSerializable.
        dest.writeSerializable(this.data);
        dest.writeString(this.message);
        dest.writeString(this.status);
    }

    public EvTranSmitTab() {
    }

    protected EvTranSmitTab(Parcel in) {
        this.code = in.readInt();
        // readSerializable deserializes the block written above and returns null if null was
        // written. The cast is needed because it returns Serializable.
        this.data = (DataEntity) in.readSerializable();
        this.message = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<EvTranSmitTab> CREATOR = new Parcelable.Creator<EvTranSmitTab>() {
        @Override
        public EvTranSmitTab createFromParcel(Parcel source) {
            return new EvTranSmitTab(source);
        }

        @Override
        public EvTranSmitTab[] newArray(int size) {
            return new EvTranSmitTab[size];
        }
    };

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class
     * structure; the writing and reading sides must see the same class shape.
     */
    public static class DataEntity implements Serializable {
        private String message;
        private String toast;
        /**
         * Java serialization writes this list together with its runtime class, so the list passed
         * to setDiclist has to be of a Serializable type such as ArrayList. Otherwise
         * writeToParcel fails when it serializes data.
         */
        private List<DiclistEntity> diclist;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public void setDiclist(List<DiclistEntity> diclist) {
            this.diclist = diclist;
        }

        public String getMessage() {
            return message;
        }

        public String getToast() {
            return toast;
        }

        public List<DiclistEntity> getDiclist() {
            return diclist;
        }

        public static class DiclistEntity implements Serializable {
            private String diccode;
            private String dicname;
            private String dicvalue;
            /**
             * The selected flag is an ordinary non-transient field, so it is included in the
             * serialized data and survives the parcel round trip.
             */
            private boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setDiccode(String diccode) {
                this.diccode = diccode;
            }

            public void setDicname(String dicname) {
                this.dicname = dicname;
            }

            public void setDicvalue(String dicvalue) {
                this.dicvalue = dicvalue;
            }

            public String getDiccode() {
                return diccode;
            }

            public String getDicname() {
                return dicname;
            }

            public String getDicvalue() {
                return dicvalue;
            }
        }
    }
}
