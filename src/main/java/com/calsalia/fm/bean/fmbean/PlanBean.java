/*
 * Models a plan form as a flat list of typed items: dataList holds PlanItem objects whose int type
 * identifies the subclass, 0 for PhotoItem, 1 for ChoiceItem, 2 for EditItem and 3 for DialogItem.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.ArrayList;
import java.util.List;

public class PlanBean {
    public List<PlanItem> dataList = new ArrayList<>();

    public static class PlanItem {
        /**
         * Set only through the constructor, and each subclass passes its own fixed value, so code
         * reading dataList can switch on it instead of using instanceof.
         */
        public int type;
        public PlanItem(int type) {
            this.type = type;
        }
    }

    public static class PhotoItem extends PlanItem {
        public ArrayList<String> imgList = new ArrayList<>();

        public PhotoItem() {
            super(0);
        }
    }

    public static class ChoiceItem extends PlanItem {
        public String title;
        public List<String> choiceList = new ArrayList<>();

        public ChoiceItem() {
            super(1);
        }
    }

    public static class EditItem extends PlanItem {
        public String title;
        public String editHint;

        public EditItem() {
            super(2);
        }
    }

    public static class DialogItem extends PlanItem {
        public String title;
        public String hint;
        public List<String> dialogData = new ArrayList<>();

        public DialogItem() {
            super(3);
        }

    }
}
