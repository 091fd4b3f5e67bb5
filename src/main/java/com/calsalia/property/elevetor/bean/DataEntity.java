/*
 * A tree of parts: a list of main parts, each with its secondary parts, plus a total count and
 * toast and message texts. Each secondary part repeats its main part's id.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class DataEntity {

    public String toast;
    public int totalCount;
    public String message;
    public List<MainPartListEntity> mainPartList;

    public static class MainPartListEntity {
        public int mainPartId;
        public String mainPartName;

        public List<SecondaryPartListEntity> secondaryPartList;

        public static class SecondaryPartListEntity {
            public int mainPartId;
            public int secondaryPartId;
            public String secondaryPartName;
        }
    }
}
