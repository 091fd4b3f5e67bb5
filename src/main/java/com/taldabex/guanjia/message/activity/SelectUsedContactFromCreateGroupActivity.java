/*
 * Lets the user pick recent contacts and create a group chat from them; when started in transmit
 * mode, it also forwards the carried messages into the new group. onQdCreated reads the intent
 * extras, loads recent contacts and builds the list of contacts shown but not selectable. setView
 * relies on the adapters and lists made there. selectedData is the shared selection: the list
 * adapter's callback, taps on the portrait strip, and results from the search and project pages
 * each replace it, then refresh the portrait strip and the complete button. The complete button
 * hands the selection to the presenter, which answers through createGroupSuccess or
 * createGroupFailure.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.utils.ContactsInfoDbUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.DisplayUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.SelectContactAdapter;
import com.taldabex.guanjia.message.adapter.SelectPortraitAdapter;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.message.contract.CreateGroupContract;
import com.taldabex.guanjia.message.presenter.CreateGroupPresenter;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.message.view.TransmitMessagePopup;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述: From:最近联系人
 */

public class SelectUsedContactFromCreateGroupActivity extends BlueBaseTitleActivity<CreateGroupContract.CreateGroupView, CreateGroupContract.CreateGroupPresenter> implements CreateGroupContract.CreateGroupView {
    private TextView commonContactTv;
    private HorizontalListView horizontalListView;
    private RelativeLayout selectGroupChatLayout;
    private EditText searchEt;

    private MyListView commonContactListView;
    /**
     * Holds FLAG_FROM_CREATE_GROUP or FLAG_FROM_TRANSMIT_MESSAGE. It decides whether the group
     * chat row shows, what createGroupSuccess does, and which analytics page name is reported.
     */
    private int flag;//发起群聊标识
    public static final int FLAG_FROM_CREATE_GROUP = 0;
    public static final int FLAG_FROM_TRANSMIT_MESSAGE = 1;
    /**
     * These request codes are matched in onActivityResult; the search and project codes are passed
     * to PageNavigator when those pages open.
     */
    public static final int REQUEST_SELECT_GROUP = 1;
    public static final int REQUEST_SEARCH_CONTACT = 2;
    public static final int REQUEST_SELECT_PROJECT = 3;
    private List<ContactsInfo> userInfoData;//最近联系人数据
    /**
     * The list is replaced as a whole, never edited in place. It is an ArrayList because it is
     * handed to other pages and read back from result intents.
     */
    private ArrayList<ContactsInfo> selectedData;//已选择的最近联系人
    /**
     * Null when the intent lacks the extra; createGroupSuccess checks it for emptiness before
     * forwarding.
     */
    private ArrayList<MessageContent> messages;//转发的消息
    private RelativeLayout mRlSelectProject;

    //代表当前用户不能被选择到，但又有显示出来，这里主要使用于自己
    private ArrayList<ContactsInfo> unClickableUserInfoData;

    private SelectContactAdapter selectContactAdapter;
    private SelectPortraitAdapter selectPortraitAdapter;
    private TransmitMessagePopup transmitPopup;//弹出框
    /**
     * Shows both the minimum of 2 and the maximum of 499 selection messages, with its text set
     * before each show.
     */
    private LimitTipPopup limitPopup;//弹出框

