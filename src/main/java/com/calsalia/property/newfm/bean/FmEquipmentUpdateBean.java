/*
 * Serializable holder for a list of regions, each with a regionId and an updata flag, exposed
 * through plain getters and setters.
 */
package com.calsalia.property.newfm.bean;

import java.util.List;
import java.io.Serializable;

public class FmEquipmentUpdateBean implements Serializable {
    private List<EquipmentUpdateVOListBean> equipmentUpdateVOList;

    public List<EquipmentUpdateVOListBean> getEquipmentUpdateVOList() {
        return equipmentUpdateVOList;
    }

    public void setEquipmentUpdateVOList(List<EquipmentUpdateVOListBean> equipmentUpdateVOList) {
        this.equipmentUpdateVOList = equipmentUpdateVOList;
    }

    /**
     * One entry per region. A new entry has updata set to false until it is set.
     */
    public static class EquipmentUpdateVOListBean implements Serializable {
        private String regionId;
        private boolean updata;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public boolean isUpdata() {
            return updata;
        }

        public void setUpdata(boolean updata) {
            this.updata = updata;
        }
    }
}
