/*
 * Models a tree of categories, their parts and each part's causes, four Parcelable levels deep,
 * with a message and a toast string at the root. Each level writes its own scalar fields and then
 * its child list through writeTypedList. Each Parcel constructor reads the fields back in the same
 * order and rebuilds the child list through the child class's CREATOR. Parceling the root
 * therefore recurses down to PartCauseList, whose selected flag travels as a byte. Apart from
 * parceling, every class is getters and setters that store and return list references as given.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description: FM接口-获取故障部位与故障主列表
 */
public class FmMainPartBean implements Parcelable {

    /**
     * Restores message, toast and partTreeDtos; partTreeDtos is rebuilt through
     * MainPartCategory.CREATOR.
     */
    protected FmMainPartBean(Parcel in) {
        message = in.readString();
        toast = in.readString();
        // A null list written by writeTypedList comes back as null rather than empty, so
        // partTreeDtos may be null after unparceling and callers of getPartTreeDtos must allow for
        // that.
        partTreeDtos = in.createTypedArrayList(MainPartCategory.CREATOR);
    }

    /**
     * Empty constructor for filling the bean through setters; all three fields start null.
     */
    public FmMainPartBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the constructor's read order: message first, then toast, then partTreeDtos.
        parcel.writeString(message);
        parcel.writeString(toast);
        // writeTypedList calls each category's own writeToParcel, which in turn writes its parts
        // and their causes, so this one call serializes the whole tree.
        parcel.writeTypedList(partTreeDtos);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written anywhere in the tree.
        return 0;
    }

    /**
     * Entry point Android uses to unparcel the root object; it delegates to the Parcel constructor
     * above.
     */
    public static final Creator<FmMainPartBean> CREATOR = new Creator<FmMainPartBean>() {
        @Override
        public FmMainPartBean createFromParcel(Parcel in) {
            return new FmMainPartBean(in);
        }

        @Override
        public FmMainPartBean[] newArray(int size) {
            return new FmMainPartBean[size];
        }
    };

    /**
     * message : 查询成功
     * toast : 查询故障部位与故障主列表成功
     * partTreeDtos : [{"categoryId":101,"categoryName":"公共区域","partDtoList":[{"partId":1036,"partName":"地下室","causeVoList":[{"causeId":2322,"causeName":"漏水"},{"causeId":2323,"causeName":"进水"},{"causeId":2324,"causeName":"淤堵"},{"causeId":2326,"causeName":"卫生差"},{"causeId":2327,"causeName":"漏电"},{"causeId":2329,"causeName":"停电"}]}]}]
     */


    private String message;
    private String toast;
    private List<MainPartCategory> partTreeDtos;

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

    /**
     * Returns the stored list, not a copy, so edits by the caller show up in this bean.
     */
    public List<MainPartCategory> getPartTreeDtos() {
        return partTreeDtos;
    }

    public void setPartTreeDtos(List<MainPartCategory> partTreeDtos) {
        this.partTreeDtos = partTreeDtos;
    }

    public static class MainPartCategory implements Parcelable {
        /**
         * categoryId : 101
         * categoryName : 公共区域
         * type:1  公区
         * type:2  室内
         * partDtoList : [{"partId":1036,"partName":"地下室","causeVoList":[{"causeId":2322,"causeName":"漏水"},{"causeId":2323,"causeName":"进水"},{"causeId":2324,"causeName":"淤堵"},{"causeId":2326,"causeName":"卫生差"},{"causeId":2327,"causeName":"漏电"},{"causeId":2329,"causeName":"停电"}]}]
         */

        private long categoryId;
        private String categoryName;
        private int type;
        private List<PartCategoryItem> partDtoList;

        /**
         * Reads categoryId as a long, then categoryName, type as an int, and finally the parts,
         * the same order and widths writeToParcel uses; reading categoryId with readInt, for
         * instance, would misalign every later value.
         */
        protected MainPartCategory(Parcel in) {
            categoryId = in.readLong();
            categoryName = in.readString();
            type = in.readInt();
            // Parts are rebuilt through PartCategoryItem.CREATOR, and a null parts list comes back
            // as null.
            partDtoList = in.createTypedArrayList(PartCategoryItem.CREATOR);
        }

        public MainPartCategory() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(categoryId);
            parcel.writeString(categoryName);
            parcel.writeInt(type);
            // Each part writes its id, its name and then its own cause list, so the nesting
            // continues one level down.
            parcel.writeTypedList(partDtoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The root constructor passes this field to createTypedArrayList by name, and Android also
         * requires a Parcelable to expose a public static CREATOR.
         */
        public static final Creator<MainPartCategory> CREATOR = new Creator<MainPartCategory>() {
            @Override
            public MainPartCategory createFromParcel(Parcel in) {
                return new MainPartCategory(in);
            }

            @Override
            public MainPartCategory[] newArray(int size) {
                return new MainPartCategory[size];
            }
        };

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long partId) {
            this.categoryId = partId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String partName) {
            this.categoryName = partName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<PartCategoryItem> getPartDtoList() {
            return partDtoList;
        }

        public void setPartDtoList(List<PartCategoryItem> partDtoList) {
            this.partDtoList = partDtoList;
        }

        public static class PartCategoryItem implements Parcelable {
            /**
             * partId : 1036
             * partName : 地下室
             * causeVoList : [{"causeId":2322,"causeName":"漏水"},{"causeId":2323,"causeName":"进水"},{"causeId":2324,"causeName":"淤堵"},{"causeId":2326,"causeName":"卫生差"},{"causeId":2327,"causeName":"漏电"},{"causeId":2329,"causeName":"停电"}]
             */

            private long partId;
            private String partName;
            private List<PartCauseList> causeVoList;

            /**
             * Reads partId, partName and then the cause list, mirroring writeToParcel below.
             */
            protected PartCategoryItem(Parcel in) {
                partId = in.readLong();
                partName = in.readString();
                causeVoList = in.createTypedArrayList(PartCauseList.CREATOR);
            }

            /**
             * Used by MainPartCategory's Parcel constructor to rebuild each part in its list.
             */
            public static final Creator<PartCategoryItem> CREATOR = new Creator<PartCategoryItem>() {
                @Override
                public PartCategoryItem createFromParcel(Parcel in) {
                    return new PartCategoryItem(in);
                }

                @Override
                public PartCategoryItem[] newArray(int size) {
                    return new PartCategoryItem[size];
                }
            };

            public PartCategoryItem() {
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeLong(partId);
                parcel.writeString(partName);
                // Each cause writes its id, its name and its selected byte in turn.
                parcel.writeTypedList(causeVoList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public long getPartId() {
                return partId;
            }

            public void setPartId(long partId) {
                this.partId = partId;
            }

            public String getPartName() {
                return partName;
            }

            public void setPartName(String partName) {
                this.partName = partName;
            }

            public List<PartCauseList> getCauseVoList() {
                return causeVoList;
            }

            public void setCauseVoList(List<PartCauseList> causeVoList) {
                this.causeVoList = causeVoList;
            }

            public static class PartCauseList implements Parcelable {
                /**
                 * causeId : 2322
                 * causeName : 漏水
                 */

                private long causeId;
                private String causeName;
                private boolean selected;//本地临时字段：标识故障主是否被选中

                /**
                 * Restores selected from the byte written in writeToParcel: any nonzero byte reads
                 * as true, so a written 1 gives true and 0 gives false.
                 */
                protected PartCauseList(Parcel in) {
                    causeId = in.readLong();
                    causeName = in.readString();
                    selected = in.readByte() != 0;
                }

                public PartCauseList() {
                }

                public static final Creator<PartCauseList> CREATOR = new Creator<PartCauseList>() {
                    @Override
                    public PartCauseList createFromParcel(Parcel in) {
                        return new PartCauseList(in);
                    }

                    @Override
                    public PartCauseList[] newArray(int size) {
                        return new PartCauseList[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeLong(causeId);
                    parcel.writeString(causeName);
                    // Encodes the boolean as 1 or 0; it must stay the third value written so that
                    // the constructor's readByte finds it.
                    parcel.writeByte((byte) (selected ? 1 : 0));
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Because selected is parceled, a cause marked before the tree is passed to
                 * another component is still marked after it is rebuilt.
                 */
                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public long getCauseId() {
                    return causeId;
                }

                public void setCauseId(long causeId) {
                    this.causeId = causeId;
                }

                public String getCauseName() {
                    return causeName;
                }

                public void setCauseName(String causeName) {
                    this.causeName = causeName;
                }

            }

        }


    }
}
