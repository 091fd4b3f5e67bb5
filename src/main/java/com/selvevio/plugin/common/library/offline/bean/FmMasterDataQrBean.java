/*
 * Holds a region id, toast and message texts, paging numbers and a two-level list:
 * PrecutDetailVoList entries, each owning its own list of DataConfigureDtoListBean fields.
 * Parceling is nested: this bean writes its typed list of PrecutDetailVoList, and each of those
 * writes its typed list of DataConfigureDtoListBean. Reading rebuilds the same tree through each
 * level's CREATOR, keeping only the fields each level parcels.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmMasterDataQrBean implements Parcelable{
    /**
     * Reads regionId, toast, message and then the entry list, in the order writeToParcel writes
     * them.
     */
    public FmMasterDataQrBean(Parcel in) {
        regionId = in.readString();
        toast = in.readString();
        message = in.readString();
        precutDetailVoList = in.createTypedArrayList(PrecutDetailVoList.CREATOR);
    }

    public static final Creator<FmMasterDataQrBean> CREATOR = new Creator<FmMasterDataQrBean>() {
        @Override
        public FmMasterDataQrBean createFromParcel(Parcel in) {
            return new FmMasterDataQrBean(in);
        }

        @Override
        public FmMasterDataQrBean[] newArray(int size) {
            return new FmMasterDataQrBean[size];
        }
    };

    public FmMasterDataQrBean() {
    }

    private String toast;
    private String message;

    /**
     * pageNum and totalCount are not parcelled, so they are zero on a copy rebuilt from a Parcel.
     */
    private int pageNum ;
    private int totalCount ;
    private List<PrecutDetailVoList>precutDetailVoList;
    /**
     * regionId is public, so it can be read or changed directly as well as through getRegionId and
     * setRegionId.
     */
    public String regionId;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(toast);
        dest.writeString(message);
        dest.writeTypedList(precutDetailVoList);
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public List<PrecutDetailVoList> getPrecutDetailVoList() {
        return precutDetailVoList;
    }

    public void setPrecutDetailVoList(List<PrecutDetailVoList> precutDetailVoList) {
        this.precutDetailVoList = precutDetailVoList;
    }
    /**
     * A static nested class, so entries exist without an outer FmMasterDataQrBean. Each carries a
     * code, an ifUse string, a target id and type, a management granularity and its list of data
     * fields.
     */
    public static class PrecutDetailVoList implements Parcelable{
        private String code ;
        private String ifUse ;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        private String targetId;
        private String targetType;
        /**
         * managementGranularity is neither written to nor read from the Parcel, so it is null on a
         * rebuilt entry.
         */
        private String managementGranularity ;
        private List<DataConfigureDtoListBean> dataConfigureDtoList;

        public PrecutDetailVoList() {
        }

        /**
         * Reads code, ifUse, targetId, targetType and the data field list in that order, matching
         * writeToParcel below. The list elements come back through
         * DataConfigureDtoListBean.CREATOR with only the fields that bean parcels.
         */
        public PrecutDetailVoList(Parcel in) {
            code = in.readString();
            ifUse = in.readString();
            targetId = in.readString();
            targetType = in.readString();
            dataConfigureDtoList = in.createTypedArrayList(DataConfigureDtoListBean.CREATOR);
        }

        public static final Creator<PrecutDetailVoList> CREATOR = new Creator<PrecutDetailVoList>() {
            @Override
            public PrecutDetailVoList createFromParcel(Parcel in) {
                return new PrecutDetailVoList(in);
            }

            @Override
            public PrecutDetailVoList[] newArray(int size) {
                return new PrecutDetailVoList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(ifUse);
            dest.writeString(targetId);
            dest.writeString(targetType);
            dest.writeTypedList(dataConfigureDtoList);
        }

        public List<DataConfigureDtoListBean> getDataConfigureDtoList() {
            return dataConfigureDtoList;
        }

        public void setDataConfigureDtoList(List<DataConfigureDtoListBean> dataConfigureDtoList) {
            this.dataConfigureDtoList = dataConfigureDtoList;
        }

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIfUse() {
            return ifUse;
        }

        public void setIfUse(String ifUse) {
            this.ifUse = ifUse;
        }
    }

}
