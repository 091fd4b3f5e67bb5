/*
 * Shows the message tab: a banner for the newest notice, a list of assistants and a list of chat
 * conversations. Assistant and notice data arrive through the presenter callbacks. Conversation
 * data comes from the shared GJConversationManager and is pushed in through a change listener. A
 * broadcast receiver and three listeners keep the screen current. Broadcasts that mark
 * conversations read or renamed set a flag, and the conversation list is then reloaded from the
 * server on the next resume. onDestroyView removes the receiver and all three listeners.
 */
package com.taldabex.guanjia.business.message.home.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.bean.AssistInfoBean;
import com.taldabex.guanjia.business.message.home.adapter.GJHelperAdapter;
import com.taldabex.guanjia.business.message.home.adapter.GJMessageAdapter;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;
import com.taldabex.guanjia.business.message.home.bean.GJMessageIndexBean;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.business.message.home.presenter.GJMessagePresenter;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 消息界面
 */
public class GJMessageFragment extends GJBaseFragment implements View.OnClickListener, GJMessageFragmentListener {

    /**
     * Broadcast action that removes a conversation. The intent must carry the conversation id in
     * the "targetId" extra, and the receiver deletes the first conversation whose targetId matches
     * it.
     */
    public static final String ActionConversationDel = "com.taldabex.guanjia.conversation.del";
    private ImageView searchTv;
    private RefreshableScrollView refreshLayout;
    private RelativeLayout noticeNewestLayout;
    private TextView noticeTypeTv;
    private TextView noticeTitleTv;
    private TextView noticeMore;
    private MyListView helperListView;
    private MyListView messageListView;
    private GJMessageAdapter messageAdapter;//消息列表
    private GJHelperAdapter helperAdapter;//助手列表
    /**
     * The presenter is built with this fragment as its listener, so its results come back through
     * onGetHkHomeSuccess, onGetHkHomeFail and onLoadingEnd.
     */
    private GJMessagePresenter messagePersenter = new GJMessagePresenter(this);

