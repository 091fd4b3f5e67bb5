/*
 * Lists the groups of one region so the user can pick one and go on to device or facility
 * selection. getData reads the region id from the intent. It loads the group list from an offline
 * file named by that id, or from the server when the file reads empty. initResponse appends the
 * parsed groups to the list given to the adapter. A tap opens the selection screen for the region
 * and group, and when a facility or device callback event arrives on the event bus, this page
 * finishes as well. onResume and onPause report the page to two analytics services.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.GroupSearchAdapter;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组
 */
public class FmGroupActivity extends QdBaseActivity {
    /**
     * Intent key whose value serves as both the offline file name and the server query parameter.
     */
    public static final String INTENT_ID = "regionId";

    private GroupSearchAdapter mAdapter;
    private List<FmGroupBean.GrouplistBean> mList;
    private ListView mListView;

    /**
     * Stays null when the intent lacks it. In that case nothing is loaded and the list shows its
     * empty view.
     */
    private String regionId;//小区id

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_group);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_group));
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new GroupSearchAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                FmGroupBean.GrouplistBean bean = mList.get(position);
                // Opening the next screen needs both ids, so a tap is ignored if the region id is
                // empty or the row holds null.
                if (!TextUtils.isEmpty(regionId) && bean != null) {
                    FmActivityLauncher.openSelectDeviceOrFacility(mContext,regionId,bean.getGroupId());
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction data) {
        if (data != null) {
            switch (data.getType()) {
                // Either result from the device or facility flow means the choice is made, so this
                // page in between closes too.
                case FMJOB_FACILITY_CALLBACK:
                case FMJOB_DEVICE_CALLBACK://结束当前页面
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra(INTENT_ID);
        }
        if (!TextUtils.isEmpty(regionId)) {
            // The cached file for a region is kept under fm/offline/group and is named by the
            // region id itself.
            String file = FileUtils.readFile(new String[] { FileUtils.getOfflinePath("fm/offline/group") }, regionId);
            // An empty read falls back to the network. dialogOn and dialogOff bracket the request,
            // and a failure only shows the message returned with it.
            if (TextUtils.isEmpty(file)) {
                FmRequestApi.queryRegionInfo(regionId, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String dataDesc) {
                        initResponse(dataDesc);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String desc) {
                        dialogOff();
                        showToast(desc);
                    }
                });
            } else {
                initResponse(file);
            }
        }
    }

    private void initResponse(String data) {
        FmGroupBean fmCommonModule = JSON.parseObject(data, FmGroupBean.class);
        // A null parse result is skipped and the list stays as it was; otherwise the groups are
        // appended, not replaced.
        if (fmCommonModule != null) {
            mList.addAll(fmCommonModule.getGrouplist());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // This analytics event is logged on every resume, not only on the first display.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetEquipmentInfo);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
