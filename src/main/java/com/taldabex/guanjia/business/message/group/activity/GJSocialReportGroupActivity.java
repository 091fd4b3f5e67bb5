/*
 * Lists four fixed report reasons, and tapping one reports the group named by the intent's room ID
 * together with the user's account ID and name. A loading dialog is shown when the request starts
 * and cleared on every outcome. On success the user sees a toast and the screen finishes; a server
 * error shows the server's message and a network failure shows a failure toast, and in both cases
 * the screen stays open.
 */
package com.taldabex.guanjia.business.message.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.adapter.GJSocialPopAdapter;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJAppUtil;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

/**
* Discription: 社区显示举报列表
*
*/
public class GJSocialReportGroupActivity extends GJTitleAbsBaseActivity {
	/**
	 * The array order sets the report type sent to the server: index 0 becomes type 1 and the last
	 * entry becomes type 4, so reordering or inserting entries changes the codes sent.
	 */
	private String[] reportStr = {"营销欺诈","低俗内容","人身攻击","其他理由"};
	private ListView reportContentLv;
	private GJSocialService socialService;
	private String gcRoomId;


	@Override
	protected int getQdContentView() {

		return R.layout.social_activity_report_group;
	}
	@Override
	protected String getTitleText() {

		return getString(R.string.report);
	}
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		socialService=new GJSocialService(this);
	}
	@Override
	protected void getData() {
		gcRoomId=getIntent().getStringExtra("gcRoomId");
		updateView();
	}
	@Override
	protected void initView() {
		reportContentLv = (ListView) findViewById(R.id.report_content_lv);
	}
	@Override
	protected void setListener() {
		reportContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!GJAppUtil.isFastClick()){
					// Item positions start at 0, so adding 1 gives report types 1 to 4.
					reportGroup(position + 1);
				}
			}
		});
	}
	@Override
	protected void updateView() {
		GJSocialPopAdapter socialPopAdapter = new GJSocialPopAdapter(mContext,reportStr);
		reportContentLv.setAdapter(socialPopAdapter);
	}

	private void reportGroup(int reportType) {
		socialService.reportGroup(gcRoomId, UserInfoUtil.getInstance().getUserAccountID(), reportType, UserInfoUtil.getInstance().getUserName(), new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				super.onStartCallBack();
				showLoading();
			}
			@Override
			public void onSuccessCallBack(String result) {
				// The response is parsed only for its success flag and error message; no entity
				// from it is used.
				GJBaseParser<String> baseParser = new GJBaseParser<String>(){};
				try {
					baseParser.parseJsonEntity(result);
					if(baseParser.isSuccess()){
						Toast.makeText(GJSocialReportGroupActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
						// The screen closes only on success, so after an error the user can pick a
						// reason again.
						finish();
					}else {
						Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e ){

				}
				// This runs after both branches and after a swallowed parse exception, so the
				// loading dialog is always dismissed once a response arrives.
				clearDialogs();
			}
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				super.onFailureCallBack(error, msg);
				clearDialogs();
				Toast.makeText(GJSocialReportGroupActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
