/*
 * Fetches the whole list of join-group applications in one request, with no paging and no pull
 * listener, and shows it in a refreshable list. The refresh indicator is turned on when the
 * request starts and closed when the response or the failure arrives. Each successful load builds
 * a new adapter whose refresh callback calls loadData again, so the adapter can trigger a full
 * reload.
 */
package com.taldabex.guanjia.business.message.group.activity;

import android.os.Bundle;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.adapter.SocialJoinApplyListAdapter;
import com.taldabex.guanjia.business.message.group.bean.SocialJoinGroupApplyAllListBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

/**
 * 申请加群列表
 */
public class GJSocialJoinGroupApplyActivity extends GJTitleAbsBaseActivity {
    private RefreshableListView listLv;
    GJSocialService urlService;
    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_join_list;
    }
    @Override
    protected String getTitleText() {
        return "群申请";
    }
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        urlService = new GJSocialService(mContext);
    }
    @Override
    protected void getData() {
        loadData();
    }
    @Override
    protected void initView() {
        listLv = (RefreshableListView) findViewById(R.id.listLv);
    }
    @Override
    protected void setListener() {
    }
    public void loadData() {
        urlService.joinGroupApplyList(new BaseHttpRequestCallBack(){
            @Override
            public void onStartCallBack() {
                // Checking first avoids turning refreshing on again when the request was started
                // while the list was already refreshing.
                if(!listLv.isRefreshing()){
                	listLv.setRefreshing();
                }
            }
            @Override
            public void onSuccessCallBack(String result) {
            	// The indicator is closed before parsing, so a parse exception cannot leave it
            	// spinning.
            	listLv.onRefreshComplete();
            	GJBaseParser<SocialJoinGroupApplyAllListBean> parser = new GJBaseParser<SocialJoinGroupApplyAllListBean>(SocialJoinGroupApplyAllListBean.class){};
                try {
                	List<SocialJoinGroupApplyAllListBean> list = parser.parseJsonArray(result);
                	if(parser.isSuccess()){
                		// A new adapter replaces the old one on each load, so the parsed list
                		// replaces what was shown rather than being merged with it.
                		SocialJoinApplyListAdapter mAdapter = new SocialJoinApplyListAdapter(mContext, list, new SocialJoinApplyListAdapter.ListUpdata() {
                			@Override
                			public void refresh() {
                				loadData();
                			}
						});
                		listLv.setAdapter(mAdapter);
                	}
                } catch (JSONException e) {
                    // On a parse error the previous adapter, if any, stays in place.
                    e.printStackTrace();
                } 
            }
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            	listLv.onRefreshComplete();
            }});
    }
}
