/*
 * Discovery tab fragment that only shows a "no content" blank text and reports page start and page
 * end to QdStatistics. isPageEnd records that the page was ended by hiding the fragment. While it
 * is set, onResume and onPause skip reporting and onHiddenChanged reports instead, so start and
 * end stay paired. For example, hide sends an end, a later pause and resume send nothing, and show
 * sends a start.
 */
package com.taldabex.guanjia.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.discovery.presenter.DiscoveryPresenter;
import com.taldabex.guanjia.discovery.view.DiscoveryView;
import com.taldabex.guanjia.framework.utils.AppContextUtils;

public class DiscoveryFragment extends NewGJBaseFragment<DiscoveryView , DiscoveryPresenter > implements DiscoveryView {
    private TextView mBlankText;

    @Override
    public DiscoveryView createView() {
        return this;
    }

    @Override
    public DiscoveryPresenter createPresenter() {
        return new DiscoveryPresenter();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.discovery_home;
    }

    /**
     * True while the fragment is hidden, meaning its page end has already been reported.
     */
    private boolean isPageEnd = false;

    @Override
    public void onResume() {
        super.onResume();
        if(!isPageEnd){
            QdStatistics.INSTANCE.onPageStart("Discovery", null);
        }

    }
    @Override
    protected void initView() {
        mBlankText = (TextView) findViewById(R.id.tv_common_blank);
        mBlankText.setText(AppContextUtils.getString(R.string.discovery_no_content));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isPageEnd){
            QdStatistics.INSTANCE.onPageEnd("Discovery");
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports the end and sets the flag; showing again reports the start and clears it.
        if (hidden) {
            QdStatistics.INSTANCE.onPageEnd("Discovery");
            isPageEnd = true;
        } else {
            QdStatistics.INSTANCE.onPageStart("Discovery", null);
            isPageEnd = false;
        }
    }
}
