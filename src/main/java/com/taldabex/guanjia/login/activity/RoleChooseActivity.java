/*
 * Lets the user pick one of six roles from a grid and records the picked tag in an
 * HkAccountLabelBean. Depending on the flow, that bean is either passed on to the sex-choice step
 * or sent to the presenter to be saved. The SOURCE_FROM extra, read once in onQdCreated, drives
 * every later branch: the next button's label and action, what back does, whether a role is
 * preselected, and which page name is reported. In the login and update flows, back asks the
 * presenter to log out, and the logout callbacks clear the session and reopen login. Event-bus
 * subscriptions, registered in onQdCreated and removed in onDestroy, let other steps or a forced
 * logout close this screen.
 */
package com.taldabex.guanjia.login.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJTitleAbsBaseActivity;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.contract.LogoutContract;
import com.taldabex.guanjia.login.bean.FinishAddInfoProcessBean;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.login.bean.RoleBean;
import com.taldabex.guanjia.login.presenter.LogoutPresenterImpl;
import com.taldabex.guanjia.login.role.RoleChooseAdapter;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.LogoutBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleChooseActivity extends NewGJTitleAbsBaseActivity<LogoutContract.LogoutView, LogoutContract.LogoutPresenter> implements LogoutContract.LogoutView {

    /**
     * Intent extra key for the label bean; SexChooseActivity reads the bean back under this same
     * key.
     */
    public static final String HK_ACCOUNT_LABEL = "hk_account_label";
    public static final String SOURCE_FROM = "source_from";//来源类型
    public static final int SOURCE_FROM_LOGIN = 0;//登录后的流程
    public static final int SOURCE_FROM_UPDATE = 1;//升级后的流程
    public static final int SOURCE_FROM_PERSONAL_CENTER = 2;//个人中心修改角色

    private GridView mRoleRecyclerView;
    private TextView mRoleTvNext;
    private LinearLayout mRoleManageLy;
    private TextView mRoleManageDes;

    /**
     * Built in onProcess; the grid click handler reads and changes its list in place.
     */
    private RoleChooseAdapter roleChooseAdapter;
    private List<RoleBean> roleBeanList;
    /**
     * Shared accumulator: created in onQdCreated, seeded from stored user info outside the login
     * flow, and given a new tag on each grid click.
     */
    private HkAccountLabelBean hkAccountLabelBean;
    /**
     * Kept so that a second logout event while the dialog is showing does not open another one.
     */
    private Dialog logoutDialog;
    private int sourceFromType;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_role_choose;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        // A missing extra falls back to SOURCE_FROM_LOGIN, so a launch without it behaves as
        // first-time setup.
        sourceFromType = getIntent().getIntExtra(SOURCE_FROM, SOURCE_FROM_LOGIN);
        hkAccountLabelBean = new HkAccountLabelBean();
        // In the login flow the bean starts empty; otherwise it takes the stored birthday, avatar,
        // gender and tag, so a save sends those values with the newly picked tag.
        if (sourceFromType != SOURCE_FROM_LOGIN) {
            UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
            if (null != userInfoBean) {

                hkAccountLabelBean.setBirthDay(userInfoBean.getBirthDay());
                hkAccountLabelBean.setHeadPortraitUrl(userInfoBean.getAvatar());
                hkAccountLabelBean.setGender(userInfoBean.getGender());
                hkAccountLabelBean.setHkAccountTag(userInfoBean.getHkAccountTag());
            }
        }
    }

    @Override
    public LogoutContract.LogoutView createView() {
        return this;
    }

    @Override
    public LogoutContract.LogoutPresenter createPresenter() {
        return new LogoutPresenterImpl();
    }

    @Override
    protected void initView() {
        mIvBack.setImageResource(R.drawable.icon_back_black);
        mTvTitle.setVisibility(View.GONE);
        mRoleRecyclerView = (GridView) findViewById(R.id.role_recycler_view);
        mRoleTvNext = (TextView) findViewById(R.id.role_tv_next);
        mRoleManageLy = (LinearLayout) findViewById(R.id.role_manage_ly);
        mRoleManageDes = (TextView) findViewById(R.id.role_manage_des);

        // Both edit flows show the save label; the login flow shows step one of four.
        if (sourceFromType == SOURCE_FROM_PERSONAL_CENTER || sourceFromType == SOURCE_FROM_UPDATE) {
            mRoleTvNext.setText(R.string.save_change);
        } else {
            mRoleTvNext.setText("(1/4) 下一步");
        }
        // Recolours characters 7 to 11 (end index 12 is exclusive) of the description text from
        // the layout; that text must be at least 12 characters long.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mRoleManageDes.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_000014)), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRoleManageDes.setText(spannableStringBuilder);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the login and update flows back does not close the screen but asks the
                // presenter to log out, and the result arrives in logoutSuccess or logoutFailure.
                if (sourceFromType == SOURCE_FROM_LOGIN || sourceFromType == SOURCE_FROM_UPDATE) {
                    QDAnalysisManager.getInstance().onEvent("event_SelectRole_returnClick");
                    presenter.logout();
                } else {
                    mContext.finish();
                }
            }
        });

        mRoleTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update saves at once; personal center confirms first; login, and any other
                // value, passes the bean to the next step without saving.
                switch (sourceFromType) {
                    case SOURCE_FROM_UPDATE:
                        showLoading();
                        presenter.updateHkAccountInfo(hkAccountLabelBean);
                        break;
                    case SOURCE_FROM_PERSONAL_CENTER:
                        showConfirmDialog();
                        break;
                    default:
                        if (hkAccountLabelBean != null) {
                            Map<String, String> params = new HashMap<>();
                            // Tags run from 1 to 6 in onProcess, so the reported role is
                            // zero-based: picking tag 3 sends "2".
                            params.put("role", (hkAccountLabelBean.getHkAccountTag() - 1) + "");
                            QDAnalysisManager.getInstance().onEvent("event_SelectRole_ConfirmClick", params);
                        }
                        // Hands the partly filled bean to the sex-choice step, which adds gender
                        // to it.
                        PageNavigator.openSexChoose(mContext, hkAccountLabelBean);
                        break;
                }
            }
        });
        mRoleRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking any role enables the next button.
                mRoleTvNext.setEnabled(true);
                // Single selection: marks the clicked item, clears all others, copies the clicked
                // item's tag into the bean, then redraws the grid.
                for (int i = 0; i < roleChooseAdapter.getList().size(); i++) {
                    if (i == position) {
                        roleChooseAdapter.getList().get(i).setSelect(true);
                        hkAccountLabelBean.setHkAccountTag(roleChooseAdapter.getList().get(i).getHkAccountTag());
                    } else {
                        roleChooseAdapter.getList().get(i).setSelect(false);
                    }
                }
                roleChooseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onProcess() {
        // List order sets grid position, and each role gets the fixed tag passed here, 1 through
        // 6.
        roleBeanList = new ArrayList<>();
        roleBeanList.add(new RoleBean(R.drawable.icon_role_project, mContext.getString(R.string.user_role_project), 1));
        roleBeanList.add(new RoleBean(R.drawable.icon_role_service, mContext.getString(R.string.user_role_service), 2));
        roleBeanList.add(new RoleBean(R.drawable.icon_role_cleaner, mContext.getString(R.string.user_role_cleaner), 3));
        roleBeanList.add(new RoleBean(R.drawable.icon_role_greener, mContext.getString(R.string.user_role_greener), 4));
        roleBeanList.add(new RoleBean(R.drawable.icon_role_quality, mContext.getString(R.string.user_role_quality), 5));
        roleBeanList.add(new RoleBean(R.drawable.icon_role_order, mContext.getString(R.string.user_role_order), 6));

        // Only the personal-center flow preselects the stored role, marking the first entry whose
        // tag matches. The update flow seeds the bean but shows nothing selected.
        if (sourceFromType == SOURCE_FROM_PERSONAL_CENTER && hkAccountLabelBean != null) {
            for (RoleBean roleBean : roleBeanList) {
                if (roleBean.getHkAccountTag() == hkAccountLabelBean.getHkAccountTag()) {
                    roleBean.setSelect(true);
                    break;
                }
            }
        }
        roleChooseAdapter = new RoleChooseAdapter(mContext, roleBeanList);
        mRoleRecyclerView.setAdapter(roleChooseAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onQdCreated.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Used only by the personal-center flow. Only the positive button saves, and it reports the
     * same zero-based role as the login path under its own event name.
     */
    private void showConfirmDialog() {
        DialogUtil.showConfirm(mContext,
                mContext.getString(R.string.user_change_role_tip),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        if (hkAccountLabelBean != null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("role", (hkAccountLabelBean.getHkAccountTag() - 1) + "");
                            QDAnalysisManager.getInstance().onEvent("event_MineCenterSelectRole_ConfirmClick", params);
                        }
                        // Loading stays on until updateHkAccountInfoSuccess or
                        // updateHkAccountInfoFailure calls clearDialogs.
                        showLoading();
                        presenter.updateHkAccountInfo(hkAccountLabelBean);
                    }
                }
        );
    }

    @Override
    public void updateHkAccountInfoSuccess() {
        // Update goes to the main page and closes; personal center just closes. The login flow
        // never saves, so the default case does nothing.
        clearDialogs();
        switch (sourceFromType) {
            case SOURCE_FROM_UPDATE:
                PageNavigator.getInstance().openMain(mContext);
                finish();
                break;
            case SOURCE_FROM_PERSONAL_CENTER:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateHkAccountInfoFailure(String error) {
        // The screen stays open with the selection kept, so the user can try again.
        clearDialogs();
        ToastHelper.showCustomToast(mContext, error);
    }

    @Override
    public void logoutFailure(ApiException exception) {
        // Only error code 614 is handled like a successful logout; any other failure leaves the
        // user here with no message.
        if (exception.getCode() == 614) {
            logoutClearCache();
            mContext.finish();
        }
    }

    @Override
    public void logoutSuccess(ToastResponse baseResponse) {
        logoutClearCache();
        mContext.finish();
    }

    /**
     * Clears the stored session and opens login; both callers finish this screen afterwards.
     */
    private void logoutClearCache() {
        UserSessionManager.getInstance().logout2();
        PageNavigator.getInstance().openLogin(mContext, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does for the hardware back key what the back icon does: in the login and update flows
        // the key is consumed and a logout is requested.
        if ((sourceFromType == SOURCE_FROM_LOGIN || sourceFromType == SOURCE_FROM_UPDATE) && keyCode == KeyEvent.KEYCODE_BACK) {
            QDAnalysisManager.getInstance().onEvent("event_SelectRole_returnClick");
            presenter.logout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The three onLogoutEvent overloads differ only by parameter type, which is how the bus picks
     * the handler; posting an HkAccountLabelBean closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(HkAccountLabelBean hkAccountLabelBean) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name separates the personal-center entry from the other flows; onPause ends the
        // same name.
        if (sourceFromType == SOURCE_FROM_PERSONAL_CENTER) {
            QDAnalysisManager.getInstance().onPageStart("MineCenterSelectRole");
        } else {
            QDAnalysisManager.getInstance().onPageStart("SelectRole");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sourceFromType == SOURCE_FROM_PERSONAL_CENTER) {
            QDAnalysisManager.getInstance().onPageEnd("MineCenterSelectRole");
        } else {
            QDAnalysisManager.getInstance().onPageEnd("SelectRole");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutBean logoutBean) {
        //弹出不可取消的确认框，确认后登出
        if (logoutBean == null) {
            return;
        }
        // A new event is dropped while a logout dialog is still showing.
        if (logoutDialog == null || !logoutDialog.isShowing()) {
            logoutDialog = DialogUtil.showNewConfirm(mContext, AppContextUtils.getColor(R.color.c2), logoutBean.getMessage(),
                    AppContextUtils.getString(R.string.confirm), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            presenter.logout();
                        }
                    }, null, null);
            // Cancel and outside touch are disabled, so the confirm button, which logs out, is the
            // only way to dismiss it.
            if (logoutDialog != null) {
                logoutDialog.setCancelable(false);
                logoutDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Posting this event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(FinishAddInfoProcessBean finishAddInfoProcessBean) {
        finish();
    }
}
