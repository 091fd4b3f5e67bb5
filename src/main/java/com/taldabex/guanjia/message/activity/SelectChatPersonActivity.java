/*
 * Lets the user choose recent conversations to forward a list of message contents to. getData
 * reads the contents and an analytics flag from the intent, loads stored conversation entities,
 * clears their check marks, and binds them to the recent-chat list and the selected-person strip.
 * In the default single-choice mode a row tap puts only that conversation into mPersonCheckedList
 * and opens TransmitMessagePopup. The title's right button switches to multi-choice mode, where
 * taps toggle rows in and out of mPersonCheckedList up to nine, shown as portraits in the strip,
 * and a later press of the same button sends to all of them. Search filters the shown list by
 * title from the full list, and a successful send returns RESULT_OK to the caller and closes this
 * screen.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.DisplayUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.PersonPortraitAdapter;
import com.taldabex.guanjia.message.adapter.SelectChatPersonAdapter;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.message.view.TransmitMessagePopup;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.KeyBoardUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天人员界面
 */
public class SelectChatPersonActivity extends GJBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which getData reads the parcelable list of message contents to
     * forward.
     */
    public static final String INTENT_DATA = "data";

    /**
     * onActivityResult treats RESULT_OK under this code as a finished forward and closes this
     * screen as well.
     */
    private static final int REQUEST_CODE_TRANSMIT_MESSAGE = 0;

    //转发的信息
    private ArrayList<MessageContent> messages;

    //数据
    private List<MessageEntity> allConversationList;
    //列表展示的会话数据
    private ArrayList<MessageEntity> mPersonList;
    //默认不展现多选状态
    private boolean isMultiChoiceStatus;
    //选择聊天人员适配器
    private SelectChatPersonAdapter mAdapter;

    //返回按钮
    private ImageView mIvBack;
    //取消按钮
    private TextView mTvCancel;
    //title
    private TextView mTvTitle;
    //title右侧按钮
    private TextView mTvTitleRight;
    //搜索布局容器
    private LinearLayout mLlSearchLayout;
    //选择布局容器
    private LinearLayout mLlSelectLayout;
    //搜索框
    private EditText mEtSearch;
    //创建新聊天布局
    private RelativeLayout mRlCreateNewChat;
    //最近聊天
    private ListView mLvRecentChat;
    //已选人员横向列表
    private HorizontalListView mHlvSelectPerson;
    //已选人员头像适配器
    private PersonPortraitAdapter mCheckedAdapter;
    /**
     * Conversations chosen as forward targets; shared by reference with PersonPortraitAdapter and
     * handed to TransmitMessagePopup. In single-choice mode it holds only the last tapped row.
     */
    private ArrayList<MessageEntity> mPersonCheckedList;

    //发送弹框
    private TransmitMessagePopup sendPopWindow;
    //人数限制弹框
    private LimitTipPopup mLimitPopWindow;

    /**
     * Read from the intent extra "flag", default 0; the value 1 selects the "client" analytics
     * names and any other value the "colleague" names.
     */
    private int flag;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_person_to_chat);
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        mLlSearchLayout = (LinearLayout) findViewById(R.id.ll_search_layout);
        mLlSelectLayout = (LinearLayout) findViewById(R.id.ll_select_layout);
        mHlvSelectPerson = (HorizontalListView) findViewById(R.id.hlv_select_person);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRlCreateNewChat = (RelativeLayout) findViewById(R.id.rl_create_new_chat);
        mLvRecentChat = (ListView) findViewById(R.id.lv_recent_chat);

        // The screen starts in single-choice mode. The two lists are created here because getData
        // and the listeners fill and read them, so this must run before either.
        mTvTitle.setText(AppContextUtils.getString(R.string.message_select_one_person_to_chat));
        mPersonList = new ArrayList<MessageEntity>();
        mPersonCheckedList = new ArrayList<MessageEntity>();
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
        mLlSearchLayout.setOnClickListener(this);
        mRlCreateNewChat.setOnClickListener(this);

        mLvRecentChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until getData has created the adapter and while the list is
                // empty.
                if (mAdapter != null && !mPersonList.isEmpty()) {
                    MessageEntity conversation = mPersonList.get(position);
                    // With nine people already chosen, tapping an unchecked row shows the limit
                    // popup and leaves the selection at nine; tapping a checked row still falls
                    // through and deselects it.
                    if (mPersonCheckedList.size() >= 9 && !conversation.isCheck()) {
                        showLimitPopWindow();
                    } else {
                        if (isMultiChoiceStatus) {
                            // Membership is tested with the list's contains, so the entity's
                            // equals decides whether a tap removes or adds.
                            if (mPersonCheckedList.contains(conversation)) {
                                mPersonCheckedList.remove(conversation);
                            } else {
                                mPersonCheckedList.add(conversation);
                            }
                            // The check flag lives on the entity itself, so a selection stays
                            // marked when search rebuilds mPersonList from the same objects.
                            conversation.setCheck(!conversation.isCheck());
                            setRightBtnText();
                            mAdapter.notifyDataSetChanged();

                            // The strip is made visible on the first toggle and stays visible even
                            // after every person is deselected.
                            mHlvSelectPerson.setVisibility(View.VISIBLE);
                            if (mCheckedAdapter != null) {
                                notifySelectPersonData();
                            }
                        } else {
                            //单选时仅把当前会话放入已选列表，供发送弹框使用
                            mPersonCheckedList.clear();
                            mPersonCheckedList.add(conversation);
                            showSendPopWindow();
                        }
                    }
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: // 点搜索
                        //隐藏键盘
                        KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                        // Input is trimmed, so whitespace-only input counts as empty and restores
                        // the full list.
                        String searchKey = mEtSearch.getText().toString().trim();
                        mPersonList.clear();
                        if (TextUtils.isEmpty(searchKey)) {
                            //如果输入的是空内容，全部展示
                            mPersonList.addAll(allConversationList);
                        } else {
                            //筛选标题包含搜索内容的会话
                            for (MessageEntity conversation : allConversationList) {
                                // Filtering always starts from allConversationList, so each search
                                // replaces the previous result instead of narrowing it; the match
                                // is a case-sensitive substring test on the title.
                                if (conversation.getConversationTitle().contains(searchKey)) {
                                    mPersonList.add(conversation);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                // Returning true consumes every editor action, including ones other than search.
                return true;
            }
        });

        mHlvSelectPerson.setOnItemClickListener(new com.taldabex.image.widget.listview.horizontal.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(com.taldabex.image.widget.listview.horizontal.AdapterView<?> adapterView, View view, int position, long id) {
                if (mCheckedAdapter != null && !mPersonCheckedList.isEmpty()) {
                    // The strip's positions line up with mPersonCheckedList because
                    // PersonPortraitAdapter is built on that same list, so removing by position
                    // takes out the tapped portrait.
                    MessageEntity messageEntity = mPersonCheckedList.remove(position);
                    mCheckedAdapter.notifyDataSetChanged();
                    setRightBtnText();
                    // The matching row in the shown list is found by target id and unchecked; the
                    // loop stops at the first match.
                    for (MessageEntity conversation : mPersonList) {
                        if (conversation.getTargetId().equals(messageEntity.getTargetId())) {
                            conversation.setCheck(false);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置右边按钮展示的文本
     */
    private void setRightBtnText() {
        // Empty selection shows the plain "complete" text in c5 and disables the button;
        // otherwise, for example with three chosen, complete_count is formatted with 3, shown in
        // c2, and the button is enabled.
        if (mPersonCheckedList.isEmpty()) {
            mTvTitleRight.setTextColor(AppContextUtils.getColor(R.color.c5));
            mTvTitleRight.setText(AppContextUtils.getString(R.string.complete));
            mTvTitleRight.setEnabled(false);
        } else {
            mTvTitleRight.setTextColor(AppContextUtils.getColor(R.color.c2));
            mTvTitleRight.setText(String.format(AppContextUtils.getString(R.string.complete_count), mPersonCheckedList.size()));

            mTvTitleRight.setEnabled(true);
        }
    }

    /**
     * 展示发送弹框
     */
    private void showSendPopWindow() {
        // Nothing is shown when no message contents arrived in the intent. The popup type follows
        // the current mode.
        if (!CollectionUtils.isEmpty(messages)) {
            TransmitMessagePopup.Type type
                    = isMultiChoiceStatus ?
                    TransmitMessagePopup.Type.MULTI_CHOICE :
                    TransmitMessagePopup.Type.SINGLE_CHOICE;
            // The popup receives mPersonCheckedList itself as its list of targets.
            sendPopWindow = new TransmitMessagePopup(
                    mContext,
                    type,
                    messages,
                    mPersonCheckedList,
                    new TransmitMessagePopup.SendCallback() {
                        @Override
                        public void onSuccess(Message message) {
                            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.message_transmit_success));
                            // A successful send reports RESULT_OK to the caller and closes this
                            // screen.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message) {
                            // On failure only a toast appears; the screen and the current
                            // selection stay as they are.
                            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.message_transmit_failure));
                        }
                    });
            sendPopWindow.show();
        }
    }

    /**
     * 展示人数限制弹框
     */
    private void showLimitPopWindow() {
        // A new popup is made on each call; the field keeps the latest one so onDestroy can
        // dismiss it.
        mLimitPopWindow = new LimitTipPopup(mContext);
        mLimitPopWindow.show();
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // messages stays null when the extra is missing; showSendPopWindow and the two
            // navigation branches check it before use.
            messages = intent.getParcelableArrayListExtra(INTENT_DATA);
            flag = intent.getIntExtra("flag",0);
        }
        // Check flags are reset on every loaded entity so no stale selection state is shown.
        allConversationList = MessageEntityRepository.queryValidEntities();
        //初始化数据
        for (MessageEntity conversation : allConversationList) {
            conversation.setCheck(false);
        }
        mPersonList.addAll(allConversationList);

        mAdapter = new SelectChatPersonAdapter(mContext, mPersonList);
        mLvRecentChat.setAdapter(mAdapter);

        mCheckedAdapter = new PersonPortraitAdapter(mContext, mPersonCheckedList);
        mHlvSelectPerson.setAdapter(mCheckedAdapter);
        // On first load the selection is empty, so this only refreshes the strip adapter.
        notifySelectPersonData();
    }

    /**
     * Refreshes the strip; when anything is chosen it resizes the strip to fit and scrolls to the
     * newest portrait at index size minus one.
     */
    public void notifySelectPersonData() {
        // Relies on getData having created mCheckedAdapter.
        mCheckedAdapter.notifyDataSetChanged();
        //list头像
        if (mPersonCheckedList.size() > 0) {
            DisplayUtils.adjustListViewWidth(this, mHlvSelectPerson);
            mHlvSelectPerson.setSelection(mPersonCheckedList.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_title_right:
                // The mode is decided by comparing the button text with the select_multi string;
                // after switching, the text becomes "complete", so the next press takes the
                // sending branch.
                String rightText = mTvTitleRight.getText().toString().trim();
                if (AppContextUtils.getString(R.string.select_multi).equals(rightText)) {
                    isMultiChoiceStatus = true;
                    mAdapter.setSelectMode(true);
                    // Drops any conversation left over from a single-choice tap before
                    // multi-choice selection starts.
                    mPersonCheckedList.clear();
                    mTvTitle.setText(AppContextUtils.getString(R.string.message_select_multi_person_to_chat));
                    mLlSearchLayout.setVisibility(View.GONE);
                    mLlSelectLayout.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mTvTitleRight.setTextColor(AppContextUtils.getColor(R.color.c2));
                    mTvTitleRight.setText(AppContextUtils.getString(R.string.complete));
                    if(flag == 1){
                        QDAnalysisManager.getInstance().onEvent("event_clientselecttransmit_moreselectClick");
                    }else {
                        QDAnalysisManager.getInstance().onEvent("event_colleagueselecttransmit_moreselectClick");
                    }
                } else {
                    //点击完成，超出人数限制时提示
                    if (mPersonCheckedList.size() > 9) {
                        showLimitPopWindow();
                    } else if (mPersonCheckedList.size() > 0){
                        showSendPopWindow();
                        if(flag == 1){
                            QDAnalysisManager.getInstance().onEvent("event_clientselecttransmit_moreselectConfirmClick");
                        }else {
                            QDAnalysisManager.getInstance().onEvent("event_colleagueselecttransmit_moreselectConfirmClick");
                        }
                    }
                }
                break;
            case R.id.rl_create_new_chat:
                // Opening the contact picker for a group forward needs message contents to pass
                // along.
                if (!CollectionUtils.isEmpty(messages)) {
                    PageNavigator.openUsedContactForGroupTransmit(SelectChatPersonActivity.this, messages, 0);
                }
                break;
            case R.id.ll_search_layout:
                if (!CollectionUtils.isEmpty(messages)) {
                    PageNavigator.openSearchContact(mContext, messages, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under REQUEST_CODE_TRANSMIT_MESSAGE closes this screen; after finish the
        // flow falls into default, which only breaks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TRANSMIT_MESSAGE:
                    setResult(RESULT_OK);
                    finish();
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same name chosen by flag.
        if(flag == 1){
            QDAnalysisManager.getInstance().onPageStart("clientselecttransmit");
        }else {
            QDAnalysisManager.getInstance().onPageStart("colleagueselecttransmit");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(flag == 1){
            QDAnalysisManager.getInstance().onPageEnd("clientselecttransmit");
        }else {
            QDAnalysisManager.getInstance().onPageEnd("colleagueselecttransmit");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups still showing are dismissed so they do not outlive the activity.
        if (sendPopWindow != null && sendPopWindow.isShowing()) {
            sendPopWindow.dismiss();
        }
        if (mLimitPopWindow != null && mLimitPopWindow.isShowing()) {
            mLimitPopWindow.dismiss();
        }
    }
}
