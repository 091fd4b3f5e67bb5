/*
 * Shows every workbench service in one grid and the user's recent services in another, and lets
 * the user edit the recent set. onQdCreate loads both lists from UserInfoUtils, and initView binds
 * them to AddServiceAdapter and CancelServiceAdapter. Those adapters call back addClick and
 * cancelClick, with the tapped position in the view tag. Edits collect in editServiceList and are
 * stored through UserInfoUtils only when the save dialog is confirmed. Each item's recentUse flag
 * carries the edit state: 2 on recent items while editing, 1 on services outside the recent list,
 * 0 otherwise.
 */
package com.taldabex.guanjia.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.CommonUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.homepage.ServiceClickReporter;
import com.taldabex.guanjia.homepage.adapter.AddServiceAdapter;
import com.taldabex.guanjia.homepage.adapter.CancelServiceAdapter;
import com.taldabex.guanjia.homepage.presenter.HomeBasePresenter;
import com.taldabex.guanjia.homepage.view.HomeBaseView;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.wiget.EventMessage;
import com.taldabex.guanjia.wiget.GuideView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllServiceActivity extends BlueBaseActivity<HomeBaseView, HomeBasePresenter> implements View.OnClickListener, HomeBaseView, CancelServiceAdapter.CancelListener, AddServiceAdapter.AddListener {
    private TextView tv_back;
    private TextView tv_right;
    private TextView tv_title;
    private GridView gv_service_list;
    private GridView gv_recent_service;
    /**
     * All services; while editing, recentUse here is 1 for services not in the recent list and 0
     * for those already in it.
     */
    private List<WorkBenchBean.ServiceVoListBean> serviceList = new ArrayList<>();
    /**
     * Working copy of the recent list that addClick and cancelClick change. It is filled with
     * addAll, so it holds the same bean objects as recentServiceList, apart from the copies
     * addClick appends.
     */
    private List<WorkBenchBean.ServiceVoListBean> editServiceList = new ArrayList<>();
    /**
     * Last saved recent list. isChange compares it with editServiceList, and it is refilled only
     * when the save dialog on the edit button is confirmed.
     */
    private List<WorkBenchBean.ServiceVoListBean> recentServiceList;
    private AddServiceAdapter serviceListAdapter;
    private CancelServiceAdapter recentserviceListAdapter;
    /**
     * Service looked up by the latest addClick; it is read only within that call.
     */
    private WorkBenchBean.ServiceVoListBean serviceVoListBean;
    /**
     * True from tapping the edit button until edit mode ends; item taps on both grids are ignored
     * while it is set.
     */
    private boolean isEdit = false;
    /**
     * Set by initGuide and cleared when the guide is tapped.
     */
    private GuideView guideView;

    @Override
    public HomeBaseView createView() {
        // The activity itself is the HomeBaseView handed to the presenter.
        return this;
    }

    @Override
    public HomeBasePresenter createPresenter() {
        return new HomeBasePresenter();
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_service);
        // Both lists come from UserInfoUtils; a null serviceList is replaced by an empty list.
        serviceList = UserInfoUtils.getInstance().getAllServiceList();
        if (serviceList == null) {
            serviceList = new ArrayList<>();
        }
        // A null recent list stays empty; otherwise its items seed editServiceList.
        recentServiceList = UserInfoUtils.getInstance().getRecentServiceList();
        if (recentServiceList == null) {
            recentServiceList = new ArrayList<>();
        } else {
            // addAll copies references, so flags later set through editServiceList also change the
            // items of recentServiceList.
            editServiceList.addAll(recentServiceList);
        }
    }

    @Override
    protected void initView() {
        // Relies on onQdCreate having filled the lists; binds the adapters that setEditState and
        // cancelClick later notify.
        tv_back = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back.setBackground(getResources().getDrawable(R.drawable.icon_common_back));
        tv_title.setText(AppContextUtils.getString(R.string.all_service));
        tv_right.setText(AppContextUtils.getString(R.string.edit_service));
        gv_service_list = (GridView) findViewById(R.id.gv_service_list);
        gv_recent_service = (GridView) findViewById(R.id.gv_recent_service);
        // After onQdCreate serviceList is never null, so serviceListAdapter is created here, which
        // setEditState needs.
        if (serviceList != null) {
            // Clears any flag left on the beans so the page opens in display mode.
            for (int i = 0; i < serviceList.size(); i++) {
                serviceList.get(i).setRecentUse(0);
            }
            serviceListAdapter = new AddServiceAdapter(AllServiceActivity.this, serviceList, this);
            gv_service_list.setAdapter(serviceListAdapter);
        }
        for (int i = 0; i < editServiceList.size(); i++) {
            editServiceList.get(i).setRecentUse(0);
        }
        recentserviceListAdapter = new CancelServiceAdapter(AllServiceActivity.this, editServiceList, this);
        gv_recent_service.setAdapter(recentserviceListAdapter);
        // The guide shows only while the stored value is 0; initGuide stores 1, so it appears
        // once.
        if (DefaultSpUtils.getInstance().getInt("allServiceGuide", 0) == 0) {
            initGuide();
        }
    }

    @Override
    protected void setListener() {
        tv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Outside edit mode a tap opens the service; a fast double click or a null entity stops
        // the launch.
        gv_service_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {//编辑状态不进入
                } else {
                    WorkBenchBean.ServiceVoListBean.EntityBean entity = serviceListAdapter.getService(position).getEntity();
                    if (!CommonUtils.isFastDoubleClick() && entity!=null) {
                        // false here and true in the recent grid tell the reporter which grid was
                        // tapped.
                        ServiceClickReporter.reportWorkbenchServiceClick(entity,false);
                        SkipPluginLauncher.launchWorkBenchEntity(AllServiceActivity.this,entity);
                    }
                }
            }
        });
        gv_recent_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {//编辑状态不进入
                } else {
                    WorkBenchBean.ServiceVoListBean.EntityBean entity = recentserviceListAdapter.getService(position).getEntity();
                    if (!CommonUtils.isFastDoubleClick() && entity!=null) {
                        ServiceClickReporter.reportWorkbenchServiceClick(entity,true);
                        SkipPluginLauncher.launchWorkBenchEntity(AllServiceActivity.this,entity);
                    }
                }
            }
        });
    }

    @Override
    protected void onProcess() {

    }

    @Override
    public void addClick(View view) {
        if (editServiceList.size() != 4) {
            serviceVoListBean = serviceList.get((Integer) view.getTag());
            serviceVoListBean.setRecentUse(0);//改变标记符，编辑状态中的最近使用中的数据为2
            WorkBenchBean.ServiceVoListBean serviceVoListBeanA = new WorkBenchBean.ServiceVoListBean();//编辑状态中最近使用的对象，要新new一个对象，直接引用会影响全部服务的标记符
            serviceVoListBeanA.setServiceName(serviceVoListBean.getServiceName());
            serviceVoListBeanA.setServiceId(serviceVoListBean.getServiceId());
            serviceVoListBeanA.setIcon(serviceVoListBean.getIcon());
            serviceVoListBeanA.setEntity(serviceVoListBean.getEntity());
            serviceVoListBeanA.setChildren(serviceVoListBean.getChildren());
            serviceVoListBeanA.setRecentUse(serviceVoListBean.getRecentUse());
            // Services match by serviceId, so adding one already in the list only shows a toast
            // and adds nothing.
            for (int i = 0; i < editServiceList.size(); i++) {
                if (editServiceList.get(i).getServiceId().equals(serviceVoListBean.getServiceId())) {
                    //如果要添加的服务已经添加过
                    ToastHelper.showLongToast(AllServiceActivity.this, AppContextUtils.getString(R.string.toast_norepeat_service));
                    return;
                }
            }
            editServiceList.add(serviceVoListBeanA);
            // The new item is a separate copy, so flagging the recent list with 2 leaves the
            // tapped serviceList item at 0.
            setEditState(editServiceList, 2);
        } else {
            ToastHelper.showLongToast(AllServiceActivity.this, AppContextUtils.getString(R.string.toast_max_service));
        }
    }

    @Override
    public void cancelClick(View view) {
        int position = (Integer) view.getTag();
        if (editServiceList.size() == 1) {//如果只剩余一条不能删除
            ToastHelper.showLongToast(AllServiceActivity.this, AppContextUtils.getString(R.string.toast_min_service));
        } else {
            // The matching service goes back to flag 1 before the removal, because this lookup
            // reads the item at position.
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).getServiceId().equals(editServiceList.get(position).getServiceId())) {
                    serviceList.get(i).setRecentUse(1);//同时更改全部服务数据的标记符
                    serviceListAdapter.notifyDataSetChanged();
                }
            }
            editServiceList.remove(position);
            recentserviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes state into recentUse of every item in list, then refreshes both grids whichever list
     * was passed, so both adapters must already exist.
     */
    public void setEditState(List<WorkBenchBean.ServiceVoListBean> list, int state) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRecentUse(state);
        }
        recentserviceListAdapter.notifyDataSetChanged();
        serviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Compares position by position with equals, so order counts: [A,B] against [B,A] is a change,
     * as is any size difference. Two empty lists count as unchanged.
     */
    public Boolean isChange(List<WorkBenchBean.ServiceVoListBean> list1, List<WorkBenchBean.ServiceVoListBean> list2) {
        if (list1.size() == list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            // The dialog does not block, so isEdit is cleared right after it is shown. Saving
            // resets the flags, stores editServiceList, posts notyfyservice and closes the page;
            // cancelling closes without storing.
            if (isEdit) {
                if(isChange(recentServiceList,editServiceList)){
                    DialogUtil.showConfirmWithOutside(AllServiceActivity.this
                            , "\u662f\u5426\u4fdd\u5b58\u5df2\u7f16\u8f91\u5185\u5bb9"
                            , "\u4fdd\u5b58"
                            , R.color.c11
                            , new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog mColorDialog) {
                                    setEditState(editServiceList, 0);
                                    UserInfoUtils.getInstance().setRecentServiceList(editServiceList);
                                    mColorDialog.dismiss();
                                    EventBus.getDefault().post(new EventMessage("notyfyservice"));
                                    finish();
                                }
                            }
                            , "\u53d6\u6d88", new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog mColorDialog) {
                                    mColorDialog.dismiss();
                                    finish();
                                }
                            }).
                            show();
                }
                isEdit=false;
            } else {
                // Leaving outside edit mode still posts notyfyservice before finishing.
                EventBus.getDefault().post(new EventMessage("notyfyservice"));
                finish();
            }
        } else if (v.getId() == R.id.tv_right) {
            if (isEdit) {//正在编辑点击完成
                // Only saving copies editServiceList into recentServiceList. A cancelled edit is
                // dropped the next time editing starts, because that branch rebuilds
                // editServiceList from recentServiceList.
                if(isChange(recentServiceList,editServiceList)){
                    DialogUtil.showConfirmWithOutside(AllServiceActivity.this
                            , "\u662f\u5426\u4fdd\u5b58\u5df2\u7f16\u8f91\u5185\u5bb9"
                            , "\u4fdd\u5b58"
                            , R.color.c11
                            , new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog mColorDialog) {
                                    setEditState(editServiceList, 0);
                                    UserInfoUtils.getInstance().setRecentServiceList(editServiceList);
                                    recentServiceList.clear();
                                    recentServiceList.addAll(editServiceList);
                                    mColorDialog.dismiss();
                                }
                            }
                            , "\u53d6\u6d88", new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog mColorDialog) {
                                    mColorDialog.dismiss();
                                }
                            }).
                            show();
                }

                // These lines run at once, before the user answers the dialog, so edit mode ends
                // and every flag returns to 0 whatever the choice.
                isEdit = false;
                tv_right.setText(AppContextUtils.getString(R.string.edit_service));
                setEditState(editServiceList, 0);
                setEditState(serviceList, 0);
                setEditState(recentServiceList, 0);
            } else {//点击编辑
                // Editing starts from the saved list. Example: serviceList [A,B,C] with recent [B]
                // leaves A and C flagged 1 and serviceList's B flagged 0.
                editServiceList.clear();
                editServiceList.addAll(recentServiceList);
                isEdit = true;
                tv_right.setText(AppContextUtils.getString(R.string.edit_service_complete));

                setEditState(editServiceList, 2);
                setEditState(serviceList, 1);
                // Services already in the recent list, matched by serviceId, go back to 0. The
                // notify below is needed because setEditState notified before this loop changed
                // the flags.
                for (int i = 0; i < serviceList.size(); i++) {
                    for (int j = 0; j < editServiceList.size(); j++) {
                        if (serviceList.get(i).getServiceId().equals(editServiceList.get(j).getServiceId())) {
                            serviceList.get(i).setRecentUse(0);
                        }
                    }
                }
                serviceListAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause.
        QdStatistics.INSTANCE.onPageStart("AlltheService", null);
    }
    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("AlltheService");
    }
    @Override
    public void onBackPressed() {
        if (isEdit) {
            if(isChange(recentServiceList,editServiceList)){
                DialogUtil.showConfirmWithOutside(AllServiceActivity.this, "\u662f\u5426\u4fdd\u5b58\u5df2\u7f16\u8f91\u5185\u5bb9", "\u4fdd\u5b58", R.color.c11, new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog mColorDialog) {
                        setEditState(editServiceList, 0);
                        UserInfoUtils.getInstance().setRecentServiceList(editServiceList);
                        mColorDialog.dismiss();
                        EventBus.getDefault().post(new EventMessage("notyfyservice"));
                        finish();
                    }
                }, "\u53d6\u6d88", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog mColorDialog) {
                        mColorDialog.dismiss();
                        finish();
                    }
                }).
                        show();
            }
            isEdit=false;
        } else {
            EventBus.getDefault().post(new EventMessage("notyfyservice"));
            finish();
        }
    }
    public void initGuide() {
        // Points a circular highlight at the edit button with a custom image.
        ImageView gView = new ImageView(this);
        gView.setImageResource(R.drawable.gj_guide_shape_service);
        gView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        guideView = GuideView.Builder.from(this)
                .setTargetView(tv_right) //设置目标
                .setCustomView(gView)//设置添加自定义布局
                .setDirection(GuideView.Direction.LEFT_BOTTOM)// 引导图方向，本例是在左下角
                .setOffset(80)//设置偏移
                .setSize(40, 40)//目标图大小
                .setShape(GuideView.MyShape.CIRCULAR)   // 形状
                .setBackgroundColor(R.color.black)//背景色
                .setHighlightColor(R.color.c_0084FF)//高亮颜色
                .setOnClickCallback(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        // Nulling the field drops the guide after it is dismissed.
                        guideView.dismiss();
                        guideView = null;
                    }
                })
                .build();
        guideView.show();
        // Stored right after show, so the guide is not shown again even if it is never tapped.
        DefaultSpUtils.getInstance().putInt("allServiceGuide", 1);
    }
}
