/*
 * Shows one project's summary figures and lets the user switch projects from a drop-down list.
 * initView calls initPopWindow, which asks the presenter for the first page of projects and builds
 * the popup. getProjectListSuccess fills the popup list and, on page 1, titles the screen with the
 * first project and requests its details. Those details arrive in initProjectDetailView. Tapping
 * the title row opens the popup, where picking a row retitles the screen and loads that project's
 * details, and the arrow icon stays rotated while the popup is open.
 */
package com.taldabex.guanjia.homepage.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.homepage.adapter.ProjectPopupAdapter;
import com.taldabex.guanjia.homepage.bean.ProjectBean;
import com.taldabex.guanjia.homepage.bean.ProjectDetailBean;
import com.taldabex.guanjia.homepage.presenter.ProjectDetailPresenter;
import com.taldabex.guanjia.homepage.view.ProjectDetailView;
import com.taldabex.guanjia.wiget.CustomPopupWindow;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：项目视图
 */
public class ProjectDetailActivity extends BlueBaseActivity<ProjectDetailView, ProjectDetailPresenter>
        implements View.OnClickListener, ProjectDetailView {
    private RelativeLayout mRlTitleContainer;
    /**
     * tv_floor_num is bound to the view with id tv_build_num and shows the building count.
     */
    private TextView tvTitle, tv_floor_num, tv_room_num, tv_person_num,
            tv_line_complete_rate, tv_line_report_rate, tv_line_good_rate,
            tv_complete_rate, tv_find_rate, tv_complete_num,
            tv_find_num, tv_abort_time, tv_report_uncomplete_num;
    private ImageView ivLeft, ivShowPop;
    private LinearLayout mLlTitle;

    private ProjectPopupAdapter popProjectListAdapter;
    /**
     * Backing list shared with popProjectListAdapter. It is cleared and refilled on page 1 and
     * appended to otherwise, and the adapter must be notified after each change.
     */
    private List<ProjectBean.ProjectInfoListBean> mProjectList;
    private RefreshableListView rlvProject;
    /**
     * Only ever set to 1 in this class, so every list result is handled as the first page.
     */
    int pageNum = 1;


    @Override
    public ProjectDetailView createView() {
        return this;
    }

    @Override
    public ProjectDetailPresenter createPresenter() {
        return new ProjectDetailPresenter();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_detail);
    }

    @Override
    protected void initView() {
        mRlTitleContainer = (RelativeLayout) findViewById(R.id.rl_title_container);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivShowPop = (ImageView) findViewById(R.id.iv_show_pop);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_floor_num = (TextView) findViewById(R.id.tv_build_num);
        tv_room_num = (TextView) findViewById(R.id.tv_room_num);
        tv_person_num = (TextView) findViewById(R.id.tv_person_num);
        tv_line_complete_rate = (TextView) findViewById(R.id.tv_line_complete_rate);
        tv_line_report_rate = (TextView) findViewById(R.id.tv_line_report_rate);
        tv_line_good_rate = (TextView) findViewById(R.id.tv_line_good_rate);
        tv_complete_rate = (TextView) findViewById(R.id.tv_complete_rate);
        tv_find_rate = (TextView) findViewById(R.id.tv_find_rate);
        tv_complete_num = (TextView) findViewById(R.id.tv_complete_num);
        tv_find_num = (TextView) findViewById(R.id.tv_find_num);
        tv_abort_time = (TextView) findViewById(R.id.tv_abort_time);
        tv_report_uncomplete_num = (TextView) findViewById(R.id.tv_report_uncomplete_num);
        initPopWindow();
    }

    @Override
    protected void setListener() {
        ivLeft.setOnClickListener(this);
        mLlTitle.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {
    }

    @Override
    public void initProjectDetailView(ProjectDetailBean bean) {
        // Runs before the null check, so dialogs are cleared even when the response has no
        // viewDetail.
        clearDialogs();

        ProjectDetailBean.ViewDetailBean viewDetailBean = bean.getViewDetail();
        // With no viewDetail, every field keeps its previous text, for example the figures of the
        // project shown before a switch.
        if (viewDetailBean != null){
            // Counts get a unit suffix, so a building count of 3 shows as "3栋楼".
            tv_floor_num.setText( viewDetailBean.getBuildingCount() + "栋楼");
            tv_room_num.setText(viewDetailBean.getRoomCount() + "户");
            tv_person_num.setText(  viewDetailBean.getPersonCount() + "人");

            tv_line_complete_rate.setText(viewDetailBean.getOwnerStandOrderFinishRate());
            tv_line_report_rate.setText(viewDetailBean.getOwnerOnlineOrderRate());
            tv_line_good_rate.setText(viewDetailBean.getOwnerOrderEvaluateFavoriteRate());

            tv_complete_rate.setText(viewDetailBean.getStandFinishCountRate());
            tv_find_rate.setText(viewDetailBean.getFindProblemRate());
            // Appending "" turns the count into a String. If it were passed as a bare int, setText
            // would treat it as a string resource id.
            tv_complete_num.setText(viewDetailBean.getFinishCount() + "");
            tv_find_num.setText(viewDetailBean.getFindProblemCount() + "");
            tv_abort_time.setText(viewDetailBean.getAggDate());
            tv_report_uncomplete_num.setText(viewDetailBean.getUnfinishComplaintOrder()+"");
        }
    }

    @Override
    public void showtoast(String s) {
        clearDialogs();
        ToastHelper.showLongToast(this, s);
    }

    @Override
    public void getProjectListSuccess(List<ProjectBean.ProjectInfoListBean> list) {
        // The refresh indicator is stopped first. A result that CollectionUtils.isEmpty reports as
        // empty leaves the list, title and details untouched.
        clearDialogs();
        rlvProject.onRefreshComplete();
        if (!CollectionUtils.isEmpty(list)) {
            // On the first page the old rows are dropped and the first project becomes the default
            // selection: its name becomes the title and its details are requested at once.
            if (pageNum == 1) {
                mProjectList.clear();
                ProjectBean.ProjectInfoListBean projectInfoListBean = list.get(0);
                if (projectInfoListBean != null) {
                    tvTitle.setText(projectInfoListBean.getProjectName());
                    presenter.loadProjectDetail(projectInfoListBean.getProjectId());
                }
            }
            mProjectList.addAll(list);
            popProjectListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only ends the refresh and shows the message, so the list and title keep their earlier state.
     */
    @Override
    public void getProjectListFailure(String s) {
        rlvProject.onRefreshComplete();
        ToastHelper.showLongToast(this, s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_title:
                QdStatistics.INSTANCE.onEvent("event_ProjectViewDetails_projectSelectionClick", "ProjectViewDetails_projectSelectionClick", null, null);
                showPopupWindow();
                break;
            default:break;
        }
    }

    CustomPopupWindow popupWindow;

    /**
     * The popup drops below the title container while the arrow is turned to -180. The dismiss
     * listener turns the arrow back to 0 however the popup closes: the dismiss view, a row pick,
     * or an outside touch. Setting the listener again on each show replaces the previous one.
     */
    private void showPopupWindow() {
        popupWindow.showAsDropDown(mRlTitleContainer);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setClippingEnabled(true);
        ivShowPop.setRotation(-180);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivShowPop.setRotation(0);
            }
        });
    }

    private void initPopWindow() {
        presenter.loadProjectList(pageNum);
        // Inflated without a parent because the view becomes the popup's root.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_project_list, null);
        TextView dismissView = (TextView) popView.findViewById(R.id.tv_dismiss);
        rlvProject = (RefreshableListView) popView.findViewById(R.id.rlv_project);
        // Pull-to-refresh is disabled here, so the popup never asks for more than the first page.
        rlvProject.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) rlvProject.getRefreshableView()).setFooterDividersEnabled(true);
        mProjectList = new ArrayList<>();
        popProjectListAdapter = new ProjectPopupAdapter(this, mProjectList);
        rlvProject.setAdapter(popProjectListAdapter);
        // Both -1 sizes match ViewGroup.LayoutParams.MATCH_PARENT. The final true makes the popup
        // focusable.
        popupWindow = new CustomPopupWindow(popView, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the content
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dismissView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProjectDetailActivity.this.popupWindow.dismiss();
            }
        });
        rlvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Selecting a row changes only the title and the details and does not reorder the
            // list. showLoading is ended by clearDialogs in initProjectDetailView or showtoast.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions are offset by one for the list's header view
                final ProjectBean.ProjectInfoListBean projectInfoListBean = mProjectList.get(position - 1);
                tvTitle.setText(projectInfoListBean.getProjectName());
                popProjectListAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                showLoading();
                presenter.loadProjectDetail(projectInfoListBean.getProjectId());
            }
        });
    }

}
