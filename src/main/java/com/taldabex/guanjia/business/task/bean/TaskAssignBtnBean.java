/*
 * Describes one action button on an assign entry: its label, a type code, a skip model that
 * TaskAssignListFragment passes to SkipManager when the button is tapped, and text, background and
 * border colors.
 */
package com.taldabex.guanjia.business.task.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/*** 任务指派按钮bean **/
public class TaskAssignBtnBean extends BaseBean {

    /*** 按钮名称 **/
    private String btnName;

    /*** 按钮类型 **/
    private Integer btnType;

    /*** 跳转 **/
    private String skipModel;

    /*** 按钮描述字体颜色 **/
    private String btnFrontColor;

    /*** 按钮描述背景色 **/
    private String btnBgColor;

    /*** 按钮描述边框色 **/
    private String btnBoardColor;

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    /**
     * Boxed, so it stays null until set.
     */
    public Integer getBtnType() {
        return btnType;
    }

    public void setBtnType(Integer btnType) {
        this.btnType = btnType;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    /**
     * The colors are kept as plain strings; nothing here parses or checks their format.
     */
    public String getBtnFrontColor() {
        return btnFrontColor;
    }

    public void setBtnFrontColor(String btnFrontColor) {
        this.btnFrontColor = btnFrontColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    public String getBtnBoardColor() {
        return btnBoardColor;
    }

    public void setBtnBoardColor(String btnBoardColor) {
        this.btnBoardColor = btnBoardColor;
    }

}
