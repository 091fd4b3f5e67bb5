/*
 * Renders one picture as an HTML list item.
 */
package com.calsalia.fm.bean;

import android.text.TextUtils;

/**
 * Describe：闭环-工单执行-维修/完工
 */

public class PicEntity {
    public static final String mHint = "../images/camera.jpg";
    public String imgPath;
    public String woSubItemId;
    public String index;

    private String mFormat_1 ="<li><img src=\"%1s\"id=\"photo-%2s\"></li>";
    private String mFormat_2 = "<li id= \"photo_li_%1s\"><img src=\"%2s\"id=\"%3s\" onclick=\"firm(this)\"></li>";
    @Override
    public String toString() {
        // Empty or null imgPath gives an empty string. The placeholder path uses the first format.
        // Otherwise, for example, index "2" with imgPath "a.jpg" gives "<li id=
        // \"photo_li_2\"><img src=\"a.jpg\"id=\"2\" onclick=\"firm(this)\"></li>".
        return TextUtils.isEmpty(imgPath) ? "" : mHint.equals(imgPath) ? String.format(mFormat_1,mHint,woSubItemId) : String.format(mFormat_2,index,imgPath,index);
    }
}
