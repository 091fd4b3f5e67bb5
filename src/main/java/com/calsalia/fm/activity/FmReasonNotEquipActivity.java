/*
 * Lists reasons for marking an item as not a facility or device. It reads them from an offline
 * file, or from the server when that file is empty. Tapping a reason posts
 * FMJOB_NOTEQUIP_REASON_CALLBACK with the chosen item and closes the screen. initResponse handles
 * both sources the same way. A response that cannot be parsed gives a failure toast. An empty
 * reason list gives an alert whose dismissal finishes the activity.
 */
package com.calsalia.fm.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.ReasonNotEquipAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.service.ApiUrls;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 新FM--选择非设施设备原因列表
 */
public class FmReasonNotEquipActivity extends QdBaseActivity implements View.OnClickListener {
    
    private ListView mListView;
    private ReasonNotEquipAdapter mAdapter;
    private List<FmReasonNotEquipBean.ReasonNotEquipItem> mList;
    
    /**
     * Holds the most recently tapped reason; it is also sent as data1 of the callback event.
     */
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;
    
    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.activity_fm_reason);
    }
    
    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_reason));
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new ReasonNotEquipAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }
    
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection goes out by event bus rather than as an activity result, and the
                // screen closes right after.
                reasonItem = mList.get(position);
                EventAction event = new EventAction(EventType.FMJOB_NOTEQUIP_REASON_CALLBACK);
                event.data1 = reasonItem;
                EventBusManager.getInstance().post(event);
                finish();
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        // The click is matched by view id rather than by the mBtnBack reference.
        if (v != null && v.getId() == R.id.back_title) {
            finish();
        }
    }
    
    @Override
    protected void getData() {
        String fmNotEquipCache = OfflineFileUtils.readOfflineFile("fm/offline/notequip", "notequip");
        // A non-empty offline file takes priority; the server is asked only when no cached data
        // exists, and the server response is not written back to the file here.
        if (TextUtils.isEmpty(fmNotEquipCache)) {
            // Records a tracking call with the request URL, a label and the NewFM business type
            // before the network request starts.
            LuacUtils.ins().doBuryPointRequest(ApiUrls.notFmTypeListUrl, "获取非设施设备原因类型", ReportBusinessType.NewFM.name());
            FmRequestApi.queryOrganSummary(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }
        
                @Override
                public void onSuccessCallBack(String response) {
                    initResponse(response);
                    dialogOff();
                }
        
                @Override
                public void onFailureCallBack(HttpException httpException, String message) {
                    dialogOff();
                    showToast(message);
                }
            });
        }else {
            initResponse(fmNotEquipCache);
        }
    }
    
    private void initResponse(String response) {
        FmReasonNotEquipBean bean = JSON.parseObject(response, FmReasonNotEquipBean.class);
        // A null parse result is treated as a failed request.
        if (bean == null) {
            showToast(R.string.http_failure);
        } else if (CollectionUtils.isEmpty(bean.getNotFmShowDtoList())) {
            DialogUtil.showAlert(this, "请联系管理员维护非设施设备原因", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    // The dismiss listener is attached before dismiss is called, so finish runs
                    // only after the dialog has closed.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            finish();
                        }
                    });
                    dialog.dismiss();
                }
            });
        } else {
            // Reasons are appended to the list that the adapter was built with, and then the view
            // is refreshed.
            mList.addAll(bean.getNotFmShowDtoList());
            mAdapter.notifyDataSetChanged();
        }
    }
}
