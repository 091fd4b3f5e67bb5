/*
 * Lets the user start a new group from a private chat, picking contacts from recent contacts, a
 * search screen or a project picker. The people already in the chat arrive as a contact list in
 * the intent, show as locked, and are prepended to the selection when the group is created.
 * selectedData is the shared selection, replaced after each check change, portrait tap or returned
 * result, and read by the finish button and both child screens. A ContactsGroupCreator does the
 * creation; on success this screen opens the new group conversation and closes.
 */
package com.taldabex.guanjia.message.activity;

import android.app.Activity;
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
import com.taldabex.guanjia.message.contract.CreateGroupFromContactsContract;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.message.presenter.ContactsGroupCreator;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.listview.horizontal.AdapterView;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊页面点击加号弹出的底部发起群聊按钮，联系人选人页面
 */
public class SelectUsedContactFromPrivateChatActivity extends BlueBaseTitleActivity<CreateGroupFromContactsContract.CreateGroupFromContactsView, CreateGroupFromContactsContract.CreateGroupFromContactsPresenter> implements CreateGroupFromContactsContract.CreateGroupFromContactsView {
    private EditText searchEt;
    private HorizontalListView horizontalListView;
    private MyListView commonContactListView;
    private SelectPortraitAdapter selectPortraitAdapter;
    private SelectContactAdapter selectContactAdapter;
    private LimitTipPopup limitPopup;
    private TextView commonContactTv;
    /**
     * Recent contacts from the local database. onQdCreated never leaves it null, and an empty list
     * hides the common-contact header.
     */
    private List<ContactsInfo> userInfoData;
    //选人的结果
    private ArrayList<ContactsInfo> selectedData;
    //本身的群聊人的数据(该列表里面所有数据不支持取消勾选)
    private ArrayList<ContactsInfo> unClickableUserInfoData;
    //选项目的结果
    public static final int REQUEST_SELECT_PROJECT = 1;
    //通过搜索框搜索的结果
    public static final int REQUEST_SEARCH_CONTACT = 2;
    private RelativeLayout mRlSelectProject;


