/*
 * Shows the people and departments selected in OrgCacheManager and, on confirm, either creates a
 * new RongIM discussion with them or adds them to an existing one. The launching intent sets the
 * mode, and the mode picks the button label and the confirm action. Removing an item changes the
 * shared selection in OrgCacheManager and broadcasts ActionSelectedItemDel so other screens can
 * refresh. The screen closes once the list is empty. Success of either action is broadcast before
 * the activity finishes.
 */
package com.taldabex.guanjia.business.service.orgcontacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.adapter.OrgGroupMemberConfirmAdapter;
import com.taldabex.guanjia.business.service.orgcontacts.bean.ChildDepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 组织管理群成员确认
 */
public class OrgGroupMemberConfirmActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Broadcast after a discussion is created; it carries no extras.
     */
    public static final String ActionCreateDiscussSuccess = "com.taldabex.guanjia.create.discuss.success";

    /**
     * Broadcast after members are added, with the discussion id under "targetId";
     * OrgGroupSettingActivity listens for it.
     */
    public static final String ActionAddMemberSuccess = "com.taldabex.guanjia.add.member.success";
    /**
     * Broadcast on each removal; it gets "isDelAll" set to true when the list has become empty.
     */
    public static final String ActionSelectedItemDel = "com.taldabex.guanjia.selected.item.del";

    private OrgGroupMemberConfirmAdapter confirmAdapter;

    //已选列表
    private ListView groupMemberLv;
    //确认布局
    private RelativeLayout confirmLayout;
    //创建按钮
    private TextView confirmBtn;

    /**
     * Falls back to CreateGroup when the intent has no "orgMode" extra.
     */
    private OrgDepartmentActivity.Mode mode;
    /**
     * Id of the existing discussion; it is read from the intent only in AddMember mode.
     */
    private String targetId;

    /**
     * Filled only in AddMember mode, so it is still null when handed to toggleSelectedDepart in
     * CreateGroup mode.
     */
    private List<OrgPersonBean> originalPersons;


    @Override
    protected String getTitleText() {
        return "已选";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.orgcontacts_activity_group_member_confirm;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }


    /**
     * 绑定UI
     */
    private void assignViews() {
        groupMemberLv = (ListView) findViewById(R.id.group_member_lv);
        confirmLayout = (RelativeLayout) findViewById(R.id.confirm_layout);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        if (getIntent().hasExtra("orgMode")) {
            mode = (OrgDepartmentActivity.Mode) getIntent().getSerializableExtra("orgMode");
            if (mode.equals(OrgDepartmentActivity.Mode.AddMember)) {
                targetId = getIntent().getStringExtra("targetId");
                originalPersons = (List<OrgPersonBean>) getIntent().getSerializableExtra("originalPersons");
            }
        } else {
            mode = OrgDepartmentActivity.Mode.CreateGroup;
        }
        // updateView touches confirmBtn and groupMemberLv, so assignViews must already have run by
        // the time getData is called, or those fields are null.
        updateView();
    }


    @Override
    protected void updateView() {
        super.updateView();
        if (mode.equals(OrgDepartmentActivity.Mode.CreateGroup)) {
            confirmBtn.setText("创建");
        } else if (mode.equals(OrgDepartmentActivity.Mode.AddMember)) {
            confirmBtn.setText("邀请");
        }
        // Builds the adapter from OrgCacheManager's current selected persons and departments. Each
        // delete callback toggles that item's selection in the cache, refreshes the list, and then
        // reports the removal through onItemDel.
        confirmAdapter = new OrgGroupMemberConfirmAdapter(mContext, OrgCacheManager.getIntance().getSelectedPersons(),
                OrgCacheManager.getIntance().getSelectedDeparts(), new OrgGroupMemberConfirmAdapter.OrgMemberConfirmItemListener() {
            @Override
            public void onPersonDelete(OrgPersonBean person, int index) {
                OrgCacheManager.getIntance().toggleSelectedPerson(person);
                confirmAdapter.notifyDataSetChanged();
                onItemDel();
            }

            @Override
            public void onDepartDelete(ChildDepartmentBean department, int index) {
                OrgCacheManager.getIntance().toggleSelectedDepart(department, originalPersons);
                confirmAdapter.notifyDataSetChanged();
                onItemDel();
            }
        });
        groupMemberLv.setAdapter(confirmAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                switch (mode) {
                    case CreateGroup:
                        // Both modes send the same person list from OrgCacheManager. AddMember
                        // does nothing at all when the intent supplied no targetId.
                        createDiscuss(OrgCacheManager.getIntance().getAllSelectedPersons());
                        break;
                    case AddMember:
                        if (targetId != null) {
                            addMember(targetId, OrgCacheManager.getIntance().getAllSelectedPersons());
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建讨论组
     */
    private void createDiscuss(List<OrgPersonBean> personList) {

        // RongIM takes members as account ids, so each selected person is reduced to getAccountId
        // in selection order.
        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            OrgPersonBean person = personList.get(i);
            userIds.add(person.getAccountId());
        }

        // Creates the discussion with the fixed name "(未命名)" and opens the chat page under that
        // same name for the id returned in onSuccess. On error, only a toast with the SDK message
        // appears and the screen stays open, so the user can confirm again.
        RongIM.getInstance().createDiscussion("(未命名)", userIds, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String targetId) {
                PageManager.getInstance().start2IMDiscussionActivity(mContext, "(未命名)", targetId);
                Intent intent = new Intent();
                intent.setAction(ActionCreateDiscussSuccess);
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(mContext, errorCode.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 添加讨论组成员
     */
    private void addMember(final String targetId, List<OrgPersonBean> personList) {

        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            OrgPersonBean person = personList.get(i);
            userIds.add(person.getAccountId());
        }

        RongIM.getInstance().addMemberToDiscussion(targetId, userIds, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

                Intent intent = new Intent();
                intent.setAction(ActionAddMemberSuccess);
                // Receivers compare this id with their own discussion before reacting.
                intent.putExtra("targetId", targetId);
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // NOT_IN_DISCUSSION closes the screen and removes this discussion's local
                // conversation through RongCloudEvent. Any other error only shows the error code
                // name.
                if (errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                    finish();
                    Toast.makeText(mContext, "你不在讨论组中", Toast.LENGTH_SHORT).show();
                    RongCloudEvent.getInstance(mContext).removeConversation(Conversation.ConversationType.DISCUSSION, targetId);
                } else {
                    Toast.makeText(mContext, errorCode.name(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 在选择组织删除的时候，刷新成员列表的成员状态
     */
    private void onItemDel() {
        Intent intent = new Intent();
        intent.setAction(ActionSelectedItemDel);
        // For example, deleting the only selected person leaves getCount() at 0, so the broadcast
        // carries isDelAll=true and this screen finishes. With items left, the broadcast goes out
        // without the extra and the screen stays.
        if (confirmAdapter != null && confirmAdapter.getCount() == 0) {
            intent.putExtra("isDelAll", true);
            sendBroadcast(intent);
            finish();
        } else {
            sendBroadcast(intent);
        }
    }

}
