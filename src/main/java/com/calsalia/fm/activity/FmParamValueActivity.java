/*
 * Lets the user pick one value for parameter 1, 2 or 3 of an equipment category and sends it back
 * over the event bus. getData reads the region, category, row position and field name from the
 * intent, then loads the region's equipment data from an offline file, falling back to a server
 * request when the file gives no content. initResponse parses that JSON and, by field, copies the
 * matching category's value list into one of three per-parameter lists and into mList for display.
 * A tap posts the value at the tapped index together with the original position, then closes the
 * screen.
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
import com.calsalia.fm.adapter.CommunitySearchAdapter2;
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

public class FmParamValueActivity extends QdBaseActivity implements View.OnClickListener {


    private ListView mLv;
    private CommunitySearchAdapter2 mAdapter;
    private List<String> mList;
    /**
     * Only the list named by field is ever filled, and mList mirrors it, so an index valid in one
     * is valid in the other.
     */
    private List<String> paramValueOneList;
    private List<String> paramValueTwoList;
    private List<String> paramValueThreeList;
    private String regionId;
    private String equipmentCategoryId;
    private List<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> fmBrandVoList;
    public static final String BRANDREGIONID = "brandRegionId";//进入地区到参数的intent key
    public static final String BRANDFACILITYCATEGORYID = "FmParamValueFacilityCategoryId";//进入地区到参数的intent key
    /**
     * Row index the caller wants echoed back as data2; it defaults to 0 when absent.
     */
    public static final String POSITIONN = "POSITION";//进入地区到参数的intent key
    /**
     * Expected values are "paramValue1", "paramValue2" or "paramValue3"; any other value leaves
     * the list empty and taps do nothing.
     */
    public static final String FIELD = "FIELD";//进入地区到参数的intent key
    private int mPosition;//位置
    private String field;//参数字段

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_param_valueactivity);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_fix_param_select));
        fmBrandVoList = new ArrayList<>();
        paramValueThreeList = new ArrayList<>();
        paramValueTwoList = new ArrayList<>();
        paramValueOneList = new ArrayList<>();
        mList = new ArrayList<>();
        mLv = (ListView) findViewById(R.id.listView);
        mAdapter = new CommunitySearchAdapter2(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The empty check guards the get(i) calls; since mList is a copy of the selected
                // parameter list, i points at the same value there.
                if (!CollectionUtils.isEmpty(mList))
                    switch (field) {
                        case "paramValue1":
                            EventAction<String> paramValue1 = new EventAction<>(EventType.FM_MASTER_PARAMVALUE1);
                            paramValue1.data1 = paramValueOneList.get(i);
                            // data2 echoes mPosition unchanged, next to the chosen text in data1.
                            paramValue1.data2 = mPosition;
                            EventBusManager.getInstance().post(paramValue1);
                            // Each known field finishes the screen after posting; the default case
                            // keeps it open.
                            finish();
                            break;
                        case "paramValue2":
                            EventAction<String> paramValue2 = new EventAction<>(EventType.FM_MASTER_PARAMVALUE2);
                            paramValue2.data1 = paramValueTwoList.get(i);
                            paramValue2.data2 = mPosition;
                            EventBusManager.getInstance().post(paramValue2);
                            finish();
                            break;
                        case "paramValue3":
                            EventAction<String> paramValue3 = new EventAction<>(EventType.FM_MASTER_PARAMVALUE3);
                            paramValue3.data1 = paramValueThreeList.get(i);
                            paramValue3.data2 = mPosition;
                            EventBusManager.getInstance().post(paramValue3);
                            finish();
                            break;
                        default:
                            break;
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
            // A missing position falls back to 0.
            mPosition = intent.getIntExtra(POSITIONN, 0);
            field = intent.getStringExtra(FIELD);
        }
        // Without a region id nothing is loaded and the list stays empty.
        if (!TextUtils.isEmpty(regionId)) {
            // Looks for a cached copy in the offline equipment folder, keyed by region id.
            String string = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, regionId);
            if (TextUtils.isEmpty(string)) {
                // Only the network path records a tracking point, under ApiUrls.equipFacilityUrl
                // and the NewFM business type, before the request goes out.
                LuacUtils.ins().doBuryPointRequest(ApiUrls.equipFacilityUrl,
                        "\u83b7\u53d6\u8bbe\u65bd\u8bbe\u5907\u5206\u7c7b&\u8bbe\u65bd\u8bbe\u5907\u6570\u636e",
                        ReportBusinessType.NewFM.name());
                FmRequestApi.queryRegionDetail(regionId, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            // The loading dialog opens on start and is closed on both success and
                            // failure.
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String response) {
                            // Parsing and list filling run before the dialog closes.
                            initResponse(response);
                            dialogOff();
                        }

                        @Override
                        public void onFailureCallBack(HttpException exception, String errorMessage) {
                            dialogOff();
                            // A failure shows the server's message and leaves the list empty.
                            showToast(errorMessage);
                        }

                });
            } else {
                // Cached text goes through the same parsing path as a server response.
                initResponse(string);
            }
        }
    }


    private void initResponse(String response) {
        FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(response, FmEquipFacilityBean.class);
        // Data without equipment categories counts as a failed load.
        if (fmEquipFacilityBean == null || CollectionUtils.isEmpty(fmEquipFacilityBean.getEquipmentCategoryList())) {
            showToast(R.string.http_failure);
            return;
        }

        // field picks which of the category's three value lists is shown; an unmatched value shows
        // nothing.
        switch (field) {
            case "paramValue1":
                getParamValueOneList(fmEquipFacilityBean);
                break;
            case "paramValue2":
                getParamValueTwoList(fmEquipFacilityBean);
                break;
            case "paramValue3":
                getParamValueThreeList(fmEquipFacilityBean);
                break;
            default:
                break;
        }
    }

    //处理参数的数据
    private void getParamValueOneList(FmEquipFacilityBean fmEquipFacilityBean) {
        // Without a category id no values are added and the adapter is not notified.
        if (!TextUtils.isEmpty(equipmentCategoryId)) {
            // Stops at the first category whose id matches. Example: categories "A" and "B" with
            // id "B" take B's list; with no match nothing is added, yet the still-empty list is
            // refreshed.
            for (int i = 0; i < fmEquipFacilityBean.getEquipmentCategoryList().size(); i++) {
                if (equipmentCategoryId.equals(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getEquipmentCategoryId())) {
                    //此处为参数1数据
                    if(CollectionUtils.isEmpty(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getParamValueOneList())){
                        // An empty value list on the matching category returns before notify,
                        // leaving the empty view in place.
                        return;
                    }
                    paramValueOneList.addAll(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getParamValueOneList());
                    break;
                }
            }
            // mList receives exactly this parameter list, keeping indexes aligned for the tap
            // handler.
            mList.addAll(paramValueOneList);
            mAdapter.notifyDataSetChanged();
        }
    }
    //处理参数的数据
    private void getParamValueTwoList(FmEquipFacilityBean fmEquipFacilityBean) {
        if (!TextUtils.isEmpty(equipmentCategoryId)) {
            // Same lookup as for parameter 1, reading the category's second value list.
            for (int i = 0; i < fmEquipFacilityBean.getEquipmentCategoryList().size(); i++) {
                if (equipmentCategoryId.equals(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getEquipmentCategoryId())) {
                    //此处为参数2数据
                    if(CollectionUtils.isEmpty(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getParamValueTwoList())){
                        return;
                    }
                    paramValueTwoList.addAll(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getParamValueTwoList());
                    break;
                }
            }
            mList.addAll(paramValueTwoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    //处理参数的数据
    private void getParamValueThreeList(FmEquipFacilityBean fmEquipFacilityBean) {
        if (!TextUtils.isEmpty(equipmentCategoryId)) {
            // Same lookup as for parameter 1, reading the category's third value list.
            for (int i = 0; i < fmEquipFacilityBean.getEquipmentCategoryList().size(); i++) {
                if (equipmentCategoryId.equals(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getEquipmentCategoryId())) {
                    //此处为参数3数据
                    if(CollectionUtils.isEmpty(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getParamValueThreeList())){
                        return;
                    }
                    paramValueThreeList.addAll(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getParamValueThreeList());
                    break;
                }
            }
            mList.addAll(paramValueThreeList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button has this listener, matched by view id rather than by reference as
        // the other screens do.
        switch (view.getId()) {
            case R.id.back_title:
                finish();
                break;
            default:
                break;
        }
    }

}
