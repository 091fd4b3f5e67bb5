/*
 * Shows one tab of a paged task list, where the flag argument picks which task statuses are
 * queried, how cached rows are sorted offline, and how the adapter renders rows. doRefresh resets
 * to page one and calls getTaskListData, and loadMoreData asks for the next page; both build a
 * request from the saved filter, the session user and the status array. The response rows are
 * appended to mList, the same list instance the adapter holds, followed by notifyDataSetChanged.
 * Marker rows with viewType 1 (empty) or 2 (end of list) are mixed into mList. Grabbing a task
 * posts an event that this fragment itself receives to reload from page one.
 */
package com.calsalia.sc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.R;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.activity.ScDetailActivity;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.adapter.TaskListAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.ScFilterResultBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.bean.ScTimeBean;
import com.calsalia.sc.cache.ScFilterStorage;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.offline.ScTaskListCacheDao;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ScMainListFragment extends QdBaseFragment {

    private RecyclerView mRecyclerView;

    private ScMainListActivity mActivity;
    /**
     * Tab index taken from the arguments: it picks the status codes in type, is passed to the
     * adapter, and decides whether and how cached rows are used offline.
     */
    private int flag;
    private TaskListAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so any change here must be followed by
     * notifyDataSetChanged; it can also hold marker rows that are not real tasks.
     */
    private List<ScTaskListBean.DataBean.ResultListBean> mList;
    /**
     * One-based page counter; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNumber = 1;
    /**
     * Task status codes sent as taskStatusList; it stays null for a flag outside 0 to 3.
     */
    private int[] type;

    /**
     * Stores the flag in the arguments Bundle so onQdCreated can read it back, including after the
     * fragment is recreated.
     */
    public static ScMainListFragment newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        ScMainListFragment fragment = new ScMainListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity stays null for any other host, which is why every use of it checks for null.
        if (activity instanceof ScMainListActivity) {
            mActivity = (ScMainListActivity) activity;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.sc_fragment_main_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            flag = bundle.getInt("flag");
            // Maps the tab to status codes, e.g. flag 2 gives {2, 3} and flag 0 gives all four
            // codes.
            switch (flag) {
                case 0:
                    type = new int[]{1, 2, 3, 4};
                    break;
                case 1:
                    type = new int[]{1};
                    break;
                case 2:
                    type = new int[]{2, 3};
                    break;
                case 3:
                    type = new int[]{4};
                    break;
                default:
                    break;
            }
        }

        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        // The manager switch is on only when the account tag equals 7; it is sent as 1 or 0 and
        // also selects which cached rows are read offline.
        if (userInfo != null && userInfo.getHkAccountTag() == 7) {
            isManager = true;
        }
    }


    @Override
    protected void initView() {
        // The list is created before the adapter so that the adapter and the fragment share this
        // one instance.
        mList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_task);
        LinearLayoutManager mManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter receives the host activity, the shared list and the tab flag.
        mAdapter = new TaskListAdapter((ScMainListActivity) getActivity(), mList, flag);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void getData() {
        // The first load and the pull-to-refresh use the same path, starting from page one with an
        // empty list.
        doRefresh();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        switch (eventAction.getType()) {
            // Posted by grabOrder on success, so a grab made from this tab also reloads it from
            // page one.
            case SC_GRAP_TASK_SUCCESS://抢单成功
                doRefresh();
                break;
            case SC_NOTIFY_OFFLINE_DATA://缓存成功刷新adapter显示缓存状态
                // Only redraws the rows so the adapter can show the new cache state; the list
                // contents are not changed.
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // The listener is attached only when initView has already created the adapter.
        if (null != mAdapter) {
            mAdapter.setOnActionListener(new TaskListAdapter.TaskActionListener() {
                @Override
                public void onGrabClick(ScTaskListBean.DataBean.ResultListBean bean) {
                    showGrabDialog(bean);
                }

                @Override
                public void onSignInClick(ScTaskListBean.DataBean.ResultListBean bean) {
                    // Hands the chosen task to ScPageNavigator, which picks the sign-in screen
                    // from the task state.
                    ScPageNavigator.openSignInByTaskState(getActivity(), bean, new ArrayList<>(), 0);
                }

                @Override
                public void onItemClick(ScTaskListBean.DataBean.ResultListBean bean) {
                    Intent intent = new Intent(mContext, ScDetailActivity.class);
                    // The whole row bean travels as an extra, so its type must be Serializable or
                    // Parcelable for this putExtra call.
                    intent.putExtra("detailBean", bean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 下拉刷新
     */
    public void doRefresh() {
        // Rows and markers are cleared before the request, so an old footer or empty marker never
        // stays on top of new data.
        pageNumber = 1;
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getTaskListData();
    }

    /**
     * Stops the host's refresh and load-more indicators, if the host is a ScMainListActivity.
     */
    private void endLoadEverything() {
        if (null != mActivity) {
            mActivity.endRefreshEverything();
        }
    }

    public void loadMoreData() {
        // A page is requested only while the server total exceeds the rows held. mList.size()
        // includes markers: with a total of 20, after 20 tasks plus a footer the size is 21, so 20
        // > 21 fails and the "all loaded" toast is shown.
        if (!CollectionUtils.isEmpty(mList) && mTotalCount > mList.size()) {
            pageNumber++;
            getTaskListData();
        } else {
            showToast(R.string.sc_load_all_over);
            endLoadEverything();
        }
    }

    /**
     * Total count reported by the last response or cached page, compared against mList.size() to
     * decide paging and the footer.
     */
    private int mTotalCount;

    /**
     * True only for the account tag checked in onQdCreated.
     */
    private boolean isManager = false;

    /**
     * Kept as a field so onDestroyView can dismiss a dialog that is still showing.
     */
    private Dialog popupWindow;

    private void getTaskListData() {
        Map<String, Object> param = new HashMap<>();
        // The filter is read again for every page, so a changed filter applies from the next
        // request.
        ScFilterResultBean filterBean = ScFilterStorage.loadFilter();
        List<String> regionIdList = filterBean.getRegionIds();
        List<String> routeIdList = filterBean.getRouteIds();
        List<ScTimeBean> timeList = filterBean.getSelectedTimes();
        if (!CollectionUtils.isEmpty(regionIdList)) {
            param.put("regionIdList", regionIdList);
        }
        if (!CollectionUtils.isEmpty(routeIdList)) {
            param.put("routeIdList", routeIdList);
        }
        // A time range needs at least two selected entries: the first gives startStr and the last
        // gives endStr. With three entries the middle one is ignored, and with one entry no range
        // is sent.
        if (!CollectionUtils.isEmpty(timeList) && timeList.size() >= 2) {
            param.put("startStr", timeList.get(0).getTime());
            param.put("endStr", timeList.get(timeList.size() - 1).getTime());
        }
        param.put("taskStatusList", type);
        param.put("handlerUserId", UserSession.getInstance().getUserId());
        param.put("organId", UserSession.getInstance().getOrganId());
        param.put("pageSize", pageSize);
        param.put("pageNum", pageNumber);
        param.put("isManager", isManager ? 1 : 0);
        Map<String, Object> body = new HashMap<>();
        // The parameters are turned into JSON under myParam next to sourceSystem, and
        // RequestBuilder.buildBody wraps that map into the single "body" form field; grabOrder
        // uses the same layout.
        body.put("myParam", RequestBuilder.toJson(param));
        body.put("sourceSystem", "1");
        PostRequest postRequest = EasyHttp.post(ApiUrls.queryTaskPagePath)
                .params("body", RequestBuilder.buildBody(body));
        postRequest.execute(new SimpleCallBack<ScTaskListBean>() {

            @Override
            public void onStart() {
                super.onStart();
                // The blocking loading dialog is shown only for the first page, so load-more
                // relies on the host's own indicator.
                if (pageNumber == 1) {
                    dialogOn();
                }
            }

            @Override
            public void onSuccess(ScTaskListBean response) {
                handleTaskListResponse(response);
            }

            @Override
            public void onError(ApiException e) {
                // addEmptyViewData closes the dialog and the indicators, and adds the empty marker
                // only when the list is empty, so a failed load-more keeps the rows already shown.
                showToast(e.getMessage());
                addEmptyViewData();
                //网络不可用时，全部和进行中页面加载缓存数据
                if (!NetworkUtil.isNetworkAvaliable(mActivity) && (flag == 0 || flag == 2)) {
                    loadCacheData();
                }
                // The page number goes back so the next load-more asks for the same page again.
                // For example, page 3 fails, the counter returns to 2, and the next loadMoreData
                // requests 3.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }


            protected void handleTaskListResponse(ScTaskListBean response) {
                // The dialog and the indicators are stopped before any parsing, so they close even
                // when the response carries no data.
                dialogOff();
                if (null != mActivity) {
                    mActivity.endRefreshEverything();
                }
                if (null != response && response.getData() != null) {
                    List<ScTaskListBean.DataBean.ResultListBean> resultListBeans = response.getData().getResultList();
                    if (!CollectionUtils.isEmpty(resultListBeans)) {
                        ScTaskListBean.DataBean.ResultListBean bean = resultListBeans.get(0);
                        if (null != bean) {
                            // Only the first row's getCurrentTime value is read, and it is passed
                            // to ScTimeHelper.setTimeOffset.
                            ScTimeHelper.getInstance().setTimeOffset(bean.getCurrentTime());
                        }
                    }
                }
                // A page-one response replaces whatever the list holds when it arrives, while
                // later pages are appended.
                if (pageNumber == 1) {
                    mList.clear();
                }
                if (null != response && response.getData() != null) {
                    initTaskResponse(response.getData());
                } else {
                    // A response without data is handled like a failure: indicators stop and the
                    // empty marker is shown if nothing is listed.
                    addEmptyViewData();
                }
            }
        });

    }

    /**
     * Rebuilds page one from cached JSON strings for the current manager mode. Each string is
     * parsed as a full list response and its rows are gathered, and mTotalCount ends up with the
     * totalCount of the last parsed entry. The rows are then sorted locally according to the tab.
     */
    private void loadCacheData() {
        if (pageNumber == 1) {
            mList.clear();
            List<String> dataList = ScTaskListCacheDao.getCacheData(isManager);
            List<ScTaskListBean.DataBean.ResultListBean> resultListBean = new ArrayList<>();
            if (!CollectionUtils.isEmpty(dataList)) {
                for (String data : dataList) {
                    ScTaskListBean bean = JSON.parseObject(data, ScTaskListBean.class);
                    if (null != bean) {
                        if (null != bean.getData()) {
                            mTotalCount = bean.getData().getTotalCount();
                            List<ScTaskListBean.DataBean.ResultListBean> list = bean.getData().getResultList();
                            // An entry with an empty or missing result list ends the method at
                            // once: the list, cleared above, gets only the empty marker, and rows
                            // gathered from earlier entries are not shown.
                            if (pageNumber == 1 && CollectionUtils.isEmpty(list)) {
                                addEmptyViewData();
                                return;
                            } else {
                                resultListBean.addAll(list);
                            }
                        }
                    }
                }

                // Sort order by tab: 0 and 3 put the latest plan end first; 1 puts rows not yet
                // overdue before overdue rows; 2 uses four groups.
                switch (flag) {
                    case 0:
                    case 3:
                        for (ScTaskListBean.DataBean.ResultListBean resultBean : resultListBean) {
                            // viewType 0 marks a normal task row, as opposed to 1 for the empty
                            // marker and 2 for the footer.
                            resultBean.setViewType(0);
                            mList.add(resultBean);
                        }
                        Collections.sort(mList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanEndTimeDesc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanEndTimeDesc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanEndTime();
                                long activeTime2 = rhs.getPlanEndTime();
                                // Returns -1 when the left row ends later, so later end times come
                                // first; e.g. ends 500 and 300 give the order 500, 300.
                                return (activeTime1 - activeTime2 > 0 ? -1 : (activeTime1 - activeTime2 < 0 ? 1 : 0));
                            }
                        });
                        break;
                    case 1:
                        List<ScTaskListBean.DataBean.ResultListBean> timeOut = new ArrayList<>();
                        List<ScTaskListBean.DataBean.ResultListBean> noTimeOut = new ArrayList<>();
                        for (ScTaskListBean.DataBean.ResultListBean resultBean : resultListBean) {
                            resultBean.setViewType(0);
                            // A row counts as overdue when its planned end is before the current
                            // time, which is read again for each row.
                            long cuTime = System.currentTimeMillis();
                            if (resultBean.getPlanEndTime() < cuTime) {
                                timeOut.add(resultBean);
                            } else {
                                noTimeOut.add(resultBean);
                            }
                        }
                        Collections.sort(timeOut, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanStartTimeAsc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanStartTimeAsc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanStartTime();//计划开始时间
                                long activeTime2 = rhs.getPlanStartTime();
                                // Ascending order: the earlier planned start comes first.
                                return (activeTime1 - activeTime2 > 0 ? 1 : (activeTime1 - activeTime2 < 0 ? -1 : 0));
                            }
                        });
                        Collections.sort(noTimeOut, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanStartTimeAsc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanStartTimeAsc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanStartTime();
                                long activeTime2 = rhs.getPlanStartTime();
                                return (activeTime1 - activeTime2 > 0 ? 1 : (activeTime1 - activeTime2 < 0 ? -1 : 0));
                            }
                        });
                        // Rows that are not overdue are listed before overdue ones, each group by
                        // earliest planned start.
                        mList.addAll(noTimeOut);
                        mList.addAll(timeOut);
                        break;

                    case 2:
                        List<ScTaskListBean.DataBean.ResultListBean> mineList = new ArrayList<>();
                        List<ScTaskListBean.DataBean.ResultListBean> otherList = new ArrayList<>();
                        List<ScTaskListBean.DataBean.ResultListBean> futureList = new ArrayList<>();
                        List<ScTaskListBean.DataBean.ResultListBean> timeOutList = new ArrayList<>();
                        for (ScTaskListBean.DataBean.ResultListBean resultBean : resultListBean) {
                            resultBean.setViewType(0);
                            long systemTime = System.currentTimeMillis();
                            long startTime = resultBean.getPlanStartTime();
                            long endTime = resultBean.getPlanEndTime();
                            // Rows are sorted into groups: an end before now means overdue; a
                            // start before now means running, split into mine and other by handler
                            // id; otherwise the task is in the future. E.g. with now 1000, start
                            // 800 and end 1200 for the session user, the row goes to mineList.
                            if (endTime < systemTime) {
                                timeOutList.add(resultBean);
                            } else if (startTime < systemTime) {
                                // This call needs a non-null handler id on every running cached
                                // row.
                                if (resultBean.getHandlerUserId().equals(UserSession.getInstance().getUserId())) {//我的任务
                                    mineList.add(resultBean);
                                } else {
                                    otherList.add(resultBean);
                                }
                            } else {
                                futureList.add(resultBean);
                            }
                        }

                        // Each of the four groups is sorted by planned end ascending, so the
                        // soonest deadline comes first.
                        Collections.sort(mineList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanEndTimeAsc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanEndTimeAsc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanEndTime();
                                long activeTime2 = rhs.getPlanEndTime();
                                return (activeTime1 - activeTime2 > 0 ? 1 : (activeTime1 - activeTime2 < 0 ? -1 : 0));
                            }
                        });
                        Collections.sort(otherList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanEndTimeAsc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanEndTimeAsc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanEndTime();
                                long activeTime2 = rhs.getPlanEndTime();
                                return (activeTime1 - activeTime2 > 0 ? 1 : (activeTime1 - activeTime2 < 0 ? -1 : 0));
                            }
                        });
                        Collections.sort(futureList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanEndTimeAsc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanEndTimeAsc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanEndTime();
                                long activeTime2 = rhs.getPlanEndTime();
                                return (activeTime1 - activeTime2 > 0 ? 1 : (activeTime1 - activeTime2 < 0 ? -1 : 0));
                            }
                        });
                        Collections.sort(timeOutList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPlanEndTimeAsc(
                                        (ScTaskListBean.DataBean.ResultListBean) o1,
                                        (ScTaskListBean.DataBean.ResultListBean) o2);
                            }

                            private int compareByPlanEndTimeAsc(
                                    ScTaskListBean.DataBean.ResultListBean lhs,
                                    ScTaskListBean.DataBean.ResultListBean rhs) {
                                long activeTime1 = lhs.getPlanEndTime();
                                long activeTime2 = rhs.getPlanEndTime();
                                return (activeTime1 - activeTime2 > 0 ? 1 : (activeTime1 - activeTime2 < 0 ? -1 : 0));
                            }
                        });
                        // Final order: own running tasks, others' running tasks, future tasks,
                        // then overdue tasks.
                        mList.addAll(mineList);
                        mList.addAll(otherList);
                        mList.addAll(futureList);
                        mList.addAll(timeOutList);
                        break;
                    default:
                        break;

                }
                // When the cached total is reached, a footer marker (viewType 2) is appended so
                // the adapter shows the end of the list.
                if (mTotalCount <= mList.size()) {
                    ScTaskListBean.DataBean.ResultListBean listBean = new ScTaskListBean.DataBean.ResultListBean();
                    listBean.setViewType(2);
                    mList.add(listBean);
                }
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                addEmptyViewData();
            }
        }
    }

    /**
     * Also serves as the common "loading finished" step on errors; the empty marker is added only
     * when the list has no rows at all.
     */
    private void addEmptyViewData() {
        dialogOff();
        if (null != mActivity) {
            mActivity.endRefreshEverything();
        }
        if (CollectionUtils.isEmpty(mList)) {
            ScTaskListBean.DataBean.ResultListBean listBean = new ScTaskListBean.DataBean.ResultListBean();
            listBean.setViewType(1);
            mList.add(listBean);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initTaskResponse(ScTaskListBean.DataBean data) {
        // The server total is stored before appending, so the footer check and later loadMoreData
        // calls use this response's value.
        mTotalCount = data.getTotalCount();
        List<ScTaskListBean.DataBean.ResultListBean> list = data.getResultList();
        // An empty first page shows the empty marker instead of a footer; on later pages the rows
        // are appended without that check.
        if (pageNumber == 1 && CollectionUtils.isEmpty(list)) {
            addEmptyViewData();
        } else {
            for (ScTaskListBean.DataBean.ResultListBean bean : list) {
                mList.add(bean);
            }

            // A footer is added once the rows held reach the total. E.g. with a total of 25 and 25
            // rows after page two, a footer makes the size 26, and loadMoreData then shows the
            // toast.
            if (mTotalCount <= mList.size()) {
                ScTaskListBean.DataBean.ResultListBean listBean = new ScTaskListBean.DataBean.ResultListBean();
                listBean.setViewType(2);
                mList.add(listBean);
            }

            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the grab confirmation dialog, showing the task's planned window as "HH:mm-HH:mm";
     * confirm closes the dialog and starts grabOrder, and cancel only closes it.
     */
    private void showGrabDialog(final ScTaskListBean.DataBean.ResultListBean bean) {
        popupWindow = DialogUtil.showDialogWithView(getActivity(), R.layout.sc_popup_window_grab_order);

        TextView tvTaskDescription = (TextView) popupWindow.findViewById(R.id.tv_task_time_limit);
        TextView cancel = (TextView) popupWindow.findViewById(R.id.sc_tv_cancel);
        TextView tvConfirm = (TextView) popupWindow.findViewById(R.id.sc_tv_confirm);

        // The millisecond timestamps are passed as strings to TimeUtils.changeTampToDate with an
        // hour and minute pattern.
        tvTaskDescription.setText(TimeUtils.changeTampToDate("HH:mm", String.valueOf(bean.getPlanStartTime())) + "-" + TimeUtils.changeTampToDate("HH:mm", String.valueOf(bean.getPlanEndTime())));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Only the task id and region are taken from the row; the user and organization
                // come from UserSession in grabOrder.
                grabOrder(bean.getTaskId(), bean.getRegionId());
            }
        });
        popupWindow.show();
    }

    /**
     * Sends a grab request for one task, with the session user as both handlerUserId and userId,
     * using the same myParam and sourceSystem body layout as the list query.
     */
    private void grabOrder(final String taskId, String regionId) {
        Map<String, Object> date = new HashMap<>();
        date.put("taskId", taskId);
        date.put("handlerUserId", UserSession.getInstance().getUserId());
        date.put("organId", UserSession.getInstance().getOrganId());
        date.put("regionId", regionId);
        date.put("userId", UserSession.getInstance().getUserId());

        Map<String, Object> body = new HashMap<>();
        body.put("myParam", RequestBuilder.toJson(date));
        body.put("sourceSystem", "1");

        PostRequest postRequest = EasyHttp.post(ApiUrls.grabTaskPath)
                .params("body", RequestBuilder.buildBody(body));
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                dialogOn();
            }

            @Override
            public void onSuccess(String response) {
                handleGrabSuccess(response);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                // isAdded is checked because the callback can arrive after the fragment is
                // detached, when showing resources would fail.
                if (isAdded()) {
                    showToast(e.getMessage());
                }
            }

            protected void handleGrabSuccess(String body) {
                dialogOff();
                // getString throws when the fragment is not attached, hence the same isAdded check
                // as on error.
                if (isAdded()) {
                    showToast(getString(R.string.sc_toast_get_grab_success));
                }
                //抢单成功刷新数据
                EventAction<String> action = new EventAction<String>(EventType.SC_GRAP_TASK_SUCCESS);
                action.setData1(taskId);
                // The event carries the task id and is posted even when the fragment is detached;
                // onEventBusListener reacts to it with doRefresh.
                EventBus.getDefault().post(action);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A grab dialog still on screen is dismissed together with the view, so it does not
        // outlive the fragment's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
