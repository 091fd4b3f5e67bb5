/*
 * Loads a community's charge items, each parent row holding a list of child costs, into a
 * RecyclerView and restores earlier choices. getData reads the intent extras and starts the
 * request. On success, initResponse checks the reply and posts a what=1 message through the
 * SafeHandler. handleMessage then fills mPriceList, switches between the list and the empty view,
 * marks preselected children, expands and scrolls to the preselected parent, and sets the
 * adapter's highlight from the charge type. commitData sends a chosen child index, its parent row
 * and the charge type over the event bus.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.api.JobChargeApi;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.crm.adapter.ChargeParentAdapter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SafeHandler;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:CRM里选择收费项目新的界面
 */

public class JobSelectChargeProjectNewActivity extends QdBaseActivity implements View.OnClickListener, SafeHandler.IHandlerHost {
    public static final String TAG = "JobSelectChargeProjectActivity";
    /**
     * Intent extra keys read in getData; parentList and sonList are paired by index, so sonList
     * entry i is the child stanID chosen under the parent costId at parentList entry i.
     */
    public static final String INTENT_PARENTLIST = "parentList";
    public static final String INTENT_SONLIST = "sonList";
    public static final String INTENT_PARENTID = "parentId";
    public static final String INTENT_SONID = "sonId";
    public static final String INTENT_COMMUNITYID = "communityid";

