/*
 * Shows one task's details in two swipeable tabs, an info page and a follow-up page, and lets the
 * user claim the task. The task arrives as a serialized list item or a bare task id in the
 * launching intent. getData then fetches fresh details and, in parallel, a per-organization config
 * flag. The first usable detail bean builds the tabs once, and later results are pushed into the
 * fragments already attached, so isFirstInitalize and mDetailBean are shared by all the request
 * callbacks. Bus events trigger a claim, a reload or closing the page, and a successful claim
 * reloads the details and broadcasts the result.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calsalia.sc.R;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.adapter.ScMainListAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.CrmConfigBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.fragment.ScDetailFollowFragment;
import com.calsalia.sc.fragment.ScDetailInfoFragment;
import com.calsalia.sc.response.ScTaskDetailResponse;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * function:详情
 */
public class ScDetailActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Key sent with both the detail and the claim requests; taken from the intent's list item
     * first, else from the plain "taskId" extra, and it may stay null.
     */
    private String taskId;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Created only in initTabLayout, so it stays null until the first detail bean arrives; that is
     * why updates check it before use.
     */
    ScDetailInfoFragment infoFragment;
    ScDetailFollowFragment followFragment;
    private ScMainListAdapter mAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * True until the tabs have been built; it keeps initTabLayout from appending the two fragments
     * to mFragments a second time.
     */
    private boolean isFirstInitalize = true;
    /**
     * Latest detail shown: it seeds the fragments, supplies the region for a claim, and serves as
     * the fallback when the detail request fails.
     */
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_detail);
        if (getIntent() != null) {
            // The caller's list item lets the page build its tabs even if the detail request later
            // fails.
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("detailBean");
            if (mDetailBean != null) {
                taskId = mDetailBean.getTaskId();
            }

            // Callers without a list item pass only the id, under the "taskId" extra.
            if (TextUtils.isEmpty(taskId)) {
                taskId = getIntent().getStringExtra("taskId");
            }
        }
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_task_detail));
        // Only looked up here; the pager gets its adapter later, in initTabLayout, because the
        // fragments need a detail bean first.
        mTabLayout = (TabLayout) findViewById(R.id.detail_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.detail_viewpager);

    }

    /**
     * Builds both fragments from the current bean and id, binds them to the pager and labels the
     * tabs; it must run only once, since every call appends two more fragments to mFragments.
     */
    private void initTabLayout() {
        infoFragment = ScDetailInfoFragment.newInstance(mDetailBean, taskId);
        followFragment = ScDetailFollowFragment.newInstance(mDetailBean, taskId);
        mFragments.add(infoFragment);
        mFragments.add(followFragment);
        mAdapter = new ScMainListAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates one tab per adapter page, so indices 0 and 1 exist only
        // because exactly two fragments were added above.
        mTabLayout.getTabAt(0).setText(getString(R.string.sc_tab_task_info));
        mTabLayout.getTabAt(1).setText(getString(R.string.sc_tab_follow_info));
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void getData() {
        // The two requests are independent; neither waits for the other's result.
        getTaskDetailData();
        syncCrmConfig();
    }

    private void syncCrmConfig() {
        // The organization id is appended straight to the path; the returned flag is written to
        // UserSession for other screens to read.
        EasyHttp.get(ApiUrls.getCrmConfigPath + UserSession.getInstance().getOrganId())
                .params("sourceSystem", String.valueOf(1))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        saveCrmConfig((CrmConfigBean) data);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    public void saveCrmConfig(CrmConfigBean crmConfigBean) {
                        // Both checks mean a missing body or data leaves the previously stored
                        // flag unchanged.
                        if (crmConfigBean != null && crmConfigBean.getData() != null) {
                            UserSession.getInstance().setCrmConfigEnabled(crmConfigBean.getData().isCrmConfig());
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        // Events come in from other screens through the base class's event bus handling.
        switch (eventAction.getType()) {
            // A claim raised elsewhere is carried out for this page's task, using the currently
            // loaded bean.
            case SC_GRAP_TASK: {
                grabOrder();
                break;
            }
            case SC_POINT_FINISH:
            case SC_NOTIFY_OFFLINE_DATA:
                // A data1 of 0 closes the page; any other value, null included, reloads the
                // details. For example, data1 = 0 calls finish(), while data1 = 3 or null calls
                // getTaskDetailData().
                if (eventAction.data1 != null
                        && (Integer) eventAction.data1 == 0) {
                    finish();
                } else {
                    getTaskDetailData();
                }
            default:
        }
    }

    /**
     * 获取任务详情信息
     */
    private void getTaskDetailData() {
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        int isManger;
        // isManager is 1 only when user info exists and its account tag equals 7; a missing user
        // counts as 0.
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            isManger = 1;
        } else {
            isManger = 0;
        }
        // These filter fields are serialized to a JSON string and nested under "myParam";
        // buildBody then adds device and user sections, so the server receives JSON inside JSON.
        Map<String, Object> astrictMap = new HashMap<>();
        astrictMap.put("taskId", taskId);
        astrictMap.put("handlerUserId", UserSession.getInstance().getUserId());
        astrictMap.put("organId", UserSession.getInstance().getOrganId());
        astrictMap.put("isManager", isManger == 0 ? 0 : 1);

        Map<String, Object> params = new HashMap<>();
        params.put("myParam", RequestBuilder.toJson(astrictMap));
        params.put("sourceSystem", String.valueOf(1));
        EasyHttp.post(ApiUrls.getTaskDetailFilterPath)
                .params("body", RequestBuilder.buildBody(params))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the loading dialog; every completion path below calls dialogOff.
                        dialogOn();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleTaskDetailResponse((ScTaskDetailResponse) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        dialogOff();
                        // The toast is skipped while the page is closing.
                        if (!isFinishing()) {
                            showToast(e.getMessage());
                        }
                        // On failure the page still falls back to the intent's list item, so the
                        // tabs can be built from what the list already held.
                        if (mDetailBean != null) {
                            initTaskDetailResponse(mDetailBean);
                        }
                    }

                    public void handleTaskDetailResponse(ScTaskDetailResponse response) {
                        dialogOff();
                        if (response != null) {
                            // A response whose getData() is null reaches initTaskDetailResponse,
                            // which shows the failure toast and builds nothing.
                            initTaskDetailResponse(response.getData());
                            if (response.getData() != null) {
                                // Only a response with data passes the server's current time on to
                                // ScTimeHelper.
                                ScTimeHelper.getInstance().setTimeOffset(response.getData().getCurrentTime());
                            }
                        } else {
                            if (mDetailBean != null) {
                                initTaskDetailResponse(mDetailBean);
                            }
                        }


                    }

                });
    }

    /**
     * Single entry point for every detail source, server reply or fallback item; null shows the
     * failure toast and keeps the previous bean.
     */
    private void initTaskDetailResponse(ScTaskListBean.DataBean.ResultListBean detailBean) {
        if (detailBean == null) {
            showToast(getString(R.string.sc_toast_get_task_detail_failure));
            return;
        }
        this.mDetailBean = detailBean;
        // The first success builds the tabs; later calls, such as after a claim or a bus-triggered
        // reload, update the existing fragments in place.
        if (isFirstInitalize) {
            initTabLayout();
            isFirstInitalize = false;
        } else {
            // Only attached fragments receive the new bean; one that is not yet added keeps the
            // bean it was created with.
            if (infoFragment != null && infoFragment.isAdded()) {
                infoFragment.setData(mDetailBean);
            }

            if (followFragment != null && followFragment.isAdded()) {
                followFragment.setData(mDetailBean);
            }
        }

    }

    /**
     * 抢单
     */
    public void grabOrder() {
        // A claim needs the region from the loaded detail, so nothing is sent without a bean.
        if (mDetailBean == null) {
            showToast(getString(R.string.sc_toast_get_task_detail_failure));
            return;
        }
        // The same nesting as the detail request: this map becomes the "myParam" JSON string, and
        // both handlerUserId and userId carry the session user id.
        Map<String, Object> grabMap = new HashMap<>();
        grabMap.put("taskId", taskId);
        grabMap.put("handlerUserId", UserSession.getInstance().getUserId());
        grabMap.put("organId", UserSession.getInstance().getOrganId());
        grabMap.put("regionId", mDetailBean.getRegionId());
        grabMap.put("userId", UserSession.getInstance().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("myParam", RequestBuilder.toJson(grabMap));
        params.put("sourceSystem", String.valueOf(1));
        EasyHttp.post(ApiUrls.grabTaskPath)
                .params("body", RequestBuilder.buildBody(params))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleGrabOrderResponse((String) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    // The reply body is not read; the details are fetched again so the tabs show
                    // the claimed state, and other screens are told through SC_GRAP_TASK_SUCCESS,
                    // with the task id in both data slots.
                    public void handleGrabOrderResponse(String response) {
                        dialogOff();
                        getTaskDetailData();
                        EventAction eventAction = new EventAction(EventType.SC_GRAP_TASK_SUCCESS);
                        eventAction.setData1(taskId);
                        eventAction.setData2(taskId);
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventAction);
                    }

                });
    }
}
