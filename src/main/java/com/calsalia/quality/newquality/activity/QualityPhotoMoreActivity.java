/*
 * Shows a grid of photo attachments handed in under "imgPathList". When the caller sets
 * "showCameraIcon", it also lets the user add photos from the gallery, edit or drop existing ones,
 * and hands the edited list back as the result. A location listener runs from initView until
 * onDestroy, so each newly added photo is stamped with the latest known address and a timestamp.
 * Grid taps, edit results and new photos all work on the one mPhotoList the adapter was built
 * over, and each change is followed by notifyDataSetChanged. getData needs initView to have found
 * the grid first.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityPhotoAdapter;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;

public class QualityPhotoMoreActivity extends QdBaseActivity implements LocationTools.OnLocationListener {
    private GridView mGvAddPhoto;
    private QualityPhotoAdapter mPhotoAdapter;
    private ArrayList<AttachBean> mPhotoList;
    /**
     * photos是否显示相机按钮
     */
    private boolean showCameraIcon;
    private LocationTools mLocationTools;
    /**
     * Last address from the location callback. It stays null until a fix with an address arrives,
     * and each new photo takes whatever value it holds at that moment.
     */
    private String mTasklocationdec;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_photo_more);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.pc_task_detail_photo));
        mGvAddPhoto = (GridView) findViewById(R.id.gv_add_photo);
        // Location starts as soon as the view is built, so an address may be ready before the
        // first photo is taken.
        startGps();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives the current list.
                setBackResult();
                finish();
            }
        });
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In camera mode the click handler treats grid position 0 as the camera cell and
                // shifts every photo by one.
                if (showCameraIcon) {
                    if (position == 0) {
                        // The limit counts photos only, not the camera cell: with 30 photos the
                        // toast shows and the gallery does not open.
                        if (mPhotoList.size() >= 30) {
                            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
                        } else {
                            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
                        }

                    } else {
                        // Position minus one maps back to the list index; for example, tapping
                        // position 3 edits mPhotoList[2]. That index comes back as "position" in
                        // onActivityResult.
                        IntentLauncher.
                                startPhotoEdit(mContext, position - 1, mPhotoList.get(position - 1).getUrl());
                    }
                } else {
                    // Without the camera cell, grid positions equal list indexes and photos can
                    // only be previewed.
                    ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, false);
                }
            }
        });
    }

    /**
     * Only camera mode returns a result, so a read-only view leaves the caller's list as it was.
     * The adapter's attachments are preferred, and mPhotoList is the fallback when no adapter was
     * made.
     */
    private void setBackResult() {
        if (showCameraIcon) {
            Intent intent = new Intent();
            if (mPhotoAdapter != null) {
                intent.putParcelableArrayListExtra(
                        "imgPathList",
                        mPhotoAdapter.getAttachments());
            } else {
                intent.putParcelableArrayListExtra(
                        "imgPathList",
                        mPhotoList);
            }

            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // The list is always created, even when there is no intent, so later size checks and adds
        // have a list to work on.
        mPhotoList = new ArrayList<>();
        if (intent != null) {
            boolean showDelete = intent.getBooleanExtra("showDeleteIcon", false);
            showCameraIcon = intent.getBooleanExtra("showCameraIcon", false);
            ArrayList<AttachBean> imagePaths = intent.getParcelableArrayListExtra("imgPathList");
            if (!CollectionUtils.isEmpty(imagePaths)) {
                mPhotoList.addAll(imagePaths);
            }
            // The adapter and this activity share mPhotoList, which is why later edits only need a
            // notify call.
            mPhotoAdapter = new QualityPhotoAdapter(this, mPhotoList, showCameraIcon, showDelete);
            mGvAddPhoto.setAdapter(mPhotoAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key also reports the list, as the title-bar back button does. The result
            // has to be set before the default handling finishes the activity.
            setBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Request 1000 is the editor result. Its "position" extra is a string, parsed here
            // into the mPhotoList index.
            if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {//$图片编辑
                    String imagePath = data.getStringExtra("key_image_path");
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    AttachBean bean = mPhotoList.get(position);
                    bean.setUrl(imagePath);
                    // Removing and re-adding the same bean at the same index keeps the list order
                    // unchanged, while its url now points at the edited image.
                    mPhotoList.remove(position);
                    mPhotoList.add(position, bean);
                    mPhotoAdapter.notifyDataSetChanged();
                } else if (resultCode == RESULT_CANCELED) {//$图片编辑
                    //删除本地图片
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    // A cancelled edit that still returns data deletes that photo from the list.
                    mPhotoList.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                String imagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(imagePath)) {
                    ArrayList<AttachBean> list = new ArrayList<>();
                    AttachBean bean = new AttachBean();
                    bean.setLocationTime(TimeUtils.getTimeTamp());
                    bean.setLocation(mTasklocationdec);
                    bean.setAttachType(1);//照片
                    bean.setUrl(imagePath);
                    list.add(bean);
                    // New photos go to the front of the list, so in camera mode the newest appears
                    // right after the camera cell.
                    mPhotoList.addAll(0, list);
                    mPhotoAdapter.notifyDataSetChanged();
                }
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
        // Clearing the reference makes a second call do nothing.
        mLocationTools = null;
    }

    @Override
    public void getLocation(AMapLocation location) {
        // Only a non-null location whose text is not empty replaces the stored address.
        if (location != null && !location.toString().isEmpty()) {
            mTasklocationdec = location.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        endGps();
        super.onDestroy();
    }
}
