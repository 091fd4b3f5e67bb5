/*
 * Holds one master-data record in which nearly every value is text: fields are strings held
 * exactly as set, apart from equipmentValue and depreciationRate, which are boxed Doubles. Every
 * field is a reference type, so anything never set reads as null, never as 0. The field names
 * largely match FmMasterDataEntryBean, but this type lacks editStatus, qrCodeRelation, userId,
 * organId, groupName and type. It also stores remainingTime, checkoutPeriod and number as strings
 * and names one field contractExpireData.
 */
package com.calsalia.fm.bean;

public class FmMasterDataEntryValueNameBean {
    private String equipmentCategory;
    private String equipmentId;
    private String equipmentCode;
    private String equipmentName;
    /**
     * Text rather than the Double used in FmMasterDataEntryBean. Converting with
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on text
     * such as "" or "abc".
     */
    private String remainingTime;
    /**
     * checkoutPeriod follows the same String rule as remainingTime.
     */
    private String checkoutPeriod;
    private String newFixDate;
    private String fixYears;
    private String factoryName;
    private String memo;
    /**
     * Named contractExpireData, with getter getContractExpireData; the other bean type uses
     * contractExpireDate.
     */
    private String contractExpireData;
    private String equipmentStatus;
    private String facilityId;
    /**
     * managementGranularity is a String in both bean types.
     */
    private String managementGranularity;
    private String regionId;
    private String groupId;
    /**
     * location is free text; no structure is enforced here.
     */
    private String location;
    private String inMonitor;
    private String equipmentCategoryId;
    private String facilityCategoryId;
    /**
     * Keeping number as a String keeps the text exactly as received, so "3" stays "3" rather than
     * becoming 3.0.
     */
    private String number;
    private String facilityUsualName;
    private String facilityStatus;
    private String facilityName;
    private String facilityCode;
    private String description;
    /**
     * phoneNumber keeps leading zeros and symbols because it is text.
     */
    private String phoneNumber;
    /**
     * lastCheckDate, newFixDate and enableTime are unparsed strings; no date format is checked.
     */
    private String lastCheckDate;
    private String brand;
    private String enableTime;
    private String flow;
    private String fixCompanyId;
    private String keyParameter;
    private String lift;
    private String model;
    private String maintenanceFrequency;
    /**
     * paramValue1 to paramValue3 are three independent strings, each null until set.
     */
    private String paramValue1;
    private String paramValue2;
    private String paramValue3;
    /**
     * power, like lift and flow, is kept as text, not a number.
     */
    private String power;
    private String maintenanceCompany;
    private String remark;
    /**
     * superiorId is a string id; nothing here checks that it refers to another record.
     */
    private String superiorId;
    /**
     * Only these two fields are Doubles; they read null when unset.
     */
    private Double equipmentValue;
    private Double depreciationRate;
    private String supplierId;
    private String afterSale;
    /**
     * afterSale and afterSalePhone close the field list and, like the other strings, may be null
     * or empty.
     */
    private String afterSalePhone;

    /**
     * Getters return the stored reference; String is immutable, so callers cannot change the bean
     * through it.
     */
    public String getEquipmentCategory() {
        return equipmentCategory;
    }

    public void setEquipmentCategory(String equipmentCategory) {
        this.equipmentCategory = equipmentCategory;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    /**
     * Returns the text as set, or null; callers that need a number must parse it themselves.
     */
    public String getRemainingTime() {
        return remainingTime;
    }

    /**
     * Stores the string unchecked, so values such as "-1" or "n/a" are accepted; every setter here
     * behaves the same way.
     */
    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getCheckoutPeriod() {
        return checkoutPeriod;
    }

    public void setCheckoutPeriod(String checkoutPeriod) {
        this.checkoutPeriod = checkoutPeriod;
    }

    public String getNewFixDate() {
        return newFixDate;
    }

    public void setNewFixDate(String newFixDate) {
        this.newFixDate = newFixDate;
    }

    public String getFixYears() {
        return fixYears;
    }

    public void setFixYears(String fixYears) {
        this.fixYears = fixYears;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The getter and setter follow the field's contractExpireData spelling.
     */
    public String getContractExpireData() {
        return contractExpireData;
    }

    public void setContractExpireData(String contractExpireData) {
        this.contractExpireData = contractExpireData;
    }

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getInMonitor() {
        return inMonitor;
    }

    public void setInMonitor(String inMonitor) {
        this.inMonitor = inMonitor;
    }

    public String getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    public void setEquipmentCategoryId(String equipmentCategoryId) {
        this.equipmentCategoryId = equipmentCategoryId;
    }

    public String getFacilityCategoryId() {
        return facilityCategoryId;
    }

    public void setFacilityCategoryId(String facilityCategoryId) {
        this.facilityCategoryId = facilityCategoryId;
    }

    /**
     * Returns null if never set; unlike FmMasterDataEntryBean there is no unboxing risk, since the
     * type is String.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFacilityUsualName() {
        return facilityUsualName;
    }

    public void setFacilityUsualName(String facilityUsualName) {
        this.facilityUsualName = facilityUsualName;
    }

    public String getFacilityStatus() {
        return facilityStatus;
    }

    public void setFacilityStatus(String facilityStatus) {
        this.facilityStatus = facilityStatus;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilityCode() {
        return facilityCode;
    }

    public void setFacilityCode(String facilityCode) {
        this.facilityCode = facilityCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLastCheckDate() {
        return lastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFixCompanyId() {
        return fixCompanyId;
    }

    public void setFixCompanyId(String fixCompanyId) {
        this.fixCompanyId = fixCompanyId;
    }

    public String getKeyParameter() {
        return keyParameter;
    }

    public void setKeyParameter(String keyParameter) {
        this.keyParameter = keyParameter;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMaintenanceFrequency() {
        return maintenanceFrequency;
    }

    public void setMaintenanceFrequency(String maintenanceFrequency) {
        this.maintenanceFrequency = maintenanceFrequency;
    }

    public String getParamValue1() {
        return paramValue1;
    }

    public void setParamValue1(String paramValue1) {
        this.paramValue1 = paramValue1;
    }

    public String getParamValue2() {
        return paramValue2;
    }

    public void setParamValue2(String paramValue2) {
        this.paramValue2 = paramValue2;
    }

    public String getParamValue3() {
        return paramValue3;
    }

    public void setParamValue3(String paramValue3) {
        this.paramValue3 = paramValue3;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getMaintenanceCompany() {
        return maintenanceCompany;
    }

    public void setMaintenanceCompany(String maintenanceCompany) {
        this.maintenanceCompany = maintenanceCompany;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    /**
     * Null until set. Unboxing into a primitive double throws NullPointerException, as in double v
     * = bean.getEquipmentValue() on a fresh bean.
     */
    public Double getEquipmentValue() {
        return equipmentValue;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setEquipmentValue(Double equipmentValue) {
        this.equipmentValue = equipmentValue;
    }

    /**
     * Follows the same null rule as getEquipmentValue.
     */
    public Double getDepreciationRate() {
        return depreciationRate;
    }

    public void setDepreciationRate(Double depreciationRate) {
        this.depreciationRate = depreciationRate;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(String afterSale) {
        this.afterSale = afterSale;
    }

    public String getAfterSalePhone() {
        return afterSalePhone;
    }

    /**
     * No equals or hashCode is defined, so two beans holding the same text are still unequal under
     * equals.
     */
    public void setAfterSalePhone(String afterSalePhone) {
        this.afterSalePhone = afterSalePhone;
    }
}
