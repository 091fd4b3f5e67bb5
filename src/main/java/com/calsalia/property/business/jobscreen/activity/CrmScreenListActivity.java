/*
 * Lists the saved screen filters held by ScreenParamsCache, in reverse of the cache's order, and
 * deletes one on a confirmed long press. getData copies the cached params into listpaixu, which
 * backs the adapter, while listparams keeps the cache's own order for removal. A confirmed delete
 * updates the cache, posts a CRM_DELETE_SCREEN_TYPE event, removes the row and switches between
 * the empty text and the list. The back arrow closes the screen.
 */
package com.calsalia.property.business.jobscreen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.adapter.ScreenParamAdapter;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.cache.files.ScreenParamsCache;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class CrmScreenListActivity extends QdBaseActivity implements View.OnClickListener{

    private ListView lv_screen_list;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_empty_view;
    ScreenParamsBean data;
    /**
     * The list exactly as returned by the cache; this is what gets passed to removeScreenParam.
     */
    private List<ScreenParamsBean.ParamsBean> listparams = new ArrayList<>();
    /**
     * Reversed copy shown by the adapter, so ListView positions index this list, not listparams.
     */
    private List<ScreenParamsBean.ParamsBean> listpaixu = new ArrayList<>();
    private ScreenParamAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_screen_list);
    }

    @Override
    protected void initView() {
        lv_screen_list = (ListView) findViewById(R.id.lv_screen_list);
        iv_back = (ImageView) findViewById(R.id.back_title);
        tv_title = (TextView) findViewById(R.id.content_title);
        tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
        tv_title.setText("我的筛选器");
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        lv_screen_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // With cache order A, B, C, position 0 is C here.
                final ScreenParamsBean.ParamsBean paramsBean = listpaixu.get(position);
                DialogUtil.showConfirm(CrmScreenListActivity.this, "确定删除该筛选器吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // Only the cache-ordered list is updated by this call; the displayed list
                        // is trimmed separately below, and both must drop the same bean to stay in
                        // step.
                        ScreenParamsCache.removeScreenParam(listparams,paramsBean);
                        //发送筛选器已删除的事件
                        EventAction type = new EventAction(EventType.CRM_DELETE_SCREEN_TYPE);
                        // Carries the bean's own stored position, not the row index that was
                        // pressed.
                        type.data1 = paramsBean.getPosition();
                        EventBusManager.getInstance().post(type);
                        listpaixu.remove(paramsBean);
                        mAdapter.notifyDataSetChanged();
                        // Once the last filter is removed, the list is swapped for the empty-state
                        // text.
                        if (listpaixu.size()==0){
                            tv_empty_view.setVisibility(View.VISIBLE);
                            lv_screen_list.setVisibility(View.GONE);
                        }else{
                            tv_empty_view.setVisibility(View.GONE);
                            lv_screen_list.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                });
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        data = ScreenParamsCache.getScreenParams();
        if (data!=null){
            listparams = data.getParamsBeanList();
            // Walks from the last index down to 0; for three entries it adds indices 2, 1, 0, and
            // an empty list adds nothing.
            for (int i = listparams.size()-1;i>-1;i--){
                listpaixu.add(listparams.get(i));
            }
            // The adapter is created only when the cache returned data.
            mAdapter = new ScreenParamAdapter(mContext, listpaixu);
            lv_screen_list.setAdapter(mAdapter);
        }

        // Either no cached data or zero entries shows the empty-state text instead of the list.
        if (data==null||listpaixu.size()==0){
            tv_empty_view.setVisibility(View.VISIBLE);
            lv_screen_list.setVisibility(View.GONE);
        }else{
            tv_empty_view.setVisibility(View.GONE);
            lv_screen_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_title:
                // The back arrow is the only view handled by this listener.
                finish();
                break;

        }
    }
}
