/*
 * Filters for a statistics request: a building and a region, each as an id plus a display name,
 * the region tree list, two int switches (hkAccountTag and timeDimension) and a string named uint.
 * The class has only getters and setters, and nothing keeps the ids and names in step.
 */
package com.taldabex.guanjia.home.bean;

import com.taldabex.guanjia.homepage.bean.HomePageBean.RegionTreeVo;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class StatisticsDataRequest extends BaseBean {
    /**
     * The id and the name are set separately, so changing one does not update the other.
     */
    private String buildingId;
    private String buildingName;
    /**
     * A primitive int, 0 until set; this class does not define what each value means.
     */
    private int hkAccountTag;
    private String regionId;
    /**
     * RegionTreeVo comes from HomePageBean, so this list holds the same node type as the home
     * page's region tree.
     */
    private List<RegionTreeVo> regionList;
    private String regionName;
    private int timeDimension;
    private String uint;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getHkAccountTag() {
        return hkAccountTag;
    }

    public void setHkAccountTag(int hkAccountTag) {
        this.hkAccountTag = hkAccountTag;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public List<RegionTreeVo> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionTreeVo> regionList) {
        this.regionList = regionList;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getTimeDimension() {
        return timeDimension;
    }

    public void setTimeDimension(int timeDimension) {
        this.timeDimension = timeDimension;
    }

    public String getUint() {
        return uint;
    }

    public void setUint(String uint) {
        this.uint = uint;
    }
}
