/*
 * Searches repair orders by a keyword and shows either a cached history of past keywords or a
 * paged, pull-to-refresh list of matching orders. Searches start from the search button, the Enter
 * key, a tapped history item, a pull-down, or a child screen that returns RESULT_OK. Each of these
 * goes through getFirstPageData or getMorePageData, which call getShopGoods. getShopGoods saves
 * the keyword to the cache, swaps the history list for the result list and asks RepairService for
 * one page. The reply fills tempAllDataList and the adapter together, so row positions match bean
 * indexes, and emptying the search box switches back to the history view.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairOrderListAdapter;
import com.taldabex.guanjia.business.service.repair.adapter.RepairSearchHistoryListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderListBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GJRepairSearchActivity extends GJBaseActivity implements View.OnClickListener {
    private RepairService repairService;
    private TextView backBtn;
    private ClearEditText filterEdit;
    private TextView searchBtn;
    private TextView historyHeadTv;
    private ListView seekHistoryList;
    private RefreshableListView searchResultLv;
    private RepairOrderListAdapter repairOrderListAdapter;
    private RepairSearchHistoryListAdapter searchHistoryListAdapter;
    /**
     * Holds the keyword history under the key "repairSearchHistory" as one '&'-joined string,
     * newest keyword first.
     */
    private CacheManager.CacheInstance<String> cacheInstance;
    private LayoutInflater mInflater;
    private RepairOrderListAdapter.BottomClickListener bottomClickListener;
    /**
     * Every result bean loaded so far, across pages, in display order; the row and bottom-button
     * handlers index into it, so it must stay in step with the adapter.
     */
    private List<GJReapirOrderListBean> tempAllDataList = new ArrayList<>();
    //    查询历史相关==============================开始===
    private String[] localSeekData;

    //    查询历史相关==============================结束===
