/*
 * Shows the communities a user can pick from in the job filter screen and reports the pick.
 * getData requests the community list, serving the dialog from start to finish, and both fresh and
 * cached responses go through initCommunityData. That method fills mCommunBeansLsit, the same list
 * the RegionAdapter was built on, and refreshes the view. Tapping a row appends its id to the
 * static JobScreenActivity.mlistCom and posts a COMMUNITY_FLOOR event carrying a ReportPBean.
 * onResume and onPause send matching page start and end statistics.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.RegionAdapter;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FloorFragment extends QdBaseFragment implements View.OnClickListener {
    private static final String TAG = FloorFragment.class.getSimpleName();

    /**
     * The adapter holds this exact list, so it must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mCommunBeansLsit = new ArrayList<>();
    private int mIndex;
    private String mKeyword;
    private LinearLayout ll_back_community;
    private ListView mListView;
    private RegionAdapter mAdapter;

    /**
     * Rebuilt on every row tap and then handed to the posted event, so it always describes the
     * most recent tap.
     */
    private ReportPBean customerbean;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a fragment created without this
            // argument gets index 0.
            mIndex = getArguments().getInt("JobScreenActivity");
        }
    }

    @Override
    protected void initView() {
        ll_back_community = (LinearLayout) findViewById(R.id.ll_back_community);
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        // The adapter is created before any data arrives and starts empty, which lets the empty
        // view show until initCommunityData fills the shared list.
        mAdapter = new RegionAdapter(mContext, mCommunBeansLsit);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCommunBeansLsit directly, which is valid because the
                // adapter is backed by this same list.
                String communityid = mCommunBeansLsit.get(position).getCommunityid();
                String communityname = mCommunBeansLsit.get(position).getCommunityname();
                customerbean = new ReportPBean();
                customerbean.setCommunityid(communityid);
                customerbean.setCommunityname(communityname);
                // Each tap appends without a duplicate check, so tapping the same row twice adds
                // its id twice.
                JobScreenActivity.mlistCom.add(communityid);
                submitFloor();     //提交社区信息
            }
        });
    }

    private void submitFloor() {
        // The event carries the bean in data1 and the integer 1 in data2; listeners read both from
        // the event object.
        EventAction data1 = new EventAction(EventType.COMMUNITY_FLOOR);
        data1.data1 = customerbean;
        data1.data2 = 1;
        EventBusManager.getInstance().post(data1);
    }

    @Override
    protected void getData() {
        //埋点
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.selectCommunity, "筛选-获取社区数据", ReportBusinessType.CRM.name());
        CrmCommunityApi.getInstance().queryConfig(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Success and cache responses are parsed the same way; if both arrive, the second
                // one replaces the rows because initCommunityData clears the list first.
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String result) {
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                dialogOff();
                // On failure the server's result text is shown as the toast, not a fixed message.
                showToast(result);
            }
        });
    }


    /**
     * 请求社区放入数据
     */
    private void initCommunityData(String result) {
        // A code of 0 marks a usable response; any other code, or an unparseable result, takes the
        // else branch.
        CommunityInfo communityInfo = JSON.parseObject(result, CommunityInfo.class);
        if (communityInfo != null && communityInfo.getCode() == 0) {
            new BeanUtils(getActivity()).handleQdpCode(communityInfo.getData());
            List<CommunityInfo.DataBean.RegionlistBean> regionlist = communityInfo.getData().getRegionList();
            // A null or empty region list leaves the rows already shown untouched and skips the
            // refresh.
            if (regionlist != null && !regionlist.isEmpty()) {
                mCommunBeansLsit.clear();
                for (int i = 0; i < regionlist.size(); i++) {
                    // Only the id and name are copied into a fresh bean, read through
                    // getCommunityId and getCommunityName and written through the lower-case
                    // setters.
                    CommunityInfo.DataBean.RegionlistBean communityBean = new CommunityInfo.DataBean.RegionlistBean();
                    communityBean.setCommunityid(regionlist.get(i).getCommunityId());
                    communityBean.setCommunityname(regionlist.get(i).getCommunityName());
                    String communityid = communityBean.getCommunityid();
                    String communityname = communityBean.getCommunityname();
                    // Rows missing either field are dropped; for example, five regions where one
                    // has a blank name give four rows.
                    if (!TextUtils.isEmpty(communityid) && !TextUtils.isEmpty(communityname)) {
                        mCommunBeansLsit.add(communityBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The failure toast appears only when nothing is listed yet, so earlier rows stay on
            // screen without an error after a later bad response.
            if (mCommunBeansLsit.isEmpty()) {
                showToast(R.string.http_failure);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for both statistics services is keyed by the class simple name; the same
        // name is used in onPause so the start and end calls pair up.
        StatService.onPageStart(mContext, FloorFragment.class.getSimpleName());
        MobclickAgent.onEvent(mContext, "\t event_crm_matter_get_select_community_list");
        MobclickAgent.onPageStart(FloorFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, FloorFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(FloorFragment.class.getSimpleName());
    }
}
