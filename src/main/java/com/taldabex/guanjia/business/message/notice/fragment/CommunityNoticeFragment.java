/*
 * Shows community notices in a pull-to-refresh list that pages through NoticeService results, ten
 * at a time, for the user's project ids. The first getData call and pull-down both go through
 * getFirstData, which resets to page 1. Pull-up goes through getMoreData, which requests another
 * page only while the server's total exceeds the rows the adapter holds. getDataByPage shares
 * pageNo, isGetMoreDate and total with these entry points: its success callback replaces or
 * extends noticeListAll, refreshes the adapter, then either advances pageNo or marks the list as
 * finished. Tapping a row opens the page named by that notice's skip model.
 */
package com.taldabex.guanjia.business.message.notice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.notice.adapter.NoticeListAdapter;
import com.taldabex.guanjia.business.message.notice.bean.GJCommunityNoticeBean;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeTypeBean;
import com.taldabex.guanjia.business.message.notice.webrequest.NoticeService;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * <p>TODO(社区通知列表)
 */
public class CommunityNoticeFragment extends GJBaseFragment {
    private final String mPageName = "CommunityNoticeFragment";

    private Context mContext;
    private LayoutInflater mInflater;
    private NoticeListAdapter noticeListAdapter;
    private NoticeService noticeService;

    private RefreshableListView list;
    private List<GJNoticeBean> noticeList;
    private List<GJNoticeTypeBean> noticeTypeList;
    /**
     * True when the next successful response should be appended; false makes it replace every row.
     */
    private boolean isGetMoreDate = false;
    /**
     * Next page to request, starting at 1; it advances only after a successful page that still
     * leaves more data.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    /**
     * Server-reported total, 0 until the first successful response.
     */
    private Integer total = 0;

    /**
     * Running list of every loaded page; the adapter is built over this list, so it is cleared and
     * refilled in place, never reassigned.
     */
    private List<GJNoticeBean> noticeListAll = new ArrayList<GJNoticeBean>();

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        noticeService = new NoticeService(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initView() {
        list = (RefreshableListView) findViewById(R.id.list);
        list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are taken as one ahead of noticeListAll indexes, so position 1
                // opens the first notice.
                SkipManager.getInstance().toSkipPage(mContext,noticeListAll.get(position-1).getSkipModel());
            }
        });
    }

    @Override
    protected void getData() {
        getFirstData();
    }

    private void getMoreData() {
        // Before the first successful load the adapter is null, so a pull-up that arrives first
        // just completes the refresh.
        if (noticeListAdapter != null && total > noticeListAdapter.getCount()) {
            isGetMoreDate = true;
            getDataByPage();
        } else {
            list.onRefreshComplete();
        }
    }

    private void getFirstData() {
        pageNo = 1;
        isGetMoreDate = false;
        getDataByPage();
    }

    private void getDataByPage() {
        List<String> projectIdList = UserInfoUtil.getInstance().getUserProjectIdList();
        // pageNo is read when the request is sent; isGetMoreDate, pageNo and total are read again
        // when the response arrives.
        noticeService.getCommunityNoticeList(projectIdList, pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<GJCommunityNoticeBean> baseParser = new GJBaseParser<GJCommunityNoticeBean>(GJCommunityNoticeBean.class) {};
                try {
                    GJCommunityNoticeBean groupNoticeBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        list.onRefreshComplete();
                        noticeList = groupNoticeBean.getList();
                        noticeTypeList = groupNoticeBean.getNoticeTypeList();
                        // total drives getMoreData: with a total of 25 and 20 rows loaded, a
                        // pull-up asks for the page pageNo now points to.
                        total = groupNoticeBean.getTotalCount();
                        // A pull-up appends; a reset to page 1 clears first, so a pull-down does
                        // not repeat rows.
                        if (isGetMoreDate) {
                            noticeListAll.addAll(noticeList);
                        } else {
                            noticeListAll.clear();
                            noticeListAll.addAll(noticeList);
                        }
                        updateView();
                        // If NumUtil.hasMoreData finds no page after this one for pageNo, pageSize
                        // and total, the list is told there is no more; otherwise pageNo advances,
                        // e.g. from 1 to 2 after the first page.
                        if (!NumUtil.hasMoreData(pageNo, pageSize, total)) {
                            list.setNoMore();
                        } else {
                            pageNo++;
                        }
                    } else {
                        // The rows already loaded are kept; only the empty view is set and the
                        // server's error message is shown.
                        list.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有数据!"));
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
                // Reached after success, a non-success result or a JSONException alike, so the
                // refresh gesture and loading dialog end in each case.
                list.onRefreshComplete();
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                list.onRefreshComplete();
                clearDialogs();
            }
        });
    }

    @Override
    protected void updateView() {
        // The first call builds the adapter with that response's noticeTypeList; later calls only
        // notify it, so a type list from a later response is stored in the field but not passed to
        // the adapter.
        if (noticeListAdapter == null) {
            noticeListAdapter = new NoticeListAdapter(mContext, noticeListAll, noticeTypeList);
            list.setAdapter(noticeListAdapter);
            list.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有数据!"));
        } else {
            noticeListAdapter.notifyDataSetChanged();
            list.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有数据!"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
