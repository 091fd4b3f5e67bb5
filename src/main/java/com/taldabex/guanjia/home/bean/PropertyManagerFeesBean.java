/*
 * One row of a property-fee list, playing the role chosen by viewType: a header, a normal building
 * or unit row, or an empty placeholder. A row carries a building header bean, unit-level names and
 * ids, a unit count, a bind status and the list of assigned accounts. Two derived getters turn
 * bindStatus and the account list into the display strings for the row.
 */
package com.taldabex.guanjia.home.bean;

import android.text.TextUtils;

import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.List;

public class PropertyManagerFeesBean {

    /**
     * Values for viewType; a bean created without setViewType is TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_EMPTY = 2;

    private int viewType = TYPE_NORMAL;
    // 负责人
    private List<UserInfoBean> accountVOList;
    /**
     * Matches bindStatus value 3 in the field comment below. getBuildingAssignStatus gives it no
     * text of its own, so it falls into the empty-string default.
     */
    public static final int BIND_STATUS_NO_CHILD_DATA = 3;

    /**
     * 绑定状态 0：全部未分派 1：部分未分派 2：已分派 3：子节点数据为空（该楼栋无可使用房号）
     */
    private int bindStatus;

    /**
     * Maps bindStatus to a label. 0 gives the whole-building-unassigned text and 1 the
     * partly-unassigned text. 2, 3 and any other value give an empty string.
     */
    public String getBuildingAssignStatus() {
        String assinStatus = "";
        switch (bindStatus) {
            case 0:
                assinStatus = "该楼栋未分派管家";
                break;
            case 1:
                assinStatus = "部分单元未分派管家";
                break;
            default:
                assinStatus = "";
                break;
        }
        return assinStatus;
    }

    /**
     * Builds the steward line. A null or empty list yields the unassigned text. Otherwise the
     * prefix is followed by each non-null account with a non-empty name, each with a separator
     * after it. Example: names A, a null entry and B give prefix+A、B、, and cutting the trailing
     * separator leaves prefix+A、B. If every entry is skipped, only the prefix is returned.
     */
    public String getHouseKeeperName() {
        String accountName = "";
        if (CollectionUtils.isEmpty(accountVOList)) {
            accountName = "未分派管家";
        } else {
            StringBuilder accountNameBuilder = new StringBuilder("管家：");
            for (UserInfoBean accountBean : accountVOList) {
                if (accountBean != null && !TextUtils.isEmpty(accountBean.getName())) {
                    accountNameBuilder.append(accountBean.getName()).append("、");
                }
            }
            accountName = accountNameBuilder.toString();
            // Removes one trailing separator. Each name is appended with exactly one separator, so
            // only the last one goes.
            if (!TextUtils.isEmpty(accountName) && accountName.lastIndexOf('、') == accountName.length() -1){
                accountName = accountName.substring(0, accountName.length() -1);
            }
        }
        return accountName;
    }
    
    // 楼栋数据
    private PropertyFeesHeaderBean headerBean;

    // --------------------单元数据----------------------
    // 数据名称
    private String dataName;

    // 楼栋可支配数据（ID used for bind Account）||(单元ID)
    private String dataId;

    // 兼容自增的阵列（Add column used for table header）
    private String dataValueName;

    // 楼栋id
    private String bossRoomId;

    // 楼栋未缴清单元数
    private int unitNum;

    public PropertyFeesHeaderBean getHeaderBean() {
        return headerBean;
    }

    public void setHeaderBean(PropertyFeesHeaderBean headerBean) {
        this.headerBean = headerBean;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getBossRoomId() {
        return bossRoomId;
    }

    public void setBossRoomId(String bossRoomId) {
        this.bossRoomId = bossRoomId;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataValueName() {
        return dataValueName;
    }

    public void setDataValueName(String dataValueName) {
        this.dataValueName = dataValueName;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public List<UserInfoBean> getAccountVOList() {
        return accountVOList;
    }

    public void setAccountVOList(List<UserInfoBean> accountVOList) {
        this.accountVOList = accountVOList;
    }
}
