/*
 * Holds one building of an inspection task as a three-level tree: building, then units, then
 * rooms, with each room carrying a list of QualityStandardBean items. The tree moves between
 * Android components through Parcel. Writing a building writes its scalar fields and then its unit
 * list; each unit writes its room list, and each room writes its standards, so one writeToParcel
 * call serializes everything below it. Reading mirrors this recursion through each level's
 * CREATOR. Every level also reports its own view-type constant through TypeBean.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.quality.newquality.Constants;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

/**
 * Top level of the tree. The counters and status are stored as received; nothing in this class
 * derives them from the unit list or compares them with it.
 */
public class TaskVacantInspectionBean implements Parcelable, TypeBean {
    private String buildingName;
    private int noRoomCount;
    private int roomCount;
    private int status;
    private int unRoomCount;
    /**
     * May be null: writeTypedList records a null list as a null marker and createTypedArrayList
     * rebuilds it as null rather than as an empty list, while an empty list comes back empty.
     */
    private List<TaskInspectionUnitDataListBean> taskInspectionUnitDataList;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getNoRoomCount() {
        return noRoomCount;
    }

    public void setNoRoomCount(int noRoomCount) {
        this.noRoomCount = noRoomCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnRoomCount() {
        return unRoomCount;
    }

    public void setUnRoomCount(int unRoomCount) {
        this.unRoomCount = unRoomCount;
    }

    public List<TaskInspectionUnitDataListBean> getTaskInspectionUnitDataList() {
        return taskInspectionUnitDataList;
    }

    public void setTaskInspectionUnitDataList(List<TaskInspectionUnitDataListBean> taskInspectionUnitDataList) {
        this.taskInspectionUnitDataList = taskInspectionUnitDataList;
    }

    @Override
    public int getViewType() {
        // Building objects report VIEW_TYPE_BUILDING, while units and rooms below report their own
        // constants, so one TypeBean list can hold objects of all three levels.
        return Constants.VIEW_TYPE_BUILDING;
    }

    /**
     * Explicit no-argument constructor, needed because declaring the Parcel constructor below
     * removes Java's implicit default one; it leaves the list null and the ints at zero.
     */
    public TaskVacantInspectionBean() {
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields is a file descriptor, which is the only case
        // Parcelable's content flags mark.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract with the Parcel constructor: buildingName, noRoomCount,
        // roomCount, status, unRoomCount, then the unit list. Swapping two writes without swapping
        // the matching reads shifts every later value; for example, the value written as roomCount
        // would then be read into noRoomCount.
        dest.writeString(this.buildingName);
        dest.writeInt(this.noRoomCount);
        dest.writeInt(this.roomCount);
        dest.writeInt(this.status);
        dest.writeInt(this.unRoomCount);
        // Each unit's writeToParcel runs here in turn and writes its rooms and their standards, so
        // this single call carries the whole subtree.
        dest.writeTypedList(this.taskInspectionUnitDataList);
    }

    /**
     * Reached through CREATOR; it reads in exactly the write order above.
     */
    protected TaskVacantInspectionBean(Parcel in) {
        this.buildingName = in.readString();
        this.noRoomCount = in.readInt();
        this.roomCount = in.readInt();
        this.status = in.readInt();
        this.unRoomCount = in.readInt();
        // Uses the unit class's CREATOR to build each element and returns an ArrayList, even when
        // the sender held another List type.
        this.taskInspectionUnitDataList = in.createTypedArrayList(TaskInspectionUnitDataListBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the class from a Parcel, for example
     * when a list of buildings is read back out of an Intent extra.
     */
    public static final Creator<TaskVacantInspectionBean> CREATOR = new Creator<TaskVacantInspectionBean>() {
        @Override
        public TaskVacantInspectionBean createFromParcel(Parcel source) {
            return new TaskVacantInspectionBean(source);
        }

        @Override
        public TaskVacantInspectionBean[] newArray(int size) {
            // Only allocates an array of the requested size filled with nulls; the Parcel code
            // fills in the elements.
            return new TaskVacantInspectionBean[size];
        }
    };

    /**
     * Middle level: one unit within a building, holding its own counters, a name and its rooms.
     * Its parcel layout writes the ints before unitName, whereas the building level writes its
     * name first.
     */
    public static class TaskInspectionUnitDataListBean implements Parcelable, TypeBean {
        private int noRoomCount;
        private int roomCount;
        private int status;
        private int unRoomCount;
        private String unitName;
        private List<TaskInspectionRoomDataListBean> taskInspectionRoomDataList;

        public int getNoRoomCount() {
            return noRoomCount;
        }

        public void setNoRoomCount(int noRoomCount) {
            this.noRoomCount = noRoomCount;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUnRoomCount() {
            return unRoomCount;
        }

        public void setUnRoomCount(int unRoomCount) {
            this.unRoomCount = unRoomCount;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public List<TaskInspectionRoomDataListBean> getTaskInspectionRoomDataList() {
            return taskInspectionRoomDataList;
        }

        public void setTaskInspectionRoomDataList(List<TaskInspectionRoomDataListBean> taskInspectionRoomDataList) {
            this.taskInspectionRoomDataList = taskInspectionRoomDataList;
        }

        @Override
        public int getViewType() {
            return Constants.VIEW_TYPE_UNIT;
        }

        public TaskInspectionUnitDataListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor: four ints, then unitName, then the room
            // list.
            dest.writeInt(this.noRoomCount);
            dest.writeInt(this.roomCount);
            dest.writeInt(this.status);
            dest.writeInt(this.unRoomCount);
            dest.writeString(this.unitName);
            dest.writeTypedList(this.taskInspectionRoomDataList);
        }

        protected TaskInspectionUnitDataListBean(Parcel in) {
            this.noRoomCount = in.readInt();
            this.roomCount = in.readInt();
            this.status = in.readInt();
            this.unRoomCount = in.readInt();
            this.unitName = in.readString();
            // A null room list comes back from the round trip as null, just as at the building
            // level.
            this.taskInspectionRoomDataList = in.createTypedArrayList(TaskInspectionRoomDataListBean.CREATOR);
        }

        /**
         * Used by the building's createTypedArrayList to rebuild each unit.
         */
        public static final Creator<TaskInspectionUnitDataListBean> CREATOR = new Creator<TaskInspectionUnitDataListBean>() {
            @Override
            public TaskInspectionUnitDataListBean createFromParcel(Parcel source) {
                return new TaskInspectionUnitDataListBean(source);
            }

            @Override
            public TaskInspectionUnitDataListBean[] newArray(int size) {
                return new TaskInspectionUnitDataListBean[size];
            }
        };

        /**
         * Bottom level: one room, with owner details, identifiers, two status ints and the list of
         * quality standards attached to it.
         */
        public static class TaskInspectionRoomDataListBean implements Parcelable, TypeBean {
            private int inspectionId;
            private String ownerUser;
            private String ownerUserPhone;
            private String roomId;
            private String roomSign;
            private int rootStatus;
            private int status;

            /**
             * Elements are parceled through QualityStandardBean.CREATOR, so that class must itself
             * implement Parcelable and expose a CREATOR for writeTypedList and
             * createTypedArrayList to compile.
             */
            private List<QualityStandardBean> qualityRespDtoList;

            public String getOwnerUser() {
                return ownerUser;
            }

            public void setOwnerUser(String ownerUser) {
                this.ownerUser = ownerUser;
            }

            public String getOwnerUserPhone() {
                return ownerUserPhone;
            }

            public void setOwnerUserPhone(String ownerUserPhone) {
                this.ownerUserPhone = ownerUserPhone;
            }

            public int getInspectionId() {
                return inspectionId;
            }

            public void setInspectionId(int inspectionId) {
                this.inspectionId = inspectionId;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getRoomSign() {
                return roomSign;
            }

            public void setRoomSign(String roomSign) {
                this.roomSign = roomSign;
            }

            public int getRootStatus() {
                return rootStatus;
            }

            public void setRootStatus(int rootStatus) {
                this.rootStatus = rootStatus;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<QualityStandardBean> getQualityRespDtoList() {
                return qualityRespDtoList;
            }

            public void setQualityRespDtoList(List<QualityStandardBean> qualityRespDtoList) {
                this.qualityRespDtoList = qualityRespDtoList;
            }

            @Override
            public int getViewType() {
                return Constants.VIEW_TYPE_ROOM;
            }

            public TaskInspectionRoomDataListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order differs from the field declaration order: inspectionId, roomId,
                // roomSign, ownerUser, ownerUserPhone, rootStatus, status, then the standards. The
                // constructor below follows this write order, which is all that matters;
                // reordering the field declarations has no effect, but reordering only one of the
                // two sequences corrupts the read.
                dest.writeInt(this.inspectionId);
                dest.writeString(this.roomId);
                dest.writeString(this.roomSign);
                dest.writeString(this.ownerUser);
                dest.writeString(this.ownerUserPhone);
                dest.writeInt(this.rootStatus);
                dest.writeInt(this.status);
                dest.writeTypedList(this.qualityRespDtoList);
            }

            protected TaskInspectionRoomDataListBean(Parcel in) {
                this.inspectionId = in.readInt();
                this.roomId = in.readString();
                this.roomSign = in.readString();
                this.ownerUser = in.readString();
                this.ownerUserPhone = in.readString();
                this.rootStatus = in.readInt();
                this.status = in.readInt();
                // Read last, so adding or removing any earlier field on one side only throws this
                // list out of step too.
                this.qualityRespDtoList = in.createTypedArrayList(QualityStandardBean.CREATOR);
            }

            /**
             * Used by the unit's createTypedArrayList to rebuild each room.
             */
            public static final Creator<TaskInspectionRoomDataListBean> CREATOR = new Creator<TaskInspectionRoomDataListBean>() {
                @Override
                public TaskInspectionRoomDataListBean createFromParcel(Parcel source) {
                    return new TaskInspectionRoomDataListBean(source);
                }

                @Override
                public TaskInspectionRoomDataListBean[] newArray(int size) {
                    return new TaskInspectionRoomDataListBean[size];
                }
            };
        }
    }
}