    private GJNoticeBean noticeBean;
    /**
     * Stays null until the first successful index response, so a helper-list click before then
     * does nothing.
     */
    private List<GJAssistBean> assistantList;
    /**
     * Any received broadcast sets this flag, and updateConversationList clears it after starting a
     * server reload.
     */
    private boolean isNeedRefresh = false;
    // 公告、会话、助手变化的监听，视图销毁时移除
    private GJApplication.NewestNoticeChangeListener noticeChangeListener;
    private GJConversationManager.RongImSetChangedListener conversationChangeListener;
    private GJApplication.AssistInfoChangeListener assistInfoChangeListener;
    @Override
    protected int getQdContentView() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The receiver is registered on the host activity rather than on the fragment's view, so
        // it keeps receiving until onDestroyView unregisters it from that same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.guanjia.im.private.read");
        intentFilter.addAction("com.taldabex.guanjia.im.group.read");
        intentFilter.addAction("com.taldabex.guanjia.im.discuss.read");
        intentFilter.addAction("com.taldabex.guanjia.discuss.title.modifyed");
        intentFilter.addAction(ActionConversationDel);
        // From Android 13 a context-registered receiver declares whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener fields hold the exact anonymous instances passed to the add calls in
        // setListener, so those same objects are the ones removed here.
        getActivity().unregisterReceiver(receiver);
        GJApplication.removeNewestNoticeChangeListener(noticeChangeListener);
        GJConversationManager.getInstance().removemConversationsetChangeListener(conversationChangeListener);
        GJApplication.removeAssistInfoChangeListener(assistInfoChangeListener);
        super.onDestroyView();
    }

    /**
     * Replaces the whole adapter list with the manager's current conversations. messageAdapter
     * must already exist, and getData creates it just before its own first call here.
     */
    private void refreshConversation() {
        // 每次会话消息发生变化后，都会调这个方法
        messageAdapter.setList(GJConversationManager.getInstance().getAllConversationList());
    }
    @Override
    protected void initView() {
        refreshLayout = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        noticeNewestLayout = (RelativeLayout) findViewById(R.id.notice_newest_layout);
        noticeTypeTv = (TextView) findViewById(R.id.notice_type_tv);
        noticeTitleTv = (TextView) findViewById(R.id.notice_title_tv);
        noticeMore = (TextView) findViewById(R.id.notice_more);

        helperListView = (MyListView) findViewById(R.id.helper_list_view);
        messageListView = (MyListView) findViewById(R.id.message_list_view);
        searchTv = (ImageView) findViewById(R.id.left_btn);
    }

    @Override
    protected void setListener() {
        searchTv.setOnClickListener(this);
        noticeNewestLayout.setOnClickListener(this);
        GJApplication.addNewestNoticeChangeListener(noticeChangeListener = new GJApplication.NewestNoticeChangeListener() {
            @Override
            public void onNewestNoticeChange(GJNoticeBean tempNoticeBean) {
                updateNoticeUI();
            }
        });

        // Pull-to-refresh reloads both the index (assistants, notice and chat relations) and the
        // conversation list. The spinner is stopped in the presenter callbacks, not here.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                messagePersenter.getMessageIndex(UserInfoUtil.getInstance().getUserMemberId(),
                        UserInfoUtil.getInstance().getPartnerId("bs"),false);
                GJConversationManager.getInstance().getAllConversationListFromServer();
            }
        });

        helperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GROUP assistants keep their stored parameters, and every other type has them
                // cleared before navigating. GROUP, FUND and NOTICE each also log their own
                // analytics event, and any other type only navigates.
                if(assistantList != null) {
                    GJAssistBean gjAssistBean = assistantList.get(position);
                    if (!gjAssistBean.getType().equals("GROUP")) {
                        GJApplication.clearAssistParameter(gjAssistBean.getType());
                    }
                    if(gjAssistBean.getType().equals("GROUP")){
                        GJUmengAnalysis.getInstance().onEvent("event_message_groupAssistantClick");
                    }
                    if(gjAssistBean.getType().equals("FUND")){
                        GJUmengAnalysis.getInstance().onEvent("event_message_fundAssistantClick");
                    }
                    if(gjAssistBean.getType().equals("NOTICE")){
                        GJUmengAnalysis.getInstance().onEvent("event_message_noticeAssistantClick");
                    }
                    SkipManager.getInstance().toSkipPage(mContext,gjAssistBean.getSkipModel());
                }
            }
        });

        GJConversationManager.getInstance().addmConversationsetChangeListener(conversationChangeListener = new GJConversationManager.RongImSetChangedListener() {
            @Override
            public void onNotifyDataSetChanged() {
                refreshConversation();
            }
        });

        // Only redraws the existing helper adapter. assistantList itself is replaced only by a new
        // index response.
        GJApplication.addAssistInfoChangeListener(assistInfoChangeListener = new GJApplication.AssistInfoChangeListener() {
            @Override
            public void onAssistInfoChange(List<AssistInfoBean> assistInfoBeanList) {
                if(helperAdapter != null){
                    helperAdapter.notifyDataSetChanged();
                }
            }
        });

        //消息删除
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the list's adapter by position. Deletion happens only when
                // the positive button is pressed. Returning true marks the long press as handled.
                final RongImConversationBeanV24 conversationBean = (RongImConversationBeanV24)parent.getAdapter().getItem(position);
                DialogUtil.showConfirm(mContext, "确定要删除该聊天信息吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        deleteCoversation(conversationBean);
                    }
                });
                return true;
            }
        });

        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {

                RongImConversationBeanV24 rongImConversationBeanV24 = (RongImConversationBeanV24)parent.getAdapter().getItem(position);
                // Each supported conversation type opens its own chat screen, passing the title
                // and target id. Any other type does nothing.
                switch (rongImConversationBeanV24.getConversationType()) {
                    case PRIVATE:
                        PageManager.getInstance().start2IMPrivateActivity(mContext,rongImConversationBeanV24.getConversationTitle(),rongImConversationBeanV24.getTargetId());
                        break;
                    case GROUP:
                        PageManager.getInstance().start2IMGroupActivity(mContext,rongImConversationBeanV24.getConversationTitle(),rongImConversationBeanV24.getTargetId());
                        break;
                    case DISCUSSION:
                        PageManager.getInstance().start2IMDiscussionActivity(mContext,rongImConversationBeanV24.getConversationTitle(),rongImConversationBeanV24.getTargetId());
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void deleteCoversation(RongImConversationBeanV24 conversationBean){
        GJConversationManager.getInstance().delConversation(conversationBean);
    }

    /**
     * Reads the cached notice instead of the listener's argument, so the banner always shows what
     * the cache holds. If there is no notice, the banner is hidden. View.setBackground needs API
     * 16, hence the annotation.
     */
    @TargetApi(16)
    private void updateNoticeUI() {
        noticeBean = GJCacheManager.readNewestNotice();
        if(noticeBean != null){
            // The two spaces on each side widen the text so the rounded background extends past
            // the label.
            noticeTypeTv.setText("  "+noticeBean.getNoticeTypeName()+"  ");
            noticeTypeTv.setBackground(createGradientDrawable(noticeBean.getNoticeTypeColor()));
            noticeTitleTv.setText(noticeBean.getName());
            noticeNewestLayout.setVisibility(View.VISIBLE);
        }else{
            noticeNewestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn:
                PageManager.getInstance().start2SearchActivity(mContext);//跳转到搜索界面
                break;
            // noticeBean is assigned in updateNoticeUI, which makes the banner visible only when
            // the read notice is non-null.
            case R.id.notice_newest_layout:
                GJUmengAnalysis.getInstance().onEvent("event_message_topNoticeClick");
                SkipManager.getInstance().toSkipPage(mContext,noticeBean.getSkipModel());
                break;
            default:
                break;
        }
    }

    /**
     * Starts the index request, then builds the message adapter from cached data so conversations
     * appear before the server answers.
     */
    @Override
    protected void getData() {
        messagePersenter.getMessageIndex(UserInfoUtil.getInstance().getUserMemberId(),
        UserInfoUtil.getInstance().getPartnerId("bs"),false);

        updateMessageUI();
        refreshConversation();
    }

    @Override
    protected void updateView() {
        // Called again after each successful index response, so both the notice banner and the
        // helper list are rebuilt from fresh data.
        updateNoticeUI();
        updateHelperUI();
    }

    private void updateHelperUI() {
        // Builds a new adapter on each call, wrapping the current assistantList, which may still
        // be null before the first response.
        helperAdapter = new GJHelperAdapter(mContext, assistantList);
        helperListView.setAdapter(helperAdapter);
    }

    private void updateMessageUI() {
        messageAdapter = new GJMessageAdapter(mContext);

        // Shows the cached chat relations until onGetHkHomeSuccess replaces them with the server's
        // list.
        messageAdapter.setTaskRelationList(GJCacheManager.getTaskRelationList());

        messageListView.setAdapter(messageAdapter);
    }

    @Override
    public void onLoadingStart() {

    }

    /**
     * Stops the refresh spinner first, so it ends even when the bean is null. With data, it stores
     * the assistants, caches the chat relations and pushes them into the adapter, rebuilds the
     * notice and helper views, and passes the assistant list to the application.
     */
    @Override
    public void onGetHkHomeSuccess(GJMessageIndexBean messageIndexBean) {
        refreshLayout.onRefreshComplete();
        if(messageIndexBean != null) {
            assistantList= messageIndexBean.getAssistantList();
            GJCacheManager.saveTaskRelationList(messageIndexBean.getChatRelationList());
            if (messageAdapter != null) {
                messageAdapter.setTaskRelationList(messageIndexBean.getChatRelationList());
            }
            updateView();
            GJApplication.updateAssistParameterList(messageIndexBean.getAssistantList());

        }
    }

    @Override
    public void onGetHkHomeFail(String code,String errMsg) {
        refreshLayout.onRefreshComplete();
        Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingEnd() {
        refreshLayout.onRefreshComplete();
    }

    /**
     * Every action sets isNeedRefresh. The three "read" actions only leave the flag for the next
     * onResume. A renamed discussion reloads at once when the adapter exists. A delete action
     * scans the manager's list and stops at the first targetId match, so at most one conversation
     * is deleted per broadcast.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedRefresh = true;
            if(intent.getAction().equals("com.taldabex.guanjia.discuss.title.modifyed")) {
                updateConversationList();
            }else if(intent.getAction().equals(ActionConversationDel)){
                String targetId = intent.getStringExtra("targetId");
                for (RongImConversationBeanV24 conversationBean:GJConversationManager.getInstance().getAllConversationList()){
                    // A missing extra gives a null targetId, which matches nothing, so no
                    // conversation is deleted.
                    if(targetId != null && targetId.equals(conversationBean.getTargetId())){
                        deleteCoversation(conversationBean);
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the conversations only when a broadcast has arrived since the last reload.
        updateConversationList();
    }

    /**
     * Requires both the adapter and the flag. Clearing the flag means later resumes skip the
     * server call until another broadcast arrives.
     */
    private void updateConversationList(){
        if(messageAdapter != null && isNeedRefresh){
            GJConversationManager.getInstance().getAllConversationListFromServer();
            isNeedRefresh = false;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Normalises the server's colour text before parsing. "0xFF8800" loses its prefix to become
     * "FF8800" and then gains a "#" to become "#FF8800". A value that still fails to parse falls
     * back to R.color.c11, for example "red", which becomes "#red".
     */
    private GradientDrawable createGradientDrawable(String color) {
        int strokeWidth = 5;
        int roundRadius = 50;
        // White is only the starting value. The try and catch blocks below both replace it, so the
        // drawable never ends up white from these defaults.
        int fillColor = Color.WHITE;
        int strokeColor = Color.WHITE;
        if(color.startsWith("0x")){
            color = color.substring(2,color.length());
        }
        if(!color.contains("#")){
            color = "#"+color;
        }
        try {
            fillColor = Color.parseColor(color);
            // The stroke uses the fill colour, so the 5px border is not visible as a separate
            // ring. It only makes the 50px-radius pill slightly larger.
            strokeColor = fillColor;
        }catch (Exception e){
            fillColor = mContext.getResources().getColor(R.color.c11);
            strokeColor = fillColor;
        }
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }
}