    @Override
    protected void initView() {
        searchEt = (EditText) findViewById(R.id.et_search);
        commonContactTv = (TextView) findViewById(R.id.tv_common_contact);
        horizontalListView = (HorizontalListView) findViewById(R.id.hlv_select_person);
        selectGroupChatLayout = (RelativeLayout) findViewById(R.id.rl_select_group_chat);
        commonContactListView = (MyListView) findViewById(R.id.lv_common_contact);
        mRlSelectProject = (RelativeLayout) findViewById(R.id.rl_my_projects);
        // setView runs only after every view above is bound, because it configures them.
        setView();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.msg_creat_groupcontact);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        selectPortraitAdapter = new SelectPortraitAdapter(this);
        selectContactAdapter = new SelectContactAdapter(this);
        if (getIntent() != null) {
            messages = getIntent().getParcelableArrayListExtra("messageTransmit");
            // When the extra is missing, the page falls back to create-group mode.
            flag = getIntent().getIntExtra("flag",FLAG_FROM_CREATE_GROUP);
        }
        selectedData = new ArrayList<>();
        unClickableUserInfoData = new ArrayList<>();
        limitPopup = new LimitTipPopup(this);
        //获得最近联系人
        userInfoData = ContactsInfoDbUtils.getRecentContacts();
        // A null or empty result becomes an empty list, so setList and the later isNotEmpty checks
        // always get a list.
        if(!ListUtils.isNotEmpty(userInfoData))
        {
            userInfoData = new ArrayList<>();
        }

