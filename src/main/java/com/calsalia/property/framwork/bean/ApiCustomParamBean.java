/*
 * Parcelable description of one custom parameter: a template id, a customize id, a name, an int
 * type, an int required value and a list of string values. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them: three strings, two ints, then the list. Changing
 * the order on one side alone shifts every later read. Nothing here interprets the type or the
 * required value.
 */
package com.calsalia.property.framwork.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ApiCustomParamBean implements Parcelable {
    private String templateId;
    private String customizeId;
    private String customizeName;
    private int customizeType;
    private int required;
    private List<String> customizeValue;

    public ApiCustomParamBean() {
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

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

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<String> getCustomizeValue() {
        return customizeValue;
    }

    public void setCustomizeValue(List<String> customizeValue) {
        this.customizeValue = customizeValue;
    }

    protected ApiCustomParamBean(Parcel in) {
        this.templateId = in.readString();
        this.customizeId = in.readString();
        this.customizeName = in.readString();
        this.customizeType = in.readInt();
        this.required = in.readInt();
        // writeStringList writes a count of -1 for a null list, and createStringArrayList turns
        // that back into null. A null value list therefore comes back as null, not as an empty
        // list.
        this.customizeValue = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.templateId);
        dest.writeString(this.customizeId);
        dest.writeString(this.customizeName);
        dest.writeInt(this.customizeType);
        dest.writeInt(this.required);
        dest.writeStringList(this.customizeValue);
    }

    /**
     * Parcelable requires this field to rebuild instances. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ApiCustomParamBean> CREATOR = new Creator<ApiCustomParamBean>() {
        @Override
        public ApiCustomParamBean createFromParcel(Parcel source) {
            return new ApiCustomParamBean(source);
        }

        @Override
        public ApiCustomParamBean[] newArray(int size) {
            return new ApiCustomParamBean[size];
        }
    };
}
