/*
 * Sends a member's suggestion text and image paths to the add-suggestion endpoint, with "data"
 * from Key(). mid is fixed at construction, while the text and images are set afterwards.
 */
package com.taldabex.guanjia.business.mine.home.model;

import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Sends a suggestion of the member, with the server paths of its uploaded images.
 */
public class MineAddSuggestionModel extends GJBaseDataModel<BaseBean> {
    private String mid;
    private String suggest;
    /**
     * setImageList keeps the caller's list itself and not a copy, so later changes to that list
     * show in the model; it is null until set.
     */
    private List<String> imageList;

    public MineAddSuggestionModel(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Mine.URL_ADD_SUGGESTIONS;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
