/*
 * Shows a single banner whose title, subtitle and image URL come from a
 * WorkBenchBean.TaskBannerVoListBean passed in the fragment arguments under the key "data". The
 * banner is read into bannerBean in onQdCreated, and initView fills the views only when that bean
 * is non-null. Tapping the image records a statistics event and does nothing else.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.homepage.presenter.BannerPresenter;
import com.taldabex.guanjia.homepage.view.HomeEmptyView;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.image.manager.ImageManager;

/**
 * 类描述：项目介绍页
 *
 */

public class ProjectViewFragment extends NewGJBaseFragment<HomeEmptyView,BannerPresenter> implements View.OnClickListener,HomeEmptyView {


    private ImageView mIvBannerBg;
    private TextView mTvBannerTitle;
    private TextView mTvBannerSubTitle;
    /**
     * Stays null when no arguments were given, and then the banner views keep their layout
     * defaults.
     */
    private WorkBenchBean.TaskBannerVoListBean bannerBean;





    @Override
    public HomeEmptyView createView() {
        return this;
    }

    @Override
    public BannerPresenter createPresenter() {
        return new BannerPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_project_view;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            bannerBean = (WorkBenchBean.TaskBannerVoListBean) bundle.getParcelable("data");

        }
    }

    @Override
    protected void initView() {


        mIvBannerBg = (ImageView) findViewById(R.id.iv_banner_bg);
        mTvBannerTitle = (TextView) findViewById(R.id.tv_banner_title);
        mTvBannerSubTitle = (TextView) findViewById(R.id.tv_banner_sub_title);


        if (bannerBean != null) {
            mTvBannerSubTitle.setText(bannerBean.getBannerSubTitle());
            mTvBannerTitle.setText(bannerBean.getBannerTitle());
            // Loads the banner image from its URL into the background ImageView.
            ImageManager.displayImage(getActivity(), bannerBean.getBannerUrl(), mIvBannerBg);
        }


    }

    @Override
    protected void setListener() {

        // The background image is the only clickable view, so onClick sees only its id.
        mIvBannerBg.setOnClickListener(this);
    }

    /**
     * No data is requested because the banner arrives fully in the arguments.
     */
    @Override
    protected void onProcess() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner_bg:
                QdStatistics.INSTANCE.onEvent("event_Workbench_projectViewClick", "Workbench_projectViewClick", null, null);
                break;
            default:
                break;
        }
    }

}