// 关于分页===========  开始========
    private Integer pageNo = 1;
    /**
     * Sent to the server as the page size; with pageNo it selects which page getShopGoods asks
     * for.
     */
    private Integer pageSize = 10;
    /**
     * Taken from the parser's total on each successful reply; getMorePageData loads another page
     * only while this is greater than pageNo.
     */
    private Integer pageTotal = 0;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Creates the service, cache and inflater that the later setup steps and callbacks rely
        // on.
        setContentView(R.layout.common_activity_search);
        repairService = new RepairService();
        cacheInstance = CacheManager.getInstance(String.class);
        mInflater = LayoutInflater.from(this);
    }

    @Override
    protected void getData() {
        // setContent creates repairOrderListAdapter, which the success callback in getShopGoods
        // writes into, so it has to run before any search reply arrives.
        setContent();
        setSeekHistory();
    }

    private void assignViews() {
        backBtn = (TextView) findViewById(R.id.back_btn);

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        searchBtn = (TextView) findViewById(R.id.search_btn);

        historyHeadTv = (TextView) findViewById(R.id.history_head_tv);
        seekHistoryList = (ListView) findViewById(R.id.seek_history_list);

        searchResultLv = (RefreshableListView) findViewById(R.id.search_result_lv);


    }


    @Override
    protected void initView() {
        assignViews();
        filterEdit.setHint("报事人姓名/手机号/房间号");
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        filterEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN means one Enter press starts one search, not one
                // for the press and one for the release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getFirstPageData();
                }
                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });
        seekHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The history list has no header, so the tapped position indexes localSeekData
                // directly; setText also moves the cursor back to the start, hence the
                // setEditTextPosition call.
                filterEdit.setText(localSeekData[position]);
                setEditTextPosition(localSeekData[position]);
                //点击搜索历史后 收软件盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);

                getFirstPageData();

            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box itself rather than s. When the trimmed text becomes empty, whether
                // cleared by the button, deleted or left as spaces, the history is reloaded and
                // the results are hidden. Non-empty edits change nothing here; results appear only
                // after a search.
                String etContent = filterEdit.getText().toString().trim();
                if (etContent.length() == 0) {
                    setSeekHistory();
                    searchResultLv.setVisibility(View.GONE);
                    seekHistoryList.setVisibility(View.VISIBLE);
                    historyHeadTv.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handed to the adapter in setContent. Unlike row clicks, position here indexes
        // tempAllDataList directly with no offset.
        bottomClickListener = new RepairOrderListAdapter.BottomClickListener() {
            @Override
            public void bottomClick(int position, int bottomType) {
                // bottomType 	1 评价的订单跳转到评价详情，3 查看进度，4 撤单报事或撤单重报 5 查看详情
                String orderId = tempAllDataList.get(position).getOrderId();
                String applyId = tempAllDataList.get(position).getApplyId();
                tempAllDataList.get(position).getProjectId();
                // Type 2 and any unlisted value fall to default and do nothing. Case 1 starts its
                // screen without a request code, so returning from it never reloads; cases 3 to 5
                // pass REFRESH_CODE so onActivityResult can reload the list.
                switch (bottomType) {
                    case 1:
                        //评价 查看评价
                        PageManager.getInstance().start2RepairSucceedActivity(mContext, applyId, orderId);
                        break;
                    case 3:
                        //查看进度
                        PageManager.getInstance().start2RepairProgressActivity(GJRepairSearchActivity.this, applyId, orderId, RepairOrderListActivity.REFRESH_CODE);
                        break;
                    case 4:
                        //撤单报事或撤单重报
                        PageManager.getInstance().start2GJRepairReturnAdnDiscardActivity(GJRepairSearchActivity.this, applyId, orderId, RepairOrderListActivity.REFRESH_CODE);
                        break;
                    case 5:
                        //查看详情
                        PageManager.getInstance().start2RepairOrderDetailActivity(GJRepairSearchActivity.this, applyId, orderId, RepairOrderListActivity.REFRESH_CODE, "1");
                        break;
                    default:
                }
            }
        };

        searchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of tempAllDataList, so position 1 is the first bean
                // at index 0.
                String orderId = tempAllDataList.get(position - 1).getOrderId();
                String applyId = tempAllDataList.get(position - 1).getApplyId();
                PageManager.getInstance().start2RepairOrderDetailActivity(GJRepairSearchActivity.this, applyId, orderId, RepairOrderListActivity.REFRESH_CODE, "1");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closeActivity();
                break;
            case R.id.search_btn:
                getFirstPageData();
                break;
            default:
                break;
        }
    }


    @Override
    protected void getFirstPageData() {
        // A fresh search always restarts at page 1, which getShopGoods' success callback uses to
        // decide between replacing and appending.
        pageNo = 1;
        // Cleared only when the first page's reply succeeds, so a failed request keeps the list
        // aligned with the rows still shown.
        getShopGoods(pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // For example, pageTotal 3 and pageNo 2 loads page 3, while pageTotal 3 and pageNo 3 sends
        // no request.
        if (pageTotal > pageNo) {
            pageNo++;
            getShopGoods(pageNo, pageSize);
        } else {
            // Still ends the pull-up indicator when there is nothing more to load; otherwise it
            // would keep spinning.
            searchResultLv.onRefreshComplete();
        }
    }

    private void setSeekHistory() {
        // Rereads the cache on each call, so the list reflects the latest save or clear.
        localSeekData = getLocalSeekData();

        if (localSeekData != null && localSeekData.length > 0) {
            seekHistoryList.setVisibility(View.VISIBLE);
            historyHeadTv.setVisibility(View.VISIBLE);
            // setSeekHistory runs many times (on load, when the box is emptied, after clearing),
            // so the footer is added only the first time.
            if (seekHistoryList.getFooterViewsCount() == 0) {
                View footView = mInflater.inflate(
                        R.layout.home_activity_seek_footview, null);
                footView.findViewById(R.id.clear_seek_history_bt).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cacheInstance.remove("repairSearchHistory");
                        // After the key is removed the reread finds nothing, which hides the list
                        // and its header.
                        setSeekHistory();
                    }
                });

                // The empty listener makes the footer clickable, so taps on it are handled by the
                // footer itself and don't arrive at the item handler, where the position would be
                // one past the end of localSeekData.
                footView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                seekHistoryList.addFooterView(footView);

            }

            // A new adapter is built around the freshly read array on each call rather than
            // mutating the old one.
            searchHistoryListAdapter = new RepairSearchHistoryListAdapter(this, localSeekData);
            seekHistoryList.setAdapter(searchHistoryListAdapter);
            searchHistoryListAdapter.notifyDataSetChanged();

        } else {
            seekHistoryList.setVisibility(View.GONE);
            historyHeadTv.setVisibility(View.GONE);

        }
    }

    private String[] getLocalSeekData() {
        String keyWordHistoryStr = cacheInstance.read("repairSearchHistory");
        if (keyWordHistoryStr != null && !TextUtils.isEmpty(keyWordHistoryStr)) {
            // Java's split drops trailing empty strings, so the stored "b&a&" yields ["b", "a"].
            return keyWordHistoryStr.split("&");
        }
        return null;
    }

    private void saveSeekDataToLocal(String keyWord) {
        // A missing entry is treated as an empty string so the prepend below works on the first
        // save.
        String keyWordHistoryStr = cacheInstance.read("repairSearchHistory");
        if (keyWordHistoryStr == null) {
            keyWordHistoryStr = "";
        }
        localSeekData = getLocalSeekData();
        boolean isContains = false;
        if (localSeekData != null) {
            for (int i = 0; i < localSeekData.length; i++) {
                if (keyWord.equals(localSeekData[i])) {
                    isContains = true;
                }
            }
        }

        // New keywords are prepended; a keyword already present is neither added again nor moved
        // to the front. For example, saving "a" onto nothing stores "a&", and then saving "b"
        // stores "b&a&".
        if (!isContains) {
            keyWordHistoryStr = keyWord + "&" + keyWordHistoryStr;
            cacheInstance.save("repairSearchHistory", keyWordHistoryStr.trim());
        }

    }


    private void getShopGoods(Integer pageNo, Integer pageSize) {
        // The keyword is read from the box on each page load, so a pull-up uses whatever the box
        // holds at that moment.
        String keyWord = filterEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            //当搜索关键字是空时 提示用户重新输入
            searchResultLv.onRefreshComplete();
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {

            // Writes the trimmed keyword back into the box; the text is non-empty, so the text
            // watcher does not switch back to the history view.
            filterEdit.setText(keyWord);
            //                将编辑框中的光标移到末尾方便用户继续编辑
            setEditTextPosition(keyWord);
            //            保存搜索历史到本地
            saveSeekDataToLocal(keyWord);
            // Hides the history and shows the result list before the request is sent.
            seekHistoryList.setVisibility(View.GONE);
            historyHeadTv.setVisibility(View.GONE);
            searchResultLv.setVisibility(View.VISIBLE);
            List<String> userProjectIdList = UserInfoUtil.getInstance().getUserProjectIdList();
            UserInfoUtil.getInstance().getWyPersonId();
            String pUserId = UserInfoUtil.getInstance().getPuserId();

            repairService.getRepairOrderList(userProjectIdList, pUserId, false, keyWord, pageNo, pageSize, new HttpRequestAbstractCallBack() {

                @Override
                public void onStartCallBack() {
                    // Shows the refreshing indicator while the request is in flight.
                    searchResultLv.setRefreshing();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    // Undoes the increment made by getMorePageData so the next pull-up asks for
                    // the same page again; page 1 is never decremented.
                    if (GJRepairSearchActivity.this.pageNo > 1) {
                        GJRepairSearchActivity.this.pageNo--;
                    }
                    searchResultLv.onRefreshComplete();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    GJBaseParser<GJReapirOrderListBean> baseParser = new GJBaseParser<GJReapirOrderListBean>(GJReapirOrderListBean.class) {
                    };
                    try {
                        List<GJReapirOrderListBean> accList = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()) {
                            // This is the captured method argument, not the field. Page 1 replaces
                            // both tempAllDataList and the adapter's list, and later pages append
                            // to both, which keeps row positions and bean indexes aligned.
                            if (pageNo == 1) {
                                tempAllDataList.clear();
                            }
                            tempAllDataList.addAll(accList);
                            pageTotal = baseParser.getTotal();
                            if (pageNo == 1) {
                                repairOrderListAdapter.setList(accList);
                            } else {
                                repairOrderListAdapter.addMoreData(accList);
                            }
                        } else {
                            // On a server-reported failure the server's message is shown and the
                            // existing rows and beans are left as they were.
                            Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                        searchResultLv.onRefreshComplete();
                    } catch (JSONException e) {
                    } catch (Exception e) {
                    }


                }
            });

        }
    }

    private void setContent() {

        // Mode.BOTH enables both gestures: pulling down reloads page 1 and pulling up asks for the
        // next page.
        searchResultLv.setMode(PullToRefreshBase.Mode.BOTH);
        repairOrderListAdapter = new RepairOrderListAdapter(this, bottomClickListener, "1");
        searchResultLv.setAdapter(repairOrderListAdapter);
        searchResultLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有搜索到相关结果!"));
        searchResultLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

    }

    /*
* 设置编辑框中光标的位置
* */
    private void setEditTextPosition(String selectedContent) {
        // Puts the cursor after the last character so the user can keep typing; empty text is
        // skipped.
        if (!TextUtils.isEmpty(selectedContent)) {
            filterEdit.setSelection(selectedContent.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REFRESH_CODE reloads page 1. It also sets isRefreshUpPager, so
        // this screen in turn reports RESULT_OK when it closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RepairOrderListActivity.REFRESH_CODE:
                    isRefreshUpPager = true;
                    getFirstPageData();

                    break;
                default:
            }
        }

    }

    /**
     * Set once a child screen reports a change; closeActivity uses it to pass RESULT_OK on to this
     * screen's caller.
     */
    private boolean isRefreshUpPager = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        // Both branches finish; the flag only decides whether RESULT_OK is set first.
        if (isRefreshUpPager) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }
}
