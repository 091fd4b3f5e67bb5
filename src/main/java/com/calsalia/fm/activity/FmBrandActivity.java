/*
 * Brand picker for one equipment category within a region. The region id, category id and a
 * position supplied by the caller arrive as extras. The region's equipment data is read from an
 * offline cache file named after the region id, or fetched with FmRequestApi.queryRegionDetail
 * when that file is empty. initResponse copies the brand list of the matching category into the
 * adapter's list. Tapping a row posts the brand name, brand id and the original position as an
 * FM_MASTER_BRAND event and then closes the screen.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.EquipFacilityAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.service.ApiUrls;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：品牌选择页面
 */
public class FmBrandActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String FIELD = "FIELD";
    /**
     * Extra key read into mPosition; the position defaults to 0 when the extra is absent.
     */
    public static final String POSITIONN = "POSITION";
    public static final String BRANDREGIONID= "brandRegionId";
    public static final String BRANDFACILITYCATEGORYID = "brandFacilityCategoryId";

    private String regionId;
    private String equipmentCategoryId;
    private ListView mLv;
    /**
     * Position received from the caller and returned unchanged as data3 of the brand event.
     */
    private int mPosition;
    private EquipFacilityAdapter mAdapter;
    /**
     * Shared with EquipFacilityAdapter, so initResponse fills it in place and then notifies the
     * adapter.
     */
    private List<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> fmBrandVoList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_fm_brand);

    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_fix_brand_select));

        fmBrandVoList = new ArrayList<>();
        mLv = (ListView) findViewById(R.id.listView);

        mAdapter = new EquipFacilityAdapter(this, fmBrandVoList);

        mLv.setAdapter(mAdapter);

        // The empty view stays visible while no brands are loaded, including when no category
        // matches.
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CollectionUtils.isEmpty(fmBrandVoList)) {
                    // The row position indexes fmBrandVoList directly, because the list view's
                    // rows come from that same list.
                    FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean brandBean = fmBrandVoList.get(position);
                    if (brandBean != null) {
                        // 回调所选品牌
                        EventAction eventAction = new EventAction(EventType.FM_MASTER_BRAND);
                        eventAction.data1 = brandBean.getFmBrandName();
                        eventAction.data2 = brandBean.getFmBrandId();
                        eventAction.data3 = mPosition;

                        EventBusManager.getInstance().post(eventAction);
                        finish();
                    }
                }
            }
        });

    }

    @Override
    protected void getData() {

        Intent intent = getIntent();
        if (intent != null) {

            regionId = intent.getStringExtra(BRANDREGIONID);
            equipmentCategoryId = intent.getStringExtra(BRANDFACILITYCATEGORYID);
            mPosition = intent.getIntExtra(POSITIONN, 0);
        }

        // Nothing is loaded when no region id was passed, so the empty view stays.
        if(!TextUtils.isEmpty(regionId)) {
            // The cache file is named by the region id inside the fm/offline/equipment offline
            // folder; a non-empty file skips the network request.
            String responseCache = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, regionId);
            if (TextUtils.isEmpty(responseCache)) {

                //打点

                LuacUtils.ins().doBuryPointRequest(ApiUrls.equipFacilityUrl,"获取设施设备分类&设施设备数据", ReportBusinessType.NewFM.name());

                FmRequestApi.queryRegionDetail(regionId, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        // The response is parsed before the dialog is dismissed.
                        initResponse(response);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String errorMessage) {
                        // On failure the list stays empty and the server's message is shown.
                        dialogOff();
                        showToast(errorMessage);
                    }
                });

            } else {
                initResponse(responseCache);
            }
        }
    }

    /**
     * Parses the region payload and stops at the first category whose id equals
     * equipmentCategoryId, appending its brands and refreshing the adapter. If that category has
     * no brands, the method returns before notifyDataSetChanged. If no category matches, the
     * adapter is refreshed with an empty list. A null bean or an empty category list shows the
     * http_failure toast instead.
     */
    private void initResponse(String response){

        FmEquipFacilityBean bean = JSON.parseObject(response, FmEquipFacilityBean.class);
        if (bean != null && !CollectionUtils.isEmpty(bean.getEquipmentCategoryList())) {

            for (int i = 0 ; i < bean.getEquipmentCategoryList().size(); i++) {

                // equals is called on equipmentCategoryId, so that extra must be present whenever
                // category data arrives.
                if (equipmentCategoryId.equals(bean.getEquipmentCategoryList().get(i).getEquipmentCategoryId())) {

                    if (!CollectionUtils.isEmpty(bean.getEquipmentCategoryList().get(i).getFmBrandVoList())) {

                        fmBrandVoList.addAll(bean.getEquipmentCategoryList().get(i).getFmBrandVoList());
                        break;

                    } else {

                        return;
                    }
                }
            }

            mAdapter.notifyDataSetChanged();

        } else {

            showToast(R.string.http_failure);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back button is routed here.
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }
}
