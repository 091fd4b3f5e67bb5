/*
 * Lists the people a repair order can be forwarded to and forwards the order to the one the user
 * picks. An empty keyword loads the full grouped list into repeatUserLv with a letter index bar
 * beside it. Typed text loads a filtered result, flattened into filterUserList. Both lists share
 * one click listener, which asks for confirmation and then calls transferOrder. onQdCreated must
 * run before initView and getData, because they use the inflater and repairService it sets up.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairRepeatUserChildAdapter;
import com.taldabex.guanjia.business.service.repair.adapter.RepairRepeatUserParentAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterPersonBean;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterRepeatPersonBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 转发工单
 */
public class GJRepairOrderRepeatActivity extends GJTitleAbsBaseActivity {

    /**
     * Intent extra keys read in getData. Callers must put the project id and order id under these
     * names, and ORDER_ID is also reused as the key in the success broadcast.
     */
    public static final String PROJECT_ID = "projectId", // 小区id
            ORDER_ID = "orderId";// 工单id

    private RefreshableListView repeatUserLv, filterUserList;
    private TextView indexCenterTv;
    private ClearEditText selectSearch;
    private LinearLayout indexBar;
    private LayoutInflater inflater;
    private Context mContext;
    private RepairRepeatUserParentAdapter repairRepeatUserParentAdapter;
    private RepairRepeatUserChildAdapter repeatUserChildAdapter;

    /**
     * Groups, one per index letter. Each group adds one letter to the index bar, and its
     * getPersonList feeds the search list.
     */
    private List<GJMatterRepeatPersonBean> repeatPersonBeans;// 接口获取的匹配人员列表
    /**
     * Latest search result groups. It starts empty in getData, so a search that fails before any
     * success shows an empty list.
     */
    private List<GJMatterRepeatPersonBean> searchRepeatBeans;
    /**
     * A single list instance handed to the child adapter, then cleared and refilled in place on
     * every search.
     */
    private List<GJMatterPersonBean> searchPersonList;

    private RepairService repairService;
    private KProgressHUD loding;

    /**
     * keyword holds the current search text, and "" means full-list mode; getServerData copies it
     * when a request starts.
     */
    private String projectId, keyword; // 小区ID   搜索关键字
    private String orderId;

    /**
     * Set in initIndexBar to the bar's measured height divided by the group count: a 600 px bar
     * with 20 groups gives 30 px per letter.
     */
    int height;//索引项的高度

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String getTitleText() {
        return "转发工单";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_order_repeat;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // inflater is used by initView and repairService by getData, so both must be set here
        // first.
        mContext = this;
        repairService = new RepairService();
        inflater = LayoutInflater.from(mContext);
    }

    private void assignViews() {
        selectSearch = (ClearEditText) findViewById(R.id.select_search);
        repeatUserLv = (RefreshableListView) findViewById(R.id.repeat_user_lv);
        filterUserList = (RefreshableListView) findViewById(R.id.filter_user_list);
        indexBar = (LinearLayout) findViewById(R.id.index_bar);
        indexCenterTv = (TextView) findViewById(R.id.index_center_tv);
    }

