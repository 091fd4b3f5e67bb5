/*
 * Shows a grid of attached photos passed in through the intent, lets the user take new photos, and
 * returns the edited list to the caller when leaving. getData reads the intent extras, fills
 * mPhotoList and binds it to the grid through AttachPhotoAdapter2; it uses mGvAddPhoto, so it
 * depends on initView having run first. A location service started in initView keeps the latest
 * non-empty address in mTaskLocationDec, and each new photo is stamped with that address and the
 * current time. Results from the photo screen (request code 1000) either replace a photo's path or
 * remove it. Location updates are stopped in onDestroy.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.AttachPhotoAdapter2;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件拍照
 */
public class FmPhotoMoreActivity extends QdBaseActivity implements LocationTools.OnLocationListener {
    
    
    private GridView mGvAddPhoto;
    private AttachPhotoAdapter2 mPhotoAdapter;
    /**
     * Photo list backing the grid; it is created in getData and passed to the adapter, and every
     * change below is followed by notifyDataSetChanged or setAddable.
     */
    private ArrayList<AttachBean> mPhotoList;
    // 拍照位置描述
    private String mTaskLocationDec;
    /**
     * Read from the intent in getData (0 if absent) and handed back unchanged in the result
     * intent.
     */
    private int inspectionId;
    private int equipmentId;
    /**
     * From the "showCameraIcon" extra; it decides both whether the add cell is counted in grid
     * positions and whether setBackResult returns any result.
     */
    private boolean showCameraIcon;
    // 定位服务
    private LocationTools mLocationTools;
    
    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.activity_fm_photo_more);
    }
    
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.pc_task_detail_photo));
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        // Starting location here means an address may already be known by the time the first photo
        // is taken; until one arrives, new photos get a null location.
        startGps();
    }
    
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so that the caller receives it.
                setBackResult();
                finish();
            }
        });
    
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The photo limit is 20; below it, when adding is allowed, the adapter shows an add
                // cell at position 0, so photo positions are shifted by one. Otherwise there is no
                // add cell and the position maps directly to the list.
                if (showCameraIcon && mPhotoList.size() < 20) {
                    if (position == 0) {
                        // 调用相机
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> list, boolean isHasOriginChecked) {
                                if (!CollectionUtils.isEmpty(list)) {
                                    ArrayList<AttachBean> attachBeans = new ArrayList<>();
                                    AttachBean attachBean = new AttachBean();
                                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                    attachBean.setLocation(mTaskLocationDec);
                                    attachBean.setAttachType(1);
                                    // Only the first returned path is used, so each callback adds
                                    // at most one photo.
                                    attachBean.setUrl(list.get(0));
                                    attachBeans.add(attachBean);
                                    // Inserting at index 0 puts the newest photo first.
                                    mPhotoList.addAll(0, attachBeans);
                                    // When the list reaches 20, the adapter leaves add mode
                                    // through setAddable instead of a plain refresh.
                                    if (mPhotoList.size() >= 20) {
                                        mPhotoAdapter.setAddable(false);
                                    } else {
                                        mPhotoAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            
                            @Override
                            public void onGalleryError(int i, String s) {
                            
                            }
                        });
                    }else {
                        // Converts the grid position to a list index past the add cell: tapping
                        // grid position 3 opens photo index 2.
                        FmActivityLauncher.openMasterDataGroup(mContext, position - 1, mPhotoList.get(position - 1).getUrl());
                    }
                }else {
                    FmActivityLauncher.openMasterDataGroup(mContext, position, mPhotoList.get(position).getUrl());
                }
            }
        });
    }
    
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction != null) {
            switch (eventAction.getType()) {
                case SEND_IMG_BEANS:
                    if (mPhotoList != null) {
                        mPhotoList.clear();
                        // Replaces the whole list with the bean list carried in data1 instead of
                        // merging it.
                        mPhotoList.addAll((ArrayList<AttachBean>) eventAction.data1);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
    
    private void setBackResult() {
        // With the camera disabled no result is set, so the caller gets the default result.
        if (showCameraIcon) {
            Intent intent = new Intent();
            // Prefers the adapter's list and falls back to mPhotoList only when no adapter was
            // built, which happens when getData found no intent.
            intent.putParcelableArrayListExtra("imgPathList", mPhotoAdapter != null ? mPhotoAdapter.getAttachList() : mPhotoList);
            intent.putExtra("equipmentId", equipmentId);
            intent.putExtra("inspectionId", inspectionId);
            setResult(RESULT_OK, intent);
        }
    }
    
    @Override
    protected void getData() {
        Intent intent = getIntent();
        // Created even without an intent so that later size checks and inserts never meet a null
        // list.
        mPhotoList = new ArrayList<>();
        if (intent!= null) {
            equipmentId = intent.getIntExtra("equipmentId", 0);
            inspectionId = intent.getIntExtra("inspectionId", 0);
            // The "showDeleteIcon" extra is passed as the adapter's last constructor argument.
            boolean isAddAlbum = intent.getBooleanExtra("showDeleteIcon", false);
            showCameraIcon = intent.getBooleanExtra("showCameraIcon", false);
            ArrayList<AttachBean> attachList = intent.getParcelableArrayListExtra("imgPathList");
            if (!CollectionUtils.isEmpty(attachList)) {
                mPhotoList.addAll(attachList);
            }
            mPhotoAdapter = new AttachPhotoAdapter2(this, mPhotoList, showCameraIcon, isAddAlbum);
            mGvAddPhoto.setAdapter(mPhotoAdapter);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same result path as the title back button; super
        // still handles the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && data != null) {
            if (resultCode == RESULT_OK) {
                String imgPath = data.getStringExtra("key_image_path");
                // The position arrives as a string extra; a missing or non-numeric value makes
                // parseInt throw.
                int position = Integer.parseInt(data.getStringExtra("position"));
                AttachBean attachBean = mPhotoList.get(position);
                attachBean.setUrl(imgPath);
                // Removing and re-adding at the same index keeps the photo's place in the list.
                mPhotoList.remove(position);
                mPhotoList.add(position,attachBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                int position = Integer.parseInt(data.getStringExtra("position"));
                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }
    
    private void startGps() {
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }
    
    private void endGps() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        // Clearing the reference lets a second call skip stop.
        mLocationTools = null;
    }
    
    @Override
    public void getLocation(AMapLocation amapLocation) {
        // Null or empty addresses are ignored, so the last good address is kept.
        if (amapLocation != null && amapLocation.getAddress() != null && !amapLocation.getAddress().isEmpty()) {
            mTaskLocationDec = amapLocation.getAddress();
        }
    }
    
    @Override
    public void onDestroy() {
        endGps();
        super.onDestroy();
    }
}
