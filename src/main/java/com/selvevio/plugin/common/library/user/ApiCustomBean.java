/*
 * Models the reply that carries a custom form template: code and msg wrap a DataEntity, whose
 * templateBase lists one CustomizeBean per field. Every level implements Serializable, so the
 * whole template, nested lists included, can be passed as one object, provided the runtime List
 * implementations are serializable too. Each field repeats its template's id and type, so a field
 * can be handled apart from the DataEntity it came in.
 */
package com.selvevio.plugin.common.library.user;

import java.io.Serializable;
import java.util.List;

/** A CRM custom form template: its id, type and the fields (customizations) it asks for. */
public class ApiCustomBean implements Serializable {
    /**
     * A primitive int, so a reply with no code reads as 0.
     */
    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String templateId;
        private String templateType;
        /**
         * One entry per form field, in list order; null until set.
         */
        private List<CustomizeBean> templateBase;

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public List<CustomizeBean> getTemplateBase() {
            return templateBase;
        }

        public void setTemplateBase(List<CustomizeBean> templateBase) {
            this.templateBase = templateBase;
        }

        public static class CustomizeBean implements Serializable {
            private String customizeId;
            private String customizeName;
            /**
             * A bare int code for the field's kind; this class gives its values no meaning.
             */
            private int customizeType;
            /**
             * A list, so one field can hold several values; null until set.
             */
            private List<String> customizeValue;
            /**
             * required and isBuiltIn are ints rather than booleans, so a missing value reads as 0
             * and callers must compare numbers.
             */
            private int required;
            private int isBuiltIn;
            /**
             * Set independently of DataEntity.templateId; nothing here keeps the two equal.
             */
            private String templateId;
            private String templateType;

            public String getCustomizeId() {
                return customizeId;
            }

            public void setCustomizeId(String customizeId) {
                this.customizeId = customizeId;
            }

            public String getCustomizeName() {
                return customizeName;
            }

            public void setCustomizeName(String customizeName) {
                this.customizeName = customizeName;
            }

            public int getCustomizeType() {
                return customizeType;
            }

            public void setCustomizeType(int customizeType) {
                this.customizeType = customizeType;
            }

            public List<String> getCustomizeValue() {
                return customizeValue;
            }

            public void setCustomizeValue(List<String> customizeValue) {
                this.customizeValue = customizeValue;
            }

            public int getRequired() {
                return required;
            }

            public void setRequired(int required) {
                this.required = required;
            }

            public int getIsBuiltIn() {
                return isBuiltIn;
            }

            public void setIsBuiltIn(int isBuiltIn) {
                this.isBuiltIn = isBuiltIn;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getTemplateType() {
                return templateType;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }
        }
    }
}
