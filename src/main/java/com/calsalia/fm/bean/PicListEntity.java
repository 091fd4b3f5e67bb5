package com.calsalia.fm.bean;

/**
 * Describe：项目巡检-工单执行-维修-图片数据源
 */
public class PicListEntity {
    /**
     * Empty string, not null, is expected when there is no value.
     */
    public String imgListid;//后台返回的 图片id 没有就传空字符串
    public String htmlvale;//后台返回的 图片  html格式的 没有传空字符串
}
