/*
 * Renames a discussion. getData reads "targetId" and "title" from the intent, and updateView puts
 * the title into the edit field. A text watcher keeps the confirm button enabled only while the
 * field is non-empty. Pressing confirm sends the new name through RongIM and, on success, returns
 * RESULT_OK and closes the screen.
 */
package com.taldabex.guanjia.business.service.orgcontacts.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class OrgGroupSettingModifyTitleActivity extends GJTitleAbsBaseActivity implements View.OnClickListener{

	private TextView groupTitleDesc;
	private ClearEditText titleEt;
	private TextView confirmBtn;
	private String targetId;
	private String title;
	
	@Override
	protected String getTitleText() {
		return "群名称";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.orgcontacts_activity_group_setting_modify_title;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}

	private void assignViews() {
		groupTitleDesc = (TextView) findViewById(R.id.group_title_desc);
		titleEt = (ClearEditText) findViewById(R.id.title_et);
		confirmBtn = (TextView) findViewById(R.id.confirm_btn);
	}

	@Override
	protected void initView() {
		assignViews();

	}

	@Override
	protected void setListener() {
		confirmBtn.setOnClickListener(this);
		
		titleEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uses the untrimmed text, so a spaces-only entry still enables the button;
				// modifyDiscussTitle then rejects it with a toast.
				confirmBtn.setEnabled(!TextUtils.isEmpty(titleEt.getText().toString()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}

	@Override
	protected void getData() {
		targetId = getIntent().getStringExtra("targetId");
		title = getIntent().getStringExtra("title");
		updateView();
	}
	
	@Override
	protected void updateView() {
		super.updateView();
		
		titleEt.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirm_btn:
			modifyDiscussTitle();
			break;

		default:
			break;
		}
		
	}

	private void modifyDiscussTitle() {
		// The check trims but the name sent does not, so " A " is accepted and sent as " A ".
		if (titleEt.getText().toString().trim().length() > 0){
			showLoading();
			RongIM.getInstance().setDiscussionName(targetId, titleEt.getText().toString(), new RongIMClient.OperationCallback() {
				
				@Override
				public void onSuccess() {
					clearDialogs();
					// The reply can arrive after the screen is already closing; in that case
					// setResult and finish are skipped.
					if (!isFinishing()) {
						setResult(RESULT_OK);
						finish();
					}	
				}
				
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					clearDialogs();
					// Not being in the discussion closes the screen and removes the local
					// conversation; other errors only dismiss the loading indicator.
					if(errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)){
						finish();
						Toast.makeText(mContext, "你不在讨论组中", Toast.LENGTH_SHORT).show();
						RongCloudEvent.getInstance(mContext).removeConversation(Conversation.ConversationType.DISCUSSION, targetId);
					}
				}
			});
		}else{
			Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
}
