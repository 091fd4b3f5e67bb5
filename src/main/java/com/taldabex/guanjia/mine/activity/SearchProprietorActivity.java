/*
 * Searches member records by keyword in pages and keeps up to five recent keywords as tappable
 * history tags. A search starts from the keyboard search action or a tag tap: both reset pageNo to
 * 1, ask the presenter for that page, move the key to the front of tagList and store it in
 * oldSearchKey, while load-more asks for the current pageNo with the trimmed box text. Presenter
 * callbacks are dropped unless their key equals oldSearchKey and, for results, their page equals
 * pageNo. tagList is read from default SharedPreferences as JSON in onProcess and written back on
 * each add and in onStop. refreshHistoryLayout, updateSearchResults and showNoResultsView hide
 * every panel first, then show one.
 */
package com.taldabex.guanjia.mine.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.MemberInfoAdapter;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.mine.contract.MemberSearchContract;
import com.taldabex.guanjia.mine.presenter.ProprietorSearchPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SearchProprietorActivity extends NewGJBaseActivity<MemberSearchContract.MemberSearchView, MemberSearchContract.MemberSearchPresenter> implements View.OnClickListener, MemberSearchContract.MemberSearchView {
    public static final String TAG = SearchProprietorActivity.class.getSimpleName();
    //搜索历史的key
    private static final String SEARCHPROPRIETOR_HISTORY_LIST_KEY = "search_proprietor_history_list";

    private static final int HISTORY_TAG_LIST_SIZE = 5;//最多保存最近搜索的数量
    /**
     * Also used to tell whether more pages exist: after page n, load-more stays on only if at
     * least 20 × n results have arrived in total.
     */
    public static final int PAGE_SIZE  = 20;//分页默认每页返回的数量

    private EditText etSearch;

    private FrameLayout flSearchHistoryClean;

    private FlowLayout flowLayoutHistory;

    private ImageView ivSearchCleanIcon;
    private ImageView ivSearchHistoryClean;

    private RecyclerView rvSearchResults;



    private TextView tvSearchCancel;
    private TextView tvSearching;
    private TextView tvSearchNoResults;

    private RelativeLayout rlSearchHistory;
    //存放历史搜索的事业部、房号、业主等信息
    private List<String> tagList=new ArrayList<>(HISTORY_TAG_LIST_SIZE);
    //刷新控件，用于实现下拉加载
    private SmartRefreshLayout refreshLayout;
    //以下三个，用于搜索分页加载
    private String oldSearchKey;//用于判断请求返回时搜索关键字和原来搜索的关键字是否一致，如果不一致，则不处理
    /**
     * Next page to request: 1 after resetRequest, set to the delivered page + 1 by each accepted
     * result.
     */
    private int pageNo=1;
    /**
     * Accumulates every accepted page; the adapter is built on this same list, so it is cleared
     * and appended in place and the adapter is only notified.
     */
    private List<MemberInfoBean> allResultList =new ArrayList<>();

    //适配器
    private MemberInfoAdapter searchProprietorAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_proprietor);
    }

    @Override
    protected void initView() {
        etSearch =(EditText)findViewById(R.id.et_search);
        ivSearchCleanIcon =(ImageView) findViewById(R.id.iv_search_clean_icon);
        tvSearchCancel =(TextView)findViewById(R.id.tv_search_cancel);

        rlSearchHistory =(RelativeLayout)findViewById(R.id.rl_search_history);
        flSearchHistoryClean =(FrameLayout) findViewById(R.id.fl_search_history_clean);
        ivSearchHistoryClean =(ImageView) findViewById(R.id.iv_search_history_clean);
        flowLayoutHistory =(FlowLayout)findViewById(R.id.flowLayout_history);


        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refresh_layout_search_results);
        rvSearchResults =(RecyclerView)findViewById(R.id.rv_search_results);
        tvSearching =(TextView)findViewById(R.id.tv_searching);
        tvSearchNoResults =(TextView)findViewById(R.id.tv_search_no_results);

        ivSearchHistoryClean.setImageResource(R.drawable.ic_icon_delete);

        //用来显示结果列表
        rvSearchResults.setLayoutManager(new LinearLayoutManager(mContext));
        //刷新控件 需要实现上拉加载
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        refreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext,PullToRefreshBase.Mode.DISABLED,null));
        // Pull-down refresh is off and pull-up load-more is on but manual; the list stays hidden
        // until the first accepted result.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setVisibility(View.GONE);

    }



    @Override
    protected void setListener() {
        ivSearchCleanIcon.setOnClickListener(this);
        tvSearchCancel.setOnClickListener(this);
        flSearchHistoryClean.setOnClickListener(this);
        //满足下拉刷新需要加载下一页
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {//刷新
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The key is re-read from the box: an edit that differs from oldSearchKey already
                // cleared it and hid the list, so a load-more only happens while the box still
                // holds the active key.
                presenter.searchMembers(etSearch.getText().toString().trim(), pageNo);
            }

            // Left empty; initView disables refresh, so this path is not triggered.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }

        });
        //搜索框的文本变化监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //如果有内容就显示一个清除键
                ivSearchCleanIcon.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);

                //这里添加一个判断，因为选择标签或者执行搜索之后会刷新页面，
                // 而这里的输入文本变化也会刷新页面，
                //所以这里有个特殊情况：就是输入的文本等于oldSearchKey的时候，
                // 是不需要重新显示历史页面的，
                // 只有不等的时候才显示历史页面
                if (TextUtils.isEmpty(s.toString()) || !s.toString().equals(oldSearchKey)) {
                    //清除旧的搜索关键字，显示历史页面
                    oldSearchKey = null;
                    // Also runs when a tag tap or the clear icon calls setText: the new text
                    // differs from the old key, so oldSearchKey is nulled and history shown. The
                    // tag handler then sets oldSearchKey afterwards, so the results that follow
                    // are still accepted.
                    refreshHistoryLayout();
                }
            }

        });
        //编辑框搜索键点击监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        // Must run before the request so the search asks for page 1 and any
                        // pending load-more is closed.
                        resetRequest();
                        presenter.searchMembers(key, pageNo);//请求接口
                        addToTagList(key);
                        // Set last; updateSearchResults and showNoResultsView compare each reply
                        // against this value.
                        oldSearchKey =key;
                    } else {
                        ToastHelper.showShortToast(mContext, "请输入搜索内容");
                    }
                }
                // Returning false leaves the event unconsumed, so the IME's default handling for
                // the action still runs.
                return false;
            }
        });
    }

    @Override
    protected void onProcess() {
        // Never null here: getTagListFromLocal falls back to an empty list.
        tagList =getTagListFromLocal();//初始把本地保存的历史记录关键字取出来
        refreshHistoryLayout();//刷新历史搜索的标签页面
    }

    @Override
    public MemberSearchContract.MemberSearchView createView() {
        return this;
    }

    @Override
    public MemberSearchContract.MemberSearchPresenter createPresenter() {
        return new ProprietorSearchPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消按钮
            case R.id.tv_search_cancel:
                finish();
                break;
            //x 清除当前搜索框的内容
            case R.id.iv_search_clean_icon:
                // The text watcher sees empty text, clears oldSearchKey and swaps the results for
                // the history panel.
                etSearch.setText("");
                break;
            //清除历史关键字搜索记录
            case R.id.fl_search_history_clean:
                // Only the in-memory list is cleared here; the emptied list reaches storage on the
                // next addToTagList or onStop.
                tagList.clear();
                //刷新历史搜索记录页面
                refreshHistoryLayout();
                break;
            default:
                break;
        }
    }

    /**
     * 页面停止后把当前的tagList值存到本地
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Saves edits that were not yet stored, such as a cleared history.
        saveTagListToLocal();
    }

    /**
     * 添加一条最近搜索记录
     * 关于tagList:
     * 需求是保存最近的几次搜索的关键字，
     * 这里我把他保存在一个集合中，
     * 他的特点就是后存入的值会排到最前面，
     * 如果是集合里面已有的值，则只需要把里面的值拿出来，
     * 存入后面的效果就是，
     * 之前你最近点击过并且查询过的内容会在最近常用里面優先显示。
     */
    private void addToTagList(String key) {
        // Example: with [a,b,c,d,e], searching c gives [c,a,b,d,e]; then searching f gives
        // [f,c,a,b,d,e], six entries, which subList trims to [f,c,a,b,d].
        if (!TextUtils.isEmpty(key)) {
            if (tagList.contains(key)) {
                tagList.remove(key);
            }
            tagList.add(0, key);//存入到tagList里面
            //最多只保存5个关键字
            if (tagList.size() > HISTORY_TAG_LIST_SIZE){
                tagList = tagList.subList(0, HISTORY_TAG_LIST_SIZE);
            }
            //存入到本地
            saveTagListToLocal();
        }
    }

    /**
     * 刷新历史关键字搜索列表
     * 没有搜索记录则隐藏
     */
    private void refreshHistoryLayout() {
        hideAllContentView();//首先隐藏所有的显示输入框，因为每次加载历史记录肯定是先显示历史记录  所以先把所有的显示页面内容都隐藏，然后再去看该显示谁
        //判断当前历史纪录集合的长度是否为空，如果不是空就显示，否则不显示
        if (tagList == null || tagList.size() <= 0) {
            rlSearchHistory.setVisibility(View.GONE);
            flSearchHistoryClean.setVisibility(View.GONE);
        } else {
            rlSearchHistory.setVisibility(View.VISIBLE);
            flSearchHistoryClean.setVisibility(View.VISIBLE);
            refreshHistoryTag();
        }
    }

    /**
     * 处理每个tag标签的点击和显示，然后添加到流容器中
     */
    private void refreshHistoryTag() {
        // Old tag views are removed first so each rebuild shows every tag once.
        flowLayoutHistory.removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            //把历史纪录生成一个textview设置到flow容器里面
            for (int i = 0; i < tagList.size(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout) View.inflate(mContext, R.layout.layout_flow_search_history, null);
                TextView historyTagTextView = (TextView) relativeLayout.findViewById(R.id.tv_tag_history);
                //设置圆角
                GradientDrawable bgShape = (GradientDrawable) historyTagTextView.getBackground();
                // The tag background must be a GradientDrawable, or the cast on the previous line
                // throws ClassCastException.
                bgShape.setCornerRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));

                historyTagTextView.setText(tagList.get(i));
                // The index is captured per tag and looked up in tagList only when the tag is
                // tapped, not when the view is built.
                final int index = i;
                //添加点击事件的时候调用该标签名字的搜索接口
                historyTagTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按照该位置的关键字请求搜索接口
                        etSearch.setText(tagList.get(index));
                        // Resets before the request, like the keyboard path, so the tag search
                        // starts from page 1 at the top of the list.
                        resetRequest();
                        // The key is sent without trim, and the same string is later stored as
                        // oldSearchKey, so replies match it.
                        presenter.searchMembers(etSearch.getText().toString(), pageNo);//请求接口
                        //把当前的的搜索内容放在tagList最顶上
                        addToTagList(etSearch.getText().toString());
                        oldSearchKey = etSearch.getText().toString();
                        //收起键盘
                        hideSoftInputKeyboard();
                    }
                });

                flowLayoutHistory.addView(relativeLayout);
            }
        }
    }

    /**
     * 重置加载页码、下拉刷新状态、列表位置
     */
    private void resetRequest() {
        // Load-more is re-enabled because the previous search may have switched it off after
        // reaching its last page.
        pageNo = 1;
        refreshLayout.setEnableLoadMore(true);
        // Closes a load-more spinner that may still be running for the previous key.
        refreshLayout.finishLoadMore();
        if (rvSearchResults != null) {
            //位置回到初始
            rvSearchResults.smoothScrollToPosition(0);
        }
    }

    /**
     * 把tagList值存到本地
     * 这里使用PreferenceManager.getDefaultSharedPreferences 进行本地存储方便
     */
    private void saveTagListToLocal() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //这里把tagList转换成一个JSON String 存入本地
        String historyListString = "";
        // A null list is stored as an empty string, which getTagListFromLocal reads back as an
        // empty list.
        if (tagList != null) {
            historyListString = new Gson().toJson(tagList);
        }
        editor.putString(SEARCHPROPRIETOR_HISTORY_LIST_KEY, historyListString);
        // apply writes asynchronously and does not report errors.
        editor.apply();
    }

    /**
     * 取出本地保存的搜索关键字历史纪录
     *
     * @return 历史搜索关键字列表，不为null
     */
    private List<String> getTagListFromLocal() {
        List<String> localHistoryList = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String historyString = sharedPreferences.getString(SEARCHPROPRIETOR_HISTORY_LIST_KEY, null);
        // Both a missing key (null) and an empty string skip parsing.
        if (!TextUtils.isEmpty(historyString)) {
            try {
                localHistoryList = new Gson().fromJson(historyString, new TypeToken<List<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged; the empty list created above is returned.
                e.printStackTrace();
            }
        }
        // Gson returns null for JSON "null", so a non-null list is guaranteed.
        return localHistoryList == null ? new ArrayList<String>() : localHistoryList;
    }

    @Override
    public void updateSearchResults(List<MemberInfoBean> searchList, String searchKey, int pageNo) {
        //如果不是和最新搜索相同，则不执行
        if (!searchKey.equals(oldSearchKey) || this.pageNo !=pageNo) {
            return;//如果不是和最新搜索相同，则不执行
        }

        if (allResultList ==null) {
            allResultList =new ArrayList<>();
        }
        if (pageNo == 1) {
            // A first page replaces earlier results instead of being appended.
            allResultList.clear();
        }
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        allResultList.addAll(searchList);
        //如果当前全部条数小于每页显示的条数，则不显示下拉刷新
        if (allResultList.size() < PAGE_SIZE * pageNo) {
            refreshLayout.setEnableLoadMore(false);//不显示下拉能否加载
        } else {
            refreshLayout.setEnableLoadMore(true);//显示下拉能够加载
        }
        hideAllContentView();
        refreshLayout.setVisibility(View.VISIBLE);//直接显示
        refreshLayout.finishLoadMore();//关闭下拉刷新控件

        if (searchProprietorAdapter == null) {
            searchProprietorAdapter = new MemberInfoAdapter(allResultList, mContext);
            rvSearchResults.setAdapter(searchProprietorAdapter);
        } else {
            searchProprietorAdapter.notifyDataSetChanged();
        }
        // Advances from the delivered page, which equals this.pageNo after the check above.
        this.pageNo = pageNo + 1;
    }

    @Override
    public void showNoResultsView(String searchKey) {
        //如果不是和最新搜索相同，则不执行
        if (!searchKey.equals(oldSearchKey)) {
            return;
        }
        hideAllContentView();
        tvSearchNoResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStartSearchView() {
        hideAllContentView();//隐藏所有内容
    }

    @Override
    public void showSearchingView() {
        //等待搜索中
        tvSearching.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // pageNo is not advanced on failure, so the next load-more asks for the same page again.
        refreshLayout.finishLoadMore();//关闭下拉刷新控件
        ToastHelper.showCustomToast(mContext, errorMsg);
    }

    /**
     * 把可能显示出来的视图先全部隐藏，然后后面再根据条件显示
     */
    private void hideAllContentView() {
        rlSearchHistory.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        tvSearching.setVisibility(View.GONE);
        tvSearchNoResults.setVisibility(View.GONE);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputKeyboard() {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // The keyboard is hidden only when some view has focus and is attached to a window.
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
