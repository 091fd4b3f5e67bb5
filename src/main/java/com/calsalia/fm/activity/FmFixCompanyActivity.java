/*
 * Lets the user pick a repair company and sends the choice back over the event bus. getData takes
 * the caller's row position and field name from the intent. It then fills the list from a cached
 * file named after the user's organ id, or from a server request when no such file gives text.
 * Both paths end in initResponse, which appends the parsed companies to the list given to the
 * adapter. Tapping a company posts FM_MASTER_FIX_COMPANY with its name, id, the position and the
 * field, then closes the page. initView must run before any data arrives, because initResponse
 * uses the list and adapter it creates.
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
import com.calsalia.fm.adapter.FixCompanySearchAdapter;
import com.calsalia.fm.bean.fmbean.FmFixCompanyBean;
import com.calsalia.fm.cache.FixCompanyStore;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修公司
 */
public class FmFixCompanyActivity extends QdBaseActivity implements View.OnClickListener{
    /**
     * Intent key for the caller's row index. The value is passed back unchanged as data3 of the
     * posted event, so the receiver knows which row the choice belongs to.
     */
    public static final String POSITIONN = "POSITION";
    /**
     * Intent key for the name of the field being chosen. Only "fixCompanyId" and
     * "maintenanceCompany" lead to a result being posted.
     */
    public static final String FIELD = "field";

    private ListView mLv;

    private FixCompanySearchAdapter mAdapter;

    private FmFixCompanyBean fmFixCompanyBean;

    /**
     * Created once in initView and passed to the adapter. initResponse appends to this same
     * instance and never replaces it.
     */
    private List<FmFixCompanyBean.FmCompanyVoList> fmCompanyVoList;

    private int mPosition;//跳转过来的位置
    private String field;//跳转过来的字段

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_fix_company);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_fix_company_select));
        fmFixCompanyBean = new FmFixCompanyBean();
        fmCompanyVoList = new ArrayList<>();
        mLv = (ListView) findViewById(R.id.listView);
        mAdapter = new FixCompanySearchAdapter(this,fmCompanyVoList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the position at 0.
            mPosition = intent.getIntExtra(POSITIONN, 0);
            field = intent.getStringExtra(FIELD);
        }

        String result = null;
        // Cached files are named by organ id, so only a file whose name equals the current user's
        // organ id is read. For example, with files "A" and "B" and organ id "B", only "B" is read
        // from the fm/fixcompany offline folder.
        List<String> allFiles = FixCompanyStore.listFixCompanyFileNames();

        if (!CollectionUtils.isEmpty(allFiles)) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (FmUserUtils.getUserInfo().getOrganId().equals(allFiles.get(i))) {
                    result = FileUtils.readFile(
                            new String[] { FileUtils.getOfflinePath("fm/fixcompany") },
                            allFiles.get(i));
                }

                // Stops at the first match that yields text. A matching file that reads empty
                // leaves result empty, and the scan goes on.
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }

        // With no matching cached file, or one that reads empty, the list is fetched from the
        // server for the user's organ.
        if (TextUtils.isEmpty(result)) {
            FmRequestApi.queryOrganOrders(FmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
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
            initResponse(result);
        }
    }

    /**
     * Appends rather than replaces, so a second call would add the parsed companies after those
     * already shown. notifyDataSetChanged then makes the list view redraw.
     */
    private void initResponse(String data) {
        fmFixCompanyBean = JSON.parseObject(data, FmFixCompanyBean.class);
        fmCompanyVoList.addAll(fmFixCompanyBean.getFmCompanyVoList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!CollectionUtils.isEmpty(fmCompanyVoList)) {
                    FmFixCompanyBean.FmCompanyVoList info = fmCompanyVoList.get(position);
                    if (info != null) {
                        // Both recognised fields post the same event with the same payload: data1
                        // is the name, data2 the id, data3 the incoming position and data4 the
                        // field itself. Any other field posts nothing and leaves the page open.
                        switch (field) {
                            case "fixCompanyId":
                                EventAction event1 = new EventAction(
                                        EventType.FM_MASTER_FIX_COMPANY);
                                event1.data1 = info.getFixCompanyName();
                                event1.data2 = info.getFixCompanyId();
                                event1.data3 = mPosition;
                                event1.data4 = field;
                                EventBusManager.getInstance().post(event1);
                                finish();
                                break;
                            case "maintenanceCompany":
                                EventAction event = new EventAction(EventType.FM_MASTER_FIX_COMPANY);
                                event.data1 = info.getFixCompanyName();
                                event.data2 = info.getFixCompanyId();
                                event.data3 = mPosition;
                                event.data4 = field;
                                EventBusManager.getInstance().post(event);
                                finish();
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back_title id is handled; any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.back_title:
                finish();
                break;
            default:
                break;
        }
    }

}
