/*
 * Holds seven strings, two int flags and a list of supplier entries, and carries them through an
 * Android Parcel. QualityUserBean nests this class both as list elements and as a single value, so
 * this parcel code runs inside QualityUserBean's as well as on its own. Each SupplierlistEntity
 * holds two strings and is written and read through its own CREATOR. The sequence of writes must
 * match the sequence of reads field for field.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SaasBean implements Parcelable {
    private String organId;
    private String organName;
    private String eleReasonId;
    private String projectReasonId;
    /**
     * Both flags are plain ints that stay 0 unless set. Nothing here limits their range.
     */
    private int isGuanJia;
    private int isPianZhang;
    private String eletransroles;
    private String saasname;
    private String saasid;
    private List<SupplierlistEntity> supplierlist;


    /**
     * Leaves all strings and the supplier list null and both ints 0.
     */
    public SaasBean() {

    }


    /**
     * The two ints sit at positions five and six. Reading either one as a string, or moving it on
     * only one side, misaligns eletransroles, saasname, saasid and the list.
     */
    protected SaasBean(Parcel in) {
        organId = in.readString();
        organName = in.readString();
        eleReasonId = in.readString();
        projectReasonId = in.readString();
        isGuanJia = in.readInt();
        isPianZhang = in.readInt();
        eletransroles = in.readString();
        saasname = in.readString();
        saasid = in.readString();
        // Uses SupplierlistEntity.CREATOR, which matches writeTypedList below. A null list written
        // stays null and an empty one comes back empty.
        supplierlist = in.createTypedArrayList(SupplierlistEntity.CREATOR);
    }

    public static final Creator<SaasBean> CREATOR = new Creator<SaasBean>() {
        @Override
        public SaasBean createFromParcel(Parcel in) {
            return new SaasBean(in);
        }

        @Override
        public SaasBean[] newArray(int size) {
            return new SaasBean[size];
        }
    };

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getEleReasonId() {
        return eleReasonId;
    }

    public void setEleReasonId(String eleReasonId) {
        this.eleReasonId = eleReasonId;
    }

    public String getProjectReasonId() {
        return projectReasonId;
    }

    public void setProjectReasonId(String projectReasonId) {
        this.projectReasonId = projectReasonId;
    }

    public int getIsGuanJia() {
        return isGuanJia;
    }

    public void setIsGuanJia(int isGuanJia) {
        this.isGuanJia = isGuanJia;
    }

    public int getIsPianZhang() {
        return isPianZhang;
    }

    public void setIsPianZhang(int isPianZhang) {
        this.isPianZhang = isPianZhang;
    }

    public String getEletransroles() {
        return eletransroles;
    }

    public void setEletransroles(String eletransroles) {
        this.eletransroles = eletransroles;
    }

    public String getSaasname() {
        return saasname;
    }

    public void setSaasname(String saasname) {
        this.saasname = saasname;
    }

    public String getSaasid() {
        return saasid;
    }

    public void setSaasid(String saasid) {
        this.saasid = saasid;
    }

    public List<SupplierlistEntity> getSupplierlist() {
        return supplierlist;
    }

    public void setSupplierlist(List<SupplierlistEntity> supplierlist) {
        this.supplierlist = supplierlist;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organId);
        dest.writeString(organName);
        dest.writeString(eleReasonId);
        dest.writeString(projectReasonId);
        dest.writeInt(isGuanJia);
        dest.writeInt(isPianZhang);
        dest.writeString(eletransroles);
        dest.writeString(saasname);
        dest.writeString(saasid);
        // The list is the last field written, so later fields can be appended after it only if the
        // Parcel constructor reads them after the list too.
        dest.writeTypedList(supplierlist);
    }


    /**
     * Holds one supplier entry as two strings, communityid then supplierId, in the same order for
     * writing and reading.
     */
    public static class SupplierlistEntity implements Parcelable {


        private String communityid;
        private String supplierId;


        public SupplierlistEntity() {

        }


        /**
         * Reads communityid before supplierId, matching writeToParcel in this nested class.
         */
        protected SupplierlistEntity(Parcel in) {
            communityid = in.readString();
            supplierId = in.readString();
        }

        public static final Creator<SupplierlistEntity> CREATOR = new Creator<SupplierlistEntity>() {
            @Override
            public SupplierlistEntity createFromParcel(Parcel in) {
                return new SupplierlistEntity(in);
            }

            @Override
            public SupplierlistEntity[] newArray(int size) {
                return new SupplierlistEntity[size];
            }
        };

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(communityid);
            dest.writeString(supplierId);
        }
    }
}
