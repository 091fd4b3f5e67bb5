/*
 * Share payload that adds a skipModel string to the fields of QDShareBean and carries it through a
 * Parcel alongside them. The static from method turns any QDShareBean into this type and fills an
 * empty skipModel with a JSON string that embeds the share URL.
 */
package com.taldabex.guanjia.global.func.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taldabex.share.bean.QDShareBean;

public class GJAppShareBean extends QDShareBean implements Parcelable {
    private String skipModel;

    /**
     * Reads the parent's fields first and skipModel last, the same order writeToParcel writes
     * them; changing one side alone would shift every later read.
     */
    protected GJAppShareBean(Parcel in) {
        super(in);
        this.skipModel = in.readString();
    }


    public GJAppShareBean() {
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
    /**
     * A GJAppShareBean input is returned as the same object, changed in place only when its
     * skipModel is empty. Any other bean is copied field by field into a new instance. The
     * argument must be non-null, because a null fails instanceof, reaches the else branch and is
     * dereferenced there.
     */
    public static GJAppShareBean from(QDShareBean shareBean){
        GJAppShareBean gjAppShareBean;
        if(shareBean instanceof GJAppShareBean){
            gjAppShareBean = (GJAppShareBean) shareBean;
            if(TextUtils.isEmpty(gjAppShareBean.getSkipModel())){
                String skipModel = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" +
                        gjAppShareBean.getUrl() + "\"}}";
                gjAppShareBean.setSkipModel(skipModel);
            }
        }else{
            gjAppShareBean = new GJAppShareBean();
            gjAppShareBean.setImage(shareBean.getImage());
            gjAppShareBean.setText(shareBean.getText());
            gjAppShareBean.setTitle(shareBean.getTitle());
            gjAppShareBean.setType(shareBean.getType());
            gjAppShareBean.setUrl(shareBean.getUrl());
            String skipModel = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" +
                    shareBean.getUrl() + "\"}}";
            gjAppShareBean.setSkipModel(skipModel);
        }
        return gjAppShareBean;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(skipModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GJAppShareBean> CREATOR = new Creator<GJAppShareBean>() {
        @Override
        public GJAppShareBean createFromParcel(Parcel in) {
            return new GJAppShareBean(in);
        }

        @Override
        public GJAppShareBean[] newArray(int size) {
            return new GJAppShareBean[size];
        }
    };
}