        //把自己添加到不可选中的数据列表里
        ContactsInfo  info = new ContactsInfo();
        info.setUserId(UserInfoUtils.getInstance().getId());
        info.setUserHeadUrl(UserInfoUtils.getInstance().getUserAvatar());
        info.setUserName(UserInfoUtils.getInstance().getUserName());
        unClickableUserInfoData.add(info);
    }

    @Override
    public CreateGroupContract.CreateGroupView createView() {
        return this;
    }

    @Override
    public CreateGroupContract.CreateGroupPresenter createPresenter() {
        return new CreateGroupPresenter();
    }

    private void setView() {
        setLeftTvAndListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The complete button stays hidden until updateFinishBtnStatus finds a non-empty
        // selection.
        getRightTv().setVisibility(View.GONE);

        // The cursor stays hidden until the field is tapped; the click listener in setListener
        // turns it on.
        searchEt.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning false in every case leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    KeyboardUtils.hideKeyboard(SelectUsedContactFromCreateGroupActivity.this);
                    // 搜索
                    String searchString = searchEt.getText().toString().trim();
                    // Because the text is trimmed, input made only of spaces counts as empty and
                    // shows a prompt instead of searching.
                    if (TextUtils.isEmpty(searchString)) {
                        // 提示输入内容
                        ToastHelper.showShortToast(SelectUsedContactFromCreateGroupActivity.this, getString(R.string.group_tip_input_empty));
                    } else {
                        QDAnalysisManager.getInstance().onEvent("event_ContactnewGroup_searchClick");
                        // The current selection and the disabled list travel to the search page.
                        // Its answer comes back under REQUEST_SEARCH_CONTACT.
                        PageNavigator.openSelectContactBySearch(SelectUsedContactFromCreateGroupActivity.this,
                                                                searchString, selectedData, unClickableUserInfoData,
                                                                REQUEST_SEARCH_CONTACT);
                    }
                }
                return false;
            }
        });

        if (flag == FLAG_FROM_TRANSMIT_MESSAGE) {
            selectGroupChatLayout.setVisibility(View.VISIBLE);
        } else {
            selectGroupChatLayout.setVisibility(View.GONE);
        }
        // The recent-contacts header shows only when at least one recent contact was loaded.
        if (ListUtils.isNotEmpty(userInfoData)) {
            commonContactTv.setVisibility(View.VISIBLE);
        } else {
            commonContactTv.setVisibility(View.GONE);
        }

        // Disabled contacts are set before the list is given to the adapter.
        selectContactAdapter.setDisabledContacts(unClickableUserInfoData);
        commonContactListView.setAdapter(selectContactAdapter);
        horizontalListView.setAdapter(selectPortraitAdapter);
        selectContactAdapter.setList(userInfoData);
    }

    @Override
    protected void setListener() {
        selectContactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean flag) {
                // On each toggle the selection is re-read from the adapter. The flag is true when
                // a contact was just checked, which lets dealCheckStatus apply the upper limit.
                selectedData = selectContactAdapter.getSelectedContacts();
                dealCheckStatus(flag);
            }
        });

        getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing. With one contact, the popup shows the minimum
                // of 2; with two or more, a loading dialog appears and the group is created.
                if (ListUtils.isNotEmpty(selectedData)) {
                    if (selectedData.size() < 2) {
                        //选择的最近联系人数量不足两个时，弹出提示对话框
                        limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_min),
                                                                 2));
                        limitPopup.show();
                    } else {
                        // 创建群聊
                        showLoading(AppContextUtils.getString(R.string.group_tip_create_group));
                        // The presenter reports back through createGroupSuccess or
                        // createGroupFailure on this view.
                        presenter.createGroup(selectedData);
                        QDAnalysisManager.getInstance().onEvent("event_ContactnewGroup_RecentContactConfirmClick");
                    }
                }
            }
        });

        selectGroupChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择群聊
                PageNavigator.openSelectGroupTransmit(SelectUsedContactFromCreateGroupActivity.this, messages);
            }
        });

        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEt.setCursorVisible(true);
                // Tapping the field shows the cursor and removes its compound drawables.
                searchEt.setCompoundDrawables(null, null, null, null);
            }
        });

        horizontalListView.setOnItemClickListener(new com.taldabex.image.widget.listview.horizontal.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(com.taldabex.image.widget.listview.horizontal.AdapterView<?> adapterView, View view, int position, long id) {
                if (selectPortraitAdapter != null) {
                    ContactsInfo userInfo = selectPortraitAdapter.getItem(position);
                    // Tapping a portrait unchecks that contact in the list adapter, then re-reads
                    // the selection. It passes false, so the maximum check is skipped on removal.
                    selectContactAdapter.removeSelectedContact(userInfo);
                    selectedData = selectContactAdapter.getSelectedContacts();
                    dealCheckStatus(false);
                }
            }
        });

        mRlSelectProject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                QDAnalysisManager.getInstance().onEvent("event_ContactnewGroup_myGroupsClick");
                // The mode flag and messages go along so the project page can act for either flow.
                // Its answer comes back under REQUEST_SELECT_PROJECT.
                PageNavigator.openSelectProject(SelectUsedContactFromCreateGroupActivity.this, selectedData,
                                                messages, unClickableUserInfoData, flag, REQUEST_SELECT_PROJECT);
            }
        });
    }

    @Override
    protected void onProcess() {
    }

    /**
     * 是否要弹感叹号框和数量提示框
     *
     * @param flag 最近联系人是否被选中
     */
    private void dealCheckStatus(boolean flag) {
        // The limit is checked only when a contact was just checked. For example, a check that
        // brings the size to 499 shows the maximum popup and skips the refresh steps in the else
        // branch, while an uncheck always refreshes.
        if (flag && selectedData.size() >= 499) {
            //选择的联系人超过最多限制
            limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_max),
                                                     499));
            limitPopup.show();
        } else {
            updateFinishBtnStatus();
            searchEt.setCompoundDrawables(null, null, null, null);
            updatePortraitList();
        }
    }

    private void updatePortraitList() {
        // The list is set even when empty, so the strip clears. Width adjustment and scrolling
        // happen only when there is something to show.
        selectPortraitAdapter.setList(selectedData);

        if (ListUtils.isNotEmpty(selectedData)) {
            DisplayUtils.adjustListViewWidth(SelectUsedContactFromCreateGroupActivity.this, horizontalListView);
            // Selecting the position equal to the size scrolls the strip toward its newest
            // portrait at the end.
            horizontalListView.setSelection(selectedData.size());
            selectPortraitAdapter.notifyDataSetChanged();
        }
    }

    private void updateFinishBtnStatus() {
        if (ListUtils.isNotEmpty(selectedData)) {
            getRightTv().setVisibility(View.VISIBLE);
            // The selection count fills the complete_count format, so the button shows the number
            // picked.
            getRightTv().setText(String.format(AppContextUtils.getString(R.string.complete_count), selectedData.size()));
        } else {
            getRightTv().setText(getString(R.string.complete));
            getRightTv().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other non-OK results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_GROUP:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQUEST_SEARCH_CONTACT:
                    if (data != null) {
                        // The search page returns the whole selection under "selectData". It
                        // replaces the current one, and the list adapter is re-synced so its
                        // checks match.
                        ArrayList<ContactsInfo> selection = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (selection != null) {
                            selectedData = selection;
                            updatePortraitList();
                            updateFinishBtnStatus();
                            selectContactAdapter.setSelectedContacts(selectedData);
                        }
                    }
                    break;
                case REQUEST_SELECT_PROJECT:
                    if (data != null) {
                        ArrayList<ContactsInfo> selection = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (selection != null) {
                            selectedData = selection;
                            updatePortraitList();
                            updateFinishBtnStatus();
                            selectContactAdapter.setSelectedContacts(selectedData);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void createGroupSuccess(CreateGroupResponse response) {
        // Called before the null check, so the dialogs are cleared even when the response is null.
        // A null response then leaves the page open with nothing else done.
        clearDialogs();
        if (response != null) {
            switch (flag) {
                case FLAG_FROM_CREATE_GROUP:
                    setResult(RESULT_OK);
                    // In create mode, the new group conversation opens and this page closes with
                    // OK set.
                    PageNavigator.openGroupConversation(SelectUsedContactFromCreateGroupActivity.this,
                                                        response.getGroupName(), response.getGroupId());
                    finish();
                    break;
                case FLAG_FROM_TRANSMIT_MESSAGE:
                    // With no messages to forward, nothing happens and the page stays open.
                    if (!CollectionUtils.isEmpty(messages)) {
                        //这里应该弹出一个转发到对话框，然后等待用户操作，
                        MessageEntity conversation = new MessageEntity();
                        conversation.setConversationType(Conversation.ConversationType.GROUP.getValue());
                        conversation.setTargetId(response.getGroupId());
                        conversation.setConversationTitle(response.getGroupName());
                        conversation.setIconUrl(response.getGroupImg());
                        List<MessageEntity> conversations = new ArrayList<>();
                        conversations.add(conversation);
                        transmitPopup = new TransmitMessagePopup(this, TransmitMessagePopup.Type.SINGLE_CHOICE, messages,
                                                                 conversations, new TransmitMessagePopup.SendCallback() {
                            @Override
                            public void onSuccess(Message message) {
                                // Only a successful send closes the page. On error, a toast shows
                                // and the page stays open.
                                ToastHelper.showShortToast(mContext, getString(R.string.message_transmit_success));
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Message message) {
                                ToastHelper.showShortToast(mContext, getString(R.string.message_transmit_failure));
                            }
                        });

                        transmitPopup.show();
                    }
                    break;
            }
        }
    }

    @Override
    public void createGroupFailure(String error) {
        clearDialogs();
        ToastHelper.showLongToast(this, getString(R.string.group_tip_create_group_failure));
    }

    @Override
    protected void onDestroy() {
        // Open popups are dismissed before the activity is destroyed, so no window outlives it.
        if (transmitPopup != null && transmitPopup.isShowing()) {
            transmitPopup.dismiss();
        }
        if (limitPopup != null && limitPopup.isShowing()) {
            limitPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same flag-based name, so each visit is
        // reported as a matched pair.
        if (flag == FLAG_FROM_CREATE_GROUP) {
            QDAnalysisManager.getInstance().onPageStart("ContactnewGroup");
        } else {
            QDAnalysisManager.getInstance().onPageStart("MessageSetting");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (flag == FLAG_FROM_CREATE_GROUP) {
            QDAnalysisManager.getInstance().onPageEnd("ContactnewGroup");
        } else {
            QDAnalysisManager.getInstance().onPageEnd("MessageSetting");
        }
    }
}
