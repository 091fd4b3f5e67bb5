/*
 * Holds a response made of a code, a message and data. The data carries a show-type flag, message
 * and toast strings, a list of ownership options and a list of material categories. Each category
 * holds its materials, and each material its specs. The envelope and DataBean are plain holders,
 * while the three nested list beans implement Parcelable, so they and lists of them can travel in
 * Intents or Bundles. Selection lives in the selected flags of categories and materials, which
 * CrmMaterialAdapter reads to style rows.
 */
package com.taldabex.commonbiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The envelope and DataBean are not Parcelable, so only the nested lists can be passed between
 * screens.
 */
public class CrmMaterialCategoryBean{

    private int code;
    private DataBean data;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private int materielShowType;
        private ArrayList<MatreielBelongListBean> materielBelongList;
        private String message;
        private String toast;
        private ArrayList<MatreielTypeListBean> materielTypeList;

        public int getMaterielShowType() {
            return materielShowType;
        }

        public void setMaterielShowType(int materielShowType) {
            this.materielShowType = materielShowType;
        }

        public ArrayList<MatreielBelongListBean> getMaterielBelongList() {
            return materielBelongList;
        }

        public void setMaterielBelongList(ArrayList<MatreielBelongListBean> materielBelongList) {
            this.materielBelongList = materielBelongList;
        }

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

        public ArrayList<MatreielTypeListBean> getMaterielTypeList() {
            return materielTypeList;
        }

        public void setMaterielTypeList(ArrayList<MatreielTypeListBean> materielTypeList) {
            this.materielTypeList = materielTypeList;
        }

        /**
         * An ownership option: an int code paired with its display name, parcelled as an int and
         * then a string.
         */
        public static class MatreielBelongListBean implements Parcelable{

            private int ascription;
            private String ascriptionName;

            public int getAscription() {
                return ascription;
            }

            public void setAscription(int ascription) {
                this.ascription = ascription;
            }

            public String getAscriptionName() {
                return ascriptionName;
            }

            public void setAscriptionName(String ascriptionName) {
                this.ascriptionName = ascriptionName;
            }

            public MatreielBelongListBean() {
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written into the parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // The write order must match the read order in the Parcel constructor below, or
                // fields are read into the wrong places.
                parcel.writeInt(ascription);
                parcel.writeString(ascriptionName);
            }

            protected MatreielBelongListBean(Parcel in) {
                ascription = in.readInt();
                ascriptionName = in.readString();
            }

            /**
             * Lets Parcel and Intent extras rebuild single instances and arrays of this bean.
             */
            public static final Creator<MatreielBelongListBean> CREATOR = new Creator<MatreielBelongListBean>() {
                @Override
                public MatreielBelongListBean createFromParcel(Parcel in) {
                    return new MatreielBelongListBean(in);
                }

                @Override
                public MatreielBelongListBean[] newArray(int size) {
                    return new MatreielBelongListBean[size];
                }
            };
        }

        /**
         * A material category: its type code and name, a selected flag, and the materials that
         * belong to it.
         */
        public static class MatreielTypeListBean implements Parcelable{

            private int materielType;
            private String materielTypeName;
            private boolean selected;
            private ArrayList<MaterielListBean> materielList;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getMaterielType() {
                return materielType;
            }

            public void setMaterielType(int materielType) {
                this.materielType = materielType;
            }

            public String getMaterielTypeName() {
                return materielTypeName;
            }

            public void setMaterielTypeName(String materielTypeName) {
                this.materielTypeName = materielTypeName;
            }

            public ArrayList<MaterielListBean> getMaterielList() {
                return materielList;
            }

            public void setMaterielList(ArrayList<MaterielListBean> materielList) {
                this.materielList = materielList;
            }

