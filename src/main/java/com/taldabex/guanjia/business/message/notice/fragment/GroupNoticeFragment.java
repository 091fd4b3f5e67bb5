/*
 * Shows the user's group notices in a pull-to-refresh list, ten per page, requested from
 * NoticeService with the user's account id. getData builds the adapter over the still empty
 * noticeListAll before the first request, and the success callback, getMoreData and delNoticeById
 * rely on that. Pull-down reloads page 1, and pull-up fetches the next page while the server's
 * total exceeds the adapter's count. The success callback replaces or extends noticeListAll,
 * refreshes the adapter, then advances pageNo or marks the end. delNoticeById lets the hosting tab
 * fragment remove an item through the adapter.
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
import com.taldabex.guanjia.business.message.notice.adapter.GroupNoticeListAdapter;
import com.taldabex.guanjia.business.message.notice.bean.GJGroupNoticeBean;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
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

public class GroupNoticeFragment extends GJBaseFragment{
    private final String mPageName = "GroupNoticeFragment";
    private Context mContext;
    private LayoutInflater mInflater;
    private GroupNoticeListAdapter noticeListViewAdpter;
    private NoticeService noticeService;

    private RefreshableListView refreshableListView;

    /**
     * Next page to request, starting at 1; it advances only after a successful page that still
     * leaves more data.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private Integer total=0;
    /**
     * True when the next successful response should be appended rather than replace the list.
     */
    private boolean isGetMoreDate = false;
    /**
     * The adapter is built over this list, so it is cleared and refilled in place.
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

    /**
     * Delegates removal by billboard id to the adapter, which exists only once getData has run
     * updateView.
     */
    public void delNoticeById(String billboardId){
        noticeListViewAdpter.delItem(billboardId);
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.list);
    }

    @Override
    protected void setListener() {
        refreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新和上拉加载
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });

        //点击监听
        refreshableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
        // Building the adapter before the first request lets the callback and getMoreData use it
        // without a null check.
        updateView();
        getFirstData();
    }

    private void getDataByPage() {
        // pageNo is read when the request is sent; isGetMoreDate and pageNo are read again when
        // the response arrives.
        noticeService.getGroupNoticeList("", UserInfoUtil.getInstance().getUserAccountID(),
                pageNo, pageSize, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        showLoading();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        GJBaseParser<GJGroupNoticeBean> baseParser = new GJBaseParser<GJGroupNoticeBean>(
                                GJGroupNoticeBean.class) {
                        };
                        try {
                            GJGroupNoticeBean groupNoticeBean = baseParser.parseJsonObject(result);
                            if (baseParser.isSuccess()) {
                                if (baseParser.isSuccess()) {
                                    // Kept for getMoreData, which compares it with the adapter's
                                    // row count.
                                    total = groupNoticeBean.getTotalCount();
                                    noticeListViewAdpter.notifyDataSetChanged();

                                    // A pull-up appends; a reset to page 1 clears first, so a
                                    // pull-down does not repeat rows.
                                    if (isGetMoreDate) {
                                        noticeListAll.addAll(groupNoticeBean.getList());
                                    } else {
                                        noticeListAll.clear();
                                        noticeListAll.addAll(groupNoticeBean.getList());
                                    }
                                    updateView();
                                    // If NumUtil.hasMoreData finds no page after this one for
                                    // pageNo, pageSize and total, the list is told there is no
                                    // more; otherwise pageNo advances, e.g. from 1 to 2 after the
                                    // first page.
                                    if (!NumUtil.hasMoreData(pageNo, pageSize, total )) {
                                        refreshableListView.setNoMore();
                                    } else {
                                        pageNo++;
                                    }
                                } else {
                                    Toast.makeText(mContext, baseParser.getErrMsg(), Toast
                                            .LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                        }
                        // Reached after success, a non-success result or a JSONException alike, so
                        // the loading dialog and refresh gesture end in each case.
                        clearDialogs();
                        refreshableListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        clearDialogs();
                        refreshableListView.onRefreshComplete();
                    }
                });
    }


    private void getMoreData() {
        //如果获取的数据少于总条数，则请求下一页数据，否则结束刷新
        if (total > noticeListViewAdpter.getCount()) {
            isGetMoreDate = true;
            getDataByPage();
        } else {
            refreshableListView.onRefreshComplete();
        }
    }

    /**
     * Resets paging so the next successful response replaces the whole list.
     */
    private void getFirstData() {
        pageNo = 1;
        isGetMoreDate = false;
        getDataByPage();
    }

    @Override
    protected void updateView() {
        // Built once, on getData's first call, which also sets the empty view; later calls only
        // notify the adapter.
        if (noticeListViewAdpter==null){
            noticeListViewAdpter = new GroupNoticeListAdapter(mContext, noticeListAll);
            refreshableListView.setAdapter(noticeListViewAdpter);
            refreshableListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater,"暂时没有数据!"));
        }else{
            noticeListViewAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
