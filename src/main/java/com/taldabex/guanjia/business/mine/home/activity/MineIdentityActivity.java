/*
 * Lists the current user's identity names in a ListView. getData takes the cached user info from
 * UserInfoUtil and collects getIdentityName from each entry of getHkIdentityList. It wraps the
 * names in a MineListAdapter, and updateView attaches that adapter to the ListView found in
 * initView.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.baseinfo.login.bean.HkIdentityListEntity;
import com.taldabex.guanjia.business.mine.home.adapter.MineListAdapter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MineIdentityActivity extends GJTitleAbsBaseActivity {

    private ListView list;
    private MineListAdapter mineListAdapter;

    @Override
    protected String getTitleText() {
        return "身份职责";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_listview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private void assignViews() {
        list = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

        List<String> data = new ArrayList<>();
        GJUserInfoBeanV24 userInfoBean = UserInfoUtil.getInstance().getUserInfo();
        // Names keep the order of the identity list; an empty list leaves the ListView with no
        // rows.
        for(HkIdentityListEntity i : userInfoBean.getHkIdentityList()){
            data.add(i.getIdentityName());
        }

        mineListAdapter = new MineListAdapter(mContext, data);
        // updateView needs both the list from initView and the adapter built just above, so it is
        // called only after the adapter exists.
        updateView();
    }

    @Override
    protected void updateView() {
        list.setAdapter(mineListAdapter);

    }
}
