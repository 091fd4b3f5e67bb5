/*
 * Lets the user tick several colleagues of one project and add them to an existing group chat.
 * onQdCreated reads four things from the launching Intent: the project, the preselected contacts,
 * the contacts shown as disabled and the group parameters. initView then binds the search box, a
 * horizontal strip of selected portraits and a paged, pull-to-refresh staff list. The staff list
 * adapter holds the checked state, and each check change copies its selection into selectedData,
 * which drives the portrait strip and the count on the finish button. The finish button asks the
 * presenter to join the group, while the back paths return the current selection to the caller.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.DisplayUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.SelectContactAdapter;
import com.taldabex.guanjia.message.adapter.SelectPortraitAdapter;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.message.contract.JoinGroupContract;
import com.taldabex.guanjia.message.presenter.GroupMembersPresenter;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.listview.horizontal.AdapterView;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从项目同事中多选成员，加入当前群组
 */
public class SelectStaffFromGroupChatActivity extends BlueBaseTitleActivity<JoinGroupContract.JoinGroupView, JoinGroupContract.JoinGroupPresenter> implements JoinGroupContract.JoinGroupView {


    /**
     * Request code for the keyword search screen; onActivityResult only reads results that come
     * back with this code.
     */
    private static final int REQUEST_SEARCH_CONTACT = 1;
    private EditText mEtSearch;
    private HorizontalListView mHlvSelectPerson;
    private RefreshableListView mRlvSelectContact;

    /**
     * Contacts ticked so far, never null after onQdCreated. It is replaced, not edited in place,
     * whenever the adapter or the search screen reports a new selection.
     */
    private ArrayList<ContactsInfo> selectedData;

    /**
     * Contacts passed to the adapter as disabled, and handed on to the search screen along with
     * the selection.
     */
    private ArrayList<ContactsInfo> unClickableUserInfoData;

    private SelectPortraitAdapter selectPortraitAdapter;
    private SelectContactAdapter selectContactAdapter;

    /**
     * 当前项目
     */
    private ContactResponseBean.ProjectInfo projectInfo;

    /**
     * Only used to ask for page 1, on start and on pull-down; pull-up works from mCurrentPage
     * instead.
     */
    private int pageNo;
    private static final int FIRST_PAGE_NO = 1;
    private LimitTipPopup limitPopup;
    /**
     * Last page number that came back with at least one contact; an empty page leaves it
     * unchanged. For example, after page 2 returns rows and page 3 returns none, the next pull-up
     * still requests page 3.
     */
    private int mCurrentPage;
    private String projectId;
    /**
     * Target group, passed unchanged to the presenter when the finish button is pressed.
     */
    private GroupInfoWithMembersBean groupInfo;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_staff;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        pageNo = FIRST_PAGE_NO;
        if (getIntent() != null) {
            // Any extra may be missing; the two lists fall back to empty lists below, while
            // projectInfo, projectId and groupInfo stay null.
            projectInfo = (ContactResponseBean.ProjectInfo) getIntent().getSerializableExtra("data");
            selectedData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
            groupInfo = (GroupInfoWithMembersBean) getIntent().getSerializableExtra("joinGroupParams");
            if (projectInfo != null) {
                projectId = projectInfo.getProjectId();
            }
        }

        // Empty defaults let setView, the adapters and the size check in dealCheckStatus read the
        // lists directly.
        if (selectedData == null) {
            selectedData = new ArrayList<>();
        }
        if (unClickableUserInfoData == null) {
            unClickableUserInfoData = new ArrayList<>();
        }

