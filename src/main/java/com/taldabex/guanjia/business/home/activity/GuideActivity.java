/*
 * Shows a four-page swipeable guide: the last page reveals a start button, and earlier pages show
 * a skip image instead. Either control saves a guide-clicked flag in shared preferences and asks
 * PosterPresenter to check login; the presenter is built in the constructor with this activity as
 * its listener. The presenter answers through one of four callbacks, each of which opens either
 * the main screen or the login screen and finishes this activity. initView builds the adapter from
 * the page list that initData fills in onQdCreate.
 */
package com.taldabex.guanjia.business.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.presenter.PosterPresenter;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：首次登陆时展示的引导页面，可以支持滑动，也可以直接点击进入首页
 */
public class GuideActivity extends GJBaseActivity implements View.OnClickListener,PosterActivityListener{
    private ViewPager viewPager;
    private List<View> lists;
    private Button ivStart;
    private PosterPresenter posterPresenter;
    private ImageView guideSkipImg;
    private SPUtil guideClickSP;
    public GuideActivity() {
        posterPresenter=new PosterPresenter(this);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        guideClickSP = new SPUtil(mContext, "GuideClickSpName");
        initData();
    }

    private void initData() {
        lists = new ArrayList<>();
        ImageView imageView1 = new ImageView(this);
        imageView1.setBackgroundResource(R.drawable.home_img_guide_one);
        ImageView imageView2 = new ImageView(this);
        imageView2.setBackgroundResource(R.drawable.home_img_guide_two);
        ImageView imageView3 = new ImageView(this);
        imageView3.setBackgroundResource(R.drawable.home_img_guide_three);
        ImageView imageView4 = new ImageView(this);
        imageView4.setBackgroundResource(R.drawable.home_img_guide_four);
        lists.add(imageView1);
        lists.add(imageView2);
        lists.add(imageView3);
        lists.add(imageView4);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ivStart = (Button) findViewById(R.id.iv_start);
        guideSkipImg = (ImageView) findViewById(R.id.guide_skip_img);
        ViewPagerAdapter adapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(adapter);
        float width = getWindowManager().getDefaultDisplay().getWidth();
        // measure(0,0) measures with an unspecified size, so getMeasuredWidth returns the button's
        // natural width before layout has run.
        ivStart.measure(0,0);
        float sWidth = ivStart.getMeasuredWidth();
        // scale equals (width + sWidth) / (2 * width), the offset at which the incoming last
        // page's left edge reaches (width - sWidth)/2; for example, width 1080 and button 360 give
        // 1 - 720/2160 ≈ 0.667.
        float scale = 1-(width -sWidth)/2/width;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only while swiping from the second-to-last page toward the last, and past 30% of
                // the way, the start button is hidden below scale and shown at or above it.
                if(position==lists.size()-2&&positionOffset>0.3){
                    if(positionOffset<scale){
                        ivStart.setVisibility(View.GONE);
                    }else{
                        ivStart.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selection sets the final state: the start button shows on the last page only,
                // and the skip image shows on every other page.
                if (position == lists.size()-1) {
                    ivStart.setVisibility(View.VISIBLE);
                    guideSkipImg.setVisibility(View.GONE);
                } else {
                    ivStart.setVisibility(View.GONE);
                    guideSkipImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setListener() {
        ivStart.setOnClickListener(this);
        guideSkipImg.setOnClickListener(this);
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public ViewPagerAdapter( List<View> lists) {
            this.pages = lists;
        }


        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the item key, which is why isViewFromObject can compare by
            // identity; destroyItem removes that same view so it can be added again later.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        public int getCount() {
            return pages.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                onClickHome();
                break;
            case R.id.guide_skip_img:
                onClickHome();
                break;
        }
    }

    /**
     * 点击进入主页
     */
    public void onClickHome() {
        // The flag is written before the login check, so it is stored whatever the check's
        // outcome.
        guideClickSP.setValue("isGuideClick", true);
        posterPresenter.checkLogin();
    }

    @Override
    public void onCheckLoginOk() {
        PageManager.getInstance().start2MainActivity(mContext);
        finish();
    }

    @Override
    public void onNotLogin() {
        PageManager.getInstance().start2LoginActivity(mContext);
        finish();
    }

    @Override
    public void onCheckLoginNo() {
        PageManager.getInstance().start2LoginActivity(mContext);
        finish();
    }

    @Override
    public void onCheckLoginFail() {
        // A failed check still opens the main screen, like a successful one; only onNotLogin and
        // onCheckLoginNo lead to the login screen.
        PageManager.getInstance().start2MainActivity(mContext);
        finish();
    }
}
