/*
 * Carries a nested result tree through an Android Parcel: an int code, a data object, a message
 * and a status at the top. The data object holds a message, a toast and a list of first-level
 * reason groups, and each group holds an id, a name and a list of second-level items with a
 * selection flag. Fields are private and reached through getters and setters. At every level,
 * writeToParcel and the protected Parcel constructor use the same field order, and the static
 * CREATOR calls that constructor. Both nested lists are written with writeList and read into fresh
 * ArrayLists with readList, so each element's class name goes into the parcel too.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvSubSystemBean implements Parcelable {

    private int code;
    private DataEntity data;
    private String message;
    private String status;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // Data goes after code and before message. writeParcelable stores its class name first,
        // and a null data is stored as a null marker that readParcelable returns as null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
        dest.writeString(this.status);
    }

    public EvSubSystemBean() {
    }

    protected EvSubSystemBean(Parcel in) {
        this.code = in.readInt();
        // The DataEntity class loader is used to resolve the class name written above into
        // DataEntity and its CREATOR.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
        this.status = in.readString();
    }

    /**
     * Rebuilding goes through this static field, whose name the Parcelable framework requires;
     * createFromParcel just hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<EvSubSystemBean> CREATOR = new Parcelable.Creator<EvSubSystemBean>() {
        @Override
        public EvSubSystemBean createFromParcel(Parcel source) {
            return new EvSubSystemBean(source);
        }

        @Override
        public EvSubSystemBean[] newArray(int size) {
            return new EvSubSystemBean[size];
        }
    };

    public static class DataEntity implements Parcelable {

        private String message;
        private String toast;
        private List<ListEntity> list;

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

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // writeList writes a count, then each ListEntity through writeValue with its class
            // name; a null list is stored as count -1.
            dest.writeList(this.list);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // readList appends into the list it is given, so an empty ArrayList is made first.
            // When the count read is -1, nothing is appended, and a null list written earlier
            // returns as an empty list rather than null.
            this.list = new ArrayList<ListEntity>();
            in.readList(this.list, ListEntity.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class ListEntity implements Parcelable {

            private String reson1id;
            private String reson1name;
            private List<FualtlistEntity> fualtlist;

            public String getReson1id() {
                return reson1id;
            }

            public void setReson1id(String reson1id) {
                this.reson1id = reson1id;
            }

            public String getReson1name() {
                return reson1name;
            }

            public void setReson1name(String reson1name) {
                this.reson1name = reson1name;
            }

            public List<FualtlistEntity> getFualtlist() {
                return fualtlist;
            }

            public void setFualtlist(List<FualtlistEntity> fualtlist) {
                this.fualtlist = fualtlist;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.reson1id);
                dest.writeString(this.reson1name);
                // This level uses the same list scheme as the level above: the count and the
                // class-named FualtlistEntity elements follow reson1id and reson1name, and the
                // constructor reads them into a new ArrayList at that position.
                dest.writeList(this.fualtlist);
            }

            public ListEntity() {
            }

            protected ListEntity(Parcel in) {
                this.reson1id = in.readString();
                this.reson1name = in.readString();
                this.fualtlist = new ArrayList<FualtlistEntity>();
                in.readList(this.fualtlist, FualtlistEntity.class.getClassLoader());
            }

            public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };

            public static class FualtlistEntity implements Parcelable {

                private String reson2id;
                private String reson2name;
                /**
                 * The selection flag is parcelled too, placed between the second-level id/name
                 * pair and the first-level one.
                 */
                private boolean isSelect;

                /**
                 * Each second-level item keeps its own reson1id and reson1name besides those on
                 * the enclosing ListEntity; nothing in this class keeps the two copies equal.
                 */
                private String reson1id;
                private String reson1name;

                public String getReson1id() {
                    return reson1id;
                }

                public void setReson1id(String reson1id) {
                    this.reson1id = reson1id;
                }

                public String getReson1name() {
                    return reson1name;
                }

                public void setReson1name(String reson1name) {
                    this.reson1name = reson1name;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public void setIsSelect(boolean isSelect) {
                    this.isSelect = isSelect;
                }

                public String getReson2id() {
                    return reson2id;
                }

                public void setReson2id(String reson2id) {
                    this.reson2id = reson2id;
                }

                public String getReson2name() {
                    return reson2name;
                }

                public void setReson2name(String reson2name) {
                    this.reson2name = reson2name;
                }

                public FualtlistEntity() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.reson2id);
                    dest.writeString(this.reson2name);
                    // The flag travels as one byte, 1 or 0, and reading treats any nonzero byte as
                    // true. It sits third, so reson1id and reson1name are read only after it.
                    dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                    dest.writeString(this.reson1id);
                    dest.writeString(this.reson1name);
                }

                /**
                 * Reads in the write order: reson2id, reson2name, the flag byte, then reson1id and
                 * reson1name. Swapping the two string pairs in only one of the two methods would
                 * mix up the ids and names without any error.
                 */
                protected FualtlistEntity(Parcel in) {
                    this.reson2id = in.readString();
                    this.reson2name = in.readString();
                    this.isSelect = in.readByte() != 0;
                    this.reson1id = in.readString();
                    this.reson1name = in.readString();
                }

                public static final Parcelable.Creator<FualtlistEntity> CREATOR = new Parcelable.Creator<FualtlistEntity>() {
                    @Override
                    public FualtlistEntity createFromParcel(Parcel source) {
                        return new FualtlistEntity(source);
                    }

                    @Override
                    public FualtlistEntity[] newArray(int size) {
                        return new FualtlistEntity[size];
                    }
                };
            }
        }
    }
}
