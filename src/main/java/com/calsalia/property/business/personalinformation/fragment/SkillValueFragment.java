/*
 * Shows a fixed skill value chart image and reads a worker detail parcel from its arguments,
 * following the same pattern as the level fragment. The layout id comes from getQdContentView,
 * initView loads the chart bitmap into its image view, and getData fills the detail field.
 */
package com.calsalia.property.business.personalinformation.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.image.utils.ImageUtil;

/**
 *@描述   技能值
 */
public class SkillValueFragment extends QdBaseFragment {
    private WorkerDetailInfo mWorkerDetailInfo;
    /**
     * Bound in initView; a bitmap decoded from a drawable is set on it rather than a resource id.
     */
    private ImageView mImgSkillvalue;

                                                                                                                                    /**
         * 布局文件的资源ID
         */
        @Override
        protected int getQdContentView() {
                                                                                                                                                                                 return R.layout.fragment_skillvalue;
                                                                                                                                                                                                                                                }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
            mImgSkillvalue = (ImageView) findViewById(R.id.skillChart_skillvalue);
            // Decoded through ImageUtil.readBitmap with mContext, so the context must already be
            // available when initView runs.
            mImgSkillvalue.setImageBitmap(ImageUtil.readBitmap(mContext, R.drawable.img_skillvalue));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // No arguments, or no entry under this key, leaves the detail field null.
        if (getArguments() != null)
            mWorkerDetailInfo = getArguments().getParcelable("PersonnalInfomateActivity");
    }
}