    private TextView mTextTitle;
    private ImageView mImageBack;
    private RelativeLayout mLayoutEmptyView;
    /**
     * Parent rows for the adapter, filled only in handleMessage and indexed by commitData, the
     * matching loops and the scroll position.
     */
    private List<JobSelectCharge.DataEntity.PriceListEntity> mPriceList = new ArrayList<>();
    /**
     * Charge type from the response; it becomes the adapter's highlight position and is sent as
     * data3 by commitData.
     */
    private int mChargeType;
    private RecyclerView mRecyclerView;
    private ChargeParentAdapter mAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * A single preselected parent costId and child stanID; the matching parent row is expanded and
     * scrolled to.
     */
    private String parentId;
    private String sonId;
    //位置
    private int position = 0;
    /**
     * Community whose costs fetchCommunityCosts requests.
     */
    private String mCommunityId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_select_charge_project_new);
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mImageBack = (ImageView) findViewById(R.id.back_title);
        mLayoutEmptyView = (RelativeLayout) findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_job_select_charge_exPandlistview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局方式
        mRecyclerView.setLayoutManager(layoutManager);
        // RecyclerView适配器
        mAdapter = new ChargeParentAdapter(this, mPriceList);

        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);

    }

    @Override
    protected void getData() {
        mTextTitle.setText(getString(R.string.crm_chargeproj_title));
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra(INTENT_PARENTID);
            sonId = getIntent().getStringExtra(INTENT_SONID);
            // These assignments replace the empty lists from the field declarations further down.
            parentList = getIntent().getStringArrayListExtra(INTENT_PARENTLIST);
            sonList = getIntent().getStringArrayListExtra(INTENT_SONLIST);
            mCommunityId = getIntent().getStringExtra(INTENT_COMMUNITYID);
        }
        // Reports the price-list API path and page title under the CRM business type.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getJobListPrice, getString(R.string.crm_chargeproj_title), ReportBusinessType.CRM.name());
        JobChargeApi.getInstance().fetchCommunityCosts(mCommunityId,new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // The progress dialog opened here is closed in both the success and failure
                // callbacks.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String t) {
                dialogOff();
                initResponse(t);
            }

            @Override
            public void onFailureCallBack(HttpException t, String strMsg) {
                super.onFailureCallBack(t, strMsg);
                dialogOff();
                showToast(strMsg);
            }
        });
    }

    /**
     * Any of a null parse result, a nonzero code, null data or a null price list shows the failure
     * toast and the empty view and returns; otherwise the list is handed to the handler rather
     * than applied here.
     */
    private void initResponse(String response) {
        JobSelectCharge jobSelectCharge = JSON.parseObject(response, JobSelectCharge.class);
        if (null == jobSelectCharge || jobSelectCharge.getCode() != 0 || null == jobSelectCharge.getData() || null == jobSelectCharge.getData().getPriceList()) {
            showToast(R.string.http_failure);
            mLayoutEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        new BeanUtils(this).handleQdpCode(jobSelectCharge.getData());
        JobSelectCharge.DataEntity dataEntity = jobSelectCharge.getData();
        mChargeType = dataEntity.getChargeType();
        // what=1 is the only case handleMessage acts on.
        Message message = Message.obtain();
        message.obj = dataEntity.getPriceList();
        message.what = 1;
        handler.sendMessage(message);
    }


    /**
     * pos must be a valid index into mPriceList; childPosition is passed through unchecked as
     * data1, with the parent row as data2 and the charge type as data3.
     */
    private void commitData(int pos, int childPosition) {
        EventAction event = new EventAction<>(EventType.GET_JOB_CHARGE_DETAILS);
        event.data1 = childPosition;
        event.data2 = mPriceList.get(pos);
        event.data3 = mChargeType;
        EventBusManager.getInstance().post(event);
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;

        if (view.getId() == R.id.back_title) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking, paired with StatService.onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private List<String> parentList = new ArrayList<>();
    private List<String> sonList = new ArrayList<>();

    /**
     * Created with this activity as its IHandlerHost, so the message posted by initResponse is
     * handled in handleMessage below.
     */
    private Handler handler = new SafeHandler(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //初始化列表信息
            case 1:
                // addAll appends, so rows from every what=1 message accumulate.
                mPriceList.addAll((List<JobSelectCharge.DataEntity.PriceListEntity>) msg.obj);
                if (CollectionUtils.isEmpty(mPriceList)) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLayoutEmptyView.setVisibility(View.GONE);
                }


//               回显信息 先循环父的信息如果是相同就取出对应的子的信息同步到确认按钮所对应的界面
                if (!CollectionUtils.isEmpty(parentList)) {
                    for (int i = 0; i < parentList.size(); i++) {
                        priceLoop:
                        for (int a = 0; a < mPriceList.size(); a++) {
                            if (parentList.get(i).equals(mPriceList.get(a).getCostId())) {
                                for (int h = 0; h < mPriceList.get(a).getCostList().size(); h++) {
                                    if (sonList.get(i).equals(mPriceList.get(a).getCostList().get(h).getStanID())) {
                                        mPriceList.get(a).getCostList().get(h).setSelected(true);
                                        break priceLoop;
                                    }
                                }
                            }
                        }

                    }

                }

                /**
                 * 先判断父ID有没有值有就对列表父ID对比如果对比成功就记录下标用于刷新列表
                 * 对应回显父ID与子ID,默认展开对应的父的列表,刷新
                 */
                if (!TextUtils.isEmpty(parentId)) {
                    for (int i = 0; i < mPriceList.size(); i++) {
                        Log.d("compare", "列表中costId只====" + mPriceList.get(i).getCostId() + "===父ID===" + parentId);
                        if (mPriceList.get(i).getCostId().equals(parentId)) {
                            mAdapter.expandedPosition = i;
                            position = i;
                            if (!TextUtils.isEmpty(sonId)) {
                                for (int a = 0; a < mPriceList.get(i).getCostList().size(); a++) {
                                    if (mPriceList.get(i).getCostList().get(a).getStanID().equals(sonId)) {
                                        mPriceList.get(i).getCostList().get(a).setSelected(true);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                    // The scroll runs 400 ms later from the view's queue, after this message has
                    // finished updating the list.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.smoothScrollToPosition(position);
                        }
                    }, 400);

                }

                // Runs on both the empty and non-empty paths.
                mAdapter.setHighlightPosition(mChargeType);

                break;
        }
    }
}
