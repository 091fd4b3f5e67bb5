/*
 * Shows a fixed gold medal image in a fragment built on the shared fragment base. getQdContentView
 * supplies the layout and initView finds the image view and fills it with a bitmap decoded from a
 * drawable. getData copies a worker detail parcel out of the fragment arguments.
 */
package com.calsalia.property.business.personalinformation.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.image.utils.ImageUtil;

/**
 *@描述  等级
 */
public class LevelFragment extends QdBaseFragment {
    /**
     * Filled by getData from the argument key below; it stays null when the fragment was created
     * without arguments.
     */
    private WorkerDetailInfo mWorkerDetailInfo;
    private ImageView mImgLevel;

                                                                                                                                    /**
         * 布局文件的资源ID
         */
        @Override
        protected int getQdContentView() {
                                                                                                                                                                                 return R.layout.fragment_level;
                                                                                                                                                                                                                                                }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
            mImgLevel = (ImageView) findViewById(R.id.level_level);
            // The image is decoded through ImageUtil.readBitmap using mContext rather than set by
            // resource id, so mContext has to be available by the time initView runs.
            mImgLevel.setImageBitmap(ImageUtil.readBitmap(mContext, R.drawable.img_medal_gold));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
            // Arguments are optional here; without them the detail field keeps its null default,
            // and Bundle.getParcelable also yields null when the key is absent.
            if (getArguments() != null) {
                    mWorkerDetailInfo = getArguments().getParcelable("PersonnalInfomateActivity");
                                                                                                                                                                                                                                                }
    }
}
