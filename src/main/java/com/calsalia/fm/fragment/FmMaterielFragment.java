/*
 * Lists the materials recorded for one QR code, twenty per page, under a total-price bar. getData
 * asks for page 1. Each pull-up then either stops with a "load all" toast, when the list already
 * holds totalCount rows, or asks for the next page. Each response is appended to mList, the list
 * the adapter was built on, and only the first page fills and styles the price bar. A failed
 * request undoes the page increment, so the next pull asks for the same page again.
 */
package com.calsalia.fm.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MaterielAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmMaterielPageBean;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 物料详情
 */
public class FmMaterielFragment extends QdBaseFragment {
    private TextView                                                                    mTvTotalPrice;
    private LinearLayout                                                                mLtvTotalPrice;
    private MaterielAdapter                                                             mAdapter;
    private RefreshableListView                                                         refreshableListView;
    //请求字段
    private String                                                                      qrCodeRelation;
    /**
     * 1-based page index. It is raised before each extra request and lowered again when that
     * request fails.
     */
    private int                                                                         pageNum    = 1;
    private int                                                                         pageSize   = 20;
    /**
     * The total row count reported by the server. It stays 0 until a page with rows arrives, so a
     * pull before then counts as fully loaded.
     */
    private int                                                                         totalCount = 0;
    private List<FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos>              mList;
    private View view;


    /**
     * Stores qrCode under "code", which onQdCreated reads into qrCodeRelation.
     */
    public static FmMaterielFragment instant(String qrCode) {
        FmMaterielFragment f = new FmMaterielFragment();
        Bundle             b = new Bundle();
        b.putString("code", qrCode);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_materiel_info;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        if (getArguments() != null) {
            qrCodeRelation = getArguments().getString("code");
        }
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.lv_materiel_listView);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_fm_price);
        mLtvTotalPrice = (LinearLayout) findViewById(R.id.ll_fm_price);
        mList = new ArrayList<>();
        view = findViewById(R.id.emptyView);
        // The adapter holds mList itself, so addAll followed by notifyDataSetChanged is what shows
        // new rows.
        mAdapter = new MaterielAdapter(mContext, mList);
        if (refreshableListView != null) {
            // Only a pull-up starts a load, and here it fetches the next page.
            refreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            refreshableListView.setAdapter(mAdapter);
            refreshableListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                        // For example, with totalCount 45 and 40 rows loaded, pageNum goes from 2
                        // to 3 and a request is sent. With all 45 rows loaded, no request is sent.
                        if (totalCount <= mList.size()) {
                            if (refreshableListView != null) {
                                refreshableListView.onRefreshComplete();
                            }
                            showToast(R.string.load_all);
                        } else {
                            pageNum++;
                            requestFmMateriel();
                        }
                    }
                });
    }

    @Override
    protected void getData() {
        requestFmMateriel();
    }

    private void requestFmMateriel() {
        FmRequestApi.queryQrOrderPage(qrCodeRelation, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Runs before the dialog closes and the refresh ends. Those steps still follow
                // when parsing returns early, so the spinner always stops.
                initCommunityResponse(result);
                dialogOff();
                if (refreshableListView != null) {
                    // 取消刷新
                    refreshableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                // Brings pageNum back to the last page that loaded, so a retry asks for the same
                // page. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                dialogOff();
                showToast(msg);
                if (refreshableListView != null) {
                    // 取消刷新
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 处理返回的数据
     *
     * @param result
     */
    private void initCommunityResponse(String result) {
        FmMaterielPageBean managerCommunityBean = JSON.parseObject(result, FmMaterielPageBean.class);
        // A null body or a missing dto changes nothing, so totalCount and the rows stay as they
        // were.
        if (managerCommunityBean == null || managerCommunityBean.getFixOrderMaterielDto() == null) {
            return;
        }
        LogUtil.d("封装后的数据====="+JSON.toJSONString(managerCommunityBean));
        // The price bar is set up only from page 1. Later pages only append rows.
        if (pageNum == 1) {
            // An empty first page gets the shadow background without bottom corners. Otherwise the
            // bar gets the top-corner background.
            if (CollectionUtils.isEmpty(managerCommunityBean.getFixOrderMaterielDto().getOrderMaterielDtos())) {
                mLtvTotalPrice.setBackgroundResource(R.drawable.shape_shadow_bg_nobottom_corner4);
            } else {
                mLtvTotalPrice.setBackgroundResource(R.drawable.shape_bg_fff_top_corner_4);
            }
            mLtvTotalPrice.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            String totalPrice = "总金额: " + managerCommunityBean.getFixOrderMaterielDto().getTotalPrice() + "元";
            SpannableStringBuilder ssb = new SpannableStringBuilder(totalPrice);
            // Both spans run from index 4 up to, but not including, the final unit character. For
            // example, a total of 12.5 gives a 10-character string, and the spans cover [4, 9),
            // that is " 12.5", drawn at 78 px in #333333.
            ssb.setSpan(new AbsoluteSizeSpan(78), 4, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 4, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTotalPrice.setText(ssb);
        }
        // An empty page leaves totalCount at its last reported value.
        if (!CollectionUtils.isEmpty(managerCommunityBean.getFixOrderMaterielDto().getOrderMaterielDtos())) {
            totalCount = managerCommunityBean.getFixOrderMaterielDto().getTotalCount();
            mList.addAll(managerCommunityBean.getFixOrderMaterielDto().getOrderMaterielDtos());
            mAdapter.notifyDataSetChanged();
        }
    }
}
