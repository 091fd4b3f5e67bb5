/*
 * Holds screen filter parameters in the nested ParamsBean, an int type, community strings and a
 * selected tag; the outer class has no fields.
 */
package com.calsalia.fm.bean;

import java.util.ArrayList;
import java.util.List;

public class FmScreenParamsBean {

    public static class ParamsBean {
        private int type;
        /**
         * Typed as ArrayList, so callers must pass that concrete class; the setter keeps their
         * list without copying.
         */
        private ArrayList<String> communityList;
        private String selectTag;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getCommunityList() {
            return communityList;
        }

        public void setCommunityList(ArrayList<String> communityList) {
            this.communityList = communityList;
        }

        public String getSelectTag() {
            return selectTag;
        }

        public void setSelectTag(String selectTag) {
            this.selectTag = selectTag;
        }
    }
}
