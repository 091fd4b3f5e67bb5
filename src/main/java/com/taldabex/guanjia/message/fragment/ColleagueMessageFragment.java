package com.taldabex.guanjia.message.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.message.adapter.ConversationAdapter;
import com.taldabex.guanjia.message.contract.ColleagueMessageContract;
import com.taldabex.guanjia.message.manager.ConversationCache;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.taldabex.guanjia.message.presenter.ColleagueMessagePresenter;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ColleagueMessageFragment extends NewGJBaseFragment<ColleagueMessageContract.ColleagueMessageView, ColleagueMessageContract.ColleagueMessagePresenter> implements ColleagueMessageContract.ColleagueMessageView {

    private SmartRefreshLayout mRefreshLayout;
    private ConversationAdapter messageAdapter;
    private ListView mLvMessage;
    private RelativeLayout rlParent;
    private View mEmptyView;
    private ConversationManager.ConversationListener conversationListener;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_message_colleague;
    }

    @Override
    public ColleagueMessageContract.ColleagueMessageView createView() {
        return this;
    }

    @Override
    public ColleagueMessageContract.ColleagueMessagePresenter createPresenter() {
        return new ColleagueMessagePresenter();
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldabex.guanjia.im.private.read");
        filter.addAction("com.taldabex.guanjia.im.group.read");
        filter.addAction("com.taldabex.guanjia.discuss.title.modifyed");
        filter.addAction("broadcast_receive_message");
        filter.addAction("com.taldabex.guanjia.conversation.del");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mLvMessage = (ListView) findViewById(R.id.lv_message);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        messageAdapter = new ConversationAdapter(mContext);
        mLvMessage.setAdapter(messageAdapter);
        initPlaceholderViews();
    }

    private void initPlaceholderViews() {
        mEmptyView = ErrorViewFactory.createPlaceholderView(mContext, R.drawable.ic_empty_placeholder_msg, getResources().getString(R.string.placeholder_hint_empty_message));
        mEmptyView.setVisibility(View.GONE);
        rlParent.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.getWholeGroupList();
                }
            }
        });
        ConversationManager.getInstance().addListener(conversationListener = new ConversationManager.ConversationListener() {

            @Override
            public void onChanged() {
                if (presenter != null) {
                    presenter.getWholeGroupList();
                }
            }
        });
    }

    @Override
    protected void onProcess() {
        if (CollectionUtils.isEmpty(ConversationCache.getGroupList())) {
            if (presenter != null) {
                presenter.getColleagueMessage();
            }
        } else {
            if (presenter != null) {
                presenter.getWholeGroupList();
            }
        }
    }

    @Override
    public void getWholeGroupListSuccess() {
        if (presenter != null) {
            presenter.getWholeGroupList();

        }
    }

    @Override
    public void getWholeGroupListFailure(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastHelper.showCustomToast(getActivity(), errorMsg);
        }
        mRefreshLayout.finishRefresh();
    }


    @Override
    public void getColleagueMessageSuccess(List<MessageEntity> list) {
        updateConversationList();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void getColleagueMessageFailure(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastHelper.showCustomToast(getActivity(), errorMsg);
        }
        mRefreshLayout.finishRefresh();
    }


    private void updateConversationList() {
        List<MessageEntity> data = ConversationCache.getColleagueConversationList();
        if (messageAdapter != null && !CollectionUtils.isEmpty(data)) {
            mLvMessage.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            messageAdapter.setList(data);
        } else {
            mLvMessage.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        sendProprietorMessageNotify(data);
    }

    private void sendProprietorMessageNotify(List<MessageEntity> data) {
        int unreadNum = 0;
        boolean isNotNotificationMessage = false;
        if (!CollectionUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                MessageEntity entity = data.get(i);
                if (entity != null) {
                    if (entity.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()
                            && entity.getUnReadMessageCount() > 0) {
                        isNotNotificationMessage = true;
                    } else {
                        unreadNum += entity.getUnReadMessageCount();
                    }
                }
            }
        }

        // 只有免打扰会话有未读时发送 -1
        if (unreadNum == 0 && isNotNotificationMessage) {
            unreadNum = -1;
        }

        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.colleague.message.notify");
        intent.putExtra("data", unreadNum);           //消息个数
        getActivity().sendBroadcast(intent);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "com.taldabex.guanjia.im.private.read":
                case "com.taldabex.guanjia.im.group.read":
                case "com.taldabex.guanjia.discuss.title.modifyed":
                case "broadcast_receive_message":
                    if (!getActivity().isFinishing()) {
                        onProcess();
                    }
                    break;
                case "com.taldabex.guanjia.conversation.del":
                    String targetId = intent.getStringExtra("targetId");
                    List<MessageEntity> allConversationList = ConversationCache.getAllConversationList();
                    for (MessageEntity messageEntity : allConversationList) {
                        if (targetId != null && targetId.equals(messageEntity.getTargetId())) {
                            deleteConversation(messageEntity);
                            break;
                        }
                    }

                    break;
                default:
                    break;
            }

        }
    };


    private void deleteConversation(MessageEntity messageEntity) {
        ConversationManager.getInstance().deleteConversation(messageEntity);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        ConversationManager.getInstance().removeListener(conversationListener);
        super.onDestroy();
    }
}
