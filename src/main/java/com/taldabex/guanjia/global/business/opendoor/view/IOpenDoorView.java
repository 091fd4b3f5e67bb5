package com.taldabex.guanjia.global.business.opendoor.view;

/**
 * 快捷方式开门页面（GJShortcutOpenDoorActivity）的View
 */
public interface IOpenDoorView {

    /**
     * 关闭开门页面
     */
    void closeOpenDoorPage();

    /**
     * 展示带文字的等待Dialog
     */
    void ShowTextLoadingDialog(String msg);

    /**
     * 关闭等待Dialog
     */
    void closeLoadingDialog();
}
