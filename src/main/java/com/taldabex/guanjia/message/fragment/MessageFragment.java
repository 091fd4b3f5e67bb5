/*
 * Shows the user's conversation list above a three-page pager of order, colleague and system
 * messages. Startup, pull-to-refresh and several broadcasts all ask ConversationManager to reload.
 * The manager's change listener then reads top entities from MessageEntityRepository into the
 * adapter and toggles the empty view. If no group entities are stored yet, the presenter fetches
 * the group list, and each group is merged into the user's MessageEntity table before the list is
 * redrawn. Receiver, listener and EventBus registrations are undone in onDestroy, and isPageEnd
 * keeps statistics page start and end calls paired across resume, pause and hide.
 */
package com.taldabex.guanjia.message.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.ConversationAdapter;
import com.taldabex.guanjia.message.adapter.MessagePagerAdapter;
import com.taldabex.guanjia.message.bean.MessageTabSwitchEvent;
import com.taldabex.guanjia.message.contract.GroupListContract;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.taldabex.guanjia.message.helper.DatabaseChecker;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.message.presenter.GroupListPresenter;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableScrollView;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.database.daoentity.MessageEntityDao;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.PopupWindowUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已收到通知的会话列表
 */
public class MessageFragment extends NewGJBaseFragment<GroupListContract.GroupListView, GroupListContract.GroupListPresenter> implements View.OnClickListener ,GroupListContract.GroupListView{

    //话题加号
    private ImageView mIvAdd;
    // 是否网络不可用
    private TextView mTvNetNone;

    /**
     * Switches between the normal message title and the no-network title depending on the last
     * network broadcast received.
     */
    private TextView mTvTitle;
    // 拉刷新布局
    private RefreshableScrollView mRefreshLayout;
    // 列表
    private MyListView mLvMessage;
    // 空白页
    private FrameLayout mEmptyLayout;
    // 空白页置文本
    private TextView mEmptyText;

    /**
     * Tapping it reports a statistics event and opens SearchContactActivity.
     */
    private LinearLayout mLlSearchLayout;
    // 工单消息、同事消息、系统消息
    private ViewPager mViewPager;
    // 会话列表适配器
    private ConversationAdapter messageAdapter;

    /**
     * Created on the first tap of the add button and reused after that, so its click and dismiss
     * listeners are attached only once.
     */
    private PopupWindow popupWindow;

    // CRM新建上报权限
    private String skipModule;

    /**
     * Milliseconds after the popup closes during which add-button taps are ignored. For example,
     * if it was dismissed at t=1000, a tap at t=1150 returns early and a tap at t=1201 shows it
     * again.
     */
    private final int mInterval = 200;

    /**
     * Set by the popup's dismiss listener. It starts at 0, so the first tap always passes the
     * interval check.
     */
    private long mDissmissTime;