            public MatreielTypeListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(materielType);
                parcel.writeString(materielTypeName);
                // writeTypedList writes the list size followed by each element's own writeToParcel
                // output. A null list is written as a marker, so createTypedArrayList reads it
                // back as null rather than as an empty list.
                parcel.writeTypedList(materielList);
                // The boolean is stored as one byte, 1 for true; the reader treats any non-zero
                // byte as true.
                parcel.writeByte((byte) (selected ? 1 : 0));
            }

            protected MatreielTypeListBean(Parcel in) {
                materielType = in.readInt();
                materielTypeName = in.readString();
                // Reads follow the write order exactly: int, string, typed list, byte. The nested
                // list is rebuilt through MaterielListBean.CREATOR.
                materielList = in.createTypedArrayList(MaterielListBean.CREATOR);
                selected = in.readByte() != 0;
            }

            public static final Creator<MatreielTypeListBean> CREATOR = new Creator<MatreielTypeListBean>() {
                @Override
                public MatreielTypeListBean createFromParcel(Parcel in) {
                    return new MatreielTypeListBean(in);
                }

                @Override
                public MatreielTypeListBean[] newArray(int size) {
                    return new MatreielTypeListBean[size];
                }
            };

            /**
             * One material: id, memo, price and status kept as strings, the type name, a specs
             * name, its specs list and a selected flag.
             */
            public static class MaterielListBean implements Parcelable{

                private int materielId;
                private String materielMemo;
                private String materielPrice;
                private String materielTypeName;
                private String specsName;
                private String status;
                private ArrayList<SpecsListBean> specsList;
                private boolean selected;

                /**
                 * Read by CrmMaterialAdapter to pick the row's text colour and check icon.
                 */
                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public int getMaterielId() {
                    return materielId;
                }

                public void setMaterielId(int materielId) {
                    this.materielId = materielId;
                }

                public String getMaterielMemo() {
                    return materielMemo;
                }

                public void setMaterielMemo(String materielMemo) {
                    this.materielMemo = materielMemo;
                }

                public String getMaterielPrice() {
                    return materielPrice;
                }

                public void setMaterielPrice(String materielPrice) {
                    this.materielPrice = materielPrice;
                }

                public String getMaterielTypeName() {
                    return materielTypeName;
                }

                public void setMaterielTypeName(String materielTypeName) {
                    this.materielTypeName = materielTypeName;
                }

                public String getSpecsName() {
                    return specsName;
                }

                public void setSpecsName(String specsName) {
                    this.specsName = specsName;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public ArrayList<SpecsListBean> getSpecsList() {
                    return specsList;
                }

                public void setSpecsList(ArrayList<SpecsListBean> specsList) {
                    this.specsList = specsList;
                }

                public MaterielListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeInt(materielId);
                    parcel.writeString(materielMemo);
                    parcel.writeString(materielPrice);
                    parcel.writeString(materielTypeName);
                    parcel.writeString(specsName);
                    parcel.writeString(status);
                    // Specs are written as a typed list, so SpecsListBean must be Parcelable; the
                    // constructor rebuilds them with SpecsListBean.CREATOR.
                    parcel.writeTypedList(specsList);
                    parcel.writeByte((byte) (selected ? 1 : 0));
                }

                /**
                 * Reads eight values in the same order writeToParcel wrote them. Any field added
                 * to one method must be added at the same position in the other.
                 */
                protected MaterielListBean(Parcel in) {
                    materielId = in.readInt();
                    materielMemo = in.readString();
                    materielPrice = in.readString();
                    materielTypeName = in.readString();
                    specsName = in.readString();
                    status = in.readString();
                    specsList = in.createTypedArrayList(SpecsListBean.CREATOR);
                    selected = in.readByte() != 0;
                }

                public static final Creator<MaterielListBean> CREATOR = new Creator<MaterielListBean>() {
                    @Override
                    public MaterielListBean createFromParcel(Parcel in) {
                        return new MaterielListBean(in);
                    }

                    @Override
                    public MaterielListBean[] newArray(int size) {
                        return new MaterielListBean[size];
                    }
                };
            }

        }
    }
}
