/*
 * Shows a project's buildings and lets the current user claim or release buildings as their own
 * clients, then saves the selection. Intent extras supply the region, the title and whether to
 * confirm first. When the mine-project flag is on, they also supply the building list, which is
 * used directly; otherwise the presenter loads the list and calls back getBuildingInfoListSuccess.
 * That callback marks the user's own buildings selected, fills mSelectList and stores a cloned
 * snapshot in mDefaultList. Item taps then edit the adapter's beans and mSelectList, and the
 * commit button stays enabled only while the adapter list differs from the snapshot.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.contract.BuildingAccountContract;
import com.taldabex.guanjia.mine.adapter.ServiceProprietorAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.presenter.BuildingDispatchPresenter;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：
 * 楼栋添加客户界面
 *
 */
@Deprecated
public class ServiceProprietorAddActivity extends BaseTitleActivity<BuildingAccountContract.BuildingAccountView,BuildingAccountContract.BuildingAccountPresenter> implements BuildingAccountContract.BuildingAccountView{

    private TextView mProjectName;
    private RecyclerView mProprietorList;
    private TextView mProprietorCommitBtn;
    private String regionId;
    private String projectName;
    private ServiceProprietorAdapter serviceProprietorAdapter;
    /**
     * Starts as the intent's building list and is replaced, once a list arrives, by a cloned
     * snapshot that item taps never touch; it serves only as the baseline for enabling the commit
     * button.
     */
    private List<BuildingInfoBean> mDefaultList;
    /**
     * Buildings currently claimed by the user; filled when the list arrives, updated on every tap,
     * then passed as it stands to the save call.
     */
    private List<BuildingInfoBean> mSelectList;
    private Dialog mConfirmDialog;
    /**
     * When true, commit asks for confirmation first, and a successful save also posts a refresh
     * event.
     */
    private boolean showConfirmDialog;
    public static final String REGION_ID = "regionId";
    public static final String PROJECT_NAME = "projectName";
    public static final String SHOW_CONFIRM_DIALOG = "showConfirmDialog";   //增加或者删除客户提示框
    public static final String BUILDING_LIST = "buildingList";   // 全部楼栋列表
    public static final String SHOW_MINE_PROJECT = "showMineProject";   // 是否在我管理的项目的列表中

    /**
     * Static, so the value read from the most recently created instance's intent is shared by all
     * instances.
     */
    public static boolean isSowMineProject = false;  // 为true时直接使用传入的楼栋列表，否则通过presenter加载
    private LinearLayout mProprietorCommitBtnLy;
    private TextView mProprietorDispatchAll;
    private TextView mProprietorNoDispatch;

    private int buildingDispatchCount;  // 已分配给他人的楼栋数量
    private ScrollView mScrollView;


    @Override
    public BuildingAccountContract.BuildingAccountView createView() {
        return this;
    }

    @Override
    public BuildingAccountContract.BuildingAccountPresenter createPresenter() {
        return new BuildingDispatchPresenter();
    }

    @Override
    protected String getTitleText() {
        return projectName;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_service_proprietor;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        regionId = getIntent().getStringExtra(REGION_ID);
        projectName = getIntent().getStringExtra(PROJECT_NAME);
        showConfirmDialog = getIntent().getBooleanExtra(SHOW_CONFIRM_DIALOG,false);
        isSowMineProject = getIntent().getBooleanExtra(SHOW_MINE_PROJECT,false);
        // Unchecked cast; null when the extra is absent, which the list callback treats like an
        // empty list.
        mDefaultList = (List<BuildingInfoBean>) getIntent().getSerializableExtra(BUILDING_LIST);
        mSelectList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mProjectName = (TextView) findViewById(R.id.project_name);
        mProprietorList = (RecyclerView)findViewById(R.id.proprietor_list);
        mProprietorCommitBtn = (TextView)findViewById(R.id.proprietor_commit_btn);
        mProprietorCommitBtnLy = (LinearLayout)findViewById(R.id.proprietor_commit_btn_ly);
        mProprietorDispatchAll = (TextView) findViewById(R.id.proprietor_dispatch_all);
        mProprietorNoDispatch = (TextView) findViewById(R.id.proprietor_no_dispatch);
        mScrollView = (ScrollView) findViewById(R.id.scrollView_content);
        mProjectName.setText(projectName);
    }

