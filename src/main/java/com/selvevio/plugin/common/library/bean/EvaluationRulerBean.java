/*
 * Parsed rule data with no logic of its own: evaluateDtoList maps star counts to rating levels
 * through each entry's numList, and dictDtoList holds the tags, whose select flags a screen can
 * toggle in place.
 */
package com.selvevio.plugin.common.library.bean;

import java.util.List;

/** The evaluation rules of an FM order: what each star count means, and the tags one may choose. */
public class EvaluationRulerBean {
    /**
     * Both lists stay null until set, so readers must check for null before iterating either one.
     */
    private List<EvaluateDto> evaluateDtoList;
    private List<DictDto> dictDtoList;

    public List<EvaluateDto> getEvaluateDtoList() {
        return evaluateDtoList;
    }

    public void setEvaluateDtoList(List<EvaluateDto> evaluateDtoList) {
        this.evaluateDtoList = evaluateDtoList;
    }

    public List<DictDto> getDictDtoList() {
        return dictDtoList;
    }

    public void setDictDtoList(List<DictDto> dictDtoList) {
        this.dictDtoList = dictDtoList;
    }

    /** One rating level: its name, level, and the star counts that give it. */
    public static class EvaluateDto {
        private String name;
        /**
         * A plain int, so an entry whose level was never set reads as 0.
         */
        private int level;
        /**
         * The star counts that give this level, for example [4, 5]; they are boxed Integers, so
         * compare them with equals rather than ==.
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

    /** One evaluation tag. */
    public static class DictDto {
        private String dictId;
        private String dictName;
        /**
         * Defaults to false, so every tag starts unselected unless the source data or a caller
         * sets it.
         */
        private boolean select;

        public String getDictId() {
            return dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
