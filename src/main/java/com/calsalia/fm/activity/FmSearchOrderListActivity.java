/*
 * Runs an order search screen that switches between a search-history panel and tabbed result
 * lists. One list fragment per entry in the fm_order_tabs array is built at creation, and the
 * pager adapter holding them is attached only when a search result is first shown. The public
 * keyWords field holds the current query; each search stores it in history and sends it with the
 * tab-count request, whose response fills the badge on every tab after the first. Event-bus
 * messages about job changes reload the fragments or drop a job from the selected list, then
 * recount the badges.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmFragmentPagerAdapter;
import com.calsalia.fm.adapter.HistoryTagAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderListBean;
import com.calsalia.fm.fragment.FmSearchEmployeeOrderListFragment;
import com.calsalia.fm.utils.FmSearchHistoryUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FmSearchOrderListActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Position in tabNames selected after every search; tab 0 never gets a count badge, so results
     * open on the first counted tab.
     */
    public static final int DEFAULT_SELECTED_TAB_INDEX = 1;

    private SmartRefreshLayout mRefreshLayout;
    private TabLayout mTlOrderStatus;
    private ViewPager mVpOrderList;
    /**
     * Tab titles, index for index with orderListFragments and with the TabLayout positions used to
     * pick a fragment.
     */
    private String[] tabNames;
    private List<Fragment> orderListFragments;
    private FmFragmentPagerAdapter mVpOrderListAdapter;

    /**
     * Current query: trimmed when submitted from the keyboard, taken as-is when a history tag is
     * clicked.
     */
    public String keyWords;
    private EditText mEtSearch;
    private ImageView mIvClearInput;
    private TextView mTvCancel;
    private RelativeLayout mRlSearchContainer;
    private ImageView mIvClearHistory;
    private TagFlowLayout mTagFlowLayout;
    private HistoryTagAdapter historyTagAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_search);
        tabNames = getResources().getStringArray(R.array.fm_order_tabs);
        // With an empty tab array no fragments or adapter exist; setSearchResultView and the count
        // callback check tabNames before touching tabs.
        if (tabNames != null && tabNames.length > 0) {
            orderListFragments = new ArrayList<>(tabNames.length);
            for (int i = 0; i < tabNames.length; i++) {
                Fragment fragment = new FmSearchEmployeeOrderListFragment();
                Bundle bundle = new Bundle();
                // Each fragment receives its tab index under the key "flag".
                bundle.putInt("flag", i);
                fragment.setArguments(bundle);
                orderListFragments.add(fragment);
            }

            // Built here but set on the ViewPager only in setSearchResultView, so no list is shown
            // before the first search.
            mVpOrderListAdapter = new FmFragmentPagerAdapter(getSupportFragmentManager(), orderListFragments);

        }
        // Created before setListener and getData, which fill it through setSearchContainer.
        historyTagAdapter = new HistoryTagAdapter();
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        mTlOrderStatus = (TabLayout) findViewById(R.id.tl_order_status);
        mVpOrderList = (ViewPager) findViewById(R.id.vp_order_list);
        mEtSearch = (EditText) this.findViewById(R.id.et_search);
        mIvClearInput = (ImageView) this.findViewById(R.id.iv_delete);
        mTvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        mRlSearchContainer = (RelativeLayout) this.findViewById(R.id.rl_search_condition);
        mIvClearHistory = (ImageView) this.findViewById(R.id.iv_clear_search_history);
        mTagFlowLayout = (TagFlowLayout) this.findViewById(R.id.tfl_search_key);

    }

    @Override
    protected void setListener() {
        initTitleView(getString(R.string.fm_title_search));

        // Header and footer are built in DISABLED mode, and auto load-more is off, so paging only
        // happens on a pull; setSearchContainer turns both gestures off again while the history
        // panel shows.
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(this.mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Badges are recounted with refresh=true, so server counts are shown as-is, then
                // only the fragment of the selected tab reloads.
                getTabOrderCount(true);
                ((FmSearchEmployeeOrderListFragment)(orderListFragments.get(mTlOrderStatus.getSelectedTabPosition()))).refreshListData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // The selected tab position is used directly as the index into orderListFragments.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((FmSearchEmployeeOrderListFragment)(orderListFragments.get(mTlOrderStatus.getSelectedTabPosition()))).loadMoreData();
            }
        });

        mIvClearHistory.setOnClickListener(this);
        mIvClearInput.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Needs the views looked up in initView, so setListener must run after it.
        setEditText();

    }

    @Override
    protected void getData() {
        // The screen always opens on the history panel, with results hidden and pull gestures off.
        setSearchContainer();
    }

    private void setEditText() {
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag click fills the field and runs the same search as the keyboard action, but
                // the text is not trimmed.
                String item = (String) historyTagAdapter.getItem(position);
                mEtSearch.setText(item);
                if (!TextUtils.isEmpty(item)) {
                    mEtSearch.setSelection(item.length());
                    mIvClearInput.setFocusable(true);
                }

                keyWords = mEtSearch.getText().toString();
                // History is saved before the count request, so even a search that fails stays in
                // the list.
                FmSearchHistoryUtils.addSearchHistory(keyWords);

                getTabOrderCount(true);
                setSearchResultView();
                return true;
            }
        });


        // Only afterTextChanged acts: the clear icon is shown just while the field holds text.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearInput.setVisibility(View.GONE);
                } else {
                    mIvClearInput.setVisibility(View.VISIBLE);
                }
            }
        });
        // Focusing or tapping the field brings back the history panel and hides the result tabs.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSearchContainer();
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for others leaves them to the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = mEtSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyWords)) {
                        // Trimming is skipped for empty input, so an empty query is still saved
                        // and sent to the count request.
                        keyWords = keyWords.trim();
                    }
                    //添加搜索历史记录
                    FmSearchHistoryUtils.addSearchHistory(keyWords);
                    getTabOrderCount(true);
                    setSearchResultView();
                    return true;
                }
                return false;
            }
        });
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchContainer();
            }
        });
    }

    /**
     * Shows the history panel; pulls are disabled so a hidden list cannot be refreshed. History is
     * reread on each call, so additions and clears appear at once.
     */
    private void setSearchContainer() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRlSearchContainer.setVisibility(View.VISIBLE);
        mTlOrderStatus.setVisibility(View.GONE);
        mVpOrderList.setVisibility(View.GONE);
        List<String> tags = FmSearchHistoryUtils.getSearchHistory();
        // A null or empty history is replaced by an empty list and hides the clear-history icon.
        if (CollectionUtils.isEmpty(tags)) {
            tags = new ArrayList<>();
            mIvClearHistory.setVisibility(View.GONE);
        } else {
            mIvClearHistory.setVisibility(View.VISIBLE);
        }
        historyTagAdapter.setTagDatas(tags);
        mTagFlowLayout.setAdapter(historyTagAdapter);
    }

    /**
     * Shows the results for the current keyWords; runs on every search, not just the first.
     */
    private void setSearchResultView() {
        KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRlSearchContainer.setVisibility(View.GONE);
        mTlOrderStatus.setVisibility(View.VISIBLE);
        mVpOrderList.setVisibility(View.VISIBLE);
        if (tabNames != null && tabNames.length > 0) {
            mVpOrderList.setAdapter(mVpOrderListAdapter);

            // setupWithViewPager recreates the tabs from the adapter, so the custom views must be
            // applied again each time.
            mTlOrderStatus.setupWithViewPager(mVpOrderList);
            for (int i = 0; i < tabNames.length; i++) {
                TabLayout.Tab tab = mTlOrderStatus.getTabAt(i);
                if (tab != null) {
                    // The custom view carries tv_order_number, which getTabOrderCount looks up to
                    // show the count badge.
                    tab.setCustomView(R.layout.pc_order_list_tab);
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setText(tabNames[i]);
                }
            }

            mTlOrderStatus.getTabAt(DEFAULT_SELECTED_TAB_INDEX).select();
        }
    }

    @Override
    protected void onEventBusListener(EventAction message) {
        super.onEventBusListener(message);
        switch (message.type) {
            //刷新列表
            case FMJOB_CREATE_CALLBACK:
                // Without a network nothing happens; otherwise FM_REFRESH_ORDER_LIST is posted,
                // the type handled below by recounting badges.
                if (NetworkUtil.isNetworkAvaliable(mContext)) {
                    notifyFragmentRefresh();
                }
                break;
            case FM_REFRESH_ORDER_LIST:
                getTabOrderCount(true);
                break;
            case JOB_SETDO_CALLBACK:
                // Only an OfflineJobBean payload is used; any other data1 leaves the lists as they
                // are.
                if (!(message.data1 instanceof OfflineJobBean)) {
                } else {
                    OfflineJobBean offlineJobBean = (OfflineJobBean) message.data1;
                    if (offlineJobBean != null) {
                        refreshFragmentData(offlineJobBean.getJobid());
                    }
                }
                break;
            case FM_EVALUATION_FINISH:
            case FmJOB_TRANS://转办广播
            case OVER_JOB://完工广播
            case FM_NOTIFY_ORDER_LIST_REFRESH:
                // These types carry the job id as a String in data1; other payloads are ignored.
                if (message.data1 instanceof String) {
                    refreshFragmentData((String) message.data1);
                }
                break;
            default:
                break;
        }
    }


    private void notifyFragmentRefresh() {
        EventAction mEventAction =
                new EventAction<>(EventType.FM_REFRESH_ORDER_LIST);
        EventBusManager.getInstance().post(mEventAction);
    }

    //刷新列表数据
    private void refreshFragmentData(String jobid) {
        // Nothing runs until the fragments exist and a job id is given, so a bad message skips the
        // count request too.
        if (CollectionUtils.isEmpty(orderListFragments)) {
            return;
        }

        if (TextUtils.isEmpty(jobid)) {
            return;
        }
        FmSearchEmployeeOrderListFragment listFragment;
        int selectedTabPosition = mTlOrderStatus.getSelectedTabPosition();
        for (int i = 0; i < orderListFragments.size(); i++) {
            listFragment = (FmSearchEmployeeOrderListFragment) orderListFragments.get(i);
            // Example with tab 2 selected: fragments 0, 1, 3, 4 and 5 reload, fragment 2 only
            // removes the job locally. With tab 0 selected every fragment reloads.
            if(selectedTabPosition == 0 || i != selectedTabPosition) {
                listFragment.refreshListData();
            } else {
                listFragment.removeItemByOrderId(jobid);
            }
        }
        // refresh=false makes the selected tab's badge drop by one from its shown value instead of
        // taking the server count.
        getTabOrderCount(false);
    }

    //结束整个页面的下拉刷新和上拉加载更多状态
    public void endRefreshEverything() {
        // The null check allows a call before initView has found the layout; both states are
        // ended, whichever is active.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    /**
     * 获取Tab页面标签上的单号
     */
    private void getTabOrderCount(final boolean refresh) {
        // Sends keyWords to the count query; results update badges only on tabs 1 and above.
        FmRequestApi.queryOrdersByLocationRole(keyWords, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                FmEmployeeOrderListBean fmEmployeeOrderListBean = JSON.parseObject(result, FmEmployeeOrderListBean.class);
                if (fmEmployeeOrderListBean != null && tabNames != null && tabNames.length > 0) {
                    long count = 0;
                    OrderNumberTextView tv;
                    long orderNumber;
                    // Read when the response arrives, so it is the tab selected then, not when the
                    // request was sent.
                    int selectedTabPosition = mTlOrderStatus.getSelectedTabPosition();
                    // Starts at 1: the first tab has no count field mapped below, so its badge is
                    // never shown.
                    for (int i = 1; i < tabNames.length; i++) {
                        TabLayout.Tab tab = mTlOrderStatus.getTabAt(i);
                        if (tab != null) {
                            tv = (OrderNumberTextView) tab.getCustomView().findViewById(R.id.tv_order_number);
                            tv.setVisibility(View.VISIBLE);
                            orderNumber = tv.getNumberValue();
                            // Tab positions 1 to 5 map to the wait-assign, received, processing,
                            // finished and evaluate counts in that order.
                            switch (i) {
                                case 1://待处理数量
                                    count = fmEmployeeOrderListBean.getWaitAssignCount();
                                    break;
                                case 2://已接收数量
                                    count = fmEmployeeOrderListBean.getReceivedCount();
                                    break;
                                case 3://进行中数量
                                    count = fmEmployeeOrderListBean.getProcessingCount();
                                    break;
                                case 4://已完成数量
                                    count = fmEmployeeOrderListBean.getFinishedCount();
                                    break;
                                case 5://已评价数量
                                    count = fmEmployeeOrderListBean.getEvaluateCount();
                                    break;
                                default:
                                    break;
                            }
                            // Example: the selected tab shows 5 and refresh is false, so it
                            // becomes 4 whatever the server sent; at 0 the server count is used.
                            if (!refresh) {
                                //正在选中的手动刷新数量
                                if (selectedTabPosition == i && orderNumber > 0) {
                                    count = orderNumber - 1;
                                }
                            }
                            tv.setShowNumber(count);
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                super.onFailureCallBack(e, message);
                TabLayout.Tab tab = null;
                // On failure every badge from tab 1 on is hidden instead of keeping a stale
                // number.
                for (int i = 1; i < tabNames.length; i++) {
                    tab = mTlOrderStatus.getTabAt(i);
                    if (tab != null) {
                        OrderNumberTextView tv = (OrderNumberTextView) tab.getCustomView().findViewById(R.id.tv_order_number);
                        tv.setVisibility(View.GONE);
                    }
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // History is cleared only after the user confirms; setSearchContainer then redraws the now
        // empty panel and hides this icon.
        if (v.getId() == R.id.iv_clear_search_history) {
            DialogUtil.showConfirm(mContext, getString(R.string.fm_delete_search_history), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    FmSearchHistoryUtils.clearSearchHistory();
                    setSearchContainer();
                }
            });
        } else if (v.getId() == R.id.iv_delete) {
            // Clearing the text lets afterTextChanged hide this icon.
            mEtSearch.setText("");
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel also leaves the results and returns to the history panel, while keyWords
            // keeps the last query.
            mEtSearch.setText("");
            setSearchContainer();
        }
    }
}
