/*
 * Shows a paged list of inspection entries for one inspection item, using identifiers passed in
 * the launching Intent. initView reads the extras and binds the adapter to mList. getData asks for
 * the current page. Each pull-up then raises pageNum and asks for the next pageSize entries. A
 * successful response appends its entries to mList and records totalCount, and the pull handler
 * compares that count with mList.size() to decide whether anything is left to load.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.InspectionItemAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmInspectionPicItemBean;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检项目item
 *
 */
public class InspectionItemActivity extends QdBaseActivity {

    /**
     * Intent extra keys that launching code must use. initView reads each one once, and the
     * request sends their values unchanged on every page.
     */
    public static final String INSPECTIONTITLE = "inspectionTitle";
    public static final String INSTRUCTORITEMID = "instructorItemId";
    public static final String QECODERELATION = "qrCodeRelation";
    public static final String ORDERCATEGORY = "orderCategory";
    public static final String INSTRUCTORID = "InstructorId";
    public static final String ITEMCODE = "ItemCode";
    private InspectionItemAdapter mAdapter;
    private RefreshableListView refreshableListView;
    private List<FmInspectionPicItemBean.OrderInspections> mList;
    private TextView mIspectionTitle;
    private int instructorItemId;
    private String qrCodeRelation;//二维码
    private int orderCategory;
    /**
     * Total reported by the server. It stays 0 until a response returns a non-empty list.
     */
    private int totalCount;
    /**
     * pageNum is 1-based and pageSize is fixed. For example, with totalCount 45, pages 1, 2 and 3
     * bring the list to 20, 40 and 45 entries, and the next pull finds 45 <= 45 and only shows the
     * all-loaded toast.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String inspectionTitle;
    private int instructorId;
    private String itemCode;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection_pic_item);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_inspection_title));
        Intent intent = getIntent();
        if (intent != null) {
            inspectionTitle = intent.getStringExtra(INSPECTIONTITLE);
            instructorItemId = intent.getIntExtra(INSTRUCTORITEMID, 0);
            qrCodeRelation = intent.getStringExtra(QECODERELATION);
            // A missing orderCategory defaults to 10. The missing int ids default to 0 and the
            // missing strings to null.
            orderCategory = intent.getIntExtra(ORDERCATEGORY, 10);
            instructorId = intent.getIntExtra(INSTRUCTORID, 0);
            itemCode = intent.getStringExtra(ITEMCODE);
        }
        refreshableListView = (RefreshableListView) findViewById(R.id.lv_inspection_pic_listView);

        mIspectionTitle = (TextView) findViewById(R.id.tv_fm_inspection_name);
        mIspectionTitle.setText(inspectionTitle);

        // Only pull-up loading is enabled, so there is no reset to page 1 and the list only grows.
        refreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

        mList = new ArrayList<>();
        mAdapter = new InspectionItemAdapter(mContext, mList);
        refreshableListView.setAdapter(mAdapter);
        refreshableListView.setEmptyView(findViewById(R.id.emptyView));

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before any data arrives, both values are 0, so a pull at that point reports
                // everything as loaded without requesting.
                if (totalCount <= mList.size()) {
                    if (refreshableListView != null) {
                        // The refresh indicator must be closed here too, because no request is
                        // made whose callback would close it.
                        refreshableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                } else {
                    // Pages start at 1. The page number is raised before the request and is
                    // rolled back if it fails, so the next pull fetches the same page again.
                    pageNum++;
                    requestInspectionPicItem();
                }
            }
        });
    }

    @Override
    protected void getData() {
        requestInspectionPicItem();
    }

    //初始化列表接口
    private void requestInspectionPicItem() {
        FmRequestApi.queryInstructorItems(itemCode, instructorItemId, instructorId, qrCodeRelation, orderCategory, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityResponse(result);
                dialogOff();
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // The guard keeps pageNum at 1 or above when the first page fails.
                if (pageNum > 1) {
                    pageNum--;
                }
                dialogOff();
                showToast(msg);
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }

    private void initCommunityResponse(String json) {
        FmInspectionPicItemBean bean = JSON.parseObject(json, FmInspectionPicItemBean.class);
        // An empty or unparsable page leaves totalCount and the list unchanged. If the first page
        // is empty, totalCount stays 0 and later pulls never request again.
        if (bean != null && !CollectionUtils.isEmpty(bean.getOrderInspections())) {
            totalCount = bean.getTotalCount();
            // Entries are appended, never replaced, which is why the count check in the pull
            // handler works.
            mList.addAll(bean.getOrderInspections());
            mAdapter.notifyDataSetChanged();
        }
    }
}
