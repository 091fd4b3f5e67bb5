/*
 * Models a parts-list reply as four nested Parcelable levels: an outer envelope with code, message
 * and status, a DataEntity with message, toast and a list of ListEntity main parts, and under each
 * main part a list of SuppartslistEntity sub-parts. For each level, writeToParcel and the
 * protected Parcel constructor must name the same fields in the same order. The outer level hands
 * its DataEntity to writeParcelable, and both list levels go through writeList and readList with a
 * class loader. Only SuppartslistEntity carries a selection flag, isSelect, next to its part
 * fields.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvFautPartsBean implements Parcelable {

    private int code;
    private DataEntity data;
    private String message;
    private String status;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return this.data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable stores DataEntity's class name ahead of its fields, or a null marker, so
        // readParcelable in the constructor below rebuilds it or returns null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
        dest.writeString(this.status);
    }

    public EvFautPartsBean() {
    }

    protected EvFautPartsBean(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<EvFautPartsBean> CREATOR = new Parcelable.Creator<EvFautPartsBean>() {
        @Override
        public EvFautPartsBean createFromParcel(Parcel source) {
            return new EvFautPartsBean(source);
        }

        @Override
        public EvFautPartsBean[] newArray(int size) {
            return new EvFautPartsBean[size];
        }
    };

    /**
     * Middle level: the reply's message and toast text plus the main-part list.
     */
    public static class DataEntity implements Parcelable {
        private String message;
        private String toast;
        private List<ListEntity> list;

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public String getToast() {
            return this.toast;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return this.list;
        }

        /**
         * One main part: its id, name and bdmpMemo text, and the sub-parts under it.
         */
        public static class ListEntity implements Parcelable {
            private String bdmpMemo;
            private String mainPartsId;
            private String mainPartsName;
            private List<SuppartslistEntity> suppartslist;

            public void setBdmpMemo(String bdmpMemo) {
                this.bdmpMemo = bdmpMemo;
            }

            public String getBdmpMemo() {
                return this.bdmpMemo;
            }

            public void setMainPartsId(String mainPartsId) {
                this.mainPartsId = mainPartsId;
            }

            public String getMainPartsId() {
                return this.mainPartsId;
            }

            public void setMainPartsName(String mainPartsName) {
                this.mainPartsName = mainPartsName;
            }

            public String getMainPartsName() {
                return this.mainPartsName;
            }

            public void setSuppartslist(List<SuppartslistEntity> suppartslist) {
                this.suppartslist = suppartslist;
            }

            public List<SuppartslistEntity> getSuppartslist() {
                return this.suppartslist;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.bdmpMemo);
                dest.writeString(this.mainPartsId);
                dest.writeString(this.mainPartsName);
                // writeList writes the sub-part count, then each entry as a tagged Parcelable with
                // its class name; a null list is written as a count of -1.
                dest.writeList(this.suppartslist);
            }

            public ListEntity() {
            }

            protected ListEntity(Parcel in) {
                this.bdmpMemo = in.readString();
                this.mainPartsId = in.readString();
                this.mainPartsName = in.readString();
                // readList only appends, so the list is created first; a count of -1 adds nothing,
                // leaving an empty ArrayList where the sender had null.
                this.suppartslist = new ArrayList<SuppartslistEntity>();
                in.readList(this.suppartslist, SuppartslistEntity.class.getClassLoader());
            }

            public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };

            /**
             * One sub-part. Besides its own id, name and bdspMemo, it has bdmpMemo, mainPartsId
             * and mainPartsName fields named like ListEntity's, so one entry can stand without its
             * parent; nothing in this class copies them from a ListEntity, so they stay null until
             * their setters run or a parcel supplies them.
             */
            public static class SuppartslistEntity implements  Parcelable {
                private String bdspMemo;
                private String secPartsId;
                private String secPartsName;
                /**
                 * Starts false and is changed through setIsSelect or the Parcel constructor.
                 */
                private boolean isSelect;
                private String bdmpMemo;
                private String mainPartsId;
                private String mainPartsName;

                public String getBdmpMemo() {
                    return bdmpMemo;
                }

                public void setBdmpMemo(String bdmpMemo) {
                    this.bdmpMemo = bdmpMemo;
                }

                public String getMainPartsId() {
                    return mainPartsId;
                }

                public void setMainPartsId(String mainPartsId) {
                    this.mainPartsId = mainPartsId;
                }

                public String getMainPartsName() {
                    return mainPartsName;
                }

                public void setMainPartsName(String mainPartsName) {
                    this.mainPartsName = mainPartsName;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public void setIsSelect(boolean select) {
                    isSelect = select;
                }

                public void setBdspMemo(String bdspMemo) {
                    this.bdspMemo = bdspMemo;
                }

                public String getBdspMemo() {
                    return this.bdspMemo;
                }

                public void setSecPartsId(String secPartsId) {
                    this.secPartsId = secPartsId;
                }

                public String getSecPartsId() {
                    return this.secPartsId;
                }

                public void setSecPartsName(String secPartsName) {
                    this.secPartsName = secPartsName;
                }

                public String getSecPartsName() {
                    return this.secPartsName;
                }

                public SuppartslistEntity() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Seven values in a fixed order: the three sub-part fields, the flag byte,
                    // then the three main-part fields; the constructor below reads them in this
                    // same order.
                    dest.writeString(this.bdspMemo);
                    dest.writeString(this.secPartsId);
                    dest.writeString(this.secPartsName);
                    // The flag goes out as one byte, 1 for true and 0 for false, and the
                    // constructor treats any nonzero byte as true, so the selection survives the
                    // round trip.
                    dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                    dest.writeString(this.bdmpMemo);
                    dest.writeString(this.mainPartsId);
                    dest.writeString(this.mainPartsName);
                }

                protected SuppartslistEntity(Parcel in) {
                    this.bdspMemo = in.readString();
                    this.secPartsId = in.readString();
                    this.secPartsName = in.readString();
                    this.isSelect = in.readByte() != 0;
                    this.bdmpMemo = in.readString();
                    this.mainPartsId = in.readString();
                    this.mainPartsName = in.readString();
                }

                /**
                 * readList finds this CREATOR through the class name stored for each sub-part.
                 */
                public static final Creator<SuppartslistEntity> CREATOR = new Creator<SuppartslistEntity>() {
                    @Override
                    public SuppartslistEntity createFromParcel(Parcel source) {
                        return new SuppartslistEntity(source);
                    }

                    @Override
                    public SuppartslistEntity[] newArray(int size) {
                        return new SuppartslistEntity[size];
                    }
                };
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // Same list encoding as the sub-parts: a count, then each main part tagged with its
            // class name.
            dest.writeList(this.list);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // Created first because readList appends into it; a sender's null list arrives here as
            // an empty list.
            this.list = new ArrayList<ListEntity>();
            // ListEntity's class loader lets each tagged entry be matched to ListEntity's CREATOR.
            in.readList(this.list, ListEntity.class.getClassLoader());
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
