/*
 * Lists the saved drafts of one task and lets the user start a new one from a photo. getData reads
 * the task bean from the intent, and onResume reloads that task's drafts from DraftCache into the
 * shared list behind the adapter. The photo bar is shown only while drafts exist. A location
 * listener keeps the latest address, which is stored with the attachment when a captured photo
 * returns through onActivityResult. A tapped draft, or a new photo, opens the inspection or
 * routine draft page, chosen by the task type code.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.DraftCache;
import com.calsalia.quality.newquality.adapter.DraftRecordAdapter;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QualityDraftListActivity extends QdBaseActivity implements LocationTools.OnLocationListener{


    private ListView mLvDraft;
    private List<DraftRecodeBean> mList;
    private DraftRecordAdapter mAdapter;
    private String mTaskId;
    private String mTaskTypeCode;
    private FrameLayout mBottomContainer;
    private Button mBtnTakePhoto;
    private DraftRecodeBean intentBean;
    private LocationTools mLocationTools;
    /**
     * Latest address from location updates. It starts empty and stays empty if no fix arrives
     * before a photo returns, so the new attachment is then built with "".
     */
    private String mTasklocationdec = "";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_draft_list);
        // Location starts at creation so that an address may be ready when a photo comes back;
        // onDestroy stops it through endGps.
        startGps();
    }



    @Override
    protected void initView() {

        initTitleView(StringUtils.getString(R.string.qm_draft_title));
        mLvDraft = (ListView) findViewById(R.id.lv_draft);
        LinearLayout mLlDraftEmpty = (LinearLayout) findViewById(R.id.ll_draft_empty);
        TextView tvNoneContent = (TextView) findViewById(R.id.tv_none_content);
        mBtnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
        mBottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        final TextView tvCamera = (TextView) findViewById(R.id.bottomBtns_button1);
        tvCamera.setText(StringUtils.getString(R.string.pc_camera));
        mList = new ArrayList<>();
        mAdapter = new DraftRecordAdapter(this, mList);
        mLvDraft.setAdapter(mAdapter);
        // The empty layout replaces the list whenever the adapter reports no rows.
        mLvDraft.setEmptyView(mLlDraftEmpty);

    }

    @Override
    protected void setListener() {
        mBottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        mLvDraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Task type code "1" goes to the inspection draft page with the true flag. Any
                // other code goes to the routine draft page, including null when no dataBean
                // arrived.
                if("1".equals(mTaskTypeCode)){
                    IntentLauncher.startDraftInspectionFromPage(mContext,mList.get(position),true);
                }else {
                    IntentLauncher.startDraftRoutine(mContext, mList.get(position));
                }
            }
        });
        mAdapter.setOnClearListener(new DraftRecordAdapter.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the drafts in the adapter hides the photo bar, as onResume does when
                // the cache is empty.
                mBottomContainer.setVisibility(View.GONE);
            }
        });
    }

    private void takePhoto() {

        PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);

    }

    @Override
    protected void getData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            intentBean = intent.getParcelableExtra("dataBean");
            if(intentBean != null){
                mTaskId = intentBean.getTaskId();
                mTaskTypeCode = intentBean.getTaskTypeCode();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drafts are read again on every resume, so changes made on the draft pages show when the
        // user comes back.
        ArrayList<DraftRecodeBean> draftsList = DraftCache.readDrafts(mTaskId);

        if (!CollectionUtils.isEmpty(draftsList)) {
            mBottomContainer.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(draftsList);
            mAdapter.notifyDataSetChanged();
        } else {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mBottomContainer.setVisibility(View.GONE);
        }


    }

    private void startGps() {
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void endGps() {
        if (mLocationTools != null)
            mLocationTools.stop();
        mLocationTools = null;
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // The address is replaced only when the fix is non-null and its string form is non-empty;
        // otherwise the previous address is kept.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) { //返回的定位信息
            mTasklocationdec = "";
            mTasklocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (null != data) {
            if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {//拍照
                String imagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(imagePath)) {
                    // The temporary bean only builds an attachment list from the address and the
                    // image path. That list replaces the attachments of the bean from the intent,
                    // which then opens the same page a list tap would choose.
                    DraftRecodeBean bean = new DraftRecodeBean(mTasklocationdec,imagePath);
                    intentBean.setAttachList(bean.getAttachList());
                    if("1".equals(mTaskTypeCode)){
                        IntentLauncher.startDraftInspectionFromPage(mContext,intentBean,true);
                    }else {
                        IntentLauncher.startDraftRoutine(mContext, intentBean);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Location stops before the base teardown. endGps also clears the reference, so a second
        // call does nothing.
        endGps();
        super.onDestroy();
    }
}
