/*
 * A Serializable envelope with code, message and RulerData, which holds two lists. EvaluateDto
 * entries each have a name, an int level and a list of integers. DictDto entries each have a
 * dictId, a name and a selection flag. The classes only store values, and EvaluateDto and DictDto
 * are static nested classes, so they can be created without an enclosing instance.
 */
package com.calsalia.property.crm.bean;

import java.util.List;
import java.io.Serializable;

public class CrmEvaluationRulerBean implements Serializable {
    private int code;
    private String message;
    private RulerData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RulerData getData() {
        return data;
    }

    public void setData(RulerData data) {
        this.data = data;
    }

    public static class RulerData implements Serializable {
        private List<EvaluateDto> evaluateDtos;
        private List<DictDto> dictDtos;

        public List<EvaluateDto> getEvaluateDtos() {
            return evaluateDtos;
        }

        public void setEvaluateDtos(List<EvaluateDto> evaluateDtos) {
            this.evaluateDtos = evaluateDtos;
        }

        public List<DictDto> getDictDtos() {
            return dictDtos;
        }

        public void setDictDtos(List<DictDto> dictDtos) {
            this.dictDtos = dictDtos;
        }
    }

    public static class EvaluateDto implements Serializable {
        private String name;
        /**
         * A plain int that is 0 when unset; no range is checked.
         */
        private int level;
        /**
         * Holds boxed Integer values, so an element can be null, and unboxing a null into an int
         * throws NullPointerException.
         */
        private List<Integer> numList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public List<Integer> getNumList() {
            return numList;
        }

        public void setNumList(List<Integer> numList) {
            this.numList = numList;
        }
    }

    public static class DictDto implements Serializable {
        private String dictId;
        private String name;
        /**
         * False for a new instance and independent of dictId and name; nothing here limits how
         * many entries are selected.
         */
        private boolean selected;

        public String getDictId() {
            return dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
