/*
 * Shows one level of work-order reason categories and passes the chosen entry back to earlier
 * screens over the event bus. getData reads the optional superior id, which also picks the title.
 * It then requests the category list and falls back to an offline copy if the request fails.
 * initResponse parses the result, and filterData keeps only the current level: entries whose
 * superior id is "-1" at the top, otherwise children of the given id. judgeCategoryHasChild flags
 * entries that have sub-entries. Item clicks keep one selection; confirm posts it and closes, and
 * a FMJOB_REASON_CALLBACK event also closes this screen.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.ReasonAdapter;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean.OrderTypeInfoBean;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FmSelectReasonActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the parent category id; when missing or empty this screen lists
     * top-level categories and reports through FMJOB_SUPERIOR_REASON_CALLBACK.
     */
    public static final String INTENT_SUPERIORID = "superiorId";
    private ListView mListView;
    private ReasonAdapter mAdapter;
    /**
     * Rows shown by the adapter; filled by initResponse from the subset of orderTypeList picked by
     * filterData.
     */
    private List<OrderTypeInfoBean.OrderTypeListBean> mList;
    /**
     * Full parsed category list for every level; filterData and judgeCategoryHasChild scan it.
     */
    private List<OrderTypeInfoBean.OrderTypeListBean> orderTypeList;
    private TextView mTvConfirm;
    private String mSuperiorId;
    /**
     * Last clicked row; null until an item is clicked, and both the confirm and "next" handlers
     * read it.
     */
    private OrderTypeInfoBean.OrderTypeListBean orderTypeListBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_reason);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mListView = (ListView) findViewById(R.id.listView);
        mTvConfirm = findViewById(R.id.ok_fm_reason);
        mList = new ArrayList<>();
        mAdapter = new ReasonAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(findViewById(R.id.emptyView));
        mTextMenu.setText(StringUtils.getString(R.string.repair_next));
        mTextMenu.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextMenu.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the clicked bean is flagged and every other row is unflagged
                // before the adapter redraws.
                orderTypeListBean = mList.get(position);
                for (OrderTypeInfoBean.OrderTypeListBean bean : mList) {
                    if (bean.equals(orderTypeListBean)) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (orderTypeListBean != null) {
                    // Top level with children shows both confirm and "next". A lower level with
                    // children hides them and opens the selection screen again for the clicked id.
                    // A leaf shows confirm only.
                    if (orderTypeListBean.isHasChild()) {
                        if (TextUtils.isEmpty(mSuperiorId)) {
                            mTvConfirm.setVisibility(View.VISIBLE);
                            mTextMenu.setVisibility(View.VISIBLE);
                            mTextMenu.setEnabled(true);
                        } else {
                            mTvConfirm.setVisibility(View.GONE);
                            mTextMenu.setVisibility(View.GONE);
                            mTextMenu.setEnabled(false);
                            FmActivityLauncher.openSelectReason(mContext, orderTypeListBean.getOrderTypeId());
                        }
                    } else {
                        mTvConfirm.setVisibility(View.VISIBLE);
                        mTextMenu.setVisibility(View.GONE);
                        mTextMenu.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.ok_fm_reason) {
            // Top level puts the choice in data1 of FMJOB_SUPERIOR_REASON_CALLBACK; a lower level
            // puts it in data2 of FMJOB_REASON_CALLBACK.
            if (TextUtils.isEmpty(mSuperiorId)) {
                EventAction action = new EventAction(EventType.FMJOB_SUPERIOR_REASON_CALLBACK);
                action.data1 = orderTypeListBean;
                EventBusManager.getInstance().post(action);
            } else {
                EventAction action = new EventAction(EventType.FMJOB_REASON_CALLBACK);
                action.data2 = orderTypeListBean;
                EventBusManager.getInstance().post(action);
            }

            finish();
        } else if (id == R.id.menu_text_title) {
            // "next" is only made visible after an item click, so orderTypeListBean is set here.
            // It posts the top-level choice, then opens the child level without finishing this
            // screen.
            if (TextUtils.isEmpty(mSuperiorId)) {
                EventAction action = new EventAction(EventType.FMJOB_SUPERIOR_REASON_CALLBACK);
                action.data1 = orderTypeListBean;
                EventBusManager.getInstance().post(action);
            }
            FmActivityLauncher.openSelectReason(mContext, orderTypeListBean.getOrderTypeId());
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        EventType type = eventAction.getType();
        switch (type) {
            // Any open instance that receives the final reason event closes, so stacked selection
            // screens unwind together.
            case FMJOB_REASON_CALLBACK:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The superior id chosen here controls the title and which level filterData keeps.
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
        }
        if (TextUtils.isEmpty(mSuperiorId)) {
            initTitleView(getResources().getString(R.string.getseason1));
        } else {
            initTitleView(getResources().getString(R.string.getseason2));
        }

        FmRequestApi.queryOrganInfo(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException cause, String errMsg) {
                dialogOff();
                showToast(errMsg);
                // fall back to the offline copy of the reason categories
                String offlineReason = OfflineFileUtils.readOfflineFile("fm/offline/fixordertype", "reasoncategory");
                if (!TextUtils.isEmpty(offlineReason)) {
                    initResponse(offlineReason);
                }
            }
        });
    }


    /**
     * Rows are appended to mList without clearing it. A null parse result shows a failure toast,
     * and a result with no orderTypeInfo leaves the list unchanged.
     */
    private void initResponse(String result) {
        FmSelectReasonBean reasonBean = JSON.parseObject(result, FmSelectReasonBean.class);
        if (reasonBean == null) {
            showToast(R.string.http_failure);
        } else {
            if (reasonBean.getOrderTypeInfo() != null) {
                orderTypeList = reasonBean.getOrderTypeInfo().getOrderTypeList();
                List<OrderTypeInfoBean.OrderTypeListBean> list = filterData(mSuperiorId);
                mList.addAll(judgeCategoryHasChild(list));
                // The adapter receives the superior id as its search key along with the new rows.
                mAdapter.setSearchKey(mSuperiorId);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Selects one level from orderTypeList. Example: with superiorId empty and entries A(superior
     * "-1") and B(superior "10"), only A is returned; with superiorId "10", only B.
     */
    private List<OrderTypeInfoBean.OrderTypeListBean> filterData(String superiorId) {
        List<OrderTypeInfoBean.OrderTypeListBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(orderTypeList)) {
            int size = orderTypeList.size();
            for (int i = 0; i < size; i++) {
                OrderTypeInfoBean.OrderTypeListBean bean = orderTypeList.get(i);
                if (TextUtils.isEmpty(superiorId)) {
                    if ("-1".equals(bean.getSuperiorId())) {
                        list.add(bean);
                    }
                } else {
                    if (superiorId.equals(bean.getSuperiorId())) {
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Marks each entry as having children when filterData finds any entry whose superior id equals
     * its order type id. Example: A(id "10") has a child when B has superior "10". Each call
     * rescans the whole list, and the input order is kept.
     */
    private List<OrderTypeInfoBean.OrderTypeListBean> judgeCategoryHasChild(List<OrderTypeInfoBean.OrderTypeListBean> list) {
        List<OrderTypeInfoBean.OrderTypeListBean> children = new ArrayList<>();
        for (OrderTypeInfoBean.OrderTypeListBean bean : list) {
            List<OrderTypeInfoBean.OrderTypeListBean> filterChild = filterData(bean.getOrderTypeId());
            if (CollectionUtils.isEmpty(filterChild)) {
                bean.setHasChild(false);
            } else {
                bean.setHasChild(true);
            }
            children.add(bean);
        }
        return children;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
