/*
 * Lets the inspector pick one point of an inspection task to sign in at, using the task passed in
 * the intent. getData keeps the task's points that have pointStatus 0 and no offline record under
 * the same taskPointId, and fills the list shared with SelectPointAdapter. The finish button takes
 * the first selected point, stamps it with the fixed sign type and opens the standard page. An
 * SC_POINT_FINISH event closes the screen. getData uses the adapter and finish button built in
 * initView, so initView must have run first.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.SelectPointAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.QmTaskManageBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 巡检选择点位
 */

public class ScSelectPointActivity extends QdBaseActivity {

    /**
     * Task read from the "taskInfo" extra; its point list, task code and ifSequence drive the
     * filtering and the adapter mode.
     */
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    /**
     * Backing list handed to the adapter; it is only appended to, so the adapter keeps working on
     * this same list object.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> mList;
    private SelectPointAdapter mAdapter;
    private RecyclerView mScRcvList;
    private TextView mTvFinish;
    /**
     * Stamped on the chosen point in the finish handler just before the standard page is opened.
     */
    private static final int SIGN_TYPE_BY_POINT_MISSING = 9; // 点位数据丢失时固定的签到方式

    /**
     * Both selectedWorkerIds and pageFrom are read from the intent in getData and passed unchanged
     * to ScPageNavigator.openStandardPage; pageFrom is 0 when "page_from" is absent.
     */
    private List<String> selectedWorkerIds;
    private int pageFrom;       // 页面来源

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_select_point);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_select_point_title));
        mList = new ArrayList<>();
        mAdapter = new SelectPointAdapter(this, mList);
        mScRcvList = (RecyclerView) findViewById(R.id.sc_rcv_list);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mScRcvList.setLayoutManager(linearLayoutManager);
        mScRcvList.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        selectedWorkerIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
        mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskInfo");
        pageFrom = getIntent().getIntExtra("page_from", 0);

        // mDetailBean is dereferenced without a null check, so the "taskInfo" extra is required.
        List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> pointList = mDetailBean.getTaskPointList();
        // When present, the offline record maps taskPointId to points already recorded offline for
        // this task.
        QmTaskManageBean qmTaskManageBean = ScOfflineDao.getOfflineTaskByTaskCode(mDetailBean.getTaskCode());

        LinkedHashMap<String, PointRequestBean> pointMap = null;

        if (qmTaskManageBean != null) {
            pointMap = qmTaskManageBean.getScpointRequestBeanHashMap();
        }

        List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> dataList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(pointList)) {
            dataList.addAll(pointList);

            // Filtering works on a copy, so the task bean's own point list keeps all its entries,
            // and removal goes through the iterator so items can be dropped while walking.
            // Example: A (status 0), B (status 1) and C (status 0, in the offline map) leave only
            // A.
            Iterator<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> it = dataList.iterator();
            while (it.hasNext()) {
                ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point = it.next();
                if (point.getPointStatus() == 0) {  // 只保留 pointStatus 为 0 的点位
                    if (pointMap != null && pointMap.size() > 0) {
                        if (pointMap.get(point.getTaskPointId()) != null) {
                            // 离线录制过点位
                            it.remove();
                        }
                    }
                } else {
                    it.remove();
                }
            }

            if (dataList.isEmpty()) {
                // 没有可选点位, 禁用完成按钮
                mTvFinish.setEnabled(false);
            } else {
                // 列表不为空, ifSequence 为 0 时默认选中第一个
                if (mDetailBean.getIfSequence() == 0) {
                    // With any other ifSequence nothing is preselected, and the user must tap a
                    // point or the finish button shows the empty-selection toast.
                    dataList.get(0).setSelected(true);
                }
            }
        }

        // The mode is set even when no points survive; mList is filled only afterwards, and
        // notifyDataSetChanged then redraws.
        mAdapter.setMode(mDetailBean.getIfSequence());
        mList.addAll(dataList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void setListener() {
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected point in list order is used; any others marked selected
                // are ignored.
                ScTaskListBean.DataBean.ResultListBean.TaskPointListBean select = null;
                for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : mList) {
                    if (point.isSelected()) {
                        select = point;
                        break;
                    }
                }
                if (null == select) {
                    ToastUtil.show(mContext, Util.getString(R.string.sc_select_point_empty_toast));
                } else {
                    select.setSignType(SIGN_TYPE_BY_POINT_MISSING);
                    // The time passed on is read from ScTimeHelper at the moment of the click.
                    ScPageNavigator.openStandardPage(mContext, select, selectedWorkerIds, mDetailBean,
                            ScTimeHelper.getInstance().getCurrentTime(), pageFrom);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.type) {
            // Only SC_POINT_FINISH closes this screen; every other event type is left to the base
            // class call above.
            case SC_POINT_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

}
