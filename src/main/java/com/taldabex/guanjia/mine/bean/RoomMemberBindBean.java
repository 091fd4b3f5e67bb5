/*
 * Holds a room member's binding data on top of BaseBean and turns the numeric role into a Chinese
 * label.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class RoomMemberBindBean extends BaseBean {
    private String roomSign;
    private String birthday;
    private String name;
    /**
     * Primitive, so it is 0 when never set, and getPersonRoleDes handles that value through its
     * default branch.
     */
    private int personRole;
    private String regionName;

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }

    public int getPersonRole() {
        return personRole;
    }

    public void setPersonRole(int personRole) {
        this.personRole = personRole;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }


    /**
     * Maps role codes 1 to 6, 9 and 10 to their own labels. Any other code, including the unset
     * default 0 and codes 7 and 8, falls to the default branch. For example, personRole 7 gives
     * 家庭成员, the same label as code 2. The result is never null.
     */
    public String getPersonRoleDes(){
        String personRoleNamePre = "";
        switch (personRole) {
            case 1:
                personRoleNamePre  = "业主";
                break;
            case 2:
                personRoleNamePre  = "家庭成员";
                break;
            case 3:
                personRoleNamePre  = "业主朋友";
                break;
            case 4:
                personRoleNamePre  = "租客";
                break;
            case 5:
                personRoleNamePre  = "装修负责人";
                break;
            case 6:
                personRoleNamePre  = "游客";
                break;
            case 9:
                personRoleNamePre  = "保姆";
                break;
            case 10:
                personRoleNamePre  = "司机";
                break;
            default:
                personRoleNamePre  = "家庭成员";
                break;
        }
        return personRoleNamePre;
    }
}
