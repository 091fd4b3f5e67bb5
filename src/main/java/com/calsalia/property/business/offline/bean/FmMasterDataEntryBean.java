/*
 * Holds one master-data entry as plain Serializable fields: status, QR code relation, region id,
 * type, management granularity, equipment and facility names, and an error message. There is no
 * logic beyond getters and setters.
 */
package com.calsalia.property.business.offline.bean;

import java.io.Serializable;

public class FmMasterDataEntryBean implements Serializable {
    /**
     * Unset int fields read as 0 and unset strings as null, so 0 cannot be told apart from a
     * status that was never assigned.
     */
    private int status;
    private String qrCodeRelation;
    private String regionId;
    /**
     * An int here, whereas DataConfigureVoListBean in FmBasicDataBean keeps type as a String, so
     * matching the two needs a conversion.
     */
    private int type;
    private String managementGranularity;
    private String equipmentName;
    private String facilityName;
    /**
     * Only stored and returned; nothing in this class fills it.
     */
    private String errorMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