        selectContactAdapter = new SelectContactAdapter(this);
        selectPortraitAdapter = new SelectPortraitAdapter(this);
        limitPopup = new LimitTipPopup(this);
    }

    @Override
    public JoinGroupContract.JoinGroupView createView() {
        return this;
    }

    @Override
    public JoinGroupContract.JoinGroupPresenter createPresenter() {
        return new GroupMembersPresenter();
    }

    @Override
    protected void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mHlvSelectPerson = (HorizontalListView) findViewById(R.id.hlv_select_person);
        mRlvSelectContact = (RefreshableListView) findViewById(R.id.rlv_select_contact);

        setView();
    }

    private void setView() {
        if (projectInfo != null) {
            setTitleTv(projectInfo.getProjectName() + "(" + projectInfo.getCount() + ")");
        }
        mEtSearch.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. A keyword that is blank after
                // trimming shows a toast; otherwise the search screen opens with the current
                // selection and disabled contacts, and its answer comes back through
                // onActivityResult.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(SelectStaffFromGroupChatActivity.this);
                    String keyValue = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyValue)) {
                        ToastHelper.showShortToast(SelectStaffFromGroupChatActivity.this, getString(R.string.group_tip_input_empty));
                    } else {
                        PageNavigator.openSelectContactBySearch(SelectStaffFromGroupChatActivity.this, keyValue, selectedData, unClickableUserInfoData, REQUEST_SEARCH_CONTACT);
                    }
                }
                // Returning false reports the action as not consumed.
                return false;
            }
        });
        selectContactAdapter.setSelectedContacts(selectedData);
        selectContactAdapter.setDisabledContacts(unClickableUserInfoData);
        mHlvSelectPerson.setAdapter(selectPortraitAdapter);
        mRlvSelectContact.setAdapter(selectContactAdapter);

        // Draws the preselected contacts into the portrait strip and sets the finish button before
        // any staff page has been loaded.
        updatePortraitList();
        updateFinishBtnStatus();
    }

    @Override
    protected void setListener() {
        this.setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedResult();
            }
        });

        selectContactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean isChecked) {
                // The adapter owns the checked state; copying its list here keeps selectedData,
                // the strip and the button count in step with it.
                selectedData = selectContactAdapter.getSelectedContacts();
                dealCheckStatus(isChecked);
            }
        });

        //完成
        getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden while nothing is selected, and this check also stops an
                // empty join request. The loading dialog stays up until joinGroupSuccess or
                // joinGroupFailure clears it.
                if (ListUtils.isNotEmpty(selectedData)) {
                    showLoading();
                    presenter.joinGroup(groupInfo, selectedData);
                }
            }
        });

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setCursorVisible(true);
                mEtSearch.setCompoundDrawables(null, null, null, null);
            }
        });
        mHlvSelectPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPortraitAdapter != null) {
                    ContactsInfo userInfo = selectPortraitAdapter.getItem(position);
                    // Tapping a portrait unticks that contact in the list. Passing false skips the
                    // limit check, so the strip and the button are always refreshed.
                    selectContactAdapter.removeSelectedContact(userInfo);
                    selectedData = selectContactAdapter.getSelectedContacts();
                    dealCheckStatus(false);
                }
            }
        });
        mRlvSelectContact.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from page 1, and getStaffListSuccess then replaces the
                // adapter's rows instead of appending to them.
                pageNo = FIRST_PAGE_NO;
                presenter.getStaffList(projectId, pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last one that returned rows; see mCurrentPage.
                presenter.getStaffList(projectId, mCurrentPage + 1);
            }
        });

        // BOTH turns on pull-down refresh and pull-up loading for the same list.
        mRlvSelectContact.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onProcess() {
        // First load of page 1 when the screen starts; either staff list callback clears the
        // dialog.
        showLoading();
        presenter.getStaffList(projectId, pageNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_CONTACT:
                    if (data != null) {
                        // The search screen returns the full selection, which replaces
                        // selectedData rather than being merged. A cancelled search or a missing
                        // extra keeps the current selection.
                        ArrayList<ContactsInfo> result = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (result != null) {
                            selectedData = result;
                            updatePortraitList();
                            updateFinishBtnStatus();
                            selectContactAdapter.setSelectedContacts(selectedData);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // returnSelectedResult runs first, so setResult is called before the activity finishes.
        returnSelectedResult();
        super.onBackPressed();
    }

    private void returnSelectedResult() {
        //返回选择的结果
        Intent intent = new Intent();
        // The caller gets the current selection under the same "selectData" key used to pass it
        // in, with RESULT_OK even when the user only went back.
        intent.putExtra("selectData", selectedData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getStaffListSuccess(List<ContactsInfo> data, int pageNo) {
        clearDialogs();
        mRlvSelectContact.onRefreshComplete();
        // Only a non-empty page moves mCurrentPage forward.
        if (data != null && data.size() > 0) {
            mCurrentPage = pageNo;
        }
        // Here pageNo is the callback's argument, which hides the field. Page 1 replaces the rows,
        // and any other page appends.
        if (pageNo == FIRST_PAGE_NO) {
            selectContactAdapter.setList(data);
        } else {
            selectContactAdapter.addMoreData(data);
        }
    }

    @Override
    public void getStaffListFailure(String msg) {
        clearDialogs();
        mRlvSelectContact.onRefreshComplete();
    }

    @Override
    public void joinGroupSuccess(String groupId) {
        clearDialogs();
        // After a successful join the result carries only RESULT_OK, with no selection.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void joinGroupFailure(String msg) {
        clearDialogs();
        ToastHelper.showCustomToast(this,msg);
    }

    /**
     * 处理选择状态
     * @param isChecked 是否被选择
     */
    private void dealCheckStatus(boolean isChecked){
        // The size is checked after the adapter's selection was copied. Reaching 499 or more on a
        // check shows the limit popup and skips refreshing the strip and the button. For example,
        // 498 selected plus one more gives 499 and the popup.
        if(isChecked && selectedData.size()>= 499){
            limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_max), 499));
            limitPopup.show();
        }else{
            updateFinishBtnStatus();
            mEtSearch.setCompoundDrawables(null, null, null, null);
            updatePortraitList();
        }
    }
    /**
     * 更新头像列表
     */
    private void updatePortraitList() {
        // The strip always receives the list, but width adjustment, scrolling and the redraw only
        // run when the list has items.
        selectPortraitAdapter.setList(selectedData);
        if (ListUtils.isNotEmpty(selectedData)) {
            DisplayUtils.adjustListViewWidth(this, mHlvSelectPerson);
            // A position equal to the size scrolls the strip toward its last portrait.
            mHlvSelectPerson.setSelection(selectedData.size());
            selectPortraitAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 更新完成按钮的状态
     */
    private void updateFinishBtnStatus() {
        // With a selection, the button is shown and its text carries the count; for example, 3
        // picks format complete_count with 3. With none, it is hidden and its plain text restored.
        if (null != selectedData) {
            if (ListUtils.isNotEmpty(selectedData)) {
                getRightTv().setVisibility(View.VISIBLE);
                getRightTv().setText(String.format(AppContextUtils.getString(R.string.complete_count), selectedData.size()));
            } else {
                getRightTv().setText(getString(R.string.complete));
                getRightTv().setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // A popup still on screen is dismissed so its window does not outlive the activity.
        if(limitPopup != null && limitPopup.isShowing()){
            limitPopup.dismiss();
        }
        super.onDestroy();
    }
}
