/*
 * Holds a list of reason items plus a message string and a toast string; each item has a cause
 * name, an ifBack int, a label id and a mutable selected flag.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmReasonNotEquipBean {
    private List<ReasonNotEquipItem> notFmShowDtoList;
    private String message;
    private String toast;

    public List<ReasonNotEquipItem> getNotFmShowDtoList() {
        return notFmShowDtoList;
    }

    public void setNotFmShowDtoList(List<ReasonNotEquipItem> notFmShowDtoList) {
        this.notFmShowDtoList = notFmShowDtoList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * A non-static inner class, so creating an item in Java needs an existing FmReasonNotEquipBean
     * instance, as in outer.new ReasonNotEquipItem().
     */
    public class ReasonNotEquipItem {
        private String causeTypeName;
        private int ifBack;
        private int fmLabelId;
        /**
         * Defaults to false; the outer bean keeps no separate selection record, so the selection
         * state lives only on each item.
         */
        private boolean selected;

        public String getCauseTypeName() {
            return causeTypeName;
        }

        public void setCauseTypeName(String causeTypeName) {
            this.causeTypeName = causeTypeName;
        }

        public int getIfBack() {
            return ifBack;
        }

        public void setIfBack(int ifBack) {
            this.ifBack = ifBack;
        }

        public int getFmLabelId() {
            return fmLabelId;
        }

        public void setFmLabelId(int fmLabelId) {
            this.fmLabelId = fmLabelId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
