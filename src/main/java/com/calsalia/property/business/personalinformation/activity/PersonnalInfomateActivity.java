/*
 * Shows a worker's personal profile: a header with avatar and contact fields, work-order counts
 * per service region, and a three-page ViewPager with tabs and a sliding underline. The caller
 * passes the user id and display name through getIntent. getData fetches the detail JSON,
 * initWorkerUrlData parses it into mWorkerDetailInfo, and initViewData fills the views and the
 * shared mCommunityInfos list. initRegionView shows either the totals over that list or one region
 * delivered through the event bus. The message and phone buttons act only once detail data has
 * loaded.
 */
package com.calsalia.property.business.personalinformation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.business.personalinformation.fragment.LevelFragment;
import com.calsalia.property.business.personalinformation.fragment.OtherMedallFragment;
import com.calsalia.property.business.personalinformation.fragment.SkillValueFragment;
import com.calsalia.property.business.personalinformation.request.PersonInfoRequest;
import com.calsalia.property.business.selectpersonregion.activity.SelectPersonRegionActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonnalInfomateActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "PersonnalInfomateActivity";


    private TextView mTextPhone;
    private TextView mTextName1;
    private TextView mTextRole;
    private ViewPager mViewPager;
    private CircleImageView mImgIcon;
    private TextView mTextName;
    private ImageView mBtnBack;
    private TextView mTextTitle;

    private String mUserid;

    private MyBaseFragmentAdapter mFragmentAdapter;

    /**
     * Pages of the ViewPager, filled once by initViewPager in the same order as the tabs, so a
     * page index equals its tab index.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private LinearLayout mLayoutTabs;
    private View mViewLine;
    private int mScreenWidth;
    /**
     * Left x of the tab the underline currently sits under; slideLine starts its next animation
     * from this value.
     */
    private int mCurrentIndicatorLeft;
    /**
     * Fixed at three slots, so the tab container may hold at most three children, or initTabs
     * indexes past the end; initTabs fills the slots.
     */
    private TextView[] mTabs = new TextView[3];

    private WorkerDetailInfo mWorkerDetailInfo;
    private TextView mTextCommunity;
    private TextView mTextDoJobNum;
    private TextView mTextEvalueteJobNum;
    private TextView mBtnIM;
    private TextView mBtnPhone;
    private TextView mTextGoodEvalJobNum;
    private TextView mTextNormalEvalJobNum;
    private TextView mTextBadEvalJobNum;

    private RelativeLayout mBtnCommunity;
    private ImageView mImgCommunity;

    //服务管辖范围
    private ArrayList<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> mCommunityInfos = new ArrayList<>();

    /**
     * Puts the user id under TAG and the display name under TAG plus "1"; onQdCreate and initView
     * read them back with the same keys.
     */
    public static Intent getIntent(Context mContext, String mUserid, String mUsername) {
        Intent intent = new Intent(mContext, PersonnalInfomateActivity.class);
        intent.putExtra(TAG, mUserid);
        intent.putExtra(TAG + "1", mUsername);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personnal_infomate);
        mUserid = getIntent().getStringExtra(TAG);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case SELECT_PERSON_REGION://人员信息-已选小区回调
                // data1 must be a RegionsWo; passing a non-null region switches the count panel
                // from the all-regions totals to that single region.
                initRegionView((WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo) event.data1);
                break;
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.lay_titile).setBackgroundResource(R.color.c_34b5fc);
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        mTextTitle = (TextView) findViewById(R.id.content_title);

        mImgIcon = (CircleImageView) findViewById(R.id.icon_personal);
        mTextName = (TextView) findViewById(R.id.name_personal);

        mLayoutTabs = (LinearLayout) findViewById(R.id.container_tabs_personal);
        mViewLine = findViewById(R.id.line_personal);
        mViewPager = (ViewPager) findViewById(R.id.viewPager_personal);

        mTextName1 = (TextView) findViewById(R.id.name_personalinformate);
        mTextPhone = (TextView) findViewById(R.id.phone_personalinformate);
        mTextRole = (TextView) findViewById(R.id.role_personalinformate);

        mBtnCommunity = (RelativeLayout) findViewById(R.id.container_community_personalinformate);
        mTextCommunity = (TextView) findViewById(R.id.community_personalinformate);
        mImgCommunity = (ImageView) findViewById(R.id.community_btn_personalinformate);

        mTextDoJobNum = (TextView) findViewById(R.id.dojobnum_personalinformate);
        mTextEvalueteJobNum = (TextView) findViewById(R.id.evaluatejobnum_personalinformate);

        mTextGoodEvalJobNum = (TextView) findViewById(R.id.goodEvalJobNum_personalinformate);
        mTextNormalEvalJobNum = (TextView) findViewById(R.id.normalEvalJobNum_personalinformate);
        mTextBadEvalJobNum = (TextView) findViewById(R.id.badEvalJobNum_personalinformate);

        mBtnIM = (TextView) findViewById(R.id.bottomBtns_button1);
        mBtnPhone = (TextView) findViewById(R.id.bottomBtns_button2);
        mBtnIM.setText("发消息");
        mBtnPhone.setText("打电话");
        // The title and name come from the intent so something shows before the request returns;
        // initViewData later overwrites the name with the server's value.
        String mUsername = getIntent().getStringExtra(TAG + "1");
        mTextTitle.setText(mUsername + "的个人中心");
        mTextName.setText(mUsername);

        // Equal ids mean the profile is the current user's own, so the message and call buttons
        // are hidden. getCrmUserId's result is the receiver of equals, so it must not be null.
        if (UserUtils.getInstance().getCrmUserId().equals(mUserid)) {
            mBtnIM.setVisibility(View.GONE);
            mBtnPhone.setVisibility(View.GONE);
        }

        initViewPager();
    }

    private void initViewData() {

        ImageManager.displayImage(this, mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getHeadUrl(), mImgIcon);
        mTextName.setText(mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getUserName());

        mTextName1.setText("姓名：" + mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getUserName());
        mTextPhone.setText("电话：" + mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getUserMobileNum());
        mTextRole.setText(mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getRoleName());

        //已选公司
        mCommunityInfos.clear();
        mCommunityInfos.addAll(mWorkerDetailInfo.getData().getWorkerDetail().getRegionsWo());
        // null asks initRegionView for the totals over all regions rather than one region.
        initRegionView(null);

    }

    private void initRegionView(WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo data) {
        // Starts locked, with the picker disabled and its arrow hidden. Only a single passed
        // region, or a list of two or more regions, unlocks it.
        mBtnCommunity.setEnabled(false);
        mImgCommunity.setVisibility(View.GONE);
        String regionName = "";
        int woTotal = 0;
        int woEvaluateTotal = 0;
        int woGoodTotal = 0;
        int woCommonTotal = 0;
        int woBadTotal = 0;
        if (data != null) {
            mBtnCommunity.setEnabled(true);
            mImgCommunity.setVisibility(View.VISIBLE);
            regionName = data.getRegionName();
            woTotal = data.getWoTotal();
            woEvaluateTotal = data.getWoEvaluateTotal();
            woGoodTotal = data.getWoGoodTotal();
            woCommonTotal = data.getWoCommonTotal();
            woBadTotal = data.getWoBadTotal();
        } else {
            // With one region its name is shown and the picker stays locked. With several, the
            // label is the count, e.g. three regions show "3", and the picker opens. An empty list
            // leaves the name empty.
            if (!mCommunityInfos.isEmpty()) {
                if (mCommunityInfos.size() == 1) {
                    regionName = mCommunityInfos.get(0).getRegionName();
                } else {
                    regionName = String.valueOf(mCommunityInfos.size());
                    mBtnCommunity.setEnabled(true);
                    mImgCommunity.setVisibility(View.VISIBLE);
                }
            }
            // Counts are summed over every region, e.g. woTotal values 4 and 6 give 10; an empty
            // list leaves all five totals at zero.
            for (int i = 0; i < mCommunityInfos.size(); i++) {
                WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo tmp = mCommunityInfos.get(i);
                woTotal += tmp.getWoTotal();
                woEvaluateTotal += tmp.getWoEvaluateTotal();
                woGoodTotal += tmp.getWoGoodTotal();
                woCommonTotal += tmp.getWoCommonTotal();
                woBadTotal += tmp.getWoBadTotal();
            }
        }
        mTextCommunity.setText(regionName);
        mTextDoJobNum.setText(String.valueOf(woTotal));
        mTextEvalueteJobNum.setText(String.valueOf(woEvaluateTotal));
        mTextGoodEvalJobNum.setText(String.valueOf(woGoodTotal));
        mTextNormalEvalJobNum.setText(String.valueOf(woCommonTotal));
        mTextBadEvalJobNum.setText(String.valueOf(woBadTotal));
    }

    private void initLine() {
        mScreenWidth = ScreenUtil.getScreenWidth(mContext);
        mCurrentIndicatorLeft = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        // The underline spans one third of the screen to match the three tabs, e.g. a 1080 px wide
        // screen gives 360 px.
        lp.width = (int) (mScreenWidth / 3f);
        mViewLine.setLayoutParams(lp);
    }

    private void initViewPager() {
        initLine();
        initTabs();

        // Builds the pages only once; later calls keep the existing fragments and adapter.
        if (mFragments.isEmpty()) {
            mFragments.clear();
            SkillValueFragment skillValueFragment = new SkillValueFragment();
            LevelFragment levelFragment = new LevelFragment();
            OtherMedallFragment otherMedallFragment = new OtherMedallFragment();

            // One Bundle is shared by all three fragments and holds mWorkerDetailInfo as it is at
            // this moment. A later reassignment of the field does not change what the Bundle
            // holds.
            Bundle bundle = new Bundle();
            bundle.putParcelable(TAG, mWorkerDetailInfo);
            skillValueFragment.setArguments(bundle);
            levelFragment.setArguments(bundle);
            otherMedallFragment.setArguments(bundle);
            mFragments.add(skillValueFragment);
            mFragments.add(levelFragment);
            mFragments.add(otherMedallFragment);

            mFragmentAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentAdapter);
        }
    }

    private void initTabs() {
        // Each child's index is stored as its tag, so the click listener can switch the pager to
        // that page.
        for (int i = 0; i < mLayoutTabs.getChildCount(); i++) {
            mTabs[i] = (TextView) mLayoutTabs.getChildAt(i);
            mTabs[i].setEnabled(true);
            mTabs[i].setTag(i);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem((Integer) v.getTag());
                }
            });
        }
        //第0个标签禁用
        mTabs[0].setEnabled(false);
    }

    @Override
    protected void setListener() {
        mBtnIM.setOnClickListener(this);
        mBtnPhone.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnCommunity.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A disabled tab marks the selected one: all are re-enabled, then only the new
                // page's tab is disabled. Every slot of mTabs must have been filled by initTabs.
                for (int i = 0; i < mTabs.length; i++) {
                    mTabs[i].setEnabled(true);
                }
                mTabs[position].setEnabled(false);
                slideLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void slideLine(int i) {
        // Animates from the last recorded left edge to the target tab's left edge. fillAfter keeps
        // the line there, because the view's layout position itself does not move.
        TranslateAnimation animation = new TranslateAnimation(mCurrentIndicatorLeft, mTabs[i].getLeft(), 0, 0);
        animation.setInterpolator(new LinearInterpolator());// 表示设置动画插入器为线性均匀变化
        animation.setDuration(100);// 动画执行时间
        animation.setFillAfter(true);// 表示动画结束后View停留在动画结束位置
        mViewLine.startAnimation(animation);//开始动画
        // Stored so the next slide begins where this one ended.
        mCurrentIndicatorLeft = mTabs[i].getLeft();
    }

    @Override
    protected void getData() {
        // The loading dialog opens on start and is closed on both success and failure; on failure
        // the server's message is shown as a toast.
        new PersonInfoRequest().requestWorkerDetail(mUserid, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                initWorkerUrlData(result);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                super.onFailureCallBack(exception, errorMsg);
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    private void initWorkerUrlData(String result) {
        mWorkerDetailInfo = JSON.parseObject(result, WorkerDetailInfo.class);
        // A response counts only when it parsed, its code is 0 and it has data. Anything else
        // clears mWorkerDetailInfo, so the click handlers ignore it, and shows a generic failure
        // toast.
        if (mWorkerDetailInfo != null && mWorkerDetailInfo.getCode() == 0 && mWorkerDetailInfo.getData() != null) {
            // Without person info the parsed data is kept, but no views are filled.
            if (mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo() != null) {
                BeanUtils util = new BeanUtils(this);
                // Runs on the data before initViewData reads it.
                util.handleQdpCode(mWorkerDetailInfo.getData());
                initViewData();
            }
        } else {
            mWorkerDetailInfo = null;
            showToast(R.string.http_failure);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Logs the worker-detail event on every resume, including returns from the region picker,
        // alongside both analytics services' session tracking.
        MobclickAgent.onEvent(mContext, "event_crm_matter_get_worker_detail");
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onClick(View v) {
        if (mBtnIM == v) {
            // Message and phone actions wait for loaded details, because they read the name,
            // account id and mobile number from them.
            if (mWorkerDetailInfo != null) {
                String mUserName = mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getUserName();
                String mCrmUserID = mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getUserAccoutId();
                CrmPageNavigator.sendPrivateChat(mContext, mUserName, mCrmUserID);
            }
        } else if (mBtnBack == v) {
            finish();
        } else if (mBtnCommunity == v) {
            // Opens the picker over the full region list; a picked region is received by the
            // SELECT_PERSON_REGION case in onEventBusListener.
            startActivity(SelectPersonRegionActivity.getIntent(this, mCommunityInfos));
        } else if (mBtnPhone == v) {
            if (mWorkerDetailInfo != null) {
                CallPhoneUtils.showCallPhoneDialog(this, mWorkerDetailInfo.getData().getWorkerDetail().getPersonInfo().getUserMobileNum());
            }
        }
    }
}
