package com.taldabex.guanjia.global.business.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationDiscussActivity extends GJTitleAbsBaseActivity implements OnClickListener {

	/*************************************************************************
	 * 常量
	 ************************************************************************/
	public static final String DISCUSS_READ="com.taldabex.guanjia.im.discuss.read";
	
	public static final String TitleDefaultName="企业群";
	/**
	 * Discussion name that getDiscusstionTitle treats as unnamed, so that a title is built from
	 * the member names instead.
	 */
	public static final String TitleUnName="(未命名)";
	
	/**
	 * Stays null when the Intent has no data URI or no targetId parameter, and getData then closes
	 * the screen.
	 */
	private String targetId;

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.conversation_discuss;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// A title passed in the URI is shown at once and is later replaced by the name that
		// getDiscussData fetches.
		if (getIntent().getData() != null) {
			targetId = getIntent().getData().getQueryParameter("targetId");
			String titleName=getIntent().getData().getQueryParameter("title");
			if (!TextUtils.isEmpty(titleName)) {
				updateTitleTxt(titleName);
			}
		}
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.taldabex.guanjia.discuss.title.modifyed");
		intentFilter.addAction("com.taldabex.guanjia.quit.discuss.successed");
		intentFilter.addAction("com.taldabex.guanjia.conversation.del");
		
		// Each registration here is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void assignViews() {
	}

	@Override
	protected void initView() {
		assignViews();
		setRightBtnDrawable(R.drawable.common_icon_users_white);
	}

	@Override
	protected void setListener() {
		setLeftBtnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!GJApplication.isMainActivityStarted){
					PageManager.getInstance().start2SplashActivity(mContext);
				}
				finish();
			}
		});
		
		setRightBtnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PageManager.getInstance().start2OrgGroupSettingActivity(mContext, targetId);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void getData() {
		// getData needs targetId from onQdCreated; without it nothing can be loaded.
		if (targetId != null) {
			getDiscussData();
			enterFragment(Conversation.ConversationType.DISCUSSION, targetId);
			GJApplication.getInstance().setEnterImTargetId(targetId);
			sendReadDiscussBroadCast(targetId);
		} else {
			finish();
			return;
		}
	}

	private void sendReadDiscussBroadCast(String targetId) {
		Intent intent=new Intent();
		intent.setAction(DISCUSS_READ);
		intent.putExtra("targetId", targetId);
		sendBroadcast(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(targetId)) {
			GJApplication.getInstance().setEnterImTargetId(targetId);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// An empty string marks that no IM conversation is in front; onResume puts the id back.
		GJApplication.getInstance().setEnterImTargetId("");
	}
	
	public void getDiscussData() {
		RongIM.getInstance().getDiscussion(targetId, new ResultCallback<Discussion>() {
					@Override
					public void onSuccess(Discussion discussion) {
						// The generated or stored name is passed through formatTitle, so long
						// titles end in "...".
						updateTitleTxt(formatTitle(getDiscusstionTitle(discussion)));
					}

					@Override
					public void onError(ErrorCode errorCode) {
					}
				});
	}

	/**
	 * 加载会话页面 ConversationFragment
	 * 
	 * @param mConversationType
	 *            会话类型
	 * @param mTargetId
	 *            根据不同的 conversationType，可能是 用户 ID、讨论组 ID、群组 ID
	 * */
	private void enterFragment(ConversationType mConversationType, String mTargetId) {

		// The layout must contain a ConversationFragment with the id conversation for setUri to be
		// reached.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
				.appendPath(mConversationType.getName().toLowerCase()).appendQueryParameter("targetId", mTargetId).build();

		fragment.setUri(uri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private static String formatTitle(String title){
		if(title!=null){
			// Counts display width: 2 for each character that isChinese matches and 1 for any
			// other. As soon as the count passes 20, the title is cut before index i-3 and "..."
			// is appended. For example, 22 Latin letters reach 21 at i=20, giving 17 letters plus
			// "...". Eleven ideographs reach 22 at i=10, giving 7 ideographs plus "...". i-3
			// cannot go negative, because three characters add at most 6. A null title becomes "".
			int count=0;
			for(int i=0;i<title.length();i++){
				if(isChinese(title.charAt(i))){
					count+=2;
				}else{
					count+=1;
				}
				if(count>20){
					title=title.substring(0,i-3)+"...";
					return title;
				}
			}
		}else{
			title="";
		}
		return title;
	}
	
	private static boolean isChinese(char a) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
		// Besides ideographs, CJK punctuation, half- and full-width forms, and general punctuation
		// such as dashes or curly quotes also count as width 2.
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}
	
	/**
	 * True as soon as any one character matches; an empty string gives false.
	 */
	public static boolean isChinese(String strName) {
		char[] ch = strName.toCharArray();
		
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			if (isChinese(c)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 生成讨论组的标题方法
	 * @param discussion
	 * @return
	 */
	public static String  getDiscusstionTitle(Discussion discussion ){
		String name="";
		// When the name equals TitleUnName, member names are joined with "、", creator first. The
		// length check runs before each name is added, so the result can pass 20 characters;
		// formatTitle shortens it afterwards.
		if(discussion.getName().equals(TitleUnName)){
			List<OrgPersonBean> personList=getMemberList(discussion);
			for(int i=0;i<personList.size();i++){
				OrgPersonBean person=personList.get(i);
				//只生成20个中文字符的标题
				if(name.length()<20){
					if(i+1<personList.size()){
						name+=person.getName()+"、";
					}else{
						name+=person.getName();
					}					
				}
			}			
		}else{
			name=discussion.getName();
		}
		return name;
	}
	
	private static List<String> getMemberIdList(Discussion discussion){
		 List<String> meblist =discussion.getMemberIdList();
		 
		 String creatorId=discussion.getCreatorId();
		 
		 // Removing and then inserting at index 0 puts the creator first and only once, and adds
		 // the creator even if the member list lacked that id.
		 if(meblist.contains(creatorId)){
			 meblist.remove(creatorId);
		 }
		 
		 meblist.add(0, creatorId);
		 
		 return meblist;
	}
	
	/**
	 * One bean per member id, in the order getMemberIdList returns, with the creator first.
	 */
	private static List<OrgPersonBean> getMemberList(Discussion discussion){
		List<OrgPersonBean> memberList=new ArrayList<>();
		for(String id:getMemberIdList(discussion)){
			OrgPersonBean person=getPersonByAccountId(id);
			memberList.add(person);
		}
		return memberList;
	}
	
	private static OrgPersonBean getPersonByAccountId(String accountId){
		List<OrgPersonBean> list= OrgCacheManager.getIntance().getAllPerson();
		// Linear search of the cached organisation people by account id; the first match wins.
		for(OrgPersonBean person:list){
			if(person.getAccountId().equals(accountId)){
				return person;
			}
		}
		//当本地找不到，组织人员表中，没有数据时，去融云中取
		UserInfo userInfo=RongCloudEvent.getInstance(GJApplication.getContext()).getUserInfo(accountId);
		// The fallback bean carries only the account id, the RongCloud name and a portrait string,
		// which is "" when there is no portrait.
		OrgPersonBean person=new OrgPersonBean();
		person.setAccountId(accountId);
		person.setName(userInfo.getName());
		if(userInfo.getPortraitUri()!=null){
			person.setHeadImage(userInfo.getPortraitUri().toString());
		}else{
			person.setHeadImage("");
		}
		
		return person;
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each of the three actions acts only when the "targetId" extra equals this screen's
			// id. A title change refetches the discussion, while leaving the discussion or
			// deleting the conversation closes the screen.
			if (intent.getAction().equals("com.taldabex.guanjia.discuss.title.modifyed")) {
				String discussId = intent.getStringExtra("targetId");
				if (discussId != null && discussId.equals(targetId)) {
					getDiscussData();
				}
			} else if (intent.getAction().equals("com.taldabex.guanjia.quit.discuss.successed")) {
				String discussId = intent.getStringExtra("targetId");
				if (discussId != null && discussId.equals(targetId)) {
					finish();
				}
			} else if (intent.getAction().equals("com.taldabex.guanjia.conversation.del")) {
				String discussId = intent.getStringExtra("targetId");
				if (discussId != null && discussId.equals(targetId)) {
					finish();
				}
			}
		}
	};
}
