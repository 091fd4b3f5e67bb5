/*
 * Shows one tab of a paged job list in a RecyclerView and keeps it in step with server data and
 * app events. refreshListData and loadMoreData set pageNumber and call getJobList, which builds
 * the request from the host activity's keyword, typeIndex and the current filter params. The HTTP
 * callbacks pass the response text to initResponseData, which parses it, may raise a power alert
 * and records the total, then hands the jobs to updateData. updateData edits mList, the list the
 * adapter was built with, appends a footer row and notifies the adapter. Event-bus actions either
 * refresh from page 1 or patch rows in place.
 */
package com.calsalia.property.business.joblist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.joblist.activity.CrmJobListActivity;
import com.calsalia.property.business.joblist.adapter.CrmJobListAdapter;
import com.calsalia.property.business.joblist.bean.JobList;
import com.calsalia.property.business.joblist.bean.JobList.DataEntity.JobListEntity;
import com.calsalia.property.business.joblist.bean.JobList.DataEntity.JobListEntity.JobEntityEntity;
import com.calsalia.property.business.joblist.request.JobRequest;
import com.calsalia.property.business.createreport.util.ReportUtils;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean.ParamsBean;
import com.calsalia.property.crm.constant.CrmConstants;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.PermissionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CrmJobListFragment extends QdBaseFragment {
    /**
     * Lets onRequestPermissionsResult tell the call-phone permission result apart from other
     * requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;//动态获取权限的code

    /**
     * Set only by setUserVisibleHint and read only in onStartCallBack, so a tab that is not
     * visible loads without a progress dialog.
     */
    private boolean isNeedShowDialog;//true:需要显示DialogUtil;false:不需要显示DialogUtil
    /**
     * Becomes true only when the user presses the alert's positive button; after that the power
     * alert is not shown again by this fragment instance.
     */
    private boolean hasShowDialog;//true:弹窗已经显示;false:弹窗没有显示
    /**
     * Stays null when the host is not a CrmJobListActivity; every use below checks for null first.
     */
    private CrmJobListActivity mActivity;
    private RecyclerView mRlData;
    private CrmJobListAdapter mAdapter;
    /**
     * Holds the job rows plus at most one footer entry (dataType 1 or 2) added by updateData.
     */
    private List<JobListEntity> mList;
    /**
     * Starts at 1, is reset to 1 by refreshListData, raised by loadMoreData and lowered again by a
     * failed request past page 1.
     */
    private int pageNumber;//请求页码
    /**
     * Server total, compared with mList.size() to choose the end footer and to decide whether
     * loadMoreData may request another page.
     */
    private int mTotalCount;// 总条数
    private ScreenParamsBean.ParamsBean paramsBean;//当前页面筛选条件来源于CrmConstants.EXTRA_DATA
    /**
     * Once set, getJobList substitutes it for paramsBean on every request while paramsBean is not
     * a filter.
     */
    private ScreenParamsBean.ParamsBean filterBean;//当前页面筛选条件来源于GET_REFJOBLIST
    private int typeIndex;//当前页面tab标签索引值
    /**
     * Never cleared after being set, so every later page drops its first row with this job id.
     */
    private String jobIdOfNeedToBeRemoved;//需要剔除的jobId值

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_job_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves mActivity null, which disables phone calls, event handling and
        // keyword search.
        if (activity instanceof CrmJobListActivity) {
            mActivity = (CrmJobListActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // With no arguments or no params, typeIndex stays 0 and paramsBean stays null until
        // getJobList creates an empty one.
        if (getArguments() != null) {
            paramsBean = (ParamsBean) getArguments().getSerializable(CrmConstants.EXTRA_DATA);
            if (paramsBean != null) {
                typeIndex = paramsBean.getTypeIndex();
            }
        }
        pageNumber = 1;
        mList = new ArrayList<>();
        // The adapter is created here because setListener attaches it to the RecyclerView and
        // needs it to exist.
        mAdapter = new CrmJobListAdapter(getActivity(), mList, typeIndex);
    }

    @Override
    protected void initView() {
        mRlData = (RecyclerView) findViewById(R.id.rl_data);
    }

    @Override
    protected void setListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlData.setLayoutManager(linearLayoutManager);
        mRlData.setAdapter(mAdapter);
        mAdapter.setClickCallPhoneListener(new CrmJobListAdapter.OnClickListener() {
            @Override
            public void onClickCallPhone(String phone) {
                // An empty number or a missing activity makes the tap do nothing.
                if (!TextUtils.isEmpty(phone) && null != mActivity) {
                    List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(mActivity, new String[]{"android.permission.CALL_PHONE"});
                    if (!CollectionUtils.isEmpty(deniedPermissions)) {
                        // The call is not placed after the grant; the user must tap the number
                        // again.
                        ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
                        return;
                    }
                    // Numbers that are neither mobile nor fixed-line are ignored without feedback.
                    if (CallPhoneUtils.isMobile(phone) || CallPhoneUtils.isFixedPhone(phone)) {
                        CallPhoneUtils.showCallPhoneDialog(mContext, phone);
                    }
                }
            }

            @Override
            public void onClickItem(String jobId) {
                CrmPageNavigator.openJobDetailWithFlag(mContext, "1", jobId);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // Without the list activity, all events are ignored, including refreshes.
        if (mActivity == null) {
            return;
        }
        switch (action.getType()) {
            case CRM_REFRESH_LIST:
                // data1 picks a success toast for codes 5, 1, 3, 6 and 4; any other code shows no
                // toast but the list still refreshes.
                switch ((int) action.getData1()) {
                    case 5:
                        showToast(Util.getString(R.string.crm_toast_zhuanfa_success));
                        break;
                    case 1:
                        showToast(Util.getString(R.string.crm_toast_pingjia_success));
                        break;
                    case 3:
                        showToast(Util.getString(R.string.crm_toast_qiangdan_success));
                        break;
                    case 6:
                        showToast(Util.getString(R.string.crm_toast_fenpai_success));
                        break;
                    case 4:
                        showToast(Util.getString(R.string.crm_toast_zhixing_success));
                        break;
                }
                // Recorded before the refresh so the reloaded page already leaves this job out.
                if (action.data2 instanceof String) {
                    jobIdOfNeedToBeRemoved = (String) action.data2;
                }
                refreshListData();
                break;
            case SELECT_WORKER://员工分配
                showToast(R.string.crm_select_worker_success);
                refreshListData();
                break;
            case INPUT_SEARCH_KEY://搜索
                refreshListData();
                break;
            case OVER_JOB://完成工单成功
                refreshListData();
                break;
            case CRM_JOB_CHARGE_ORDERFORM_STATE://收费或取消收费后重置订单状态
                // Both type checks must pass; otherwise the event changes nothing.
                if (action.data1 instanceof String && action.data2 instanceof Integer) {
                    updateOrderFormState((String) action.data1, (int) action.data2);
                }
                break;
            case GET_REFJOBLIST://重置、确定时重新加载工单列表
                // Only a tab whose own params exist and are not a filter accepts the new filter;
                // it is stored and applied inside getJobList.
                if (paramsBean != null && !paramsBean.isFilter() && action.data1 instanceof ParamsBean) {
                    filterBean = (ParamsBean) action.data1;
                    refreshListData();
                }
                break;
        }
    }

    @Override
    protected void getData() {
        refreshListData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A grant shows nothing; only a refusal produces the toast.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_get_phone_permission_failure));
            }
        }
    }

    /**
     * 获取工单列表
     */
    private void getJobList() {
        // Stops a request from being sent while the fragment is detached, since the callbacks
        // touch the activity and dialogs.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // 获取搜索内容
        String keyWord = "";
        // The keyword is empty when there is no list activity, so the request is unfiltered by
        // text.
        if (mActivity != null) {
            keyWord = mActivity.keyWord;
        }
        //如果绑定了筛选条件则加入筛选条件
        if (filterBean != null && paramsBean != null && !paramsBean.isFilter()) {
            paramsBean = filterBean;
        }
        // A missing params object is replaced by an empty one so the request always gets params.
        if (paramsBean == null) {
            paramsBean = new ParamsBean();
        }
        JobRequest jobRequest = new JobRequest();
        jobRequest.requestJobList(typeIndex, pageNumber, keyWord, paramsBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The dialog opens only when setUserVisibleHint last reported this tab as visible.
                if (isNeedShowDialog) {
                    dialogOn();
                }
            }

            @Override
            public void onCacheCallBack(String cache) {
                super.onCacheCallBack(cache);
                // Indicators are stopped before parsing so they end even if parsing fails.
                endLoadEverything();
                // HttpManager answers this list from the cache only when offline, in place of the
                // network, so each page is still added once.
                initResponseData(cache, pageNumber, true);
            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                endLoadEverything();
                initResponseData(response, pageNumber, false);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorCode) {
                // Example: loadMoreData raises page 2 to 3, the request fails, and the page goes
                // back to 2; page 1 never drops below 1.
                endLoadEverything();
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // The error code itself is shown as the toast text.
                showToast(errorCode);
            }
        });
    }

    /**
     * @param response  解析数据
     * @param page      当前页码
     * @param fromCache 是否来源缓存 true:来源缓存 false:不是来源缓存
     */
    private void initResponseData(String response, int page, boolean fromCache) {
        // An empty response leaves the list and indicators as they are.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            // The text is parsed twice: fastjson fills the bean and org.json feeds handleQdpCode,
            // which runs whatever the code value is; a parse error in either ends in the catch
            // toast.
            JobList jobList = JSON.parseObject(response, JobList.class);
            JSONObject jsonObject = new JSONObject(response);
            new BeanUtils(getActivity()).handleQdpCode(jsonObject);
            // Rows are taken only when code is 0 and data is present; anything else shows the
            // failure toast and keeps the current list.
            if (jobList != null && jobList.getCode() == 0 && jobList.getData() != null) {
                JobList.DataEntity data = jobList.getData();
                mAdapter.setFinishPhoto(data.getFinishPhoto());
                // The alert needs powerCode 1, a true result from updateAndCheckDate and no
                // earlier confirmation; updateAndCheckDate is not called at all unless powerCode
                // is 1.
                if (data.getPowerCode() == 1 && ReportUtils.updateAndCheckDate(getContext()) && !hasShowDialog) {
                    DialogUtil.showAlert(getActivity(),
                            data.getPowerMsg(),
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    hasShowDialog = true;
                                    colorDialog.dismiss();
                                }
                            });
                }
                // Stored before updateData because the footer choice there compares mList.size()
                // with it.
                mTotalCount = data.getTotalCount();
                updateData(data.getJobList(), fromCache, page);
            } else {
                showToast(R.string.http_failure);
            }
        } catch (Exception e) {
            showToast(R.string.http_failure);
        }
    }

    /**
     * @param list      最新数据
     * @param fromCache 是否来源缓存 true:来源缓存 false:不是来源缓存
     * @param page      当前页码
     */
    private void updateData(List<JobListEntity> list, boolean fromCache, int page) {
        // A null or empty page skips all filtering and marking but still reaches the reset and
        // footer steps.
        if (!CollectionUtils.isEmpty(list)) {
            Iterator<JobListEntity> iterator = list.iterator();
            //需要剔除对应的jobId
            if (!TextUtils.isEmpty(jobIdOfNeedToBeRemoved)) {
                // Stops after the first match, so at most one row is removed per page.
                while (iterator.hasNext()) {
                    JobListEntity entity = iterator.next();
                    if (entity == null) {
                        continue;
                    }
                    JobEntityEntity jobEntity = entity.getJobEntity();
                    if (jobEntity != null && jobIdOfNeedToBeRemoved.equals(jobEntity.getJobId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            //缓存数据过滤
            if (fromCache && mActivity != null && !TextUtils.isEmpty(mActivity.keyWord)) {
                String keyWord = mActivity.keyWord;
                //重置迭代器
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    JobListEntity entity = iterator.next();
                    if (entity == null) {
                        continue;
                    }
                    JobEntityEntity jobEntity = entity.getJobEntity();
                    if (jobEntity == null ||
                            (TextUtils.isEmpty(jobEntity.getReportName()) || !jobEntity.getReportName().contains(keyWord)) &&
                            (TextUtils.isEmpty(jobEntity.getJobCode()) || !jobEntity.getJobCode().contains(keyWord)) &&
                            (TextUtils.isEmpty(jobEntity.getPhoneNumber()) || !jobEntity.getPhoneNumber().contains(keyWord)) &&
                            (TextUtils.isEmpty(jobEntity.getRoomCode()) || !jobEntity.getRoomCode().contains(keyWord))
                            ) {
                        iterator.remove();
                    }
                }
            }
            //设置数据类型
            for (JobListEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                entity.setDataType(0);
            }
        }
        //重置数据
        if (page == 1) {
            mList.clear();
        }
        //设置数据
        if (list != null) {
            mList.addAll(list);
        }
        //添加列表尾部类型数据
        if (CollectionUtils.isEmpty(mList)) {
            JobListEntity jobListEntity = new JobListEntity();
            jobListEntity.setDataType(1);
            mList.add(jobListEntity);
        } else if (mList.size() >= mTotalCount) {
            JobListEntity jobListEntity = new JobListEntity();
            jobListEntity.setDataType(2);
            mList.add(jobListEntity);
        }
        //更新列表
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重置订单状态
     *
     * @param jobId     工单id
     * @param orderform 状态
     */
    private void updateOrderFormState(String jobId, int orderform) {
        // An empty id is ignored. Every row with a matching id is updated, and rows without a job
        // entity are skipped.
        if (TextUtils.isEmpty(jobId)) {
            return;
        }
        for (JobListEntity jobListEntity : mList) {
            JobEntityEntity jobEntity = jobListEntity.getJobEntity();
            if (jobEntity == null) {
                continue;
            }
            if (jobId.equals(jobEntity.getJobId())) {
                jobEntity.setOrderform(orderform);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表数据
     */
    public void refreshListData() {
        // Resetting to page 1 makes updateData clear the old rows when the answer arrives.
        pageNumber = 1;
        getJobList();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // mList.size() includes any footer. Example: an empty result leaves one type 1 footer and
        // a total of 0, so 0 <= 1 stops here and the indicators end without a request.
        if (CollectionUtils.isEmpty(mList) || mTotalCount <= mList.size()) {
            endLoadEverything();
            return;
        }
        // The page number advances before the request is sent. A failed request steps it
        // back, and the next loadMore asks for the same page again.
        pageNumber++;
        getJobList();
    }

    /**
     * 结束一切刷新的时候
     */
    private void endLoadEverything() {
        // The activity's refresh indicators stop only when the list activity is known, while the
        // dialog is always closed.
        if (mActivity != null) {
            mActivity.endRefreshEverything();
        }
        dialogOff();
    }

    /**
     * 当前页面不可见时不加载弹窗
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records whether this tab is currently visible to the user.
        if (isVisibleToUser) {
            isNeedShowDialog = true;
        } else {
            isNeedShowDialog = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs one analytics event per resume and starts the page timing that onPause ends.
        MobclickAgent.onEvent(mContext, "event_crm_matter_get_job_list");
        MobclickAgent.onPageStart(CrmJobListFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CrmJobListFragment.class.getSimpleName());
    }
}
