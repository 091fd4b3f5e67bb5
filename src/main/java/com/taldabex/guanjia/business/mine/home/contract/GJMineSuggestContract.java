/*
 * Declares the suggestion screen's contract: the presenter's addSuggestions takes the text and a
 * list of image URLs, and addSuggesSuccess is the view's only callback.
 */
package com.taldabex.guanjia.business.mine.home.contract;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * 我要建议页面的Contract
 */
public interface GJMineSuggestContract {

    interface IView extends IBaseView {
        void addSuggesSuccess();
    }

    interface IPresenter extends IBasePresenter {
        void addSuggestions(String content, List<String> imgUrls);

    }

}
