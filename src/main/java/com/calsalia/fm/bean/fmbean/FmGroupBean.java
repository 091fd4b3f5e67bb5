/*
 * Holds a list of groups, each a GrouplistBean with a group id and group name as Strings.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmGroupBean {
    private List<GrouplistBean> grouplist;

    public List<GrouplistBean> getGrouplist() {
        return grouplist;
    }

    /**
     * Keeps the caller's list itself, so later edits to it are seen through getGrouplist; the list
     * is null until set.
     */
    public void setGrouplist(List<GrouplistBean> grouplist) {
        this.grouplist = grouplist;
    }

    public static class GrouplistBean {
        private String groupId;
        private String groupName;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
