/*
 * Holds login data for one user and makes it Parcelable, so it can be written to and rebuilt from
 * an Android Parcel. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order: thirteen strings, organList, saasBean, then the six int flags. templateResp
 * is not part of that sequence, so a copy rebuilt from a Parcel has templateResp null. A new field
 * has to go in at the same position in both methods.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 接口返回的登录信息
 *
 */
public class CrmUserBean  implements Parcelable {

    private String imNo;
    private String lFOAUserId;
    private String lFPassWord;
    private String lFToken;
    private String lFUserIMCode;
    private String lFUserId;
    private String lFUserName;
    private String lFUserPhone1;
    private String lFUserPhone2;
    private String lFUserRoles;
    private String message;
    private String qdPersonId;
    private String qdUserId;
    private int exeUserConf;//是否配置执行人：0：关闭；1：开启
    private int concealTel;/**隐私号：0：关闭 1：开启*/
    private int concealName;/**用户名：0：关闭 1：开启*/
    private ApiCustomBean.DataEntity templateResp;//自定义模板
    private int payFlag = 0;//是否开启账单打印 0：关闭 1：开启
    private int payOnline = 0;//是否开启在线缴费 0：关闭 1：开启

    /**
     * Accessors for summaryFlag, whose field defaults to 0 and is the last value in the Parcel.
     */
    public int getSummaryFlag() {
        return summaryFlag;
    }

    public void setSummaryFlag(int summaryFlag) {
        this.summaryFlag = summaryFlag;
    }

    private int summaryFlag=0;
    private List<SaasBean> organList;
    /**
     * Starts as an empty SaasBean for beans built with the no-arg constructor. The Parcel
     * constructor replaces it with whatever was written, which may be null.
     */
    private SaasBean saasBean = new SaasBean();

    public CrmUserBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The int flags come as
     * concealTel, concealName, exeUserConf, payFlag, payOnline, summaryFlag, which differs from
     * their declaration order, so follow writeToParcel rather than the field list.
     */
    protected CrmUserBean(Parcel in) {
        imNo = in.readString();
        lFOAUserId = in.readString();
        lFPassWord = in.readString();
        lFToken = in.readString();
        lFUserIMCode = in.readString();
        lFUserId = in.readString();
        lFUserName = in.readString();
        lFUserPhone1 = in.readString();
        lFUserPhone2 = in.readString();
        lFUserRoles = in.readString();
        message = in.readString();
        qdPersonId = in.readString();
        qdUserId = in.readString();
        // createTypedArrayList returns null when a null list was written, so organList can be null
        // after unparcelling.
        organList = in.createTypedArrayList(SaasBean.CREATOR);
        saasBean = in.readParcelable(SaasBean.class.getClassLoader());
        concealTel = in.readInt();
        concealName = in.readInt();
        exeUserConf = in.readInt();
        payFlag = in.readInt();
        payOnline = in.readInt();
        summaryFlag= in.readInt();
    }

    /**
     * Parcelable factory that Parcel and typed lists use to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<CrmUserBean> CREATOR = new Creator<CrmUserBean>() {
        @Override
        public CrmUserBean createFromParcel(Parcel in) {
            return new CrmUserBean(in);
        }

        @Override
        public CrmUserBean[] newArray(int size) {
            return new CrmUserBean[size];
        }
    };

    /**
     * flags is passed on to the nested SaasBean, so it is written in the same context as this
     * bean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imNo);
        dest.writeString(lFOAUserId);
        dest.writeString(lFPassWord);
        dest.writeString(lFToken);
        dest.writeString(lFUserIMCode);
        dest.writeString(lFUserId);
        dest.writeString(lFUserName);
        dest.writeString(lFUserPhone1);
        dest.writeString(lFUserPhone2);
        dest.writeString(lFUserRoles);
        dest.writeString(message);
        dest.writeString(qdPersonId);
        dest.writeString(qdUserId);
        dest.writeTypedList(organList);
        dest.writeParcelable(saasBean, flags);
        dest.writeInt(concealTel);
        dest.writeInt(concealName);
        dest.writeInt(exeUserConf);
        dest.writeInt(payFlag);
        dest.writeInt(payOnline);
        dest.writeInt(summaryFlag);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getExeUserConf() {
        return exeUserConf;
    }

    public void setExeUserConf(int exeUserConf) {
        this.exeUserConf = exeUserConf;
    }

    public int getConcealTel() {
        return concealTel;
    }

    public void setConcealTel(int concealTel) {
        this.concealTel = concealTel;
    }

    public int getConcealName() {
        return concealName;
    }

    public void setConcealName(int concealName) {
        this.concealName = concealName;
    }


    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public String getLFOAUserId() {
        return lFOAUserId;
    }

    public void setLFOAUserId(String lFOAUserId) {
        this.lFOAUserId = lFOAUserId;
    }

    public String getLFPassWord() {
        return lFPassWord;
    }

    public void setLFPassWord(String lFPassWord) {
        this.lFPassWord = lFPassWord;
    }

    public String getLFToken() {
        return lFToken;
    }

    public void setLFToken(String lFToken) {
        this.lFToken = lFToken;
    }

    public String getLFUserIMCode() {
        return lFUserIMCode;
    }

    public void setLFUserIMCode(String lFUserIMCode) {
        this.lFUserIMCode = lFUserIMCode;
    }

    public String getLFUserId() {
        return lFUserId;
    }

    public void setLFUserId(String lFUserId) {
        this.lFUserId = lFUserId;
    }

    public String getLFUserName() {
        return lFUserName;
    }

    public void setLFUserName(String lFUserName) {
        this.lFUserName = lFUserName;
    }

    public String getLFUserPhone1() {
        return lFUserPhone1;
    }

    public void setLFUserPhone1(String lFUserPhone1) {
        this.lFUserPhone1 = lFUserPhone1;
    }

    public String getLFUserPhone2() {
        return lFUserPhone2;
    }

    public void setLFUserPhone2(String lFUserPhone2) {
        this.lFUserPhone2 = lFUserPhone2;
    }

    public String getLFUserRoles() {
        return lFUserRoles;
    }

    public void setLFUserRoles(String lFUserRoles) {
        this.lFUserRoles = lFUserRoles;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getQdPersonId() {
        return qdPersonId;
    }

    public void setQdPersonId(String qdPersonId) {
        this.qdPersonId = qdPersonId;
    }

    public String getQdUserId() {
        return qdUserId;
    }

    public void setQdUserId(String qdUserId) {
        this.qdUserId = qdUserId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean and in the
     * next parcel written from it.
     */
    public List<SaasBean> getOrganList() {
        return organList;
    }

    /**
     * Keeps the caller's list by reference. Null is accepted and is written as a null list.
     */
    public void setOrganList(List<SaasBean> organList) {
        this.organList = organList;
    }

    /**
     * Can return null after unparcelling if a null SaasBean was written, despite the empty
     * default.
     */
    public SaasBean getSaasBean() {
        return saasBean;
    }

    public void setSaasBean(SaasBean saasBean) {
        this.saasBean = saasBean;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getPayOnline() {
        return payOnline;
    }

    public void setPayOnline(int payOnline) {
        this.payOnline = payOnline;
    }

    public ApiCustomBean.DataEntity getTemplateResp() {
        return templateResp;
    }

    public void setTemplateResp(ApiCustomBean.DataEntity templateResp) {
        this.templateResp = templateResp;
    }
}
