/*
 * Base class for MVP fragments that report breadcrumb additions to a parent through an optional
 * listener and can be told to reload their content.
 */
package com.taldabex.guanjia.mine.fragment;

import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

import java.util.Map;

/**
 * Description: 添加面包屑监听的Fragment基类
 */
public abstract class BreadCrumbsFragment<V extends MvpView, P extends BasePresenter> extends NewGJBaseFragment<V, P> {

    /**
     * Null until a parent sets it, so callers must null-check the getter before notifying.
     */
    private OnBreadCrumbAddListener onBreadCrumbAddListener;

    public BreadCrumbsFragment(){
    }

    public OnBreadCrumbAddListener getOnBreadCrumbAddListener() {
        return onBreadCrumbAddListener;
    }

    public void setOnBreadCrumbAddListener(OnBreadCrumbAddListener onBreadCrumbAddListener) {
        this.onBreadCrumbAddListener = onBreadCrumbAddListener;
    }

    //刷新该界面
    public abstract void refreshPage();

    /**
     * Each map describes one breadcrumb; its keys are chosen by the implementing fragments.
     */
    public interface OnBreadCrumbAddListener{
        /**
         * 子fragment通知面包屑添加
         */
        void onBreadCrumbAdd(Map<String,String> map);

    }
}
