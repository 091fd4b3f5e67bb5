/*
 * Lists, per region, whether an equipment update applies, using EquipmentUpdateVOListBean entries
 * of a region id and a boolean flag.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmEquipmentUpdateBean {
    private List<EquipmentUpdateVOListBean> equipmentUpdateVOList;

    public List<EquipmentUpdateVOListBean> getEquipmentUpdateVOList() {
        return equipmentUpdateVOList;
    }

    public void setEquipmentUpdateVOList(List<EquipmentUpdateVOListBean> equipmentUpdateVOList) {
        this.equipmentUpdateVOList = equipmentUpdateVOList;
    }

    public static class EquipmentUpdateVOListBean {
        private String regionId;
        /**
         * The flag is spelled updata, with accessors isUpdata and setUpdata; it is false for any
         * entry where it was never set.
         */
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
