/*
 * Holds one chartlet list entry, built either from a chartlet id plus image URL or from a drawable
 * id, with an optional Bitmap that callers attach afterwards through setmBitmap.
 */
package com.taldabex.guanjia.business.message.group.bean;

import android.graphics.Bitmap;

/**
 * 聊天界面再来一瓶表情列表的Bean
 *
 */
public class GJSocialChartListBean {

    private String chartletId;

    private String chartletImageUrl;

    private int drawId;

    private Bitmap mBitmap;

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public String getChartletId() {
        return chartletId;
    }

    public void setChartletId(String chartletId) {
        this.chartletId = chartletId;
    }

    public String getChartletImageUrl() {
        return chartletImageUrl;
    }

    public void setChartletImageUrl(String chartletImageUrl) {
        this.chartletImageUrl = chartletImageUrl;
    }

    public GJSocialChartListBean(String chartletId, String chartletImageUrl) {
        super();
        this.chartletId = chartletId;
        this.chartletImageUrl = chartletImageUrl;
    }
    /**
     * Entries built from a drawable id get chartletId "-1" and keep a null chartletImageUrl, which
     * sets them apart from entries built by the id-and-URL constructor.
     */
    public GJSocialChartListBean(int drawID) {
        super();
        this.drawId = drawID;
        chartletId = "-1";
    }

    /**
     * Leaves every field at its Java default: null strings, drawId 0 and no bitmap.
     */
    public GJSocialChartListBean() {

    }

}
