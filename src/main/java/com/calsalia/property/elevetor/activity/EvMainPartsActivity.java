/*
 * Lists the main elevator fault parts returned by the lift part API; tapping a part opens
 * EvSecondPartsActivity for that entry. getData first records a tracking point for the part-list
 * path, then requests the list. Cached and live responses both go through initPartsResponse, which
 * replaces the shown list. The screen closes itself when EV_SELECT_FAULT_DEVICE is posted.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.MainPartAdapter;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.calsalia.property.elevetor.api.ElevetorPartApi;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvMainPartsActivity extends QdBaseActivity {
    public static final String TAG = "EvSelectMainFaultActivity";

    private ListView mListView;
    private MainPartAdapter mAdapter;
    private List<LiftPartListEntity.DataEntity.MainPartListEntity> mList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_main_fault);
    }

    @Override
    protected void initView() {
        initTitleView("选择主故障件");

        mListView = (ListView) findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new MainPartAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view is shown whenever the list is empty, including before loading finishes
        // and after a failed load.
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
                // getIntent may return null, and only a non-null Intent is started.
                Intent intent = EvSecondPartsActivity.getIntent(EvMainPartsActivity.this, mList.get(position));
                if (intent != null ) startActivity(intent);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Event types other than EV_SELECT_FAULT_DEVICE are ignored.
        switch (event.getType()) {
            case EV_SELECT_FAULT_DEVICE:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getLiftPartList,"电梯故障配件列表", ReportBusinessType.ELEV.name());
        ElevetorPartApi api = new ElevetorPartApi();
        api.requestLiftPartList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initPartsResponse(response);
                dialogOff();
            }

            // A cached response is rendered the same way as a live one; if both arrive, the later
            // one replaces the list because initPartsResponse clears it first.
            @Override
            public void onCacheCallBack(String response) {
                initPartsResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMessage) {
                dialogOff();
                showToast(errorMessage);
            }
        });
    }

    private void initPartsResponse(String response) {
        LiftPartListEntity entity = JSON.parseObject(response, LiftPartListEntity.class);
        // The list is replaced only when code is 0 and mainPartList is present; otherwise a
        // failure toast appears and the current list stays.
        if (entity!= null && entity.data!=null && entity.code==0&& entity.data.mainPartList!=null){
            mList.clear();
            mList.addAll(entity.data.mainPartList);
            mAdapter.notifyDataSetChanged();
        }else showToast(R.string.http_failure);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
