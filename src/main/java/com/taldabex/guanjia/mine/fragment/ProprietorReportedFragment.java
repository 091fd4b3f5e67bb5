/*
 * Lists a member's completed work orders page by page, below counters for good, medium and poor
 * evaluations. The arguments supply the count bean, the member id and the mobile number. onProcess
 * fills the counters and requests page pageNo. The presenter answers through
 * getMemberFinishTaskListSuccess or getMemberFinishTaskListFailure. On success the total count
 * decides whether load-more stays enabled and whether pageNo advances, and the response's page
 * number decides whether rows replace or extend the adapter list. The load-more listener,
 * onRefresh and the success callback all share the pageNo cursor.
 */
package com.taldabex.guanjia.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.mine.contract.MemberFinishTaskContract;
import com.taldabex.guanjia.mine.adapter.ReportedTaskAdapter2;
import com.taldabex.guanjia.mine.bean.MemberTaskCountBean;
import com.taldabex.guanjia.mine.bean.ProprietorReportedFinishResponse;
import com.taldabex.guanjia.mine.presenter.ProprietorReportedPresenter;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 会员已完成工单列表
 */
public class ProprietorReportedFragment extends NewGJBaseFragment<MemberFinishTaskContract.MemberFinishTaskView, MemberFinishTaskContract.MemberFinishTaskPresenter> implements MemberFinishTaskContract.MemberFinishTaskView {
    /**
     * Argument key for the Serializable MemberTaskCountBean that holds the evaluation counts. It
     * may be absent, in which case the counters are left untouched.
     */
    public static final String FINISH_TASK_EVALUATE = "finish_task_evaluate";
    private MemberTaskCountBean memberTaskCountBean;
    public static final String MEMBER_ID = "member_id";
    private String memberId;
    public static final String MEMBER_MOBILE = "member_mobile";
    private String memberMobile;
    /**
     * Next page to request. It starts at 1, advances only after a success that reports more rows,
     * and onRefresh resets it to 1.
     */
    private int pageNo;
    private ReportedTaskAdapter2 mProprietorReportedAdapter;
    private TextView mProprietorReportedEvaluationPraise;
    private TextView mProprietorReportedEvaluationComment;
    private TextView mProprietorReportedEvaluationPoor;
    private LinearLayout mProprietorReportedEvaluationLy;
    private NestedScrollView mProprietorReportedEvaluationSl;
    private RecyclerView mProprietorReportedList;
    private TextView mProprietorReportedEmpty;
    private SmartRefreshLayout mProprietorReportedRefreshLayout;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_proprietor_reported;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            memberTaskCountBean = (MemberTaskCountBean) bundle.getSerializable(FINISH_TASK_EVALUATE);
            memberId = bundle.getString(MEMBER_ID);
            memberMobile = bundle.getString(MEMBER_MOBILE);
        }
        pageNo = 1;
        // The adapter exists from creation so that setListener can attach its item listener before
        // onProcess attaches the adapter to the list.
        mProprietorReportedAdapter = new ReportedTaskAdapter2(mContext);
    }

    @Override
    protected void initView() {
        mProprietorReportedEvaluationPraise = findViewById(R.id.proprietor_reported_evaluation_praise);
        mProprietorReportedEvaluationComment = findViewById(R.id.proprietor_reported_evaluation_comment);
        mProprietorReportedEvaluationPoor = findViewById(R.id.proprietor_reported_evaluation_poor);
        mProprietorReportedEvaluationLy = findViewById(R.id.proprietor_reported_evaluation_ly);
        mProprietorReportedEvaluationSl = findViewById(R.id.proprietor_reported_evaluation_sl);
        mProprietorReportedList = findViewById(R.id.proprietor_reported_list);
        mProprietorReportedEmpty = findViewById(R.id.proprietor_reported_empty);
        mProprietorReportedRefreshLayout = (SmartRefreshLayout) findViewById(R.id.proprietor_reported_refresh);
        mProprietorReportedList.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh and auto load-more are off. Load-more starts disabled and only a success
        // response with rows remaining turns it on.
        mProprietorReportedRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mProprietorReportedRefreshLayout.setEnableRefresh(false);
        mProprietorReportedRefreshLayout.setEnableAutoLoadMore(false);
        mProprietorReportedRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setListener() {
        mProprietorReportedEvaluationLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评价看板
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_evaluateClick");
            }
        });

        mProprietorReportedRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo was already advanced by the previous success, so this fetches the
                // following page.
                presenter.loadMemberFinishTasks(memberMobile, memberId, pageNo);
            }

        });

        mProprietorReportedAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                //解析打点
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_FinishedTaskviewClick");
                // A null item or an empty skip model opens nothing, although the event above is
                // still logged.
                TaskBean taskBean = mProprietorReportedAdapter.getItem(position);
                if (null != taskBean && !TextUtils.isEmpty(taskBean.getSkipModel())) {
                    SkipPluginLauncher.launchBySkipId(mContext, taskBean.getSkipModel());
                }
            }
        });
    }

    @Override
    protected void onProcess() {
        mProprietorReportedList.setAdapter(mProprietorReportedAdapter);
        if (null != memberTaskCountBean) {
            // Each count is capped for display. For example, 1000 shows "999+", while 999 shows
            // "999".
            String extoll = memberTaskCountBean.getGood() > 999 ? "999+" : memberTaskCountBean.getGood() + "";
            String common = memberTaskCountBean.getMedium() > 999 ? "999+" : memberTaskCountBean.getMedium() + "";
            String bad = memberTaskCountBean.getPoor() > 999 ? "999+" : memberTaskCountBean.getPoor() + "";
            mProprietorReportedEvaluationPraise.setText(extoll);
            mProprietorReportedEvaluationComment.setText(common);
            mProprietorReportedEvaluationPoor.setText(bad);
        }
        // Initial request for page 1. Later pages come only through load-more.
        presenter.loadMemberFinishTasks(memberMobile, memberId, pageNo);
    }

    @Override
    public MemberFinishTaskContract.MemberFinishTaskPresenter createPresenter() {
        return new ProprietorReportedPresenter();
    }

    @Override
    public MemberFinishTaskContract.MemberFinishTaskView createView() {
        return this;
    }

    @Override
    public void getMemberFinishTaskListSuccess(ProprietorReportedFinishResponse resp) {
        // The load-more spinner is stopped on every response, even a null one.
        mProprietorReportedRefreshLayout.finishLoadMore();
        if (null != resp) {
            // Example: a total of 25 with page 2 and size 10 gives 25 > 20, so load-more is
            // enabled and pageNo becomes 3. For page 3, 25 > 30 is false, so load-more is turned
            // off and pageNo stays.
            if (resp.getFinishTaskListCount() > resp.getPageNo() * resp.getPageSize()) {
                mProprietorReportedRefreshLayout.setEnableLoadMore(true);
                pageNo++;
            } else {
                mProprietorReportedRefreshLayout.setEnableLoadMore(false);
            }
            // Only pages after the first append. Page 1, as requested by onRefresh, replaces the
            // list so old rows disappear.
            if (resp.getPageNo() > 1) {
                mProprietorReportedAdapter.addList(resp.getFinishTaskList());
            } else {
                mProprietorReportedAdapter.setList(resp.getFinishTaskList());
            }
            // An empty or null list hides the scroll area holding the counters and the list, and
            // shows only the empty text.
            if (null == mProprietorReportedAdapter.getList() || mProprietorReportedAdapter.getList().size() == 0) {
                mProprietorReportedEmpty.setVisibility(View.VISIBLE);
                mProprietorReportedEvaluationSl.setVisibility(View.GONE);
            } else {
                mProprietorReportedEmpty.setVisibility(View.GONE);
                mProprietorReportedEvaluationSl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getMemberFinishTaskListFailure(String msg) {
        // Failure leaves pageNo unchanged, so the next load-more retries the same page.
        mProprietorReportedRefreshLayout.finishLoadMore();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry point that reloads from the first page. Its success replaces the adapter list
     * because the response page is 1.
     */
    public void onRefresh() {
        pageNo = 1;
        presenter.loadMemberFinishTasks(memberMobile, memberId, pageNo);
    }
}
