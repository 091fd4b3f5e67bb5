/*
 * Mirrors the problem label answer as a two-level tree. data.list holds parent entries, and each
 * parent carries its id, name, parentId and a list of child ProblemTagBean. Every field is null
 * until it is set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the problem label query.
 */
public class ProblemLableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

                /**
                 * ListBean is not Parcelable, unlike its ProblemTagBean children, so only the
                 * children can be put into an Intent or Bundle directly.
                 */
                public static class ListBean {
            private String id;
            private String name;
            private String parentId;
            /**
             * The children list can be null when a parent arrives without one, so iterate over it
             * only after a null check.
             */
            private List<ProblemTagBean> problemLabelDataList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public List<ProblemTagBean> getProblemLabelDataList() {
                return problemLabelDataList;
            }

            public void setProblemLabelDataList(List<ProblemTagBean> problemLabelDataList) {
                this.problemLabelDataList = problemLabelDataList;
            }
        }
    }
}
