/*
 * Shows the user's group chats in a vertical list and offers a title-bar popup for starting a new
 * group chat. Each onResume shows the loading dialog and asks the presenter for the groups. The
 * AllGroupView callbacks initAdapter and showError both clear that dialog. The add icon builds its
 * popup on the first accepted tap and reuses it afterwards; the time of each dismissal is recorded
 * so that a tap arriving within 200 ms of it is ignored. The search bar opens the group search
 * page, and page start and end statistics are sent in onResume and onPause.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.adapter.GroupAdapter;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.contact_new.utils.DividerDecoration;
import com.taldabex.guanjia.contact_new.presenter.GroupListPresenter;
import com.taldabex.guanjia.contact_new.view.AllGroupView;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.sdk.utils.PopupWindowUtil;

import java.util.List;

/**
 * 类描述：创建群聊  列表
 */
public class AllGroupActivity extends BlueBaseTitleActivity<AllGroupView, GroupListPresenter> implements AllGroupView {

    private PopupWindow mPopupWindow;
    /**
     * Time of the last popup dismissal. It is zero until the first dismissal, so the first tap
     * always passes the interval check, because the current time minus 0 is far above 200.
     */
    private long mDismissTime;
    /**
     * Minimum gap in milliseconds between a dismissal and a tap that may show the popup again.
     */
    private final int mInterval = 200;

    private LinearLayout mTopLayout;
    private RecyclerView mRecycleView;
    private FrameLayout mBlankLayout;
    private TextView mEditContent;
    private TextView mBlankText;
    private ImageView mPlaceImg;
    /**
     * The activity implements AllGroupView itself, so it is handed over as its own view.
     */
    @Override
    public AllGroupView createView() {
        return this;
    }

    @Override
    public GroupListPresenter createPresenter() {
        return new GroupListPresenter();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.contact_title_my_groups);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_activity_all_group;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setRightImgAndListener(R.drawable.common_icon_add_white, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                QdStatistics.INSTANCE.onEvent("event_Information_createClick","Information_createClick",null,null);
                // Taps that come within mInterval ms of the last dismissal do nothing, so the
                // popup is not shown again right after it closes.
                if (System.currentTimeMillis() - mDismissTime > mInterval) {
                    // The popup and its listeners are built only on the first accepted tap; later
                    // taps show the same instance again.
                    if (null == mPopupWindow) {
                        mPopupWindow = PopupWindowUtil.createDialog(mContext, R.layout.popup_window_message_add);
                        LinearLayout agentID = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.ll_create_group_chat);
                        agentID.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QdStatistics.INSTANCE.onEvent("event_Information_newGroupClick","Information_newGroupClick",null,null);
                                // Dismissing also fires the dismiss listener below, so
                                // mDismissTime is updated before the new-group page opens.
                                mPopupWindow.dismiss();
                                PageNavigator.openUsedContactForNewGroup(AllGroupActivity.this);
                            }
                        });
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // This timestamp feeds the interval check in the add-button
                                // listener.
                                mDismissTime = System.currentTimeMillis();
                            }
                        });
                        // The offsets of -250 and 20 pixels place the popup left of and below the
                        // anchor icon.
                        mPopupWindow.showAsDropDown(v, -250, 20);
                    } else {
                        mPopupWindow.showAsDropDown(v, -250, 20);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        mTopLayout = (LinearLayout) findViewById(R.id.ll_new_search_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.rv_contact_all_group);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // The divider builder hides dividers for the header and after the last row, so separators
        // appear only between groups.
        mRecycleView.addItemDecoration(new DividerDecoration.DividerBuilder(this)
                .setDividerColor("#f0f0f0")
                .setDividerHeight(1)
                .setDividerPaddingLeft(15)
                .setHeaderHidden(true)
                .setLastDividerHidden(true)
                .build());
        mBlankLayout = (FrameLayout) findViewById(R.id.fl_contact_activity_all_group);
        mBlankText = (TextView) findViewById(R.id.tv_common_blank_layout);
        // The blank layout shows this text until initAdapter hides it; this class never makes it
        // visible again.
        mBlankText.setText(AppContextUtils.getString(R.string.contact_group_no_more));

        mEditContent = (TextView) findViewById(R.id.tv_inc_common_search_layout_top_new);
        mEditContent.setText(getString(R.string.group_name));
        mPlaceImg = (ImageView) findViewById(R.id.iv_item_contact_team_fold_blank);
        mPlaceImg.setImageLevel(4);
    }

    @Override
    protected void setListener() {

        mTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QdStatistics.INSTANCE.onEvent("event_Contact_MyGroups_searchClick","Contact_MyGroups_searchClick",null,null);
                PageNavigator.startPage(AllGroupActivity.this,SearchGroupActivity.class);
            }
        });

    }

    @Override
    protected void onProcess() {

    }

    @Override
    public void initAdapter(List<AllGroupResponseBean.GroupInfoRest> list) {
        // A new GroupAdapter replaces the previous one on every call, so each reload rebuilds the
        // whole list. A null or empty list leaves the blank layout as it was.
        clearDialogs();
        if(list != null && list.size() > 0){
            mBlankLayout.setVisibility(View.GONE);
        }
        mAdapter = new GroupAdapter(list,this);
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Assigned only in initAdapter.
     */
    private GroupAdapter mAdapter;

    @Override
    public void showError(String error) {
        // The list already shown is left as it is; only the loading dialog is cleared and the
        // message toasted.
        clearDialogs();
        ToastHelper.showCustomToast(mContext,error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing when the activity is destroyed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //-------------------------------统计代码-------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        QdStatistics.INSTANCE.onPageStart("MyGroups",null);
        // Loading happens on every resume rather than once in onProcess, which is empty, so coming
        // back from search or the new-group flow shows current groups.
        showLoading();
        presenter.loadGroups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("MyGroups");
    }
}
