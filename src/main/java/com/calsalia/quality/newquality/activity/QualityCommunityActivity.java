/*
 * Lists regions loaded with TaskRequest.queryProblemLabels and parsed from JSON into
 * QualityCommunityBean. A tap on a region opens QualitySelectResponsiblePersonActivity with that
 * region's id and with assigning turned off. The parsed entries replace the contents of mList, the
 * list the CommunitySearchAdapter shows, and the header text is visible only while that list has
 * entries. The screen closes itself when a QUALITY_DOPERSON_CALLBACK event arrives.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.adapter.CommunitySearchAdapter;
import com.calsalia.quality.newquality.bean.QualityCommunityBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
*  功能:选择区域
*  备注:选择某个区域后进入选择负责人页面
*/
public class QualityCommunityActivity extends QdBaseActivity {

    public static final String INTENT_REGION_ID = "regionId";
    public static final String INTENT_REGION_NAME = "regionName";

    private List<QualityCommunityBean.DataBean.ListBean> mList;
    private ListView mListView;
    private CommunitySearchAdapter mAdapter;
    private TextView mTextView;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_community);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_select_region));
        mTextView = (TextView) findViewById(R.id.community_search_textview);
        // Hidden until a load produces at least one region.
        mTextView.setVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new CommunitySearchAdapter(QualityCommunityActivity.this,mList);
        mListView.setAdapter(mAdapter);
        // The ListView shows this view for as long as the adapter has no rows.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the entry at the tapped row. "region_id" and "show_assign"
                // must match the keys the target screen reads.
                String regionId = mList.get(position).getRegionId();
                Intent intent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
                intent.putExtra("region_id", regionId);
                //从这个页面跳转的都不能分配任务
                intent.putExtra("show_assign", false);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void getData() {
        //添加事件统计。
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.SELECT_REGION, StringUtils.getString(R.string.qm_new_task_select_region), ReportBusinessType.NewQM.name());
        // Cached and network results both go through initCommunityData. If both arrive, the
        // network result replaces the cached list.
        TaskRequest.queryProblemLabels(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String result) {
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // The failure message is shown as given, and any list already shown stays.
                showToast(msg);
            }
        });
    }


    /**
     * 处理服务器返回的集合，解析集合
     *
     * @param result
     */
    private void initCommunityData(String result) {
        // The check below treats a null bean, missing data or missing lists as a failed load.
        QualityCommunityBean qualityCommunityBean = JSON.parseObject(result, QualityCommunityBean.class);
        if (qualityCommunityBean != null && qualityCommunityBean.getData() != null
                && qualityCommunityBean.getData().getLists() != null) {
            // The list is refilled in place rather than reassigned, because the adapter holds this
            // exact list object.
            mList.clear();
            mList.addAll(qualityCommunityBean.getData()
                    .getLists());
            // An empty but valid result hides the header, and the empty view shows instead.
            if (mList.isEmpty()) {
                mTextView.setVisibility(View.GONE);
            } else {
                mTextView.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            //第一次加载请求失败
            if (mList.isEmpty()) {
                showToast(R.string.qm_http_failure);
            }
        }
    }


    @Override
    protected void onEventBusListener(EventAction event) {
        // Only this event type closes the screen; all other events are ignored.
        switch (event.getType()) {
            case QUALITY_DOPERSON_CALLBACK:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event is logged on every resume, including a return from the responsible person
        // screen, not once per open.
        MobclickAgent.onEvent(mContext, "event_query_region_list");
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