    @Override
    protected void initView() {
        assignViews();
        repeatUserLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(inflater, "暂无匹配人员"));
        filterUserList.setEmptyView(GJCommonViewUtils.createSingleEmptyView(inflater, "暂无匹配人员"));
        // Only repeatUserLv can be pulled to refresh. It is hidden while searching, so a refresh
        // normally re-requests with the empty keyword.
        filterUserList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setListener() {
        repeatUserLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getServerData();
            }
        });


        selectSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterStr = s.toString();
                // Each change to non-empty text sends a new request, so several can be in flight;
                // stale answers are filtered in getServerData. Clearing the text only switches
                // views back and keeps the last loaded full list without refetching.
                if (filterStr.length() > 0) {
                    repeatUserLv.setVisibility(View.GONE);
                    indexBar.setVisibility(View.GONE);
                    filterUserList.setVisibility(View.VISIBLE);
                    keyword = filterStr;
                    getServerData();
                } else {
                    repeatUserLv.setVisibility(View.VISIBLE);
                    indexBar.setVisibility(View.VISIBLE);
                    filterUserList.setVisibility(View.GONE);
                    keyword = "";
                }
            }
        });
    }

    @Override
    protected void getData() {
        projectId = getIntent().getStringExtra(PROJECT_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        keyword = "";
        searchRepeatBeans = new ArrayList<>();
        getServerData();
    }

    private void getServerData() {
        // 请求可转发人员列表
        final String requestKeyword = keyword;
        // requestKeyword is captured so the callback can compare it with the text at response
        // time. If the user types "a" then "ab", the "a" response arrives with keyword "ab" and is
        // ignored.
        repairService.getMatterRepeatPersonList(UserInfoUtil.getInstance().getPuserId(), projectId, requestKeyword, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Called for every response, including searches, so any pull-refresh animation
                // always ends.
                repeatUserLv.onRefreshComplete();
                GJBaseParser<GJMatterRepeatPersonBean> parser = new GJBaseParser<GJMatterRepeatPersonBean>(GJMatterRepeatPersonBean.class) {
                };
                try {
                    List<GJMatterRepeatPersonBean> repeatPersonList = parser.parseJsonArray(result);
                    if (parser.isSuccess()) {
                        // The keyword sent with the request decides where the result goes. A
                        // search result whose query no longer matches the current text is dropped.
                        if (requestKeyword.length() > 0) {
                            if (requestKeyword.equals(keyword)) {
                                searchRepeatBeans = repeatPersonList;
                                setSearchPerson();
                            }
                        } else {
                            // A full-list result replaces the groups, and the index bar is rebuilt
                            // before the adapter is given the new list.
                            repeatPersonBeans = repeatPersonList;
                            initIndexBar();
                            updateView();
                        }

                    } else {
                        // When the server reports failure for the still-current search,
                        // setSearchPerson redraws from the previous searchRepeatBeans, so earlier
                        // results stay on screen.
                        if (keyword.length() > 0 && requestKeyword.equals(keyword)) {
                            setSearchPerson();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is handled the same way as a server failure: the current
                    // search redraws its previous results.
                    if (keyword.length() > 0 && requestKeyword.equals(keyword)) {
                        setSearchPerson();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                repeatUserLv.onRefreshComplete();
                // A network failure also only redraws the current search; a full-list request that
                // fails leaves the old list in place.
                if (keyword.length() > 0 && requestKeyword.equals(keyword)) {
                    setSearchPerson();
                }
            }
        });
    }

    private void initIndexBar() {
        if (repeatPersonBeans != null && repeatPersonBeans.size() > 0) {
            // Integer division, so leftover pixels are dropped: a 610 px bar with 20 groups still
            // gives 30 px per letter.
            height = indexBar.getMeasuredHeight() / repeatPersonBeans.size();
            indexBar.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            for (int i = 0; i < repeatPersonBeans.size(); i++) {
                final GJMatterRepeatPersonBean repeatPersonBean=repeatPersonBeans.get(i);
                TextView tv = (TextView) inflater.inflate(R.layout.common_adapter_index_bar_item, null);
                tv.setLayoutParams(params);
                tv.setText(repeatPersonBean.getIndexLetter());
                indexBar.addView(tv);

            }
            indexBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();
                    // Maps the touch position to a group: with a height of 30 and y = 95, the
                    // index is 3, and the list jumps to position 3. Touches below the last letter
                    // give an index past the end and are ignored.
                    int index = (int) (y / height);
                    if (index > -1 && index < repeatPersonBeans.size()) {
                        ((ListView) repeatUserLv.getRefreshableView()).setSelection(index);
                        indexCenterTv.setText(repeatPersonBeans.get(index).getIndexLetter());
                    }
                    // The enlarged letter is shown while pressing or dragging and hidden on
                    // release. Returning true keeps the move and up events coming to this
                    // listener.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            indexCenterTv.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (indexCenterTv.getVisibility() == View.GONE) {
                                indexCenterTv.setVisibility(View.VISIBLE);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            indexCenterTv.setVisibility(View.GONE);
                            break;
                    }
                    return true;
                }
            });
        } else {
            // A null or empty result leaves the bar without letters.
            indexBar.removeAllViews();
        }
    }

    private void setSearchPerson() {
        // searchPersonList and the child adapter are created by the first search result, so a
        // full-list load that arrives later does not clear the search results shown.
        if (searchPersonList == null) {
            searchPersonList = new ArrayList<>();
            repeatUserChildAdapter = new RepairRepeatUserChildAdapter(mContext, searchPersonList,itemClickListener);
            filterUserList.setAdapter(repeatUserChildAdapter);
        }
        // Refilling the same instance keeps the adapter and this field on one list. For example,
        // two groups with 2 and 3 people give 5 rows.
        searchPersonList.clear();
        if (searchRepeatBeans != null && searchRepeatBeans.size() > 0) {

            for (int i = 0; i < searchRepeatBeans.size(); i++) {
                searchPersonList.addAll(searchRepeatBeans.get(i).getPersonList());
            }
        }
        repeatUserChildAdapter.setList(searchPersonList);
    }

    @Override
    protected void updateView() {
      // The parent adapter is created once and refreshed afterwards.
      if(repairRepeatUserParentAdapter==null){
          // The parent adapter gets the same itemClickListener as the child adapter, so a tap in
          // either list opens the same confirmation.
          repairRepeatUserParentAdapter = new RepairRepeatUserParentAdapter(mContext, repeatPersonBeans,itemClickListener);
          repeatUserLv.setAdapter(repairRepeatUserParentAdapter);
      }else {
          repairRepeatUserParentAdapter.setList(repeatPersonBeans);
      }
    }


    private RepairRepeatUserChildAdapter.ItemClickListener itemClickListener = new RepairRepeatUserChildAdapter.ItemClickListener() {
        @Override
        public void onItemClickListener(final GJMatterPersonBean matterPersonBean) {
            DialogUtil.showConfirm(mContext, "确定将此工单转发给 "
                    + matterPersonBean.getName() + " "
                    + matterPersonBean.getMobile() + " 进行处理？", "转发", R.color.c11,
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            // The chosen person's puserId becomes the transfer target. Cancel
                            // passes a null listener, so it only closes the dialog.
                            transforOrder(matterPersonBean.getPuserId());
                        }
                    }, "取消", null);
        }
    };

    private void transforOrder(String repeatPuserId) {
        // Sends the order id from the intent, the signed-in user's puserId as the sender, and the
        // chosen person's puserId as the target.
        repairService.transferOrder(orderId, UserInfoUtil.getInstance().getPuserId(), repeatPuserId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<BaseBean> transParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    transParser.parseJson(result);
                    if (transParser.isSuccess()) {
                        // Broadcast with the order id so other screens can react; receivers must
                        // listen for this exact action string.
                        Intent in = new Intent("repair_transfor_success_action");
                        in.putExtra(ORDER_ID, orderId);
                        mContext.sendBroadcast(in);

                        ToolUtil.toast(mContext,  "转发成功", new ToolUtil.ToastDismissListener() {
                            @Override
                            public void onToastDismiss() {
                                // Skips finish if the activity is already finishing, for example
                                // when the user backs out while the toast is up.
                                if (isFinishing()) {
                                    return;
                                }
                                finish();
                            }
                        });
                    } else {
                        // A server failure, a parse error and a network failure all show the same
                        // retry toast and keep the screen open so the user can try again.
                        Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