    /**
     * True while the fragment is hidden. onHiddenChanged has already sent the page-end event, so
     * onPause and onResume skip theirs to avoid a second end or a start for an invisible page.
     */
    private boolean isPageEnd = false;
    // 会话变化监听，页面销毁时移除
    private ConversationManager.ConversationListener conversationListener;
    // 广播
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action checked below is one registered in onQdCreated, so each intent reaching
            // here matches one of the branches.
            LogUtil.d("receiver intent.getAction():  " + intent.getAction());
            if (intent.getAction().equals("com.taldabex.guanjia.discuss.title.modifyed") || intent.getAction().equals("broadcast_receive_message")
                    || intent.getAction().equals("com.taldabex.guanjia.im.group.read") || intent.getAction().equals("com.taldabex.guanjia.im.private.read")
                    || intent.getAction().equals("com.taldabex.guanjia.im.status.change")) {
                // Read, title, status and new-message events only trigger a reload; the list
                // itself is redrawn later by the manager's onChanged callback.
                refreshConversation();
            } else if (intent.getAction().equals("com.taldabex.guanjia.conversation.del")) {
                // If targetId is null, no entity matches and nothing is deleted.
                String targetId = intent.getStringExtra("targetId");
                // Only conversations currently in the top list can be deleted, and the break stops
                // after the first match.
                List<MessageEntity> entities = MessageEntityRepository.queryTopEntities();
                for (MessageEntity messageEntity : entities) {
                    if (targetId != null && targetId.equals(messageEntity.getTargetId())) {
                        deleteCoversation(messageEntity);
                        break;
                    }
                }
            } else if (intent.getAction().equals("network_unavailable")) {
                // The banner and the title change stay in place until a network_available
                // broadcast arrives.
                mTvNetNone.setVisibility(View.VISIBLE);
                mTvTitle.setText(AppContextUtils.getString(R.string.message_title_net_none));
            } else if (intent.getAction().equals("network_available")) {
                mTvNetNone.setVisibility(View.GONE);
                mTvTitle.setText(AppContextUtils.getString(R.string.message));
                // After reconnecting, the list is reloaded so that changes made while offline show
                // up.
                refreshConversation();
            }
        }
    };

    @Override
    protected int getQdContentView() {
        // The layout must contain every view id that initView looks up.
        return R.layout.fragment_message;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // CRM新建上报权限
        skipModule = UserInfoUtils.getInstance().getCrmCreateReportPermission();

        // 会话列表刷新 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.guanjia.im.group.read");
        intentFilter.addAction("com.taldabex.guanjia.im.private.read");
        intentFilter.addAction("com.taldabex.guanjia.discuss.title.modifyed");
        intentFilter.addAction("broadcast_receive_message");
        intentFilter.addAction("com.taldabex.guanjia.conversation.del");
        intentFilter.addAction("com.taldabex.guanjia.im.status.change");
        intentFilter.addAction("network_unavailable");
        intentFilter.addAction("network_available");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered to it. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver is registered on the host activity rather than the fragment, so
            // onDestroy must unregister it from the same activity.
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver field is assigned at declaration and never cleared, so this branch always
        // runs.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        // The manager is a singleton holding this listener, which touches this fragment's views.
        // Removing the same instance stops callbacks after the fragment is gone.
        ConversationManager.getInstance().removeListener(conversationListener);
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Works asynchronously from the caller's point of view: results reach the UI only through the
     * ConversationListener registered in setListener.
     */
    private void refreshConversation() {
        // 会话列表刷新 数据源数据刷新，
        ConversationManager.getInstance().loadConversationList();
    }

    @Override
    protected void initView() {
        // The setListener and onProcess methods dereference these views, so initView must have run
        // before them.
        mIvAdd = (ImageView) findViewById(R.id.iv_add);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlSearchLayout = (LinearLayout) findViewById(R.id.ll_search_layout);
        mRefreshLayout = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        mLvMessage = (MyListView) findViewById(R.id.lv_message);
        mTvNetNone = (TextView) findViewById(R.id.tv_net_none);
        mEmptyLayout = (FrameLayout) findViewById(R.id.fl_fragement_message);
        mEmptyText = (TextView) findViewById(R.id.tv_common_blank_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_message);
        mEmptyText.setText(AppContextUtils.getString(R.string.no_message));
    }

    @Override
    protected void setListener() {
        mIvAdd.setOnClickListener(this);
        mLlSearchLayout.setOnClickListener(this);

        // Pull-to-refresh only starts a reload. The spinner is stopped in onChanged, so it keeps
        // spinning until the manager reports a change.
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 会话列表 刷新数据源
                refreshConversation();
            }
        });

        // The listener is kept in a field so that onDestroy can pass the exact instance to
        // removeListener.
        ConversationManager.getInstance().addListener(conversationListener = new ConversationManager.ConversationListener() {
            @Override
            public void onChanged() {
                // 关闭刷新动作
                mRefreshLayout.onRefreshComplete();
                // 更新列表数据源
                updateConversationList();
            }
        });
    }

    private void deleteCoversation(MessageEntity entity) {
        // 会话列表删除
        ConversationManager.getInstance().deleteConversation(entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 搜索
            case R.id.ll_search_layout:
                // 搜索点击 页面显示
                QdStatistics.INSTANCE.onEvent("event_Information_toSearchClick", "Information_toSearchClick", null, null);
                // The search page is opened from the hosting activity.
                PageNavigator.startPage(getActivity(), SearchContactActivity.class);
                break;



            // 新建
            case R.id.iv_add:

                // 点击上报
                QdStatistics.INSTANCE.onEvent("event_Information_createClick", "Information_createClick", null, null);

                // Tapping the anchor while the popup is open dismisses it. This check stops that
                // same tap from reopening it straight away.
                if (System.currentTimeMillis() - mDissmissTime <= mInterval) {
                    return;
                }
                if (popupWindow == null) {
                    // Because popupWindow is created only when null, the listeners below are set
                    // up once per fragment instance.
                    popupWindow = PopupWindowUtil.createDialog(mContext, R.layout.popup_window_message_add);
                    ((LinearLayout)popupWindow.getContentView().findViewById(R.id.ll_create_group_chat)).setOnClickListener(
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // 新建群聊点击
                            QdStatistics.INSTANCE.onEvent("event_Information_newGroupClick", "Information_newGroupClick", null, null);
                            // Dismissing first also stamps mDissmissTime through the dismiss
                            // listener before the navigation starts.
                            popupWindow.dismiss();
                            PageNavigator.openUsedContactForNewGroup(MessageFragment.this.getActivity());
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mDissmissTime = System.currentTimeMillis();
                        }
                    });
                    // The offsets are in pixels from the anchor's bottom-left corner: 250 to the
                    // left and 20 down. The else branch uses the same values so the popup always
                    // appears in one place.
                    popupWindow.showAsDropDown(v, -250, 20);

                } else {
                    popupWindow.showAsDropDown(v, -250, 20);
                }
                break;

        }

    }


    @Override
    protected void onProcess() {
        // The adapter is attached before refreshConversation, so updateConversationList never sees
        // a null adapter once the manager reports a change.
        messageAdapter = new ConversationAdapter(mContext);
        mLvMessage.setAdapter(messageAdapter);

        List<MessageEntity> messageEntities = MessageEntityRepository.queryGroupEntities();
        // Only when no group entities are stored yet does the fragment show a loading dialog and
        // request page 0 of the group list. On later opens the stored data is used.
        if(!ListUtils.isNotEmpty(messageEntities)){
            showLoading();
            presenter.getGroupList(0);
        }

        // The reload runs whether or not the request above was made, so stored conversations
        // appear while the group request is still pending.
        refreshConversation();

        List<Fragment> pages = new ArrayList<>();
        pages.add(new OrderMessageLisFragment());
        pages.add(new ColleagueMessageFragment());
        pages.add(new SystemMessageFragment());
        MessagePagerAdapter pagerAdapter = new MessagePagerAdapter(getChildFragmentManager(), pages);
        // The titles are matched to pages by position, so their order must follow the pages list:
        // order, colleague, system.
        pagerAdapter.setPageTitles(Arrays.asList(getString(R.string.message_page_order),
                getString(R.string.message_page_colleague), getString(R.string.message_page_system)));
        mViewPager.setAdapter(pagerAdapter);
        // Registering last matters because a sticky MessageTabSwitchEvent is delivered during
        // registration, and setCurrentItem needs the pager adapter already in place.
        EventBusManager.getInstance().register(this);
    }

    /**
     * 切换到指定的消息页（主界面带enterSecondTabIndex打开消息tab时发出）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageTabSwitchEvent event) {
        // The sticky event is removed first so that a later registration does not apply the same
        // tab switch again.
        EventBus.getDefault().removeStickyEvent(event);
        // The index is passed through unchanged, so it is expected to be 0, 1 or 2, matching the
        // three pages.
        mViewPager.setCurrentItem(event.getTabIndex());
    }

    /**
     * 更新列表数据源
     */
    private void updateConversationList() {
        // If this returns null, or the adapter does not exist yet, the list and the empty view are
        // left as they were.
        List<MessageEntity> list = MessageEntityRepository.queryTopEntities();
        if (messageAdapter != null && list != null) {
            messageAdapter.setList(list);

            // The empty view depends on the adapter's count after setList, not on the raw list.
            if (messageAdapter.getCount() > 0) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes a popup left open so its window does not outlive the fragment's attachment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, because onHiddenChanged(false) sends the start event when the
        // fragment is shown again.
        if (!isPageEnd) {
            // 数据统计
            QdStatistics.INSTANCE.onPageStart("Information", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isPageEnd) {
            QdStatistics.INSTANCE.onPageEnd("Information");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing work like pause and resume for statistics, and set isPageEnd so the
        // lifecycle callbacks don't send the events twice.
        if (hidden) {
            QdStatistics.INSTANCE.onPageEnd("Information");
            isPageEnd = true;
        } else {
            QdStatistics.INSTANCE.onPageStart("Information", null);
            isPageEnd = false;
        }
    }

    //---------------MVP------------
    @Override
    public GroupListContract.GroupListView createView() {
        return this;
    }

    @Override
    public GroupListContract.GroupListPresenter createPresenter() {
        return new GroupListPresenter();
    }

    @Override
    public void getGroupListSuccess(List<AllGroupResponseBean.GroupInfoRest> result) {
        // Always closes the loading dialog first, even when the result is empty and nothing else
        // happens.
        clearDialogs();


        if(ListUtils.isNotEmpty(result)){
            Context context = GJApplicationUtils.getContext();
            String userId = UserInfoUtils.getInstance().getId();
            // If the current user's message table does not exist, the method returns without
            // merging or redrawing.
            if (!DatabaseChecker.hasMessageTable(context,userId)){
                return;
            }
            MessageEntityDao messageEntityDao = DbManager.getDaoSession(userId).getMessageEntityDao();
            for (AllGroupResponseBean.GroupInfoRest bean:result){
                // Looks up the stored conversation for this group by target id. greenDAO's
                // unique() returns null when no row matches.
                MessageEntity messageEntity = messageEntityDao.queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(bean.getGroupId())).unique();
                if (messageEntity != null){
                    LogUtil.d("数据库查训==全员群（接口）=="+messageEntity.toString());
                    //标题，头像
                    if (messageEntity.getTargetId().equals(bean.getGroupId())){
                        // An existing row keeps its time and read state; only the title and icon
                        // are taken from the server, and the assistant type is set.
                        messageEntity.setConversationTitle(bean.getGroupName());
                        messageEntity.setIconUrl(bean.getGroupHeadUrl());
                        messageEntity.setCustomAssistantType(30); // 全员群
                        messageEntityDao.save(messageEntity);
                    }

                }else {
                    // 为空 数据库添加
                    MessageEntity message = new MessageEntity();
                    message.setConversationTitle(bean.getGroupName());
                    message.setConversationType(3);
                    message.setCustomAssistantType(30);
                    // A new row uses the group's update time as its conversation time, which
                    // places it in the list.
                    message.setConversationTime(bean.getGroupUpdateTime());
                    message.setIconUrl(bean.getGroupHeadUrl());
                    message.setTargetId(bean.getGroupId());
                    message.setNotificationStatus(1);
                    message.setValid(true);
                    messageEntityDao.save(message);
                }
            }
            // The list is redrawn only after every group has been merged.
            updateConversationList();
        }
    }

    @Override
    public void getGroupListFailure(String e) {
        // On failure only the dialog is closed. The list keeps whatever the earlier reload
        // produced.
        clearDialogs();

    }

}