    /**
     * setView reads the adapters and lists built in onQdCreated, so onQdCreated must run first.
     */
    @Override
    protected void initView() {
        searchEt = (EditText) findViewById(R.id.et_search);
        commonContactTv = (TextView) findViewById(R.id.tv_common_contact);
        horizontalListView = (HorizontalListView) findViewById(R.id.hlv_select_person);
        commonContactListView = (MyListView) findViewById(R.id.lv_common_contact);
        mRlSelectProject = (RelativeLayout) findViewById(R.id.rl_my_projects);
        setView();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.msg_select_contact);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_used_contact_from_private_chat;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        selectPortraitAdapter = new SelectPortraitAdapter(SelectUsedContactFromPrivateChatActivity.this);
        selectContactAdapter = new SelectContactAdapter(SelectUsedContactFromPrivateChatActivity.this);
        if (getIntent() != null) {
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
        }
        // A missing extra becomes an empty list, so the adapter, the child screens and the merge
        // on finish never see null.
        if (unClickableUserInfoData == null) {
            unClickableUserInfoData = new ArrayList<>();
        }
        selectedData = new ArrayList<>();
        limitPopup = new LimitTipPopup(SelectUsedContactFromPrivateChatActivity.this);
        userInfoData = ContactsInfoDbUtils.getRecentContacts();
        // Any result that isNotEmpty rejects is swapped for an empty list, so setList never gets
        // null.
        if (!ListUtils.isNotEmpty(userInfoData)) {
            userInfoData = new ArrayList<>();
        }
    }

    @Override
    public CreateGroupFromContactsContract.CreateGroupFromContactsView createView() {
        return this;
    }

    @Override
    public CreateGroupFromContactsContract.CreateGroupFromContactsPresenter createPresenter() {
        return new ContactsGroupCreator();
    }

    private void setView() {
        setLeftTvAndListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The finish button starts hidden. updateFinishBtnStatus shows it once the selection is
        // non-empty.
        getRightTv().setVisibility(View.GONE);
        searchEt.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled. A blank trimmed query gives a toast;
                // otherwise the search screen gets the query, the selection and the locked
                // contacts, and replies under REQUEST_SEARCH_CONTACT.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    KeyboardUtils.hideKeyboard(SelectUsedContactFromPrivateChatActivity.this);
                    String trim = searchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastHelper.showShortToast(SelectUsedContactFromPrivateChatActivity.this, getString(R.string.group_tip_input_empty));
                    } else {
                        PageNavigator.openSelectContactBySearch(SelectUsedContactFromPrivateChatActivity.this, trim, selectedData, unClickableUserInfoData, REQUEST_SEARCH_CONTACT);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        if (ListUtils.isNotEmpty(userInfoData)) {
            commonContactTv.setVisibility(View.VISIBLE);
        } else {
            commonContactTv.setVisibility(View.GONE);
        }
        // The locked contacts are set before the adapter is attached, so the chat's existing
        // people render as locked on the first pass.
        selectContactAdapter.setDisabledContacts(unClickableUserInfoData);
        commonContactListView.setAdapter(selectContactAdapter);
        horizontalListView.setAdapter(selectPortraitAdapter);
        selectContactAdapter.setList(userInfoData);
    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected void setListener() {
        // The adapter owns the check state. After each change the selection is re-read from it,
        // then the cap and the display are handled.
        selectContactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean isChecked) {
                selectedData = selectContactAdapter.getSelectedContacts();
                dealCheckStatus(isChecked);
            }
        });
        getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtils.isNotEmpty(selectedData)) {
                    // Nothing happens with an empty selection. The locked contacts only join the
                    // copy sent to createGroup, so the shown count covers new picks alone: 2
                    // locked plus 3 picked sends 5 members, locked first, while the button still
                    // shows 3.
                    showLoading(AppContextUtils.getString(R.string.group_tip_create_group));
                    // 原有成员放在最前，不改动选中列表，重试时不会重复添加
                    ArrayList<ContactsInfo> members = new ArrayList<>(selectedData);
                    if(ListUtils.isNotEmpty(unClickableUserInfoData)){
                        members.addAll(0,unClickableUserInfoData);
                    }
                    presenter.createGroup(members);
                }
            }
        });
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field reveals the cursor hidden in setView and clears the field's
                // compound drawables.
                searchEt.setCursorVisible(true);
                searchEt.setCompoundDrawables(null, null, null, null);
            }
        });
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a portrait unselects that contact in the adapter and re-reads the
                // selection. false skips the limit check, since a removal only lowers the count.
                if (selectPortraitAdapter != null) {
                    ContactsInfo contactsInfo = selectPortraitAdapter.getItem(position);
                    selectContactAdapter.removeSelectedContact(contactsInfo);
                    selectedData = selectContactAdapter.getSelectedContacts();
                    dealCheckStatus(false);
                }
            }
        });
        mRlSelectProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至选项目界面，选完项目业主后跳转至当前界面
                //过来选择之前可以默认选择当前被选中的，但是有些已经在群聊里面的，应该不可以让取消。
                PageNavigator.openSelectProjectFromPrivateChat(SelectUsedContactFromPrivateChatActivity.this, selectedData, unClickableUserInfoData, REQUEST_SELECT_PROJECT);
            }
        });
    }

    /**
     * Enforces the 499 cap only on a check. If the re-read selection has 499 or more contacts, the
     * popup shows that number and the method returns without refreshing the button or the
     * portraits. Smaller counts and every uncheck refresh both.
     */
    private void dealCheckStatus(boolean isChecked) {
        if (isChecked && selectedData.size() >= 499) {
            limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_max), 499));
            limitPopup.show();
            return;
        }
        updateFinishBtnStatus();
        searchEt.setCompoundDrawables(null, null, null, null);
        updatePortraitList();
    }

    /**
     * 更新最上面的一排头像
     */
    private void updatePortraitList() {
        //更新显示的队列
        selectPortraitAdapter.setList(selectedData);
        // An empty selection just clears the strip. Otherwise its width is adjusted and the count
        // is passed as the position (4 portraits → position 4), one past the last index, before
        // the strip is redrawn.
        if (ListUtils.isNotEmpty(selectedData)) {
            DisplayUtils.adjustListViewWidth(this, horizontalListView);
            horizontalListView.setSelection(selectedData.size());
            selectPortraitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中用户个数改变时，更新完成按钮记数
     */
    private void updateFinishBtnStatus() {
        // With 4 selected, the button reads complete_count formatted with 4. With none, the plain
        // label is restored and the button is hidden.
        if (ListUtils.isNotEmpty(selectedData)) {
            getRightTv().setVisibility(View.VISIBLE);
            getRightTv().setText(String.format(AppContextUtils.getString(R.string.complete_count), selectedData.size()));
        } else {
            getRightTv().setText(getString(R.string.complete));
            getRightTv().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK leaves the selection as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //选择项目
            case REQUEST_SELECT_PROJECT:
                if (data != null) {
                    ArrayList<ContactsInfo> list = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                    // A returned list becomes the selection and is pushed to the strip, the button
                    // and the adapter's checks. A result with no list ends this screen with
                    // RESULT_OK.
                    if (list != null) {
                        selectedData = list;
                        updatePortraitList();
                        updateFinishBtnStatus();
                        selectContactAdapter.setSelectedContacts(selectedData);
                    } else {
                        //直接受创建群聊的约束，这里全部返回，直接结束界面
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
                break;
            //选择搜索联系人
            case REQUEST_SEARCH_CONTACT:
                if (data != null) {
                    ArrayList<ContactsInfo> list = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                    // Only a non-null list from search replaces the selection. Otherwise nothing
                    // changes.
                    if (list != null) {
                        selectedData = list;
                        updatePortraitList();
                        updateFinishBtnStatus();
                        selectContactAdapter.setSelectedContacts(selectedData);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void createGroupSuccess(CreateGroupResponse response) {
        // The loading dialog is cleared in every case. Only a non-null response sets RESULT_OK,
        // opens the new group conversation by its name and id, and closes this screen; a null one
        // leaves it open.
        clearDialogs();
        if (response != null) {
            setResult(Activity.RESULT_OK);
            PageNavigator.openGroupConversation(SelectUsedContactFromPrivateChatActivity.this, response.getGroupName(), response.getGroupId());
            finish();
        }
    }

    @Override
    public void createGroupFailure(String s) {
        // The presenter's message is ignored in favour of a fixed failure text. The selection is
        // unchanged, so the user can tap finish again.
        clearDialogs();
        ToastHelper.showLongToast(this, getString(R.string.group_tip_create_group_failure));
    }

    @Override
    protected void onDestroy() {
        // A popup still showing at destroy time would leak its window, so it is dismissed before
        // super.onDestroy.
        if (limitPopup != null && limitPopup.isShowing()) {
            limitPopup.dismiss();
        }
        super.onDestroy();
    }
}
