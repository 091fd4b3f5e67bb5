/*
 * Lists the main parts of one category and returns the one the user taps. getData reads a cached
 * offline file first and, only if that is empty, fetches the part tree from the network; both
 * paths go through initResponse. initResponse keeps the parts of every category whose id matches
 * the "categoryId" extra. A tap posts the chosen part as an FMJOB_MAIN_PART_CALLBACK event and
 * closes the screen.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PartCategoryAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.service.ApiUrls;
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

public class FmSelectMainPartActivity extends QdBaseActivity implements View.OnClickListener
{
    private ListView mListView;
    private PartCategoryAdapter mAdapter;
    /**
     * Filled only by initResponse; list positions match ListView positions.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_fm_reason);
    }

    @Override
    protected void initView()
    {
        initTitleView(getString(R.string.fm_main_part));

        mListView = (ListView) findViewById(R.id.listView);

        mList = new ArrayList<>();

        mAdapter = new PartCategoryAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener()
    {
        mBtnBack.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                EventAction event = new EventAction(EventType.FMJOB_MAIN_PART_CALLBACK);
                // The event carries the part object itself, not a copy;
                // FmSelectDeviceBreakActivity later rewrites that object's cause list.
                event.data1 = mList.get(position);
                EventBusManager.getInstance().post(event);
                finish();
            }
        });
    }

    @Override
    protected void getData()
    {
        // 读取离线数据
        String result = OfflineFileUtils.readOfflineFile("fm/offline/mainpart", "mainpart");
        // Cached offline data takes priority; the network is used only when the file read gives
        // null or an empty string.
        if (TextUtils.isEmpty(result))
        {
            // 无离线数据时埋点并在线请求
            LuacUtils.ins().doBuryPointRequest(ApiUrls.partCauseListUrl, "获取主部件故障原因树", ReportBusinessType.NewFM.name());

            // The loading dialog opens at start and closes on success or failure.
            FmRequestApi.queryOrganStatus(new HttpRequestAbstractCallBack()
            {
                @Override
                public void onStartCallBack()
                {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result)
                {
                    // The list is filled before the dialog is dismissed.
                    initResponse(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String errorMsg)
                {
                    dialogOff();
                    showToast(errorMsg);
                }
            });
        } else
        {
            initResponse(result);
        }
    }

    private void initResponse(String result)
    {
        // A parse result of null is reported as an HTTP failure.
        FmMainPartBean fmMainPartBean = JSON.parseObject(result, FmMainPartBean.class);
        if (fmMainPartBean == null)
        {
            showToast(R.string.http_failure);
        } else
        {
            // Parsed, but there is no part tree at all.
            if (fmMainPartBean.getPartTreeDtos() == null || fmMainPartBean.getPartTreeDtos().isEmpty())
            {
                showToast("请在后台维护主要部件和故障原因");
            } else
            {
                // Compared as a string against String.valueOf of each category id, so "12" matches
                // a category whose id prints as 12.
                String categoryId = getIntent().getStringExtra("categoryId");

                int size = fmMainPartBean.getPartTreeDtos().size();
                // All categories are scanned; if several match, their part lists are appended one
                // after another.
                for (int i = 0; i < size; i++)
                {
                    FmMainPartBean.MainPartCategory category = fmMainPartBean.getPartTreeDtos().get(i);

                    if (categoryId.equals(String.valueOf(category.getCategoryId())))
                    {
                        if (!CollectionUtils.isEmpty(category.getPartDtoList()))
                        {
                            mList.addAll(category.getPartDtoList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // The tree exists, but no matching category had any parts.
                if (CollectionUtils.isEmpty(mList))
                {
                    showToast("无匹配数据，请在后台维护主要部件和故障原因");
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Back button handling.
        if (v.getId() == R.id.back_title) //返回
        {
            finish();
        }
    }
}
