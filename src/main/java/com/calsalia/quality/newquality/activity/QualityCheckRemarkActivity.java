/*
 * Shows, read-only, the remark text and remark photos of a TaskItemFocusDtoList passed as the
 * parcelable extra "dataBean". The photo URLs are wrapped in AttachBean items in mLocImgList, the
 * same list object the ImageGridAdapter shows, so refilling that list and notifying the adapter
 * refreshes the grid. Tapping a photo opens ImagePreviewActivity with all non-empty photo URLs.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.ImageGridAdapter;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;

/**
 * 功能: QualityCheckRemarkActivity
 * 备注：查看备注，可查看备注信息和备注图片
 */

public class QualityCheckRemarkActivity extends QdBaseActivity {

    private TextView mTvRemark;
    private MyGridView mGvAddPhoto;
    private TaskItemFocusDtoList focusBean;
    private ImageGridAdapter mAdapter;
    private ArrayList<AttachBean> mLocImgList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_check_remark);
        Intent intent = getIntent();
        if (intent != null) {
            focusBean = intent.getParcelableExtra("dataBean");
        }
        // A missing bean or an empty id closes the screen. finish does not end this method, so the
        // list and adapter below are still created.
        if (focusBean == null) {
            finish();
        } else if (TextUtils.isEmpty(focusBean.getId())) {
            finish();
        }

        mLocImgList = new ArrayList<>();
        // The adapter gets the same list that getData refills, so the grid changes only after
        // notifyDataSetChanged.
        mAdapter = new ImageGridAdapter(this,mLocImgList, 3,false);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_title_notes));
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
    }

    @Override
    protected void setListener() {
        mGvAddPhoto.setAdapter(mAdapter);
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps beyond the current list size and taps while the list is empty.
                if (!CollectionUtils.isEmpty(mLocImgList) && mLocImgList.size() > position) {
                    AttachBean imgDto = mLocImgList.get(position);
                    if (imgDto != null) {
                        ArrayList<String> imgUrls = new ArrayList<>();
                        // Collects every usable URL so the preview can page through all photos,
                        // not just the tapped one.
                        for (AttachBean attchBean:mLocImgList) {
                            if(attchBean == null){
                                continue;
                            }
                            if(!TextUtils.isEmpty(attchBean.getUrl())){
                                imgUrls.add(attchBean.getUrl());
                            }
                        }
                        // The tapped position is passed as the starting index.
                        ImagePreviewActivity.startActivity(QualityCheckRemarkActivity.this,imgUrls,position,false);
                    }

                }
            }
        });

    }

    @Override
    protected void getData() {
        // Guards against the case where a missing bean closed the screen but the lifecycle still
        // reaches this method.
        if (focusBean != null) {
            if (!TextUtils.isEmpty(focusBean.getRemark())) {
                mTvRemark.setVisibility(View.VISIBLE);
                mTvRemark.setText(focusBean.getRemark());
            } else {
                mTvRemark.setVisibility(View.GONE);
            }

            // A null or empty URL list hides the grid and leaves mLocImgList as it is.
            ArrayList<String>  remarkUrlList = focusBean.getRemarkUrlList();
            if (CollectionUtils.isEmpty(remarkUrlList)) {
                mGvAddPhoto.setVisibility(View.GONE);
            } else {
                if(mLocImgList == null){
                    mLocImgList = new ArrayList<>();
                }
                // The list is cleared before refilling, so calling getData again does not
                // duplicate photos.
                mLocImgList.clear();
                for (String imgUrl:remarkUrlList) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(imgUrl);
                    mLocImgList.add(attachBean);
                }
                // The adapter is set not to show an add cell before the refresh, as this screen
                // only displays photos.
                mAdapter.setShowAdd(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