    @Override
    protected void setListener() {
        mProprietorCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches end in the same presenter save call; with the flag on, the save
                // waits for the dialog's positive button.
                if(showConfirmDialog){
                    showConfirmDialog();
                }else {
                    QDAnalysisManager.getInstance().onEvent("event_MineSettingClient_ConfrimClick");
                    showLoading();
                    presenter.saveAccountBuildingList(regionId, mSelectList);
                }
            }
        });
    }

    @Override
    protected void onProcess() {
        serviceProprietorAdapter = new  ServiceProprietorAdapter(mContext);
        serviceProprietorAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

                // The beans are the same objects the list callback received, so toggling here
                // edits them in place.
                BuildingInfoBean buildingInfoBean = (BuildingInfoBean) serviceProprietorAdapter.getList().get(position);
                // A building bound to another account is ignored; one with an empty account id or
                // the user's own id can be toggled.
                if(!TextUtils.isEmpty(buildingInfoBean.getAccountId()) && !UserInfoUtils.getInstance().getId().equals(buildingInfoBean.getAccountId())){   // 如果不为空则只能是自己的才能点击切换状态
                    return;
                }
                // Selecting claims the bean for the current user, and deselecting clears its
                // account so the check above allows a later tap. Example: tapping a free building
                // sets select to true, adds it to mSelectList and sets its account to the user.
                buildingInfoBean.setSelect(!buildingInfoBean.isSelect());
                if(buildingInfoBean.isSelect()){
                    mSelectList.add(buildingInfoBean);
                    buildingInfoBean.setAccountId(UserInfoUtils.getInstance().getId());
                    buildingInfoBean.setAccountName(UserInfoUtils.getInstance().getUserName());
                }else {
                    mSelectList.remove(buildingInfoBean);
                    buildingInfoBean.setAccountId("");
                    buildingInfoBean.setAccountName("");
                }
                // Refreshes only the tapped row, then re-evaluates the commit button against the
                // snapshot.
                serviceProprietorAdapter.notifyItemChanged(position,null);
                mProprietorCommitBtn.setEnabled(btnEnabled(serviceProprietorAdapter.getList(),mDefaultList));
            }
        });
        // Vertical scrolling is switched off for the list itself.
        mProprietorList.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mProprietorList.setAdapter(serviceProprietorAdapter);
        // Either way the list reaches getBuildingInfoListSuccess, the one place that sets up
        // selection state and the snapshot.
        if(isSowMineProject){
            getBuildingInfoListSuccess(mDefaultList);
        }else{
            presenter.loadBuildingInfoList(regionId);
        }
    }

    /**
     * Enabled only when both lists are non-null, non-empty and unequal under List.equals, which
     * compares element by element through BuildingInfoBean.equals; an empty project therefore
     * never enables the button.
     */
    private boolean btnEnabled(List<BuildingInfoBean> listA, List<BuildingInfoBean> listB) {
        return (listA != null && !listA.isEmpty() && listB != null && !listB.isEmpty() && !listA.equals(listB));
    }


    @Override
    public void getBuildingInfoListSuccess(List<BuildingInfoBean> list) {
        // The adapter is given the list passed in, so the selection flags set below show up in its
        // rows.
        serviceProprietorAdapter.setList(list);

        // 判断是否全部进行分配
        if(list != null && list.size() > 0){
            // Counts buildings held by other accounts; unassigned buildings fall into neither
            // branch and are left as they are.
            buildingDispatchCount = 0;
            for (BuildingInfoBean buildingInfoBean : list) {

                if(!TextUtils.isEmpty(buildingInfoBean.getAccountId())) { // 过滤全部已分配的客户
                    if(buildingInfoBean.getAccountId().equals(UserInfoUtils.getInstance().getId())){   //分配给自己的
                        buildingInfoBean.setSelect(true);
                        mSelectList.add(buildingInfoBean);
                    }else{   // 查找跟自己无关的已关联客户
                        buildingDispatchCount ++;
                        buildingInfoBean.setSelect(false);
                    }
                }
            }
            // Example: three buildings, two held by others and one free, give a count of 2, so the
            // commit bar stays visible; if all three were held by others, the bar is hidden and
            // the fully-assigned text is shown.
            if(buildingDispatchCount == list.size()){  // 全部已分配给他人
                mProprietorCommitBtnLy.setVisibility(View.GONE);
                mProprietorDispatchAll.setVisibility(View.VISIBLE);
                mProprietorDispatchAll.setText(R.string.proprietor_dispatch_all);
            }else{
                mProprietorCommitBtnLy.setVisibility(View.VISIBLE);
                mProprietorDispatchAll.setVisibility(View.GONE);
            }
        }else{

            // A null or empty list hides the content and the commit bar and shows the no-dispatch
            // view.
            mScrollView.setVisibility(View.GONE);
            mProprietorCommitBtnLy.setVisibility(View.GONE);
            mProprietorNoDispatch.setVisibility(View.VISIBLE);
            mProprietorDispatchAll.setText(R.string.proprietor_dispatch_empty);

        }
        // Taken after the flags above are set, so the baseline already includes the user's own
        // buildings; a null list yields an empty snapshot.
        mDefaultList = cloneList(list);//执行了深度拷贝，作为初始列表用于比较
    }

    /**
     * Copies each bean through its clone method into a new list sized to the input; if a clone
     * throws, the trace is printed and the beans copied so far are returned.
     */
    private List<BuildingInfoBean> cloneList(List<BuildingInfoBean> list) {
        List<BuildingInfoBean> cloneList = new ArrayList<BuildingInfoBean>(list == null ? 0 : list.size());
        if (list == null) {
            return cloneList;
        }
        Iterator<BuildingInfoBean> iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                cloneList.add((BuildingInfoBean) iterator.next().clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneList;
    }

    @Override
    public void getBuildingInfoListFailure(String errorInfo) {
        ToastHelper.showCustomToast(mContext, errorInfo);
    }

    @Override
    public void saveAccountBuildingListSuccess() {
        clearDialogs();


        mContext.finish();
        if(showConfirmDialog){
            EventBusManager.getInstance().post(new BuildingInfoBean()); // 发送空的参数通知刷新
        }

    }

    @Override
    public void saveAccountBuildingListFailure(String errorInfo) {
        // The activity stays open with the current selection, so the user can commit again.
        clearDialogs();
        ToastHelper.showCustomToast(mContext, errorInfo);
    }

    private void showConfirmDialog(){
        // The dialog is built once and cached in the field; later commits reuse it through show.
        if(mConfirmDialog == null){
            mConfirmDialog = DialogUtil.showNewConfirmWithoutTitle(mContext,mContext.getString(R.string.service_proprietor_change_confirm), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {

                    // The positive button saves the same mSelectList as the direct path and does
                    // not dismiss the dialog itself.
                    QDAnalysisManager.getInstance().onEvent("event_MineSettingClient_ConfirmClick");
                    showLoading();
                    presenter.saveAccountBuildingList(regionId, mSelectList);
                }
            }, new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    colorDialog.dismiss();

                    QDAnalysisManager.getInstance().onEvent("event_MineSettingClient_CancelClick");
                }
            });

            // setTitleGone exists only on ColorDialog, so the cast is guarded by the type check.
            if(mConfirmDialog instanceof  ColorDialog){
                ((ColorDialog)mConfirmDialog).setTitleGone();
            }

        }else{
            mConfirmDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the period the
        // screen is in the foreground.
        QDAnalysisManager.getInstance().onPageStart("MineSettingClient");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("MineSettingClient");
    }
}
