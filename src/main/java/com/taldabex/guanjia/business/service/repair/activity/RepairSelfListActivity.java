/*
 * Shows the current user's own repair reports as a paged list. Pulling down reloads page 1 and
 * pulling up appends the next page. pageNo holds the next page to request: it is reset for a
 * reload and advances only after a page that NumUtil.hasMoreData says is not the last. A broadcast
 * receiver, registered in onQdCreated and unregistered in onDestroy, reloads page 1 when a
 * repair-added action arrives. Tapping a row opens its detail screen, and the add button opens the
 * add screen.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.GJRepairListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirListBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.centerview.DrawCenterTextView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

public class RepairSelfListActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    private Context mContext;

    private RefreshableListView repairListView;
    private GJRepairListAdapter GJRepairListAdapter;
    private RepairService repairService;

    private RelativeLayout addAccidentLayout;
    private DrawCenterTextView addAccidentButton;

    /**
     * pageNo is the next page to fetch. pageSize is fixed at 10. totalCount is the server's
     * reported total, refreshed after each successful page.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private Integer totalCount = 0;

    @Override
    protected String getTitleText() {
        return getString(R.string.accident_self_repair);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_self_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        repairService = new RepairService();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.guanjia.action.add.repair.success");
        // This registration is paired with unregisterReceiver in onDestroy, and the two must stay
        // paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base class tears down, so it cannot fire into a
        // destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void assignViews() {
        repairListView = (RefreshableListView) findViewById(R.id.repair_list_view);
        addAccidentLayout = (RelativeLayout) findViewById(R.id.add_accident_layout);
        addAccidentButton = (DrawCenterTextView) findViewById(R.id.add_accident_button);
    }

    @Override
    protected void initView() {
        assignViews();
        // Mode BOTH enables both the pull-down and the pull-up gesture. OnRefreshListener2 maps
        // them to the first-page and next-page loads.
        repairListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        repairListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

        repairListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GJReapirListBean reapirListBean = (GJReapirListBean) parent.getAdapter().getItem(position);
                // The report's applyId is passed along with the flag true and request code 1088;
                // onActivityResult here only delegates to super.
                PageManager.getInstance().start2RepairDetailActivity(RepairSelfListActivity.this, reapirListBean.getApplyId(), true, 1088);
            }
        });

        addAccidentButton.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The empty adapter is created before the first request, so the success callback always
        // has an adapter for setList or addMoreData.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        // Resetting pageNo to 1 makes the response replace the list instead of appending to it.
        pageNo = 1;
        getDataByPage();
    }

    @Override
    protected void getMorePageData() {
        // pageNo is not changed here, because it was already advanced after the previous page.
        getDataByPage();
    }

    private void getDataByPage() {
        String puserId = UserInfoUtil.getInstance().getPuserId();
        repairService.getSelfRepairList(puserId, pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                repairListView.onRefreshComplete();
                clearDialogs();

                GJBaseParser<GJReapirListBean> baseParser = new GJBaseParser<GJReapirListBean>(GJReapirListBean.class) {
                };

                try {
                    List<GJReapirListBean> accList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        // Example: page 1 succeeds with more data remaining, so pageNo becomes 2
                        // and the next pull-up fetches page 2. A pull-down then resets pageNo to 1
                        // and replaces the list.
                        totalCount = baseParser.getTotal();
                        repairListView.onRefreshComplete();
                        // Comparing the Integer to an int literal unboxes it, so this is a value
                        // comparison and not a reference comparison.
                        if (pageNo == 1) {
                            GJRepairListAdapter.setList(accList);
                        } else {
                            GJRepairListAdapter.addMoreData(accList);
                        }
                        if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
                            pageNo++;
                        } else {
                            // Once the last page has arrived, pageNo stays put and the list view
                            // is told there is nothing more to load.
                            repairListView.setNoMore();
                        }
                    } else {
                        // On an error response, pageNo is unchanged, so the next pull repeats the
                        // same page.
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A network failure also leaves pageNo as it was, so a retry asks for the same
                // page again.
                super.onFailureCallBack(error, msg);
                repairListView.onRefreshComplete();
                clearDialogs();
            }
        });
    }

    @Override
    protected void updateView() {
        GJRepairListAdapter = new GJRepairListAdapter(this);
        repairListView.setAdapter(GJRepairListAdapter);
        // The empty view with its own image and message appears whenever the adapter holds no
        // rows.
        repairListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, R.drawable.blank_repair_list, "还没有自提报事记录~"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_accident_button:
                PageManager.getInstance().start2RepairAddActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * As a field initializer, the receiver exists before onQdCreated runs, so registration never
     * sees null.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A repair added elsewhere triggers a reload from page 1, which makes the new report
            // appear at the top of a fresh list.
            if (intent.getAction().equals("com.taldabex.guanjia.action.add.repair.success")) {
                getFirstPageData();
            }
        }
    };
}
